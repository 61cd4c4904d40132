// Stand-in for the repository client library: dm_relation objects of the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfRelation;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.relationship.IDfObjectIdentity;
import com.documentum.fc.client.relationship.IDfResourceIterator;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Relations between two objects, stored as dm_relation (relation_name, parent_id, child_id). A role names
 * what the peer is: "child" makes the peer the child, anything else the parent.
 */
final class Relations {
    private Relations() {
    }

    static IDfRelation add(Session s, String name, IDfId parent, IDfId child, String label, boolean permanent,
                           String order) throws DfException {
        check(s, name, parent, child);
        Repository.Rec r = s.repository().create("dm_relation");
        r.set("relation_name", name);
        r.set("parent_id", parent);
        r.set("child_id", child);
        r.set("child_label", label == null ? "" : label);
        r.set("permanent_link", permanent);
        r.set("order_no", order == null || order.trim().length() == 0 ? 0 : Integer.parseInt(order.trim()));
        s.store(r);
        return (IDfRelation) Objects.wrap(s, s.repository().fetch(r.id), false);
    }

    /** A relation names a relation type and joins two objects that exist. */
    static void check(Session s, String name, IDfId parent, IDfId child) throws DfException {
        if (s.repository().findOne("dm_relation_type", "relation_name", name) == null) {
            throw new DfException("DM_RELATION_E_NO_RELATION_TYPE", new Object[]{name});
        }
        if (!s.repository().exists(parent.getId()) || !s.repository().exists(child.getId())) {
            throw new DfException("DM_API_E_EXIST", new Object[]{s.repository().exists(parent.getId()) ? child : parent});
        }
    }

    private static List<Repository.Rec> matching(Session s, String name, String parent, String child) {
        List<Repository.Rec> out = new ArrayList<Repository.Rec>();
        for (Repository.Rec r : s.repository().all("dm_relation")) {
            if ((name == null || name.equals(r.str("relation_name")))
                    && (parent == null || parent.equalsIgnoreCase(r.str("parent_id")))
                    && (child == null || child.equalsIgnoreCase(r.str("child_id")))) {
                out.add(r);
            }
        }
        return out;
    }

    static IDfCollection query(Session s, String name, String side, IDfId id) throws DfException {
        List<TypedObject> rows = new ArrayList<TypedObject>();
        for (Repository.Rec r : "parent_id".equals(side) ? matching(s, name, id.getId(), null) : matching(s, name, null, id.getId())) {
            rows.add(Objects.wrap(s, r, false));
        }
        return new Collection(rows);
    }

    static void remove(Session s, String name, IDfId parent, IDfId child) throws DfException {
        List<Repository.Rec> found = matching(s, name, parent.getId(), child.getId());
        if (found.isEmpty()) {
            throw new DfException("DM_RELATION_E_NOT_FOUND", new Object[]{name, parent, child});
        }
        for (Repository.Rec r : found) {
            s.remove(r.id);
        }
    }

    private static boolean peerIsChild(String role) {
        return role == null || !"parent".equalsIgnoreCase(role);
    }

    static void relate(Session s, String name, IDfId self, IDfId peer, String role, Map<String, Object> linkData)
            throws DfException {
        IDfRelation rel = peerIsChild(role) ? add(s, name, self, peer, null, false, null) : add(s, name, peer, self, null, false, null);
        if (linkData != null && !linkData.isEmpty()) {
            PersistentObject p = (PersistentObject) rel;
            for (Map.Entry<String, Object> e : linkData.entrySet()) {
                if (p.hasAttr(e.getKey())) {
                    p.put(e.getKey(), e.getValue());
                }
            }
            p.save();
        }
    }

    static void unrelate(Session s, String name, IDfId self, IDfId peer, String role) throws DfException {
        if (peerIsChild(role)) {
            remove(s, name, self, peer);
        } else {
            remove(s, name, peer, self);
        }
    }

    static IDfTypedObject find(Session s, String name, IDfId self, IDfId peer, String role) throws DfException {
        List<Repository.Rec> found = peerIsChild(role) ? matching(s, name, self.getId(), peer.getId())
                : matching(s, name, peer.getId(), self.getId());
        return found.isEmpty() ? null : Objects.wrap(s, found.get(0), false);
    }

    static IDfResourceIterator<IDfObjectIdentity> related(Session s, String name, IDfId self, String role) throws DfException {
        List<String> peers = new ArrayList<String>();
        if (role == null || !"parent".equalsIgnoreCase(role)) {
            for (Repository.Rec r : matching(s, name, self.getId(), null)) {
                peers.add(r.str("child_id"));
            }
        }
        if (role == null || "parent".equalsIgnoreCase(role)) {
            for (Repository.Rec r : matching(s, name, null, self.getId())) {
                peers.add(r.str("parent_id"));
            }
        }
        return iterator(s, peers);
    }

    /** The peers that the session's user may browse, as the repository shows them. */
    static IDfResourceIterator<IDfObjectIdentity> iterator(Session s, List<String> ids) throws DfException {
        final List<IDfObjectIdentity> peers = new ArrayList<IDfObjectIdentity>();
        for (String id : ids) {
            Repository.Rec r = s.repository().fetch(id);
            if (r == null || Acls.permit(s, r) >= Acls.BROWSE) {
                peers.add(new Identity(id));
            }
        }
        final Iterator<IDfObjectIdentity> it = peers.iterator();
        return new IDfResourceIterator<IDfObjectIdentity>() {
            // close does nothing in this stub, since every peer is already read into a list before
            // the iterator is handed out; the library's iterator reads from an open query, which
            // close releases.
            public void close() {
            }

            public boolean hasNext() {
                return it.hasNext();
            }

            public IDfObjectIdentity next() {
                return it.next();
            }
        };
    }

    static final class Identity extends DfId implements IDfObjectIdentity {
        Identity(String id) {
            super(id);
        }
    }
}
