package com.emc.documentum.fs.datamodel.core.profiles;

import com.emc.documentum.fs.datamodel.core.PermissionType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PermissionProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class PermissionProfile extends Profile {

    /**
     * The no-arg constructor sets NONE, which stays when the attribute is absent. The setter
     * accepts null with no check.
     */
    @XmlAttribute
    private PermissionTypeFilter permissionTypeFilter;

    @XmlAttribute
    private PermissionType permissionType;

    @XmlAttribute
    private boolean isUseCompoundPermissions;

    public PermissionProfile() {
        // Defaults are filter NONE, no permission type and compound permissions off. NONE means no
        // permissions are returned.
        this(PermissionTypeFilter.NONE, null, false);
    }

    /**
     * Create an instance of {@link PermissionProfile}
     * 
     * @param permissionTypeFilter
     *            - filter the permissions based on the filter.
     * @param permissionType
     *            - permission type filter
     * @param useCompoundPermissions
     *            - use compound permissions
     */
    public PermissionProfile(PermissionTypeFilter permissionTypeFilter, PermissionType permissionType, boolean useCompoundPermissions) {
        this.permissionTypeFilter = permissionTypeFilter;
        // null is accepted here and is also the default.
        this.permissionType = permissionType;
        this.isUseCompoundPermissions = useCompoundPermissions;
    }

    /**
     * Contains the permission type filter.
     * 
     * @return the permissionTypeFilter filter the permissions based on the filter.
     */
    public PermissionTypeFilter getPermissionTypeFilter() {
        return permissionTypeFilter;
    }

    /**
     * @param permissionTypeFilter
     *            the permissionTypeFilter to set
     */
    public void setPermissionTypeFilter(PermissionTypeFilter permissionTypeFilter) {
        this.permissionTypeFilter = permissionTypeFilter;
    }

    /**
     * @return the permissionType
     */
    public PermissionType getPermissionType() {
        return permissionType;
    }

    /**
     * @param permissionType
     *            the permissionType to set
     */
    public void setPermissionType(PermissionType permissionType) {
        this.permissionType = permissionType;
    }

    /**
     * @return the useCompoundPermissions
     */
    public boolean isUseCompoundPermissions() {
        return isUseCompoundPermissions;
    }

    /**
     * Whether to show compound permissions.
     * 
     * @param useCompoundPermissions
     *            the useCompoundPermissions to set
     */
    public void setUseCompoundPermissions(boolean useCompoundPermissions) {
        this.isUseCompoundPermissions = useCompoundPermissions;
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.fs.datamodel.core.profiles.Profile#clone()
     */
    @Override
    public PermissionProfile clone() {
        // The same filter and type references are passed to the new instance, not copied. Going
        // through the constructor keeps all three fields together.
        return new PermissionProfile(getPermissionTypeFilter(), getPermissionType(), isUseCompoundPermissions());
    }
}
