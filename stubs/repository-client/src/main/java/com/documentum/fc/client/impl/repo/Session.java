// Stand-in for the repository client library: a session with the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.DfIdNotFoundException;
import com.documentum.fc.client.DormantStatus;
import com.documentum.fc.client.IDfACL;
import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfFormat;
import com.documentum.fc.client.IDfGroup;
import com.documentum.fc.client.IDfObjectPath;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfRelationType;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfUser;
import com.documentum.fc.client.impl.session.ISession;
import com.documentum.fc.client.impl.typeddata.ITypedData;
import com.documentum.fc.client.impl.typeddata.ITypedDataIterator;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.DfLoginInfo;
import com.documentum.fc.common.DfRuntimeException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfLoginInfo;
import com.documentum.fc.common.IDfValue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One user's connection to one repository. */
public class Session implements ISession {
    private static int s_nextSession = 1;

    private final Repository m_repo;
    private final String m_user;
    private final IDfSessionManager m_manager;
    private final String m_id;
    private final DfLoginInfo m_loginInfo;
    private boolean m_transaction;
    /** The session's objects by id: within a session the same id gives the same object. */
    private final Map<String, PersistentObject> m_objects = new HashMap<String, PersistentObject>();

    public Session(Repository repo, String user, IDfSessionManager manager) {
        m_repo = repo;
        m_user = user;
        m_manager = manager;
        synchronized (Session.class) {
            m_id = String.format("s%d", s_nextSession++);
        }
        m_loginInfo = new DfLoginInfo(user, null);
    }

    /** Opens a session ("REPOSITORY" or "REPOSITORY.SERVER") after checking the user's password or login ticket. */
    public static Session open(String docbase, IDfLoginInfo login, IDfSessionManager manager) throws DfException {
        Repository repo = Repository.get(docbase);
        int dot = docbase == null ? -1 : docbase.indexOf('.');
        if (repo == null || (dot > 0 && !docbase.substring(dot + 1).equalsIgnoreCase(repo.getServerName()))) {
            throw new com.documentum.fc.client.DfNoServersException("DM_DOCBROKER_E_NO_SERVERS_FOR_DOCBASE",
                    new Object[]{docbase});
        }
        String user = login == null ? null : repo.authenticate(login.getUser(), login.getPassword(),
                login.getBinaryCredential());
        if (user == null) {
            throw new com.documentum.fc.client.DfAuthenticationException("DM_SESSION_E_AUTHENTICATION",
                    new Object[]{login == null ? "" : login.getUser(), repo.getName()});
        }
        return new Session(repo, user, manager);
    }

    public Repository repository() {
        return m_repo;
    }

    public Settings.User user() {
        return m_repo.user(m_user);
    }

    /** The groups the user belongs to, directly or through other groups (lower case). */
    public List<String> groups() {
        return groups(m_repo, m_user, false);
    }

