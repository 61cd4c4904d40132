// Stand-in for the repository client library: object kinds of the in-memory repository and the factory that picks one.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.DfPermit;
import com.documentum.fc.client.IDfACL;
import com.documentum.fc.client.IDfFormat;
import com.documentum.fc.client.IDfGroup;
import com.documentum.fc.client.IDfPermit;
import com.documentum.fc.client.IDfRelation;
import com.documentum.fc.client.IDfRelationType;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfUser;
import com.documentum.fc.client.IDfValidator;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import java.util.List;

public final class Objects {
    private Objects() {
    }

    /** The object class for a record's type. */
    static PersistentObject wrap(Session s, Repository.Rec r, boolean isNew) throws DfException {
        TypeDef t = s.repository().requireType(r.type);
        if (s.repository().isLightweight(t)) {
            return t.isTypeOf("dm_document") ? new LightObject.Document(s, r, t, isNew) : new LightObject(s, r, t, isNew);
        } else if (t.isTypeOf("dm_folder")) {
            return new Folder(s, r, t, isNew);
        } else if (t.isTypeOf("dm_document")) {
            return new SysObject.Document(s, r, t, isNew);
        } else if (t.isTypeOf("dm_activity")) {
            return new SysObject.Activity(s, r, t, isNew);
        } else if (t.isTypeOf("dm_sysobject")) {
            return new SysObject(s, r, t, isNew);
        } else if (t.isTypeOf("dm_user")) {
            return new User(s, r, t, isNew);
        } else if (t.isTypeOf("dm_group")) {
            return new Group(s, r, t, isNew);
        } else if (t.isTypeOf("dm_acl")) {
            return new Acl(s, r, t, isNew);
        } else if (t.isTypeOf("dm_format")) {
            return new Format(s, r, t, isNew);
        } else if (t.isTypeOf("dm_type")) {
            return new Type(s, r, t, isNew);
        } else if (t.isTypeOf("dm_relation")) {
            return new Relation(s, r, t, isNew);
        } else if (t.isTypeOf("dm_relation_type")) {
            return new RelationType(s, r, t, isNew);
        }
        return new PersistentObject(s, r, t, isNew);
    }

    static final class User extends PersistentObject implements IDfUser {
        User(Session s, Repository.Rec r, TypeDef t, boolean isNew) {
            super(s, r, t, isNew);
        }

        protected void beforeSave() throws DfException {
            Settings.User me = m_session.user();
            if (me == null || me.privilege < 8) {
                throw new DfException("DM_USER_E_NEED_SU_OR_SYS_PRIV", new Object[]{m_session.getLoginUserName()});
            }
        }

        public String getACLName() throws DfException {
            return str("acl_name");
        }

        public IDfId getAliasSetId() throws DfException {
            return getId("alias_set_id");
        }

        public int getClientCapability() throws DfException {
            return getInt("client_capability");
        }

        public String getDefaultFolder() throws DfException {
            return str("default_folder");
        }

        public String getDescription() throws DfException {
            return str("description");
        }

        public int getFailedAuthenticationAttempts() throws DfException {
            return getInt("failed_auth_attempt");
        }

        public String getHomeDocbase() throws DfException {
            return str("home_docbase");
        }

        public String getUserAddress() throws DfException {
            return str("user_address");
        }

        public String getUserDBName() throws DfException {
            return str("user_db_name");
        }

        public String getUserGroupName() throws DfException {
            return str("user_group_name");
        }

        public String getUserLoginName() throws DfException {
            return str("user_login_name");
        }

        public String getUserName() throws DfException {
            return str("user_name");
        }

        public String getUserOSDomain() throws DfException {
            return str("user_os_domain");
        }

        public String getUserOSName() throws DfException {
            return str("user_os_name");
        }

        public int getUserPrivileges() throws DfException {
            return getInt("user_privileges");
        }

        public String getUserSourceAsString() throws DfException {
            return str("user_source");
        }

        public int getUserState() throws DfException {
            return getInt("user_state");
        }

        public int getUserXPrivileges() throws DfException {
            return getInt("user_xprivileges");
        }

        public boolean isGloballyManaged() throws DfException {
            return getBoolean("globally_managed");
        }

        public boolean isGroup() throws DfException {
            return getBoolean("r_is_group");
        }

        public boolean isWorkflowDisabled() throws DfException {
            return getBoolean("workflow_disabled");
        }
    }

    static final class Group extends PersistentObject implements IDfGroup {
        Group(Session s, Repository.Rec r, TypeDef t, boolean isNew) {
            super(s, r, t, isNew);
        }

