/*
 * Implements ACL and permission-set operations over DFC sessions taken from the session
 * repository, each released in a finally block. Reads take getSession(false) and writes take
 * getSession(). ACL create and update are handed to the ObjectManager; a replace-accessors update
 * first revokes and saves every permit in its own session. A permission set is read from the
 * object's permits, sorted by permit type into four lists, and written back by granting each entry
 * on the object's ACL. The private helpers translate between AccessorPermission and DFC permits in
 * both directions.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.DfPermit;
import com.documentum.fc.client.IDfACL;
import com.documentum.fc.client.IDfPermit;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfList;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.AclManager;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.AccessType;
import com.emc.documentum.rest.model.AccessorPermission;
import com.emc.documentum.rest.model.AclObject;
import com.emc.documentum.rest.model.BasicPermission;
import com.emc.documentum.rest.model.PermissionSetObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * ACLs are created and updated as persistent objects of type dm_acl; the permission set of an
 * object is the list of permits of the ACL it points to (acl_domain, acl_name).
 */
public class AclManagerImpl extends SessionAwareAbstractManager implements AclManager {

    /**
     * Carries out the generic create and update of the ACL as a persistent object for createAcl
     * and updateAcl.
     */
    @Autowired
    private ObjectManager dfcPersistentManager;

    @Override
    public AclObject getAclById(String aclId, AttributeView view) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            IDfPersistentObject acl = session.getObject(new DfId(aclId));
            // An id of another type is reported like an unknown id.
            if (!(acl instanceof IDfACL)) {
                throw DfException.newBadIdException(new DfId(aclId));
            }
            return new TypedObjectConverter(acl, view).convert(AclObject.class);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public AclObject createAcl(AclObject acl, boolean returnCreated, AttributeView view) throws DfException {
        // The ACL is created even when returnCreated is false; only the returned value is dropped.
        AclObject created = dfcPersistentManager.createObject(acl, false, view);
        return returnCreated ? created : null;
    }

    @Override
    public AclObject updateAcl(AclObject acl, boolean returnUpdated, boolean replaceAccessors) throws DfException {
        // The revocation is saved and its session released before the ObjectManager update runs,
        // so if that update throws, the emptied ACL stays saved.
        if (replaceAccessors) {
            // the accessors of the request replace all permits of the ACL
            IDfSession session = null;
            try {
                session = getSessionRepository().getSession();
                IDfACL dfAcl = (IDfACL) session.getObject(new DfId(acl.getId()));
                // The loop runs over the list built by permits rather than over the DFC list, so
                // revoking inside the loop does not change what is iterated.
                for (IDfPermit permit : permits(dfAcl.getPermissions())) {
                    dfAcl.revokePermit(permit);
                }
                dfAcl.save();
            } finally {
                DfcSessions.release(session);
            }
        }
        // The update is carried out either way; returnUpdated only decides whether its result is
        // returned.
        AclObject updated = dfcPersistentManager.updateObject(acl, false, returnUpdated);
        return returnUpdated ? updated : null;
    }

