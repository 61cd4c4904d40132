/*
 * Reads and edits virtual documents and their snapshots for the REST layer. Nodes are handled
 * through the private Located wrapper, which carries a DFC node, its vdm number and its parent's
 * object id. byVdmNumber, byObjectId and collect walk the tree from the root, and containmentId
 * maps a located node back to its dmr_containment row, whose id serves as the node id. Reads take
 * getSession(false), changes take getSession(), and every public method releases its session in
 * finally. Snapshots are built by assemble, which adds the currently selected components of a
 * virtual document to a target sysobject, records r_assembled_from_id and sets the frozen flag.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.client.IDfVirtualDocumentNode;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.dfc.VirtualDocumentManager;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.query.QueryExecutor;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.model.VirtualDocumentNode;
import com.emc.documentum.rest.model.VirtualDocumentSnapshot;
import com.emc.documentum.rest.paging.Page;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Virtual documents over the containment rows (dmr_containment) of the repository: a node's id is
 * the id of the containment row that places it under its parent (the root node has none, and
 * goes by its object's id). vdm numbers are the 1-based positions along the path ("1.2.1").
 * A snapshot is a sysobject assembled from a virtual document (r_assembled_from_id) whose own
 * containment rows bind each component to the version that was selected when it was taken.
 */
public class VirtualDocumentManagerImpl extends SessionAwareAbstractManager implements VirtualDocumentManager {

    /**
     * Loads one containment row by its own id. containment() turns an empty result into a bad-id
     * error.
     */
    private static final String DQL_CONTAINMENT_BY_ID =
            "SELECT r_object_id, parent_id, component_id, order_no FROM dmr_containment WHERE r_object_id = '%s'";

    /**
     * Lists every containment row of one parent for one component chronicle, in order_no order.
     * containmentId picks among them by how many earlier siblings share that chronicle.
     */
    private static final String DQL_CONTAINMENTS_OF_COMPONENT =
            "SELECT r_object_id FROM dmr_containment WHERE parent_id = '%s' AND component_id = '%s' ORDER BY order_no";

    /**
     * Binding label used when the caller gives none, and the label under which snapshots are
     * opened as virtual documents.
     */
    private static final String CURRENT = "CURRENT";

    @Autowired
    private SysObjectManager dfcSysObjectManager;