        protected void beforeSave() throws DfException {
            Settings.User me = m_session.user();
            if (me == null || (me.privilege < 4 && !m_session.getLoginUserName().equalsIgnoreCase(str("owner_name")))) {
                throw new DfException("DM_GROUP_E_NEED_CREATE_GROUP_PRIV", new Object[]{m_session.getLoginUserName()});
            }
            if (str("group_name").length() == 0) {
                throw new DfException("DM_GROUP_E_NO_NAME", new Object[0]);
            }
            m_rec.set("group_name", str("group_name").toLowerCase());
        }

        public void addGroup(String name) throws DfException {
            if (find("groups_names", name) < 0) {
                appendString("groups_names", name);
            }
        }

        public void addUser(String name) throws DfException {
            if (find("users_names", name) < 0) {
                appendString("users_names", name);
            }
        }

        public void removeGroup(String name) throws DfException {
            int i = find("groups_names", name);
            if (i >= 0) {
                remove("groups_names", i);
            }
        }

        public void removeUser(String name) throws DfException {
            int i = find("users_names", name);
            if (i >= 0) {
                remove("users_names", i);
            }
        }

        public IDfId getAliasSetId() throws DfException {
            return getId("alias_set_id");
        }

        public String getDescription() throws DfException {
            return str("description");
        }

        public boolean getDynamic() throws DfException {
            return getBoolean("is_dynamic");
        }

        public boolean getDynamicDefault() throws DfException {
            return getBoolean("is_dynamic_default");
        }

        public String getGroupAddress() throws DfException {
            return str("group_address");
        }

        public String getGroupAdmin() throws DfException {
            return str("group_admin");
        }

        public String getGroupClass() throws DfException {
            return str("group_class");
        }

        public IDfId getGroupDirectoryId() throws DfException {
            return getId("group_directory_id");
        }

        public String getGroupDisplayName() throws DfException {
            return str("group_display_name");
        }

        public String getGroupGlobalUniqueId() throws DfException {
            return str("group_global_unique_id");
        }

        public String getGroupName() throws DfException {
            return str("group_name");
        }

        public IDfId getGroupNativeRoomId() throws DfException {
            return getId("group_native_room_id");
        }

        public String getGroupSource() throws DfException {
            return str("group_source");
        }

        public String getOwnerName() throws DfException {
            return str("owner_name");
        }

        public boolean isGloballyManaged() throws DfException {
            return getBoolean("globally_managed");
        }

        public boolean isPrivate() throws DfException {
            return getBoolean("is_private");
        }
    }

    static final class Acl extends PersistentObject implements IDfACL {
        Acl(Session s, Repository.Rec r, TypeDef t, boolean isNew) {
            super(s, r, t, isNew);
        }

        protected void beforeSave() throws DfException {
            if (str("owner_name").length() == 0) {
                m_rec.set("owner_name", m_session.getLoginUserName());
            }
            if (str("object_name").length() == 0) {
                m_rec.set("object_name", "dm_" + id());
                m_rec.set("r_is_internal", Boolean.TRUE);
            }
            Repository.Rec same = Acls.acl(repo(), str("owner_name"), str("object_name"));
            if (same != null && !same.id.equals(id())) {
                throw new DfException("DM_ACL_E_DUPLICATE", new Object[]{str("object_name"), str("owner_name")});
            }
            padPermitTypes();
        }

        /** Entries given without a permit type are basic access permits. */
        private void padPermitTypes() throws DfException {
            for (int i = getValueCount("r_permit_type"); i < getValueCount("r_accessor_name"); i++) {
                appendInt("r_permit_type", DfPermit.DF_ACCESS_PERMIT);
            }
        }

        /** Without removeIfReferenced, an ACL that a sysobject still uses is not destroyed. */
        public void destroyACL(boolean removeIfReferenced) throws DfException {
            if (!removeIfReferenced) {
                for (Repository.Rec r : repo().all("dm_sysobject")) {
                    if (r.str("acl_name").equals(str("object_name")) && r.str("acl_domain").equalsIgnoreCase(str("owner_name"))) {
                        throw new DfException("DM_ACL_E_IN_USE", new Object[]{str("object_name"), r.id});
                    }
                }
            }
            destroy();
        }

        public int getACLClass() throws DfException {
            return getInt("acl_class");
        }

        public void setACLClass(int aclClass) throws DfException {
            setInt("acl_class", aclClass);
        }

        public String getDescription() throws DfException {
            return str("description");
        }

        public void setDescription(String description) throws DfException {
            setString("description", description);
        }

        public String getDomain() throws DfException {
            return str("owner_name");
        }

        public void setDomain(String domain) throws DfException {
            setString("owner_name", domain);
        }

        public String getObjectName() throws DfException {
            return str("object_name");
        }

        public void setObjectName(String name) throws DfException {
            setString("object_name", name);
        }

        public boolean isInternal() throws DfException {
            return getBoolean("r_is_internal");
        }

