// Stand-in for the repository client library: an object stored in the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfRelation;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfValidator;
import com.documentum.fc.client.aspect.IDfAspects;
import com.documentum.fc.client.aspect.IDfAttachAspectCallback;
import com.documentum.fc.client.aspect.IDfDetachAspectCallback;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import java.util.List;

/**
 * A copy of a stored object, bound to a session. Changes stay in the copy until save(); a new object
 * (from newObject) is stored by its first save.
 */
public class PersistentObject extends TypedObject implements IDfPersistentObject, IDfAspects {
    private boolean m_new;
    private boolean m_deleted;

    protected PersistentObject(Session session, Repository.Rec rec, TypeDef typeDef, boolean isNew) {
        super(session, rec, typeDef);
        m_new = isNew;
    }

    protected Repository repo() {
        return m_session.repository();
    }

    protected String id() {
        return m_rec.id;
    }

    protected String str(String attr) throws DfException {
        return getString(attr);
    }

    /** Checks the object before it is stored; subclasses add their rules. */
    protected void beforeSave() throws DfException {
    }

    protected void afterSave() throws DfException {
    }

    public boolean fetch(String typeName) throws DfException {
        Repository.Rec r = repo().fetch(id());
        if (r == null) {
            throw new DfException("DM_API_E_EXIST", new Object[]{id()});
        }
        boolean changed = ((Number) r.first("i_vstamp")).intValue() != getVStamp();
        m_rec = r;
        m_dirty = false;
        return changed;
    }

    /** Takes the stored record as this object's state: the session hands this object out again for its id. */
    void refresh(Repository.Rec r) throws DfException {
        m_rec = r;
        m_dirty = false;
    }

    public boolean fetchWithCaching(String typeName, boolean persistentCacheableOnly, boolean includeContent)
            throws DfException {
        return fetch(typeName);
    }

    public void save() throws DfException {
        if (m_deleted) {
            throw new DfException("DM_API_E_EXIST", new Object[]{id()});
        }
        m_session.checkWrite(this);
        Repository.Rec stored = repo().fetch(id());
        if (!m_new && stored != null && m_rec.values.containsKey("i_vstamp")
                && ((Number) stored.first("i_vstamp")).intValue() != getVStamp()) {
            throw new DfException("DM_OBJ_MGR_E_VERSION_MISMATCH", new Object[]{id()});
        }
        if (m_typeDef.isTypeOf("dm_sysobject")) {
            m_rec.set("r_modify_date", new DfTime());
            m_rec.set("r_modifier", m_session.getLoginUserName());
        }
        beforeSave();
        m_session.store(m_rec);
        m_rec = repo().fetch(id());
        m_new = false;
        m_dirty = false;
        afterSave();
    }

    public void revert() throws DfException {
        if (!m_new) {
            fetch(null);
        }
    }

    public void destroy() throws DfException {
        m_session.checkDelete(this);
        beforeDestroy();
        m_session.remove(id());
        m_deleted = true;
    }

    protected void beforeDestroy() throws DfException {
    }

    /**
     * lock and lockEx do nothing in this stub, unlike DFC, where they lock the object in the
     * repository.
     */
    public void lock() throws DfException {
    }

    public void lockEx(boolean force) throws DfException {
    }

    public boolean isNew() {
        return m_new;
    }

    public boolean isDirty() {
        return m_dirty || m_new;
    }

    public boolean isDeleted() {
        return m_deleted;
    }

    /**
     * Always false in this stub, whereas DFC reports whether the object is a replica.
     */
    public boolean isReplica() {
        return false;
    }

    public int getVStamp() throws DfException {
        return hasAttr("i_vstamp") ? getInt("i_vstamp") : 0;
    }

    public IDfType getType() throws DfException {
        return m_session.getType(m_typeDef.name);
    }

    public IDfValidator getValidator() {
        return new Validator(m_typeDef);
    }

    public void signoff(String user, String username, String password) throws DfException {
        if (repo().authenticate(username, password) == null) {
            throw new DfException("DM_SYSOBJECT_E_SIGNOFF_FAILED", new Object[]{username});
        }
    }

    public IDfRelation addChildRelative(String associationName, IDfId childId, String parentRole, boolean permanentLink,
                                        String order) throws DfException {
        return Relations.add(m_session, associationName, getObjectId(), childId, parentRole, permanentLink, order);
    }

    public IDfRelation addParentRelative(String associationName, IDfId parentId, String childRole, boolean permanentLink,
                                         String order) throws DfException {
        return Relations.add(m_session, associationName, parentId, getObjectId(), childRole, permanentLink, order);
    }

