/*
 * Fills the permission list of a result data object from the repository object behind it,
 * according to the operation's permission profile. process looks up the result and the typed
 * object in the shared action context and skips anything that is not a sysobject. For a sysobject,
 * handlePermissions gathers basic and extended permits as the profile's filter allows and sets
 * them on the result. The profile is read from the options once in the constructor, so replacing
 * it on the options afterwards has no effect here.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.fc.client.IDfPermit;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.Permission;
import com.emc.documentum.fs.datamodel.core.PermissionType;
import com.emc.documentum.fs.datamodel.core.profiles.PermissionProfile;
import com.emc.documentum.fs.datamodel.core.profiles.PermissionTypeFilter;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IActionDataProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PermissionResultPolicy implements IActionDataProcessor {
    public PermissionResultPolicy(final OperationOptions operationOptions, final IActionContext operationContext) {
        options = operationOptions;
        this.operationContext = operationContext;
        permissionProfile = operationOptions.getPermissionProfile();
    }

    public void process(final IActionData data) throws CoreServiceException {
        // Validation runs before the context check, so a SPECIFIED filter without a type fails
        // even when there is no context.
        if (!shouldProcesPermissions()) {
            return;
        }

        if (operationContext == null) {
            return;
        }

        final DataObject dataObject = operationContext.getResult(data.getDataObject());
        final IDfTypedObject typedObject = operationContext.getTypedObject(data.getDataObject());

        // A null typed object also fails this test, so a missing repository object leaves the
        // result untouched.
        if (!(typedObject instanceof IDfSysObject)) {
            return;
        }
        final IDfSysObject sysObject = (IDfSysObject)typedObject;
        handlePermissions(dataObject, sysObject);

    }

    private void handlePermissions(final DataObject outDataObject, final IDfSysObject sysObject) throws CoreServiceException {
        try {
            final ArrayList<Permission> permits = new ArrayList<Permission>();

            if (processPermissions(PermissionType.BASIC)) {
                permits.addAll(handleBasicPermissions(sysObject));
            }
            if (processPermissions(PermissionType.EXTENDED)) {
                permits.addAll(handleExtendedPermissions(sysObject));
            }

            // This replaces the list rather than appending to it. When the filter admits neither
            // type, for example a null filter, the result gets an empty list.
            outDataObject.setPermissions(permits);
        } catch (DfException e) {
            throw new CoreServiceException(e);
        }
    }

    /**
     * Returns false for a missing profile or a NONE filter, and throws for SPECIFIED without a
     * type. Every other filter, null included, lets processing go on.
     */
    private boolean shouldProcesPermissions() throws CoreServiceException {
        if (permissionProfile == null) {
            return false;
        }
        if (PermissionTypeFilter.NONE.equals(permissionProfile.getPermissionTypeFilter())) {
            return false;
        }
        if (PermissionTypeFilter.SPECIFIED.equals(permissionProfile.getPermissionTypeFilter())) {
            if (permissionProfile.getPermissionType() == null) {
                throw new CoreServiceException("E_PERMISSION_TYPE_IS_NULL");
            }
        }
        return true;
    }

    /**
     * ANY admits both types, SPECIFIED admits only the type named in the profile, and any other
     * filter admits neither.
     */
    private boolean processPermissions(final PermissionType permissionType) {
        if (PermissionTypeFilter.ANY.equals(permissionProfile.getPermissionTypeFilter())) {
            return true;
        }
        if (PermissionTypeFilter.SPECIFIED.equals(permissionProfile.getPermissionTypeFilter())) {
            if (permissionType.equals(permissionProfile.getPermissionType())) {
                return true;
            }
            return false;
        }
        return false;
    }

    private ArrayList<Permission> handleCustomPermissions(final IDfSysObject sysObject) throws DfException {
        return new ArrayList<Permission>();
    }

    /**
     * Collects the permits whose type code is 1, in list order, keeping only the first occurrence
     * of each value string so duplicates collapse into one entry.
     */
    private ArrayList<Permission> handleExtendedPermissions(final IDfSysObject sysObject) throws DfException {
        final ArrayList<Permission> extendedPermits = new ArrayList<Permission>();
        final IDfList permissions = sysObject.getPermissions();
        final Set<String> extendedPermissions = new HashSet<String>();

        for (int i = 0; i < permissions.getCount(); i++) {

            final String permissionString = ((IDfPermit)permissions.get(i)).getPermitValueString();
            if ((((IDfPermit)permissions.get(i)).getPermitType() == 1) && !extendedPermissions.contains(permissionString)) {
                final Permission permission = new Permission(PermissionType.EXTENDED, permissionString);
                extendedPermissions.add(permissionString);
                extendedPermits.add(permission);
            }
        }
        return extendedPermits;
    }

    private ArrayList<Permission> handleBasicPermissions(final IDfSysObject sysObject) throws DfException {
        final ArrayList<Permission> basicPermits = new ArrayList<Permission>();
        if (permissionProfile.isUseCompoundPermissions()) {

            // Compound mode reports only the object's own level. The permit is shifted to a
            // zero-based index, so permit 3 gives "Read". The permit must lie between 1 and 7; any
            // other value makes get throw.
            final Permission permission = new Permission(PermissionType.BASIC, m_permissionsStrings.get(sysObject.getPermit() - 1));
            basicPermits.add(permission);
        } else {

            // Otherwise every level from Browse up to the object's own is listed, so permit 4
            // yields Browse, Read and Relate. Permit 1 has no such levels and is reported as
            // "None" alone.
            if (sysObject.getPermit() != 1) {
                for (int i = 1; i <= sysObject.getPermit() - 1; i++) {
                    final Permission permission = new Permission(PermissionType.BASIC, m_permissionsStrings.get(i));
                    basicPermits.add(permission);
                }
            } else {
                final Permission permission = new Permission(PermissionType.BASIC, m_permissionsStrings.get(0));
                basicPermits.add(permission);
            }
        }
        return basicPermits;
    }

    /**
     * Indexed by permit number minus one, from "None" at index 0 up to "Delete" at index 6.
     */
    private final static ArrayList<String> m_permissionsStrings = new ArrayList<String>(Arrays.asList("None", "Browse", "Read", "Relate",
        "Version", "Write", "Delete"));

    private final OperationOptions options;
    private final IActionContext operationContext;
    private final PermissionProfile permissionProfile;
}