        public IDfList getPermissions() throws DfException {
            com.documentum.fc.common.DfList l = new com.documentum.fc.common.DfList();
            for (IDfPermit p : Acls.permits(m_rec)) {
                l.append(p);
            }
            return l;
        }

        /** Adds the permit, or replaces the entry of the same accessor and permit type. */
        public void grantPermit(IDfPermit permit) throws DfException {
            padPermitTypes();
            int type = permit.getPermitType();
            int i = index(permit.getAccessorName(), type);
            int level = 0;
            int bits = 0;
            String app = "";
            if (type == DfPermit.DF_ACCESS_PERMIT || type == DfPermit.DF_ACCESS_RESTRICTION) {
                level = Acls.level(permit.getPermitValueString());
            } else if (type == DfPermit.DF_EXTENDED_PERMIT || type == DfPermit.DF_EXTENDED_RESTRICTION) {
                bits = Acls.xbits(permit.getPermitValueString());
            } else {
                app = permit.getPermitValueString() == null ? "" : permit.getPermitValueString();
            }
            boolean isGroup = m_session.repository().findOne("dm_group", "group_name", permit.getAccessorName()) != null;
            if (i < 0) {
                appendString("r_accessor_name", permit.getAccessorName());
                appendInt("r_permit_type", type);
                appendInt("r_accessor_permit", level);
                appendInt("r_accessor_xpermit", bits);
                appendBoolean("r_is_group", isGroup);
                appendString("r_application_permit", app);
            } else {
                setRepeatingInt("r_accessor_permit", i, level);
                setRepeatingInt("r_accessor_xpermit", i, bits);
                setRepeatingString("r_application_permit", i, app);
            }
        }

        public void revokePermit(IDfPermit permit) throws DfException {
            int i = index(permit.getAccessorName(), permit.getPermitType());
            if (i < 0) {
                throw new DfException("DM_ACL_E_NOMATCH", new Object[]{permit.getAccessorName()});
            }
            for (String a : new String[]{"r_accessor_name", "r_permit_type", "r_accessor_permit", "r_accessor_xpermit",
                    "r_is_group", "r_application_permit"}) {
                remove(a, i);
            }
        }

        private int index(String accessor, int type) throws DfException {
            List<Object> names = m_rec.values.get("r_accessor_name");
            for (int i = 0; i < names.size(); i++) {
                if (String.valueOf(names.get(i)).equalsIgnoreCase(accessor) && Acls.permitType(m_rec, i) == type) {
                    return i;
                }
            }
            return -1;
        }
    }

    static final class Format extends PersistentObject implements IDfFormat {
        Format(Session s, Repository.Rec r, TypeDef t, boolean isNew) {
            super(s, r, t, isNew);
        }

        public String getName() throws DfException {
            return str("name");
        }
    }

    static final class Type extends PersistentObject implements IDfType {
        Type(Session s, Repository.Rec r, TypeDef t, boolean isNew) {
            super(s, r, t, isNew);
        }

        private TypeDef described() throws DfException {
            return repo().requireType(str("name"));
        }

        public String getName() throws DfException {
            return str("name");
        }

        public String getSuperName() throws DfException {
            return str("super_name");
        }

        public IDfType getSuperType() throws DfException {
            return getSuperName().length() == 0 ? null : m_session.getType(getSuperName());
        }

        private AttrDef attrOf(String attrName) throws DfException {
            AttrDef a = described().attr(attrName);
            if (a == null) {
                throw new DfException("DM_API_E_BADATTRNAME", new Object[]{attrName});
            }
            return a;
        }

        public int getTypeAttrDataType(String attrName) throws DfException {
            return attrOf(attrName).type;
        }

        public int getTypeAttrLength(String attrName) throws DfException {
            return attrOf(attrName).length;
        }

        public boolean isTypeAttrRepeating(String attrName) throws DfException {
            return attrOf(attrName).repeating;
        }

        public IDfValidator getTypeValidator(Object policyId, Object state) throws DfException {
            // The policyId and state arguments are ignored here, so the validator checks only the
            // type's own definition, whereas DFC also applies the constraints of the given
            // lifecycle policy and state.
            return new Validator(described());
        }

        public boolean isTypeOf(String typeName) throws DfException {
            return described().isTypeOf(typeName);
        }
    }

    static final class Relation extends PersistentObject implements IDfRelation {
        Relation(Session s, Repository.Rec r, TypeDef t, boolean isNew) {
            super(s, r, t, isNew);
        }

        protected void beforeSave() throws DfException {
            if (isNew()) {
                Relations.check(m_session, getString("relation_name"), getId("parent_id"), getId("child_id"));
            }
        }
    }

    static final class RelationType extends PersistentObject implements IDfRelationType {
        RelationType(Session s, Repository.Rec r, TypeDef t, boolean isNew) {
            super(s, r, t, isNew);
        }
    }
}