    /** The groups an accessor (a user, or a group, which counts as its own) belongs to (lower case). */
    static List<String> groups(Repository repo, String accessor, boolean isGroup) {
        List<String> out = new ArrayList<String>();
        if (isGroup) {
            out.add(accessor.toLowerCase());
        }
        List<Repository.Rec> groups = repo.all("dm_group");
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Repository.Rec g : groups) {
                String name = g.str("group_name").toLowerCase();
                if (out.contains(name)) {
                    continue;
                }
                boolean member = false;
                for (Object u : g.values.get("users_names")) {
                    member |= accessor.equalsIgnoreCase(String.valueOf(u));
                }
                for (Object sub : g.values.get("groups_names")) {
                    member |= out.contains(String.valueOf(sub).toLowerCase());
                }
                if (member) {
                    out.add(name);
                    grew = true;
                }
            }
        }
        return out;
    }

    String userId() {
        Repository.Rec u = m_repo.findOne("dm_user", "user_name", m_user);
        return u == null ? DfId.DF_NULLID.getId() : u.id;
    }

    private boolean superUser() {
        Settings.User u = user();
        return u != null && u.privilege >= 16;
    }

    void checkWrite(PersistentObject o) throws DfException {
        if (o.m_typeDef.isTypeOf("dm_sysobject")) {
            if (o.isNew()) {
                return;
            }
            Repository.Rec stored = m_repo.fetch(o.id());
            if (Acls.permit(this, stored == null ? o.rec() : stored) < Acls.WRITE) {
                throw new DfException("DM_SYSOBJECT_E_NO_WRITE_ACCESS", new Object[]{o.getString("object_name")});
            }
            String lockOwner = o.getString("r_lock_owner");
            String storedLock = stored == null ? "" : stored.str("r_lock_owner");
            if (storedLock.length() > 0 && !storedLock.equalsIgnoreCase(m_user) && lockOwner.equals(storedLock)) {
                throw new DfException("DM_SYSOBJECT_E_LOCKED", new Object[]{o.getString("object_name"), storedLock});
            }
        } else if (o.m_typeDef.isTypeOf("dm_type") || o.m_typeDef.isTypeOf("dm_format")
                || o.m_typeDef.isTypeOf("dm_relation_type")) {
            if (!superUser() && (user() == null || user().privilege < 8)) {
                throw new DfException("DM_SESSION_E_PRIVILEGE_REQUIRED", new Object[]{m_user});
            }
        }
    }

    void checkDelete(PersistentObject o) throws DfException {
        if (o.m_typeDef.isTypeOf("dm_sysobject")) {
            if (Acls.permit(this, o.rec()) < Acls.DELETE) {
                throw new DfException("DM_SYSOBJECT_E_NO_DELETE_ACCESS", new Object[]{o.getString("object_name")});
            }
        } else if (o.m_typeDef.isTypeOf("dm_user") || o.m_typeDef.isTypeOf("dm_type")) {
            if (user() == null || user().privilege < 8) {
                throw new DfException("DM_SESSION_E_PRIVILEGE_REQUIRED", new Object[]{m_user});
            }
        }
    }

    // ---- identity

    public String getDocbaseId() {
        return m_repo.getIdString();
    }

    public String getDocbaseName() {
        return m_repo.getName();
    }

    public String getServerVersion() {
        return Repository.SERVER_VERSION;
    }

    public String getSessionId() {
        return m_id;
    }

    public String getLoginUserName() {
        return m_user;
    }

    public IDfLoginInfo getLoginInfo() {
        return m_loginInfo;
    }

    public IDfSessionManager getSessionManager() {
        return m_manager;
    }

    public String getLoginTicket() {
        return m_repo.issueTicket(m_user);
    }

    /**
     * Scope, timeout, singleUse and serverName are ignored here, so the ticket is the same as one
     * from getLoginTicketForUser. DFC applies them to the ticket it issues.
     */
    public String getLoginTicketEx(Object userName, String scope, int timeout, boolean singleUse, Object serverName)
            throws DfException {
        String u = userName == null || String.valueOf(userName).length() == 0 ? m_user : String.valueOf(userName);
        return getLoginTicketForUser(u);
    }

    /** A ticket for another user needs superuser privilege. */
    public String getLoginTicketForUser(String userName) throws DfException {
        String u = userName == null ? m_user : userName;
        if (!u.equalsIgnoreCase(m_user) && !superUser()) {
            throw new DfException("DM_SESSION_E_PRIVILEGE_REQUIRED", new Object[]{m_user});
        }
        if (m_repo.user(u) == null) {
            throw new DfException("DM_USER_E_NOT_DOCUMENTUM_USER", new Object[]{u});
        }
        return m_repo.issueTicket(m_repo.user(u).name);
    }

    // ---- objects

    public IDfPersistentObject getObject(IDfId id) throws DfException {
        Repository.Rec r = id == null ? null : m_repo.fetch(id.getId());
        if (r == null) {
            throw new DfIdNotFoundException("DM_API_E_EXIST", new Object[]{id == null ? "" : id.getId()});
        }
        PersistentObject o = cached(r);
        if (o.m_typeDef.isTypeOf("dm_sysobject") && Acls.permit(this, r) < Acls.BROWSE) {
            throw new DfIdNotFoundException("DM_API_E_EXIST", new Object[]{id.getId()});
        }
        return o;
    }

    /**
     * The session's object for a stored record, brought up to date with it unless it has unsaved changes; its
     * scheduled lifecycle operations that are due are carried out.
     */
    private PersistentObject cached(Repository.Rec r) throws DfException {
        PersistentObject o = m_objects.get(r.id);
        if (o == null || o.isDeleted() || !o.m_typeDef.name.equals(r.type)) {
            o = Objects.wrap(this, r, false);
            m_objects.put(r.id, o);
        } else if (!o.isDirty()) {
            o.refresh(r);
        }
        if (o instanceof SysObject) {
            ((SysObject) o).runDueSchedules();
        }
        return o;
    }

    /**
     * Every argument after id is ignored in this stub: the object is always read through
     * getObject, with no choice of type or class and no currency or cache check. DFC uses these
     * arguments to choose the object's class and to decide when a cached copy may be used.
     */
    public IDfTypedObject getObjectWithCaching(IDfId id, Object typeName, Object className, String currencyCheck,
                                               boolean usePersistentCache, boolean useSharedCache) throws DfException {
        return getObject(id);
    }

    public IDfPersistentObject getObjectByPath(String path) throws DfException {
        Repository.Rec r = m_repo.objectByPath(path);
        return r == null ? null : cached(r);
    }

    public IDfFolder getFolderByPath(String path) throws DfException {
        Repository.Rec r = m_repo.folderByPath(path);
        return r == null ? null : (IDfFolder) cached(r);
    }

    /** The first object that "select r_object_id from QUALIFICATION" returns, or null. */
    public IDfPersistentObject getObjectByQualification(String qualification) throws DfException {
        List<TypedObject> rows = Dql.run(this, "select r_object_id from " + qualification);
        for (TypedObject row : rows) {
            IDfId id = row.getId("r_object_id");
            if (m_repo.exists(id.getId())) {
                return getObject(id);
            }
        }
        return null;
    }

    private PersistentObject byAttr(String type, String attr, String value) throws DfException {
        Repository.Rec r = m_repo.findOne(type, attr, value);
        return r == null ? null : cached(r);
    }

    public IDfUser getUser(String userName) throws DfException {
        return (IDfUser) byAttr("dm_user", "user_name", userName == null ? m_user : userName);
    }

    public IDfGroup getGroup(String groupName) throws DfException {
        return (IDfGroup) byAttr("dm_group", "group_name", groupName);
    }

    public IDfFormat getFormat(String formatName) throws DfException {
        return (IDfFormat) byAttr("dm_format", "name", formatName);
    }

    public IDfType getType(String typeName) throws DfException {
        return m_repo.type(typeName) == null ? null : (IDfType) byAttr("dm_type", "name", typeName.toLowerCase());
    }

    public IDfRelationType getRelationType(String relationName) throws DfException {
        return (IDfRelationType) byAttr("dm_relation_type", "relation_name", relationName);
    }

    public IDfACL getACL(String domain, String name) throws DfException {
        Repository.Rec r = Acls.acl(m_repo, domain, name);
        if (r == null) {
            throw new DfException("DM_API_E_EXIST", new Object[]{domain + "." + name});
        }
        return (IDfACL) cached(r);
    }

    public IDfPersistentObject newObject(String typeName) throws DfException {
        Repository.Rec r = m_repo.create(typeName);
        if (m_repo.type(typeName).isTypeOf("dm_sysobject")) {
            r.set("owner_name", m_user);
            r.set("r_creator_name", m_user);
            r.set("acl_name", "dm_acl_default");
            r.set("acl_domain", "dm_dbo");
        }
        PersistentObject o = Objects.wrap(this, r, true);
        m_objects.put(r.id, o);
        return o;
    }

    public IDfPersistentObject newObject(Object typeName) throws DfException {
        return newObject(String.valueOf(typeName));
    }

    /** A new object of a lightweight type that shares the given parent. */
    public IDfTypedObject newLightObject(String typeName, IDfId sharingParent) throws DfException {
        if (!m_repo.isLightweight(m_repo.requireType(typeName))) {
            throw new DfException("DM_API_E_NOT_LIGHTWEIGHT_TYPE", new Object[]{typeName});
        }
        LightObject o = (LightObject) newObject(typeName);
        o.reparent(sharingParent);
        return o;
    }

    public IDfEnumeration getObjectPaths(IDfId id) throws DfException {
        Repository.Rec r = m_repo.fetch(id.getId());
        if (r == null) {
            throw new DfIdNotFoundException("DM_API_E_EXIST", new Object[]{id.getId()});
        }
        List<Object> out = new ArrayList<Object>();
        for (final String p : m_repo.pathsOf(r)) {
            final List<Object> folderIds = r.values.get("i_folder_id");
            out.add(new IDfObjectPath() {
                public IDfList getAccessibleFolderIds() {
                    return new DfList(folderIds);
                }

                public String getFullPath() {
                    return p;
                }
            });
        }
        return new Enumerations.Of(out);
    }

    /** A data dictionary description of a type, or of one attribute of it. */
    public IDfTypedObject getTypeDescription(String typeName, String attrName, Object policyId, Object state)
            throws DfException {
        // The policyId and state arguments are ignored here, so the description never depends on a
        // lifecycle state. DFC uses them to return data dictionary information for that policy and
        // state.
        return DataDictionary.describe(this, m_repo.requireType(typeName), attrName);
    }

    public IDfTypedObject getTypeDescription(String typeName, Object attrName, Object policyId, Object state)
            throws DfException {
        return getTypeDescription(typeName, attrName == null ? null : String.valueOf(attrName), policyId, state);
    }

    // ---- queries (used by IDfQuery and the internal query call)

    public Collection execute(String dql) throws DfException {
        return new Collection(Dql.run(this, dql));
    }

    public ITypedDataIterator query(String dql, boolean forUpdate, boolean readOnly) throws DfException {
        final List<TypedObject> rows = Dql.run(this, dql);
        return new ITypedDataIterator() {
            private int m_index;

            public void close() {
                m_index = rows.size();
            }

            public boolean hasNext() {
                return m_index < rows.size();
            }

            public ITypedData next() {
                final TypedObject row = rows.get(m_index++);
                return new ITypedData() {
                    public int getInt(String attr) {
                        return (Integer) get(attr, -1, IDfValue.DF_INTEGER);
                    }

                    public int getRepeatingInt(String attr, int index) {
                        return (Integer) get(attr, index, IDfValue.DF_INTEGER);
                    }

                    public String getRepeatingString(String attr, int index) {
                        return (String) get(attr, index, IDfValue.DF_STRING);
                    }

                    public String getString(String attr) {
                        return (String) get(attr, -1, IDfValue.DF_STRING);
                    }

                    public int getValueCount(String attr) {
                        try {
                            return row.getValueCount(attr);
                        } catch (DfException e) {
                            throw new DfRuntimeException(e);
                        }
                    }

                    private Object get(String attr, int index, int type) {
                        try {
                            Object v = index < 0 ? row.get(attr) : row.getAt(attr, index);
                            return Values.to(type, v);
                        } catch (DfException e) {
                            throw new DfRuntimeException(e);
                        }
                    }
                };
            }
        };
    }

    // ---- transactions: changes are stored at once; an abort puts back what the transaction changed

    void store(Repository.Rec r) {
        m_repo.store(r, transaction());
    }

    void remove(String id) {
        m_repo.remove(id, transaction());
    }

    /** The transaction this session's changes belong to: its own, its session manager's, or none (null). */
    private Object transaction() {
        return m_transaction ? this : m_manager != null && m_manager.isTransactionActive() ? m_manager : null;
    }

    public void beginTrans() throws DfException {
        if (m_transaction) {
            throw new DfException("DM_SESSION_E_TRANSACTION_ACTIVE", new Object[0]);
        }
        m_transaction = true;
    }

    public void commitTrans() throws DfException {
        if (!m_transaction) {
            throw new DfException("DM_SESSION_E_NO_TRANSACTION", new Object[0]);
        }
        m_transaction = false;
        m_repo.endTransaction(this, false);
    }

    public void abortTrans() throws DfException {
        m_transaction = false;
        m_repo.endTransaction(this, true);
    }

    public boolean isTransactionActive() {
        return m_transaction;
    }

    // ---- dormancy (kept on the repository): only superusers may change it

    public DormantStatus checkDormantStatus(boolean projected) {
        // The projected flag is ignored here: the repository's stored status comes back either
        // way. DFC tells the current status apart from the projected one.
        return m_repo.getDormancy();
    }

    public boolean requestDormancy() throws DfException {
        return requestDormancy(false);
    }

    /**
     * The allServers flag is ignored: only the one in-memory repository's status is set.
     */
    public boolean requestDormancy(boolean allServers) throws DfException {
        requireSuperUser();
        m_repo.setDormancy(DormantStatus.DORMANT);
        return true;
    }

    public boolean makeActive() throws DfException {
        return makeActive(false);
    }

    public boolean makeActive(boolean allServers) throws DfException {
        requireSuperUser();
        m_repo.setDormancy(DormantStatus.ACTIVE);
        return true;
    }

    public boolean projectDormantStatus() throws DfException {
        requireSuperUser();
        m_repo.setDormancy(DormantStatus.PROJECTED_DORMANT);
        return true;
    }

    public boolean projectActiveStatus() throws DfException {
        requireSuperUser();
        m_repo.setDormancy(DormantStatus.ACTIVE);
        return true;
    }

    /**
     * Only the superuser check is made here and nothing else changes. DFC also lets this session
     * save objects while the repository is dormant.
     */
    public void enableSaveInDormantState() throws DfException {
        requireSuperUser();
    }

    /**
     * As with enableSaveInDormantState, only the privilege check runs in this stub.
     */
    public void disableSaveInDormantState() throws DfException {
        requireSuperUser();
    }

    private void requireSuperUser() throws DfException {
        if (!superUser()) {
            throw new DfException("DM_SESSION_E_PRIVILEGE_REQUIRED", new Object[]{m_user});
        }
    }

    public String toString() {
        return m_id + "@" + m_repo.getName() + ":" + m_user;
    }

    /** Builds a one-row typed object from named attributes. */
    public static final class Row {
        private final LinkedHashMap<String, List<Object>> m_values = new LinkedHashMap<String, List<Object>>();
        private final Map<String, AttrDef> m_attrs = new LinkedHashMap<String, AttrDef>();

        public void put(String name, int type, boolean repeating, Object... values) {
            m_attrs.put(name, new AttrDef(name, type, repeating));
            List<Object> l = new ArrayList<Object>();
            for (Object v : values) {
                l.add(Values.to(type, v));
            }
            m_values.put(name, l);
        }

        public TypedObject build(Session s) {
            return new TypedObject(s, m_values, m_attrs);
        }
    }
}
