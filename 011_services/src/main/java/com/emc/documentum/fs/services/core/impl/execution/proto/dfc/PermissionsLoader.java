/*
 * Fills a DataObject's permission list from the repository object it identifies. The action can be
 * chained: execute first runs an optional parent action and then decorates that action's result.
 * The PermissionProfile in the operation options decides whether permissions are loaded at all and
 * which kinds are loaded. Basic permissions are derived from the object's numeric permit. Extended
 * permissions are split from a comma-separated name list. Both kinds are then set on the
 * DataObject as one list.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.Permission;
import com.emc.documentum.fs.datamodel.core.PermissionType;
import com.emc.documentum.fs.datamodel.core.profiles.PermissionProfile;
import com.emc.documentum.fs.datamodel.core.profiles.PermissionTypeFilter;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Loads permissions into the {@link DataObject} passed to {@link #execute(DataObject)} method.
 *
 */
class PermissionsLoader implements IServiceAction<DataObject, DataObject, DfcOperationException> {
    /**
     * The parent action may be null. The session is used to look up the repository object, and the
     * options supply the permission profile.
     */
    public PermissionsLoader(final IServiceAction<DataObject, DataObject, DfcOperationException> parentAction, final IDfSession session, final OperationOptions options) {
        m_parentAction = parentAction;
        m_session = session;
        m_options = options;
    }

    @Override
    public DataObject execute(DataObject parameter) throws DfcOperationException {
        // Running the parent first means permissions are added to whatever object the earlier step
        // of the chain produced, not to the raw input.
        if (m_parentAction != null) {
            parameter = m_parentAction.execute(parameter);
        }
        process(parameter);
        return parameter;
    }

    public void process(final DataObject dataObject) throws DfcOperationException {
        // Permissions
        if(DataObjectUtil.isExternalRepository(dataObject.getIdentity())) {
            return; // external objects can't have permissions coming from Documentum
        }
        
        // A null profile or the NONE filter skips all work. A SPECIFIED filter without a
        // permission type fails with an input validation error before any repository access.
        if(!shouldProcesPermissions()) {
            return;
        }
        
        // The object is fetched only after the cheap profile checks pass, so skipped requests cost
        // no repository round trip.
        final IDfTypedObject typedObject = GetIdUtil.getPersistentObject(dataObject.getIdentity(), m_session);
        
        // Only sysobjects carry permits, so other persistent objects leave the DataObject's
        // permissions untouched.
        if(!(typedObject instanceof IDfSysObject)) { 
            return;
        }
            
        final IDfSysObject sysObject = (IDfSysObject)typedObject;
        handlePermissions(dataObject, sysObject);
    }

    /**
     * Basic permissions are listed before extended ones. Whatever was collected replaces the
     * DataObject's permissions, even an empty list. DFC errors are rethrown as
     * DfcOperationException with the same message.
     */
    private void handlePermissions(final DataObject outDataObject, final IDfSysObject sysObject) throws DfcOperationException {
        try {
            final ArrayList<Permission> permits = new ArrayList<Permission>();
            if(processPermissions(PermissionType.BASIC)) {
                permits.addAll(handleBasicPermissions(sysObject));
            }
            if(processPermissions(PermissionType.EXTENDED)) {
                permits.addAll(handleExtendedPermissions(sysObject));
            }
            outDataObject.setPermissions(permits);
        } catch (final DfException e) {
            throw new DfcOperationException(e.getMessage(), e);
        }
    }
    
    /**
     * Called before any other profile check, so the later methods can rely on the profile being
     * non-null.
     */
    private boolean shouldProcesPermissions() throws InputValidationException {
        if(getPermissionProfile() == null) {
            return false;
        } else if(PermissionTypeFilter.NONE.equals(getPermissionProfile().getPermissionTypeFilter())) {
            return false;
        } else if(PermissionTypeFilter.SPECIFIED.equals(getPermissionProfile().getPermissionTypeFilter()) && getPermissionProfile().getPermissionType() == null) {
            throw new InputValidationException("E_PERMISSION_TYPE_IS_NULL");
        }
        
        return true;
    }
    
    /**
     * ANY accepts both kinds. SPECIFIED accepts only the kind equal to the profile's permission
     * type. Any other filter value loads neither.
     */
    private boolean processPermissions(final PermissionType permissionType) {
        if(PermissionTypeFilter.ANY.equals(getPermissionProfile().getPermissionTypeFilter())) {
            return true;
        } else if(PermissionTypeFilter.SPECIFIED.equals(getPermissionProfile().getPermissionTypeFilter()) && permissionType.equals(getPermissionProfile().getPermissionType())) {
            return true;
        } else {
            return false;
        }
    }
    
    private ArrayList<Permission> handleCustomPermissions(final IDfSysObject sysObject) throws DfException {
        final ArrayList<Permission> customPermits = new ArrayList<Permission>();
        // TODO custom permissions are not loaded yet
        return customPermits;
    }

    private ArrayList<Permission> handleExtendedPermissions(final IDfSysObject sysObject) throws DfException {
        final ArrayList<Permission> extendedPermits = new ArrayList<Permission>();
        final Set<String> extendedPermissions = new HashSet<String>();


        // The names come back comma-separated. StringTokenizer skips empty tokens but does not
        // trim them, so "A, B" yields "A" and " B", each as its own extended permission.
        final String xPermitNames = sysObject.getXPermitNames(null);

        final StringTokenizer xPermissions = new StringTokenizer(xPermitNames, ",");
        while (xPermissions.hasMoreTokens()) {
            final String xPermitName = xPermissions.nextToken();
            final Permission permission = new Permission(PermissionType.EXTENDED, xPermitName);
            extendedPermissions.add(xPermitName);
            extendedPermits.add(permission);
        }

        return extendedPermits;
    }

    private ArrayList<Permission> handleBasicPermissions(final IDfSysObject sysObject) throws DfException {
        final ArrayList<Permission> basicPermits = new ArrayList<Permission>();
        // In compound mode one permission is produced, named at index permit minus 1, so a permit
        // of 3 gives "Read". Otherwise each name from index 1 up to permit minus 1 is produced: a
        // permit of 3 gives "Browse" and "Read". A permit of 1 gives only "None".
        if(getPermissionProfile().isUseCompoundPermissions()) {
            final Permission permission = new Permission(PermissionType.BASIC, m_permissionsStrings.get(sysObject.getPermit()-1));
            basicPermits.add(permission);
        } else {
            // TODO validation whether the value is between 0-6.
            if(sysObject.getPermit() != 1) {
                for(int i = 1; i <= sysObject.getPermit()-1; i++) {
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
     * The profile is fetched lazily and cached. While the options hold no PermissionProfile, the
     * field stays null, so every call asks the options again.
     */
    PermissionProfile getPermissionProfile() {
        if (m_profile != null) {
            return m_profile;
        }
        m_profile = m_options.getProfile(PermissionProfile.class);
        return m_profile;
    }


    /**
     * Indexed from 0, and read by the basic-permission logic at permit minus 1 or from 1 upward.
     */
    private final static ArrayList<String> m_permissionsStrings = new ArrayList<String>(Arrays.asList("None","Browse","Read","Relate","Version","Write","Delete"));

    private final IServiceAction<DataObject, DataObject, DfcOperationException> m_parentAction;
    private final IDfSession m_session;
    private final OperationOptions m_options;
    private PermissionProfile m_profile;
}
