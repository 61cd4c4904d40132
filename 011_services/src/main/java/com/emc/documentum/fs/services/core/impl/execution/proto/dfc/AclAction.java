/*
 * Converts access control lists in both directions between the service data model and DFC ACL
 * objects, and checks inputs on the way in. Writing to DFC goes from the whole ACL to each entry
 * and then to each permission. Every permission becomes one DFC permit, whose type comes from a
 * static table keyed by access type and then permission type. Reading from DFC walks the permits,
 * groups them into entries by accessor and access kind, and maps each permit type back to an
 * access type and permission type. Subclasses supply the error text for their own action.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.DfPermit;
import com.documentum.fc.client.IDfACL;
import com.documentum.fc.client.IDfPermit;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.emc.documentum.fs.datamodel.core.Permission;
import com.emc.documentum.fs.datamodel.core.PermissionType;
import com.emc.documentum.fs.datamodel.core.acl.AccessType;
import com.emc.documentum.fs.datamodel.core.acl.Acl;
import com.emc.documentum.fs.datamodel.core.acl.AclEntry;
import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;
import com.emc.documentum.fs.datamodel.core.acl.AclType;
import com.emc.documentum.fs.datamodel.core.acl.AclVisibility;
import com.emc.documentum.fs.services.core.InputValidationException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class AclAction {

    protected abstract String getActionError();

    protected void validate(AclIdentity id) throws InputValidationException {
        // The null check comes first, so the property reads below never run on a missing identity.
        validateNull(id, "E_NULL_ACL_IDENTITY");
        validateEmpty(id.getRepositoryName(), "E_NULL_ACL_REPOSITORY_NAME");
        validateEmpty(id.getName(), "E_NULL_ACL_NAME");
    }

    /**
     * Throws with the given message id when the string is null or has length zero; a string of
     * spaces passes.
     */
    protected void validateEmpty(String property, String messageId, Object... messageArgs) throws InputValidationException {
        if ( StringUtils.isEmpty(property) ) {
            throw new InputValidationException(messageId, messageArgs);
        }
    }

    protected void validateNull(Object property, String messageId, Object... messageArgs) throws InputValidationException {
        if ( property == null ) {
            throw new InputValidationException(messageId, messageArgs);
        }
    }

    protected void populate(IDfSession session, IDfACL target, Acl source)
            throws DfException, InputValidationException {

        // First populate the ACL-Id
        AclIdentity id = source.getIdentity();
        // With no domain given, the ACL goes to the logged-in user's domain; otherwise the domain
        // is written only when it differs from the current one.
        if ( id.getDomain() == null ) {
            target.setDomain(session.getLoginInfo().getUser());
        } else if ( !id.getDomain().equals(target.getDomain()) ) {
            target.setDomain(id.getDomain());
        }
        // A null name keeps the target's current object name.
        if ( id.getName() != null && !id.getName().equals(target.getObjectName()) ) {
            target.setObjectName(id.getName());
        }
        // Next populate the Acl properties
        target.setDescription(source.getDescription());

        // The template type wins over visibility: a TEMPLATE ACL that is also PUBLIC gets class 1,
        // not 3, and anything neither template nor public stays regular (0).
        int aclClass = ACL_CLASS_REGULAR;
        if ( AclType.TEMPLATE.equals(source.getType()) ) {
            aclClass = ACL_CLASS_TEMPLATE;
        } else if ( AclVisibility.PUBLIC.equals(source.getVisibility()) ) {
            aclClass = ACL_CLASS_PUBLIC;
        }
        target.setACLClass(aclClass);
        // Add the Entries
        List<AclEntry> entries = source.getEntries();
        // Entries only add permits to the target; nothing here revokes permits already on it.
        for ( AclEntry aclEntry : entries ) {
            populate(target, aclEntry);
        }
    }

    protected void populate(IDfACL target, AclEntry source) throws DfException, InputValidationException {

        String accessor = source.getAccessor();
        AccessType accessType = source.getAccessType();

        // Both checks run before a permit is built, so an entry that fails them adds nothing,
        // though entries processed earlier stay granted.
        validateEmpty(accessor, "E_NULL_ACCESSOR_NAME");
        validateNull(accessType, "E_NULL_ACCESS_TYPE");

        // A required group becomes a single permit that carries only the accessor and the type;
        // the entry's permission list is not read on this path.
        if ( AccessType.REQUIRE_GROUP.equals(accessType) || AccessType.REQUIRE_GROUP_SET.equals(accessType) ) {

            IDfPermit permit = new DfPermit();
            permit.setAccessorName(accessor);
            // 6 = required group, 7 = required group set
            int permitType = (AccessType.REQUIRE_GROUP.equals(accessType)) ? 6 : 7;
            permit.setPermitType(permitType);
            target.grantPermit(permit);

        } else {

            // Every other access type gets one permit per permission: for example, a PERMIT entry
            // with BASIC and EXTENDED permissions grants two permits, of types 0 and 1.
            List<Permission> permissions = source.getPermissions();
            for ( Permission permision : permissions ) {
                IDfPermit permit = new DfPermit();
                populate(permit, accessor, accessType, permision);
                target.grantPermit(permit);
            }
        }

    }

    protected void populate(Acl target, IDfACL source, String repositoryName) throws DfException {

        // First populate the ACL-Id
        AclIdentity id = new AclIdentity();
        // The repository name comes from the caller rather than from the DFC ACL.
        id.setRepositoryName(repositoryName);
        id.setDomain(source.getDomain());
        id.setName(source.getObjectName());
        target.setIdentity(id);

        // Next populate the other properties
        target.setDescription(source.getDescription());
        target.setSystemCreated(source.isInternal());

        AclType aclType;
        AclVisibility aclVisibility;

        // The template and template-instance classes both read back as public, and an unknown
        // class falls back to regular and private, the same as class 0.
        switch ( source.getACLClass() ) {

        case ACL_CLASS_TEMPLATE:
            aclType = AclType.TEMPLATE;
            aclVisibility = AclVisibility.PUBLIC;
            break;

        case ACL_CLASS_TEMPLATE_INSTANCE:
            aclType = AclType.TEMPLATE_INSTANCE;
            aclVisibility = AclVisibility.PUBLIC;
            break;

        case ACL_CLASS_PUBLIC:
            aclType = AclType.REGULAR;
            aclVisibility = AclVisibility.PUBLIC;
            break;

        case ACL_CLASS_REGULAR:
        default:
            aclType = AclType.REGULAR;
            aclVisibility = AclVisibility.PRIVATE;
            break;

        }

        target.setType(aclType);
        target.setVisibility(aclVisibility);

        // Now add the entries
        Map<String, AclEntry> entries = new HashMap<String, AclEntry>();
        IDfList permissions = source.getPermissions();
        for ( int i = 0; i < permissions.getCount(); i++ ) {
            IDfPermit dfPermit = (IDfPermit) permissions.get(i);
            String accessor = dfPermit.getAccessorName();
            int permitType = dfPermit.getPermitType();
            // One entry per accessor and access type: 0-2 permit, 3-5 restrict, 6 and 7 each their own.
            String key = accessor + "/" + (permitType < 6 ? permitType / 3 : permitType);
            AclEntry entry = entries.get(key);
            if ( entry == null ) {
                entry = new AclEntry();
                entry.setAccessor(accessor);
                entries.put(key, entry);
                target.getEntries().add(entry);
            }
            // Every permit in a group sets the same access type, so calling this once per permit
            // only overwrites it with the same value.
            populate(entry, dfPermit);
        }

    }

    /**
     * Maps one DFC permit onto an entry: it sets the entry's access type and, for permit and
     * restrict types, appends a permission holding the permit's value string.
     */
    protected void populate(AclEntry target, IDfPermit source) {

        AccessType accessType;
        PermissionType permissionType;
        // DFC permit types: 0-2 permits, 3-5 restrictions, 6/7 required group (set)
        switch ( source.getPermitType() ) {

        case 0:
            accessType = AccessType.PERMIT;
            permissionType = PermissionType.BASIC;
            break;

        case 1:
            accessType = AccessType.PERMIT;
            permissionType = PermissionType.EXTENDED;
            break;

        case 2:
            accessType = AccessType.PERMIT;
            permissionType = PermissionType.CUSTOM;
            break;

        case 3:
            accessType = AccessType.RESTRICT;
            permissionType = PermissionType.BASIC;
            break;

        case 4:
            accessType = AccessType.RESTRICT;
            permissionType = PermissionType.EXTENDED;
            break;

        case 5:
            accessType = AccessType.RESTRICT;
            permissionType = PermissionType.CUSTOM;
            break;

        case 6:
            accessType = AccessType.REQUIRE_GROUP;
            permissionType = null;
            break;

        case 7:
            accessType = AccessType.REQUIRE_GROUP_SET;
            permissionType = null;
            break;

        // Any other permit type clears the entry's access type and adds no permission.
        default:
            accessType = null;
            permissionType = null;
            break;

        }

        target.setAccessType(accessType);
        // Required-group permits carry no permission, so nothing is appended for types 6 and 7.
        if ( permissionType != null ) {
            target.getPermissions().add(new Permission(permissionType, source.getPermitValueString()));
        }

    }

    /**
     * The permission's name becomes the permit value, and its type is looked up together with the
     * entry's access type.
     */
    private void populate(IDfPermit target, String accessor, AccessType accessType, Permission permission) {
        target.setAccessorName(accessor);
        target.setPermitType(getMappedPermitType(accessType, permission.getType()));
        target.setPermitValue(permission.getName());
    }

    /**
     * Looks up the access type first and then the permission type: RESTRICT then EXTENDED gives 4.
     * It returns null when either level has no match, as with the required-group access types.
     */
    private Integer getMappedPermitType(AccessType accessType, PermissionType permissionType) {
        Integer dfPermitType = null;
        Map<PermissionType, Integer> subMap = s_permissionTypeMap.get(accessType);
        if ( subMap != null ) {
            dfPermitType = subMap.get(permissionType);
        }

        return dfPermitType;
    }

    /**
     * Filled once by the static block below and only read afterwards; it is the inverse of the 0-5
     * cases in the permit-to-entry switch.
     */
    private static Map<AccessType, Map<PermissionType, Integer>> s_permissionTypeMap = new HashMap<AccessType, Map<PermissionType, Integer>>();

    static {

        Map<PermissionType, Integer> permitMap = new HashMap<PermissionType, Integer>();
        permitMap.put(PermissionType.BASIC, 0);
        permitMap.put(PermissionType.EXTENDED, 1);
        permitMap.put(PermissionType.CUSTOM, 2);

        Map<PermissionType, Integer> restrictMap = new HashMap<PermissionType, Integer>();
        restrictMap.put(PermissionType.BASIC, 3);
        restrictMap.put(PermissionType.EXTENDED, 4);
        restrictMap.put(PermissionType.CUSTOM, 5);

        s_permissionTypeMap.put(AccessType.PERMIT, permitMap);
        s_permissionTypeMap.put(AccessType.RESTRICT, restrictMap);

    }

    /**
     * ACL class values written with setACLClass and read with getACLClass; the populate methods
     * map them to type and visibility in both directions.
     */
    protected static final int ACL_CLASS_REGULAR = 0;
    protected static final int ACL_CLASS_TEMPLATE = 1;
    protected static final int ACL_CLASS_TEMPLATE_INSTANCE = 2;
    protected static final int ACL_CLASS_PUBLIC = 3;

}