    public IDfCollection getChildRelatives(String associationName) throws DfException {
        return Relations.query(m_session, associationName, "parent_id", getObjectId());
    }

    public IDfCollection getParentRelatives(String associationName) throws DfException {
        return Relations.query(m_session, associationName, "child_id", getObjectId());
    }

    public void removeChildRelative(String associationName, IDfId childId, String parentRole) throws DfException {
        Relations.remove(m_session, associationName, getObjectId(), childId);
    }

    public void removeParentRelative(String associationName, IDfId parentId, String childRole) throws DfException {
        Relations.remove(m_session, associationName, parentId, getObjectId());
    }

    /**
     * apiGet, apiSet and apiExec always throw DM_API_E_NO_MATCH in this stub, whereas DFC runs the
     * named server API method.
     */
    public String apiGet(String methodName, String parameters) throws DfException {
        throw new DfException("DM_API_E_NO_MATCH", new Object[]{methodName});
    }

    public boolean apiSet(String methodName, String attrName, String value) throws DfException {
        throw new DfException("DM_API_E_NO_MATCH", new Object[]{methodName});
    }

    public boolean apiExec(String methodName, String parameters) throws DfException {
        throw new DfException("DM_API_E_NO_MATCH", new Object[]{methodName});
    }

    public IDfList getAttrAssistance(String attrName) {
        return new DfList();
    }

    public IDfList getAttrAssistanceWithValues(String attrName, IDfList attrNames, IDfList attrValues) {
        return new DfList();
    }

    public IDfList getAttrAsstDependencies(String attrName) {
        return new DfList();
    }

    public String getWidgetType(int type, String typeName) {
        return "";
    }

    /**
     * The validate methods do nothing in this stub, whereas in DFC they check the object against
     * its data dictionary rules and throw on a violation.
     */
    public void validateAllRules(int type) {
    }

    public void validateAttrRules(String attrRule, int rule) {
    }

    public void validateAttrRulesWithValue(String attrRule, String value, int rule) {
    }

    public void validateAttrRulesWithValues(String attrRule, IDfList value, int rule) {
    }

    public void validateObjRules(int rule) {
    }

    public void validateObjRulesWithValues(IDfList attrRules, IDfList values, int rule) {
    }

    /**
     * setPartition ignores its argument and getPartition always gives 0 in this stub, whereas DFC
     * sets and reads the object's partition.
     */
    public void setPartition(int type) {
    }

    public int getPartition() {
        return 0;
    }

    public boolean isInstanceOf(String typeName) {
        return m_typeDef.isTypeOf(typeName);
    }

    public void registerEvent(String message, String event, int priority, boolean sendMail) throws DfException {
        Repository.Rec r = repo().create("dmi_registry");
        r.set("registered_id", getObjectId());
        r.set("event", event);
        r.set("user_name", m_session.getLoginUserName());
        r.set("user_id", new DfId(m_session.userId()));
        m_session.store(r);
    }

    public void unRegisterEvent(String event) throws DfException {
        unRegisterEventEx(event, m_session.getLoginUserName());
    }

    public void unRegisterEventEx(String event, String userName) throws DfException {
        for (Repository.Rec r : repo().all("dmi_registry")) {
            if (r.str("registered_id").equals(id()) && r.str("event").equals(event) && r.str("user_name").equals(userName)) {
                m_session.remove(r.id);
            }
        }
    }

    // ---- aspects: kept as names in r_aspect_name

    public void attachAspect(String aspectName, IDfAttachAspectCallback callback) throws DfException {
        if (!hasAttr("r_aspect_name")) {
            throw new DfException("DM_API_E_BADATTRNAME", new Object[]{"r_aspect_name"});
        }
        if (find("r_aspect_name", aspectName) >= 0) {
            throw new com.documentum.fc.client.DfDuplicateAspectException("DM_API_E_DUPLICATE_ASPECT", new Object[]{aspectName});
        }
        appendString("r_aspect_name", aspectName);
        save();
    }

    public void detachAspect(String aspectName, IDfDetachAspectCallback callback) throws DfException {
        int i = hasAttr("r_aspect_name") ? find("r_aspect_name", aspectName) : -1;
        if (i < 0) {
            throw new com.documentum.fc.client.DfNonExistentAspectException("DM_API_E_NO_ASPECT", new Object[]{aspectName});
        }
        remove("r_aspect_name", i);
        save();
    }

    public IDfList getAspects() throws DfException {
        DfList l = new DfList();
        if (hasAttr("r_aspect_name")) {
            List<Object> names = m_rec.values.get("r_aspect_name");
            for (Object o : names) {
                l.appendString(String.valueOf(o));
            }
        }
        return l;
    }
}
