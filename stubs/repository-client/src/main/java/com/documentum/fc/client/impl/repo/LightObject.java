// Stand-in for the repository client library: a lightweight object of the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfDocument;
import com.documentum.fc.client.IDfLightObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An object of a lightweight type (settings "type.NAME.lightweight=true"). Its sharing parent (i_sharing_parent)
 * is an object of the type's super type, and the attributes it inherits from that type are the parent's, read
 * from the parent: all but those of dm_persistent and the object's own name, folder links, content, version and
 * lock attributes. Saving a change of a shared attribute first materializes the object: it gets a private copy of
 * its parent (linked to no folder) and the change goes to that copy. Dematerializing shares the parent that the
 * copy was made from again and destroys the copy. A parent that an object shares has the object's type in i_sharing_type.
 */
class LightObject extends SysObject implements IDfLightObject {
    private static final List<String> OWN = Arrays.asList("object_name", "i_sharing_parent", "i_folder_id",
            "i_cabinet_id", "i_has_folder", "a_content_type", "r_content_size", "r_full_content_size", "r_page_cnt",
            "r_creation_date", "r_modify_date", "r_modifier", "r_creator_name", "r_access_date", "i_chronicle_id",
            "i_antecedent_id", "r_version_label", "i_latest_flag", "r_lock_owner", "r_lock_date", "r_lock_machine",
            "i_is_deleted");

    LightObject(Session session, Repository.Rec rec, TypeDef typeDef, boolean isNew) {
        super(session, rec, typeDef, isNew);
        share();
    }

    private static List<String> sharedAttrs(Repository repo, TypeDef type) {
        List<String> out = new ArrayList<String>();
        TypeDef persistent = repo.type("dm_persistent");
        for (AttrDef a : type.superType.allAttrs()) {
            if (persistent.attr(a.name) == null && !OWN.contains(a.name)) {
                out.add(a.name);
            }
        }
        return out;
    }

    private Repository.Rec parent() {
        return repo().fetch(m_rec.str("i_sharing_parent"));
    }

    /** Takes the shared attributes from the parent. */
    private void share() {
        share(repo(), m_rec);
    }

    /** Puts the parent's values of the shared attributes into a record of a lightweight object (as a query reads it). */
    static void share(Repository repo, Repository.Rec r) {
        Repository.Rec p = repo.fetch(r.str("i_sharing_parent"));
        if (p != null) {
            for (String a : sharedAttrs(repo, repo.type(r.type))) {
                if (p.values.containsKey(a)) {
                    r.values.put(a, new ArrayList<Object>(p.values.get(a)));
                }
            }
        }
    }

    void refresh(Repository.Rec r) throws DfException {
        super.refresh(r);
        share();
    }

    private static boolean same(List<Object> a, List<Object> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!Values.text(a.get(i)).equals(Values.text(b.get(i)))) {
                return false;
            }
        }
        return true;
    }

    protected void beforeSave() throws DfException {
        super.beforeSave();
        Repository.Rec p = parent();
        if (p == null) {
            throw new DfException("DM_SYSOBJECT_E_NO_SHARING_PARENT", new Object[]{getObjectName()});
        }
        List<String> changed = new ArrayList<String>();
        for (String a : sharedAttrs(repo(), m_typeDef)) {
            if (p.values.containsKey(a) && !same(m_rec.values.get(a), p.values.get(a))) {
                changed.add(a);
            }
        }
        if (!changed.isEmpty()) {
            if (!isMaterialized()) {
                p = privateCopy(p);
            }
            for (String a : changed) {
                p.values.put(a, new ArrayList<Object>(m_rec.values.get(a)));
            }
            m_session.store(p);
        }
    }

    /** Stores a copy of the parent, linked to no folder, as this object's own parent. */
    private Repository.Rec privateCopy(Repository.Rec p) throws DfException {
        String id = repo().newId(p.type);
        Repository.Rec copy = p.copy();
        Repository.Rec created = new Repository.Rec(id, copy.type, copy.values, copy.contents);
        created.set("r_object_id", new DfId(id));
        created.set("i_chronicle_id", new DfId(id));
        created.values.put("i_folder_id", new ArrayList<Object>());
        created.set("i_has_folder", Boolean.FALSE);
        m_session.store(created);
        synchronized (repo()) {
            repo().m_privateParents.put(id, p.id);
        }
        m_rec.set("i_sharing_parent", new DfId(id));
        m_dirty = true;
        return repo().fetch(id);
    }

    protected void beforeDestroy() throws DfException {
        super.beforeDestroy();
        dropPrivateParent();
    }

    private void dropPrivateParent() {
        String p = m_rec.str("i_sharing_parent");
        synchronized (repo()) {
            if (repo().m_privateParents.remove(p) != null) {
                m_session.remove(p);
            }
        }
    }

    // ---- IDfLightObject

    public IDfId getSharingParent() throws DfException {
        return getId("i_sharing_parent");
    }

    public boolean isMaterialized() {
        synchronized (repo()) {
            return repo().m_privateParents.containsKey(m_rec.str("i_sharing_parent"));
        }
    }

    public void materialize() throws DfException {
        if (!isMaterialized()) {
            Repository.Rec p = parent();
            if (p == null) {
                throw new DfException("DM_SYSOBJECT_E_NO_SHARING_PARENT", new Object[]{getObjectName()});
            }
            privateCopy(p);
            save();
        }
    }

    public void dematerialize() throws DfException {
        String original;
        synchronized (repo()) {
            original = repo().m_privateParents.get(m_rec.str("i_sharing_parent"));
        }
        if (original == null) {
            throw new DfException("DM_SYSOBJECT_E_NOT_MATERIALIZED", new Object[]{getObjectName()});
        }
        reparent(new DfId(original));
    }

    /**
     * Shares another parent (an object of the super type that is no private copy); a private copy is dropped.
     * A stored object is saved at once.
     */
    public void reparent(IDfId parentId) throws DfException {
        Repository.Rec p = parentId == null ? null : repo().fetch(parentId.getId());
        TypeDef t = p == null ? null : repo().type(p.type);
        boolean privateCopy;
        synchronized (repo()) {
            privateCopy = p != null && repo().m_privateParents.containsKey(p.id);
        }
        if (t == null || !t.isTypeOf(m_typeDef.superType.name) || repo().isLightweight(t) || privateCopy) {
            throw new DfException("DM_SYSOBJECT_E_BAD_SHARING_PARENT", new Object[]{parentId, m_typeDef.superType.name});
        }
        if (!p.id.equals(m_rec.str("i_sharing_parent"))) {
            dropPrivateParent();
            setId("i_sharing_parent", new DfId(p.id));
            String sharingType = repo().findOne("dm_type", "name", m_typeDef.name).id;
            if (!sharingType.equals(p.str("i_sharing_type"))) {
                p.set("i_sharing_type", new DfId(sharingType));
                m_session.store(p);
            }
            share();
            if (!isNew()) {
                save();
            }
        }
    }

    /** A lightweight object whose type is a dm_document subtype is a document too. */
    static final class Document extends LightObject implements IDfDocument {
        Document(Session s, Repository.Rec r, TypeDef t, boolean isNew) {
            super(s, r, t, isNew);
        }
    }
}