    @Override
    public void deleteAcl(String aclId, boolean force) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfPersistentObject acl = session.getObject(new DfId(aclId));
            // The same type check as getAclById, so an id of another type fails before destroyACL;
            // force is passed on to destroyACL unchanged.
            if (!(acl instanceof IDfACL)) {
                throw DfException.newBadIdException(new DfId(aclId));
            }
            ((IDfACL) acl).destroyACL(force);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public PermissionSetObject getPermissionSet(String objectId, AttributeView view) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            IDfSysObject object = (IDfSysObject) session.getObject(new DfId(objectId));
            PermissionSetObject permissionSet = new PermissionSetObject();
            // the id of a permission set is that of the ACL (its acl link)
            if (object.getString("acl_name").length() > 0) {
                permissionSet.setId(session.getACL(object.getString("acl_domain"), object.getString("acl_name"))
                        .getObjectId().getId());
            }
            List<AccessorPermission> permit = new ArrayList<>();
            List<AccessorPermission> restrict = new ArrayList<>();
            List<String> requireGroup = new ArrayList<>();
            List<String> requireGroupSet = new ArrayList<>();
            // Required groups and required group sets keep only the accessor name; access,
            // extended and application restrictions go to restrict; every other permit type,
            // application permits included, goes to permit.
            for (IDfPermit p : permits(object.getPermissions())) {
                switch (p.getPermitType()) {
                    case DfPermit.DF_REQUIRED_GROUP:
                        requireGroup.add(p.getAccessorName());
                        break;
                    case DfPermit.DF_REQUIRED_GROUP_SET:
                        requireGroupSet.add(p.getAccessorName());
                        break;
                    case DfPermit.DF_ACCESS_RESTRICTION:
                    case DfPermit.DF_EXTENDED_RESTRICTION:
                    case DfPermit.DF_APPLICATION_RESTRICTION:
                        restrict.add(toAccessorPermission(p));
                        break;
                    default:
                        permit.add(toAccessorPermission(p));
                }
            }
            // All four lists are set even when empty, so a reader gets empty lists rather than
            // nulls.
            permissionSet.setPermit(permit);
            permissionSet.setRestrict(restrict);
            permissionSet.setRequireGroup(requireGroup);
            permissionSet.setRequireGroupSet(requireGroupSet);
            return permissionSet;
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public PermissionSetObject updatePermissionSet(String objectId, PermissionSetObject permissionSet) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfSysObject object = (IDfSysObject) session.getObject(new DfId(objectId));
            IDfACL acl = session.getACL(object.getString("acl_domain"), object.getString("acl_name"));
            // Grants are added to the object's current ACL and nothing is revoked here, so
            // existing permits the request does not name stay in place.
            grant(acl, permissionSet.getPermit(), false);
            grant(acl, permissionSet.getRestrict(), true);
            if (permissionSet.getRequireGroup() != null) {
                for (String group : permissionSet.getRequireGroup()) {
                    acl.grantPermit(new DfPermit(group, DfPermit.DF_REQUIRED_GROUP, null));
                }
            }
            if (permissionSet.getRequireGroupSet() != null) {
                for (String group : permissionSet.getRequireGroupSet()) {
                    acl.grantPermit(new DfPermit(group, DfPermit.DF_REQUIRED_GROUP_SET, null));
                }
            }
            // One save after all the grants writes them together.
            acl.save();
        } finally {
            DfcSessions.release(session);
        }
        // The result is read back in a new read session with AttributeView.ALL, after the write
        // session has been released.
        return getPermissionSet(objectId, AttributeView.ALL);
    }

    /**
     * The accessor's own permit on the object as the repository grants it: a superuser may do
     * everything; otherwise the highest basic permit of the entries for the accessor, the groups
     * it is in, dm_world and (for the object's owner, who can always browse) dm_owner, lowered by
     * their restrictions, and the extended permits of those entries less the restricted ones.
     */
    @Override
    public AccessorPermission getUserPermission(String objectId, String accessorName) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            IDfSysObject object = (IDfSysObject) session.getObject(new DfId(objectId));
            AccessorPermission permission = new AccessorPermission();
            permission.setAccessor(accessorName);
            // getPermitEx gives the numeric level, which BasicPermission.getPermission maps to the
            // enum.
            permission.setBasicPermission(BasicPermission.getPermission(object.getPermitEx(accessorName)));
            String extended = object.getXPermitNames(accessorName);
            // An empty extended-permit string is returned as null, so a client sees no field
            // rather than an empty one.
            permission.setExtendPermissions(extended.isEmpty() ? null : extended);
            return permission;
        } finally {
            DfcSessions.release(session);
        }
    }

    /**
     * Each AccessorPermission yields up to two permits: a basic one whose value is getBasic() as
     * text (a level with getBasic() 3 is sent as "3"), and an extended one carrying the names as
     * given. The restriction flag switches both to their restriction types. A null list does
     * nothing, and an entry with neither part grants nothing.
     */
    private static void grant(IDfACL acl, List<AccessorPermission> permissions, boolean restriction) throws DfException {
        if (permissions == null) {
            return;
        }
        for (AccessorPermission permission : permissions) {
            if (permission.getBasicPermission() != null) {
                acl.grantPermit(new DfPermit(permission.getAccessor(),
                        restriction ? DfPermit.DF_ACCESS_RESTRICTION : DfPermit.DF_ACCESS_PERMIT,
                        String.valueOf(permission.getBasicPermission().getBasic())));
            }
            if (permission.getExtendPermissions() != null) {
                acl.grantPermit(new DfPermit(permission.getAccessor(),
                        restriction ? DfPermit.DF_EXTENDED_RESTRICTION : DfPermit.DF_EXTENDED_PERMIT,
                        permission.getExtendPermissions()));
            }
        }
    }

    /**
     * The access type is set for every permit. The value then goes to exactly one field: a basic
     * level for access permits and restrictions, an application permission for the application
     * types, and extended permissions for every other type.
     */
    private static AccessorPermission toAccessorPermission(IDfPermit permit) {
        AccessorPermission permission = new AccessorPermission();
        permission.setAccessor(permit.getAccessorName());
        permission.setAccessType(AccessType.getAccessType(permit.getPermitType()));
        String value = permit.getPermitValueString();
        switch (permit.getPermitType()) {
            case DfPermit.DF_ACCESS_PERMIT:
            case DfPermit.DF_ACCESS_RESTRICTION:
                permission.setBasicPermission(basicPermission(value));
                break;
            case DfPermit.DF_APPLICATION_PERMIT:
            case DfPermit.DF_APPLICATION_RESTRICTION:
                permission.setApplicationPermission(value);
                break;
            default:
                permission.setExtendPermissions(value);
        }
        return permission;
    }

    /** A basic permit value is a level name ("READ") or its number ("3"). */
    private static BasicPermission basicPermission(String value) {
        // Matches the enum name ignoring case, or the number text exactly; a value that matches
        // nothing, null included, gives null.
        for (BasicPermission permission : BasicPermission.values()) {
            if (permission.name().equalsIgnoreCase(value) || String.valueOf(permission.getBasic()).equals(value)) {
                return permission;
            }
        }
        return null;
    }

    private static List<IDfPermit> permits(IDfList list) throws DfException {
        List<IDfPermit> permits = new ArrayList<>();
        // A null DFC list gives an empty list, so callers can loop without a null check.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            permits.add((IDfPermit) list.get(i));
        }
        return permits;
    }
}