    @Override
    public Page<VirtualDocumentNode> getVirtualDocumentNodes(String objectId, String vdmNumber, String nodeObjectId,
            String bindingLabel, boolean followAssembly, Boolean includeBroken, boolean idOnly, AttributeView view,
            int depth, int page, int itemsPerPage) throws DfException {
        // Pages are 1-based. A page of 0 or below fails here, before any session is taken.
        Preconditions.checkArgument(page >= 1, MessageBundle.INSTANCE.get("E_INVALID_PAGE_NUMBER"));
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            // The tree is built with the caller's binding label (CURRENT when null) and the
            // follow-assembly choice, so which versions are selected depends on both.
            IDfVirtualDocumentNode root = virtualDocument(session, objectId, bindingLabel, followAssembly).getRootNode();
            // The root Located has an empty vdm number and takes the document's own id as its
            // parent id.
            Located start = new Located(root, "", objectId);
            // A vdm number takes precedence over a node object id when both are given. With
            // neither, the listing starts at the root.
            if (vdmNumber != null) {
                start = byVdmNumber(start, vdmNumber);
            } else if (nodeObjectId != null) {
                start = byObjectId(start, nodeObjectId);
            }
            List<VirtualDocumentNode> nodes = new ArrayList<>();
            // A depth below 1 is raised to 1, which gives the direct children only. A null
            // includeBroken counts as true.
            collect(session, start, Math.max(depth, 1), includeBroken == null || includeBroken, idOnly, view, nodes);
            // Paging is done in memory over the fully collected list. With 25 nodes, 10 per page
            // and page 3, from = 20, to = 25 and there is no next page. Page 4 gives from = to =
            // 25, an empty page.
            int from = Math.min((page - 1) * itemsPerPage, nodes.size());
            int to = Math.min(from + itemsPerPage, nodes.size());
            // The sublist is copied into a new list, so the page holds only its own items.
            return new Page<>(new ArrayList<>(nodes.subList(from, to)), nodes.size(), page, itemsPerPage,
                    to < nodes.size());
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public VirtualDocumentNode getVirtualDocumentNode(String parentId, String nodeId, String nodeObjectId,
            AttributeView view) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            // With a parent id, the result is that object's root node, with a null node id and vdm
            // number "0". nodeId is not consulted on this path.
            if (parentId != null) {
                IDfVirtualDocumentNode root = virtualDocument(session, parentId, null, false).getRootNode();
                return toNode(session, new Located(root, "", parentId), null, false, view);
            }
            // Otherwise the node's containment row names the parent. The child is then found among
            // the parent's direct children by matching each child's containment id against nodeId.
            IDfTypedObject containment = containment(session, nodeId);
            String parent = containment.getString("parent_id");
            IDfVirtualDocumentNode parentNode = virtualDocument(session, parent, null, false).getRootNode();
            return toNode(session, childByNodeId(session, parentNode, parent, nodeId), nodeId, false, view);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public VirtualDocumentNode createVirtualDocumentNode(String parentId, VirtualDocumentNode node) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfVirtualDocument vd = virtualDocument(session, parentId, null, false);
            // The component may be named by a selected object id or, when that is null, by a
            // chronicle id. Only its chronicle is bound into the new node.
            IDfSysObject component = (IDfSysObject) session.getObject(new DfId(componentId(node)));
            IDfVirtualDocumentNode root = vd.getRootNode();
            // The new node goes after the current last child. For a root with no children, null is
            // passed as the insertion point.
            IDfVirtualDocumentNode after = root.getChildCount() == 0 ? null : root.getChild(root.getChildCount() - 1);
            IDfVirtualDocumentNode added = vd.addNode(root, after, component.getChronicleId(), node.getBinding(),
                    node.getFollowAssemblyIfNull(false), node.isOverrideLateBinding());
            if (node.getCopyBehavior() != null) {
                added.setCopyBehavior(node.getCopyBehavior().getCode());
            }
            // Saving the parent object persists the structural change made through the virtual
            // document.
            session.getObject(new DfId(parentId)).save();
            // After the add, the child count equals the new node's 1-based position as the last
            // child: a root that had 3 children gives vdm number "4".
            Located located = new Located(added, String.valueOf(root.getChildCount()), parentId);
            // The node id is looked up from the containment rows after the save, so the new row
            // can be found.
            return toNode(session, located, containmentId(session, located), false, AttributeView.ALL);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public VirtualDocumentNode updateVirtualDocumentNode(String nodeId, VirtualDocumentNode node) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfPersistentObject containment = session.getObject(new DfId(nodeId));
            // Only the fields present on the request are written. copy_child is written only when
            // the containment row has that attribute.
            if (node.getBinding() != null) {
                containment.setString("version_label", node.getBinding());
            }
            if (node.getOrderNum() != null) {
                containment.setInt("order_no", node.getOrderNum());
            }
            if (node.getCopyBehavior() != null && containment.hasAttr("copy_child")) {
                containment.setInt("copy_child", node.getCopyBehavior().getCode());
            }
            containment.save();
        } finally {
            DfcSessions.release(session);
        }
        // The session is released before the re-read, and getVirtualDocumentNode takes its own
        // session to return the node as saved.
        return getVirtualDocumentNode(null, nodeId, null, AttributeView.ALL);
    }

    @Override
    public void removeVirtualDocumentNode(String parentId, String nodeId) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            if (nodeId == null) {
                // the root node is the virtual document itself: it cannot be removed from itself
                throw new DfException("DM_VDM_E_CANT_REMOVE_ROOT", new Object[]{parentId});
            }
            // The node's containment row names the parent. The matching child is located in the
            // parent's tree and removed, and then the parent is saved.
            String parent = containment(session, nodeId).getString("parent_id");
            IDfVirtualDocument vd = virtualDocument(session, parent, null, false);
            vd.removeNode(childByNodeId(session, vd.getRootNode(), parent, nodeId).node);
            session.getObject(new DfId(parent)).save();
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public VirtualDocumentSnapshot getSnapshot(String snapshotId, AttributeView view) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            // snapshot() rejects ids that are not sysobjects assembled from a virtual document.
            return toSnapshot(snapshot(session, snapshotId), view);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public VirtualDocumentSnapshot createSnapshotFromScratch(VirtualDocumentSnapshot snapshot, String bindingLabel,
            boolean includeBroken, boolean frozen, AttributeView view) throws DfException {
        // The reference may be a link or a bare id. Only the first i_folder_id value of the
        // virtual document is read in this short session.
        String vdId = refId(snapshot.getVdRef());
        String folderId;
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            folderId = session.getObject(new DfId(vdId)).getString("i_folder_id");
        } finally {
            DfcSessions.release(session);
        }
        // The snapshot object is created in the virtual document's folder and is assembled
        // afterwards, in a separate session.
        SysObject created = dfcSysObjectManager.createSysObjectUnderParentFolder(snapshot, folderId, false,
                AttributeView.ALL);
        return assemble(vdId, created.getId(), bindingLabel, includeBroken, frozen, view);
    }

    @Override
    public VirtualDocumentSnapshot createSnapshotFromExistingVirtualDocument(VirtualDocumentSnapshot snapshot,
            String bindingLabel, boolean includeBroken, boolean frozen, AttributeView view) throws DfException {
        // Both references may be links or bare ids. The existing object named by the snapshot
        // reference is assembled in place.
        return assemble(refId(snapshot.getVdRef()), refId(snapshot.getVdSnapshotRef()), bindingLabel, includeBroken,
                frozen, view);
    }

    @Override
    public void removeSnapshot(String snapshotId) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfSysObject snapshot = snapshot(session, snapshotId);
            // A frozen snapshot is refused before any node is removed.
            if (snapshot.getBoolean("r_frozen_flag")) {
                throw new DfException("DM_SYSOBJECT_E_FROZEN", new Object[]{snapshotId});
            }
            IDfVirtualDocument vd = snapshot.asVirtualDocument(CURRENT, false);
            IDfVirtualDocumentNode root = vd.getRootNode();
            // Child 0 is removed until none remain, because each removal shifts the remaining
            // children down.
            while (root.getChildCount() > 0) {
                vd.removeNode(root.getChild(0));
            }
            // Clearing r_assembled_from_id means the object no longer passes the snapshot check in
            // snapshot().
            snapshot.setId("r_assembled_from_id", DfId.DF_NULLID);
            snapshot.save();
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public VirtualDocumentSnapshot freeze(String snapshotId) throws DfException {
        setFrozen(snapshotId, true);
        // freeze returns the snapshot as read back after the save, while unfreeze returns nothing.
        return getSnapshot(snapshotId, AttributeView.ALL);
    }

    @Override
    public void unfreeze(String snapshotId) throws DfException {
        setFrozen(snapshotId, false);
    }

    private void setFrozen(String snapshotId, boolean frozen) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfSysObject snapshot = snapshot(session, snapshotId);
            // Both freeze and unfreeze go through snapshot(), so a non-snapshot id fails before
            // the flag is written.
            snapshot.setBoolean("r_frozen_flag", frozen);
            snapshot.save();
        } finally {
            DfcSessions.release(session);
        }
    }

    /**
     * Binds the snapshot object to the components the virtual document selects for the binding
     * label now, each to the exact version selected (its implicit version label).
     */
    private VirtualDocumentSnapshot assemble(String vdId, String snapshotId, String bindingLabel, boolean includeBroken,
            boolean frozen, AttributeView view) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            // The components come from the source tree's direct children only, selected under the
            // given binding label (CURRENT when null).
            IDfVirtualDocumentNode source = virtualDocument(session, vdId, bindingLabel, false).getRootNode();
            IDfSysObject snapshot = (IDfSysObject) session.getObject(new DfId(snapshotId));
            IDfVirtualDocument target = snapshot.asVirtualDocument(CURRENT, false);
            IDfVirtualDocumentNode after = null;
            for (int i = 0; i < source.getChildCount(); i++) {
                IDfSysObject selected = source.getChild(i).getSelectedObject();
                // A child with no selected version is a broken binding. It aborts the assembly
                // unless includeBroken is set, in which case the child is skipped.
                if (selected == null) {
                    if (!includeBroken) {
                        throw new DfException("DM_VDM_E_BROKEN_BINDING", new Object[]{vdId});
                    }
                    continue;
                }
                // Each node is added after the one added before it, so the snapshot keeps the
                // source order. Each node is added with late-binding override set to true.
                after = target.addNode(target.getRootNode(), after, selected.getChronicleId(),
                        selected.getVersionLabel(0), false, Boolean.TRUE);
            }
            // Adding a node stored the snapshot's virtual-document flag and count: saved on the object as it is now.
            snapshot = (IDfSysObject) session.getObject(new DfId(snapshotId));
            // The source link and the frozen flag are set on the reloaded object, and one save
            // stores them together.
            snapshot.setId("r_assembled_from_id", new DfId(vdId));
            snapshot.setBoolean("r_frozen_flag", frozen);
            snapshot.save();
            return toSnapshot(snapshot, view);
        } finally {
            DfcSessions.release(session);
        }
    }

    private static VirtualDocumentSnapshot toSnapshot(IDfSysObject snapshot, AttributeView view) throws DfException {
        return new TypedObjectConverter(snapshot, view).convert(VirtualDocumentSnapshot.class);
    }

    private static IDfSysObject snapshot(IDfSession session, String snapshotId) throws DfException {
        IDfPersistentObject object = session.getObject(new DfId(snapshotId));
        // An object counts as a snapshot only when it is a sysobject whose r_assembled_from_id is
        // a real object id. Anything else is reported as a bad id.
        if (!(object instanceof IDfSysObject) || !((IDfSysObject) object).getAssembledFromId().isObjectId()) {
            throw DfException.newBadIdException(new DfId(snapshotId));
        }
        return (IDfSysObject) object;
    }

    private static IDfVirtualDocument virtualDocument(IDfSession session, String objectId, String bindingLabel,
            boolean followAssembly) throws DfException {
        IDfPersistentObject object = session.getObject(new DfId(objectId));
        if (!(object instanceof IDfSysObject)) {
            throw DfException.newBadIdException(new DfId(objectId));
        }
        // A null binding label falls back to CURRENT, the same default used throughout this class.
        return ((IDfSysObject) object).asVirtualDocument(bindingLabel == null ? CURRENT : bindingLabel, followAssembly);
    }

    private static IDfTypedObject containment(IDfSession session, String nodeId) throws DfException {
        List<IDfTypedObject> rows = QueryExecutor.run(session,
                String.format(DQL_CONTAINMENT_BY_ID, new DfId(nodeId).getId()));
        if (rows.isEmpty()) {
            throw DfException.newBadIdException(new DfId(nodeId));
        }
        return rows.get(0);
    }

    /**
     * The containment row of a node: the one of its parent whose component is the chronicle of
     * the node's selected object, at the node's position.
     */
    private static String containmentId(IDfSession session, Located node) throws DfException {
        // The root has no containment row, so its node id is null.
        if (node.vdmNumber.isEmpty()) {
            return null;
        }
        IDfSysObject parent = (IDfSysObject) session.getObject(new DfId(node.parentId));
        // The position is the last segment of the vdm number: "2.3" gives 3.
        int position = Integer.parseInt(node.vdmNumber.substring(node.vdmNumber.lastIndexOf('.') + 1));
        IDfSysObject selected = node.node.getSelectedObject();
        // A broken node has no selected object and therefore no containment id.
        if (selected == null) {
            return null;
        }
        String chronicleId = selected.getChronicleId().getId();
        IDfVirtualDocumentNode parentNode = node.node.getParent();
        int index = 0;
        // Counts the earlier siblings bound to the same chronicle, so a component placed twice
        // under one parent maps to its own row. For children A, B, A, the node at position 3 gets
        // index 1, which is the second A row in order_no order.
        for (int i = 0; i < position - 1; i++) {
            IDfSysObject sibling = parentNode.getChild(i).getSelectedObject();
            if (sibling != null && chronicleId.equals(sibling.getChronicleId().getId())) {
                index++;
            }
        }
        List<IDfTypedObject> rows = QueryExecutor.run(session, String.format(DQL_CONTAINMENTS_OF_COMPONENT,
                parent.getObjectId().getId(), chronicleId));
        // When there are fewer rows than the index, the last row is taken. No rows give null.
        return rows.isEmpty() ? null : rows.get(Math.min(rows.size() - 1, index)).getString("r_object_id");
    }

    /**
     * The child of a parent node whose containment row is the given node id.
     */
    private static Located childByNodeId(IDfSession session, IDfVirtualDocumentNode parentNode, String parentId,
            String nodeId) throws DfException {
        // Only the direct children are searched, and each child's containment id costs a query.
        // When nothing matches, a bad-id error is thrown.
        for (int i = 0; i < parentNode.getChildCount(); i++) {
            Located child = new Located(parentNode.getChild(i), String.valueOf(i + 1), parentId);
            if (nodeId.equals(containmentId(session, child))) {
                return child;
            }
        }
        throw DfException.newBadIdException(new DfId(nodeId));
    }

    private static String componentId(VirtualDocumentNode node) {
        // A selected object id takes precedence over the chronicle id.
        if (node.getSelectedObjectId() != null) {
            return node.getSelectedObjectId();
        }
        return node.getChronicleId();
    }

    /**
     * The last path segment of a resource link, or the value itself when it is a bare id.
     */
    private static String refId(String ref) throws DfException {
        // When no id is found in the link, the value itself is tried as a bare id.
        String id = ref == null ? null : UriHelper.getFirstNonNullPathSegmentId(ref, new String[]{"objects", "documents"});
        id = id == null ? ref : id;
        // A null reference, or one that is not an object id, is reported as a bad id.
        if (id == null || !new DfId(id).isObjectId()) {
            throw DfException.newBadIdException(new DfId(String.valueOf(ref)));
        }
        return id;
    }

    private static Located byVdmNumber(Located root, String vdmNumber) throws DfException {
        Located current = root;
        // "1.2" steps to the root's first child, then to that child's second child. A segment of 0
        // or past the child count is an invalid vdm number, and a non-numeric segment makes
        // parseInt throw NumberFormatException.
        for (String step : vdmNumber.split("\\.")) {
            int index = Integer.parseInt(step) - 1;
            if (index < 0 || index >= current.node.getChildCount()) {
                throw new DfException("DM_VDM_E_INVALID_VDM_NUMBER", new Object[]{vdmNumber});
            }
            current = current.child(index);
        }
        return current;
    }

    /**
     * Depth-first search: the node itself is checked first, then each child's subtree in order, so
     * the first match in that order wins.
     */
    private static Located byObjectId(Located root, String objectId) throws DfException {
        IDfSysObject selected = root.node.getSelectedObject();
        if (selected != null && objectId.equals(selected.getObjectId().getId())) {
            return root;
        }
        for (int i = 0; i < root.node.getChildCount(); i++) {
            try {
                // A miss below a child comes back as a DfException and is swallowed, so that the
                // next sibling is tried.
                return byObjectId(root.child(i), objectId);
            } catch (DfException notBelow) {
                // look further along the siblings
            }
        }
        throw DfException.newBadIdException(new DfId(objectId));
    }

    private void collect(IDfSession session, Located parent, int depth, boolean includeBroken, boolean idOnly,
            AttributeView view, List<VirtualDocumentNode> nodes) throws DfException {
        // Collects in pre-order: each node is added before its descendants, so the list reads like
        // the document outline.
        for (int i = 0; i < parent.node.getChildCount(); i++) {
            Located child = parent.child(i);
            // A broken child carries only its vdm number, its parent id and the broken flag, and
            // it is never descended into.
            if (child.node.getSelectedObject() == null) {
                if (includeBroken) {
                    VirtualDocumentNode broken = new VirtualDocumentNode();
                    broken.setVdmNumber(child.vdmNumber);
                    broken.setParentId(parent.objectId());
                    broken.setBindingBroken(true);
                    nodes.add(broken);
                }
                continue;
            }
            nodes.add(toNode(session, child, containmentId(session, child), idOnly, view));
            // Depth 1 stops at the direct children, depth 2 adds the grandchildren, and so on.
            if (depth > 1) {
                collect(session, child, depth - 1, includeBroken, idOnly, view, nodes);
            }
        }
    }

    private VirtualDocumentNode toNode(IDfSession session, Located located, String nodeId, boolean idOnly,
            AttributeView view) throws DfException {
        IDfVirtualDocumentNode node = located.node;
        IDfSysObject selected = node.getSelectedObject();
        VirtualDocumentNode result = new VirtualDocumentNode();
        result.setNodeId(nodeId);
        result.setRelationshipId(nodeId);
        // The root has no parent id and reports vdm number "0".
        result.setParentId(located.vdmNumber.isEmpty() ? null : located.parentId);
        result.setVdmNumber(located.vdmNumber.isEmpty() ? "0" : located.vdmNumber);
        result.setBinding(node.getBinding());
        result.setFollowAssembly(node.getFollowAssembly());
        result.setOverrideLateBinding(node.getOverrideLateBindingValue());
        result.setCopyBehavior(VirtualDocumentNode.CopyBehavior.getCopyBehavior(node.getCopyBehavior()));
        result.setChildCount(node.getChildCount());
        result.setVirtualDocument(node.isVirtualDocument());
        result.setCompound(node.isVirtualDocument());
        // selected is expected to be non-null here. collect skips broken nodes before calling this
        // method, and the other callers pass a root or a child that matched a containment row.
        result.setChronicleId(selected.getChronicleId().getId());
        result.setSelectedObjectId(selected.getObjectId().getId());
        result.setSelectedObjectName(selected.getObjectName());
        // Only non-root nodes can be removed or restructured.
        result.setCanBeRemoved(!located.vdmNumber.isEmpty());
        result.setCanBeRestructured(!located.vdmNumber.isEmpty());
        if (!located.vdmNumber.isEmpty()) {
            // the order number kept on the containment; the position when the node has none
            result.setOrderNum(nodeId == null
                    ? Integer.parseInt(located.vdmNumber.substring(located.vdmNumber.lastIndexOf('.') + 1))
                    : containment(session, nodeId).getInt("order_no"));
        }
        // With idOnly set, the selected component's attributes are not converted.
        if (!idOnly) {
            result.setComponent(new TypedObjectConverter(selected, view).convert(SysObject.class));
        }
        return result;
    }

    /**
     * A node with its vdm number (empty for the root) and the id of the object it sits under.
     */
    private static final class Located {
        private final IDfVirtualDocumentNode node;
        private final String vdmNumber;
        private final String parentId;

        Located(IDfVirtualDocumentNode node, String vdmNumber, String parentId) {
            this.node = node;
            this.vdmNumber = vdmNumber;
            this.parentId = parentId;
        }

        String objectId() throws DfException {
            IDfSysObject selected = node.getSelectedObject();
            // A node with no selected object uses its parent id as its object id, so broken nodes
            // still report a parent.
            return selected == null ? parentId : selected.getObjectId().getId();
        }

        /**
         * Child numbers extend the vdm number: the root's third child is "3", and that node's
         * first child is "3.1". The child's parent id is this node's object id.
         */
        Located child(int index) throws DfException {
            return new Located(node.getChild(index), vdmNumber.isEmpty() ? String.valueOf(index + 1)
                    : vdmNumber + "." + (index + 1), objectId());
        }
    }
}
