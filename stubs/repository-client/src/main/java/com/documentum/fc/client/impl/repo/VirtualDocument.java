// Stand-in for the repository client library: a virtual document over dmr_containment in the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.client.IDfVirtualDocumentNode;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A virtual document: the root object and its components, one dmr_containment (parent_id, component_id
 * = chronicle id, version_label binding) per child. A child is resolved to the version carrying the
 * binding label, or CURRENT. A node's children are in the order of their containments' order_no.
 */
final class VirtualDocument implements IDfVirtualDocument {
    private final Session m_session;
    private final Node m_root;

    /**
     * The lateBinding argument is ignored, so a component with an empty binding always resolves to
     * CURRENT (see resolve). DFC instead picks such components by the late-binding label given to
     * asVirtualDocument.
     */
    VirtualDocument(Session session, SysObject root, String lateBinding) {
        m_session = session;
        m_root = new Node(null, root.rec().id, null);
    }

    public IDfVirtualDocumentNode getRootNode() {
        return m_root;
    }

    public IDfVirtualDocumentNode addNode(IDfVirtualDocumentNode parent, IDfVirtualDocumentNode after, IDfId chronicleId,
                                          String binding, boolean followAssembly, Boolean overrideLateBinding)
            throws DfException {
        // The after and overrideLateBinding arguments are ignored, and the node always goes last
        // (order_no = child count + 1). DFC inserts after the given sibling and keeps the change
        // until the root is saved, but here the containment and the parent are stored at once.
        Node p = (Node) parent;
        Repository.Rec c = m_session.repository().create("dmr_containment");
        c.set("parent_id", new DfId(p.m_objectId));
        c.set("component_id", chronicleId);
        c.set("version_label", binding == null ? "" : binding);
        c.set("follow_assembly", followAssembly);
        c.set("order_no", p.children().size() + 1);
        m_session.store(c);
        Repository.Rec parentRec = m_session.repository().fetch(p.m_objectId);
        parentRec.set("r_is_virtual_doc", 1);
        parentRec.set("r_link_cnt", p.children().size());
        m_session.store(parentRec);
        return new Node(p, resolve(chronicleId.getId(), binding), m_session.repository().fetch(c.id));
    }

    public void removeNode(IDfVirtualDocumentNode node) throws DfException {
        Node n = (Node) node;
        if (n.m_containment == null) {
            throw new DfException("DM_VDM_E_CANT_REMOVE_ROOT", new Object[0]);
        }
        m_session.remove(n.m_containment.id);
    }

    /**
     * Does nothing, where DFC re-reads the structure; these nodes query their containments on
     * every call anyway.
     */
    public void resync(IDfSession session, IDfId objectId, int options) {
    }

    private String resolve(String chronicleId, String binding) {
        String label = binding == null || binding.length() == 0 ? SysObject.CURRENT : binding;
        for (Repository.Rec r : m_session.repository().all("dm_sysobject")) {
            if (chronicleId.equalsIgnoreCase(r.str("i_chronicle_id")) && r.values.get("r_version_label").contains(label)) {
                return r.id;
            }
        }
        return chronicleId;
    }

    final class Node implements IDfVirtualDocumentNode, com.documentum.vdm.impl.INodeInternal {
        private final Node m_parent;
        private final String m_objectId;
        private final Repository.Rec m_containment;

        Node(Node parent, String objectId, Repository.Rec containment) {
            m_parent = parent;
            m_objectId = objectId;
            m_containment = containment;
        }

        List<Node> children() {
            List<Node> out = new ArrayList<Node>();
            for (Repository.Rec c : m_session.repository().all("dmr_containment")) {
                if (m_objectId.equalsIgnoreCase(c.str("parent_id"))) {
                    out.add(new Node(this, resolve(c.str("component_id"), c.str("version_label")), c));
                }
            }
            Collections.sort(out, new Comparator<Node>() {
                public int compare(Node a, Node b) {
                    return Integer.compare(((Number) a.m_containment.first("order_no")).intValue(),
                            ((Number) b.m_containment.first("order_no")).intValue());
                }
            });
            return out;
        }

        public String getContainType() {
            return m_containment == null ? "" : m_containment.str("a_contain_type");
        }

        public String getBinding() {
            return m_containment == null ? "" : m_containment.str("version_label");
        }

        public IDfVirtualDocumentNode getChild(int index) {
            return children().get(index);
        }

        public int getChildCount() {
            return children().size();
        }

        public IDfVirtualDocumentNode getParent() {
            return m_parent;
        }

        public int getCopyBehavior() {
            return m_containment == null ? 0 : ((Number) m_containment.first("copy_child")).intValue();
        }

        public void setCopyBehavior(int copyBehavior) {
            if (m_containment != null) {
                m_containment.set("copy_child", copyBehavior);
                m_session.store(m_containment);
            }
        }

        public boolean getFollowAssembly() {
            return m_containment != null && Boolean.TRUE.equals(m_containment.first("follow_assembly"));
        }

        public boolean getOverrideLateBindingValue() {
            return m_containment != null && Boolean.TRUE.equals(m_containment.first("use_node_ver_label"));
        }

        public IDfSysObject getSelectedObject() throws DfException {
            return (IDfSysObject) m_session.getObject(new DfId(m_objectId));
        }

        public boolean isVirtualDocument() {
            return !children().isEmpty();
        }

        public void assemble(IDfSysObject target) {
        }
    }
}
