package com.emc.documentum.rest.model;

/**
 * This class represents the representation of basic permissions and extended
 * permissions.
 */
public class Permissions {

    /**
     * basic is an ordered level from BROWSE (2) to DELETE (7). The allow checks use >=, so a
     * higher level grants every lower one. For example, basic 6 passes allowRead but not
     * allowDelete. Any value below 2, such as 0 in NO_PERMISSION, grants none.
     */
    private int basic;

    /**
     * extend holds extended permission names joined by SEPARATOR; null means no extended
     * permission.
     */
    private String extend;

    private String application;

    private static final String SEPARATOR = ",";

    /**
     * This permission means that a given user may only view the object's
     * attributes.
     */
    public static final int BROWSE = 2;

    /**
     * This permission indicates whether a user who has no system administrator
     * or superuser privileges can query the repository and view the object's
     * content.
     */
    public static final int READ = 3;

    /**
     * This permission indicates whether the user can link the object to a
     * folder, move it from one folder to another, or remove it from a folder.
     */
    public static final int RELATE = 4;

    /**
     * This permission indicates whether a user can change the contents of an
     * object or create a new version of the object in the same version tree.
     */
    public static final int VERSION = 5;

    /**
     * This permission indicates whether the user can change an object's
     * attributes, check out, and check in the object. If VersionPolicy has the
     * default settings, users with this permission can also create a new
     * version of the object. This permission as a minimum is needed to update
     * an object's properties.
     */
    public static final int WRITE = 6;

    /**
     * This permission indicates whether the user can destroy an object. If this
     * permission is granted on a primary object in the storage area, both the
     * content and the primary are deleted.
     */
    public static final int DELETE = 7;

    /**
     * Represents No permission.
     */
    public static final Permissions NO_PERMISSION = new Permissions(0, (String) null);

    /**
     * Represents All permissions (including all extended permissions).
     */
    public static final Permissions ALL_PERMISSION = new Permissions(DELETE, true);

    /**
     * Creates a new instance with the specified basic permission and extended
     * permission.
     *
     * @param basic
     *            the basic permission.
     * @param extended
     *            the extended permission.
     */
    public Permissions(int basic, String extended) {
        this.basic = basic;
        // A null argument leaves extend null. Otherwise the value is upper-cased, so the case of
        // caller input does not vary what is stored.
        if (extended != null) {
            this.extend = extended.toUpperCase();
        }
    }

    /**
     * Creates a new instance with the specified basic permission, extended
     * permission and application ID.
     *
     * @param basic
     *            the basic permission.
     * @param extended
     *            the extended permission.
     * @param application
     *            the application ID.
     */
    public Permissions(int basic, String extended, String application) {
        this.basic = basic;
        if (extended != null) {
            this.extend = extended.toUpperCase();
        }
        // application is stored as given, with no case change.
        this.application = application;
    }

    /**
     * Creates a new instance with the specified basic permission and extended
     * permissions.
     *
     * @param basic
     *            the basic permission.
     * @param extendedPermissions
     *            whether to get all extended permissions.
     */
    public Permissions(int basic, boolean extendedPermissions) {
        this.basic = basic;
        // true fills extend with all seven extended permission names; false sets it to null.
        // ALL_PERMISSION uses DELETE with true.
        setExtendedPermission(extendedPermissions);
    }

    private void setExtendedPermission(boolean extendedPermissions) {
        if (extendedPermissions) {
            // The seven names are joined by commas with no trailing separator.
            this.extend = ExtendedPermission.EXECUTE_PROC + SEPARATOR + ExtendedPermission.CHANGE_LOCATION + SEPARATOR
                    + ExtendedPermission.CHANGE_OWNER + SEPARATOR + ExtendedPermission.CHANGE_PERMIT + SEPARATOR
                    + ExtendedPermission.CHANGE_STATE + SEPARATOR + ExtendedPermission.DELETE_OBJECT + SEPARATOR
                    + ExtendedPermission.CHANGE_FOLDER_LINKS;
        } else
            this.extend = null;
    }

    /**
     * Returns the basic permission.
     *
     * @return the basic permission.
     */
    public int getBasic() {
        return basic;
    }

    /**
     * Returns the extended permission.
     *
     * @return the extended permission.
     */
    public String getExtend() {
        return extend;
    }

    /**
     * Sets the extended permission values.
     *
     * @param extendedPermission
     *            the extended permission.
     */
    public void setExtend(String extendedPermission) {
        // A null argument is ignored and keeps the previous value, so this setter cannot clear
        // extend.
        if (extendedPermission != null) {
            this.extend = extendedPermission.toUpperCase();
        }
    }

    /**
     * Returns true if browse or greater is granted, otherwise false.
     *
     * @return true if browse or greater is granted, otherwise false.
     */
    public boolean allowBrowse() {
        // The allow checks for basic permissions compare levels only and never look at extend.
        return this.basic >= BROWSE;
    }

    /**
     * Returns true if read or greater is granted, otherwise false.
     *
     * @return true if read or greater is granted, otherwise false.
     */
    public boolean allowRead() {
        return this.basic >= READ;
    }

    /**
     * Returns true if relate or greater is granted, otherwise false.
     *
     * @return true if relate or greater is granted, otherwise false.
     */
    public boolean allowRelate() {
        return this.basic >= RELATE;
    }

    /**
     * Returns true if version or greater is granted, otherwise false.
     *
     * @return true if version or greater is granted, otherwise false.
     */
    public boolean allowVersion() {
        return this.basic >= VERSION;
    }

    /**
     * Returns true if write or greater is granted, otherwise false.
     *
     * @return true if write or greater is granted, otherwise false.
     */
    public boolean allowWrite() {
        return this.basic >= WRITE;
    }

    /**
     * Returns true if delete or greater is granted, otherwise false.
     *
     * @return true if delete or greater is granted, otherwise false.
     */
    public boolean allowDelete() {
        return this.basic >= DELETE;
    }

    /**
     * Returns true if change location is granted, otherwise false.
     *
     * @return true if change location is granted, otherwise false.
     */
    public boolean allowChangeLocation() {
        // Matches by substring anywhere in the comma list, without splitting on SEPARATOR. A null
        // extend always gives false.
        return extend != null && extend.contains(ExtendedPermission.CHANGE_LOCATION.toString());
    }

    /**
     * Returns true if execute procedure is granted, otherwise false.
     *
     * @return true if execute procedure is granted, otherwise false.
     */
    public boolean allowExecuteProcedure() {
        return extend != null && extend.contains(ExtendedPermission.EXECUTE_PROC.toString());
    }

    /**
     * Returns true if change owner is granted, otherwise false.
     *
     * @return true if change owner is granted, otherwise false.
     */
    public boolean allowChangeOwner() {
        return extend != null && extend.contains(ExtendedPermission.CHANGE_OWNER.toString());
    }

    /**
     * Returns true if change permit is granted, otherwise false.
     *
     * @return true if change permit is granted, otherwise false.
     */
    public boolean allowChangePermit() {
        return extend != null && extend.contains(ExtendedPermission.CHANGE_PERMIT.toString());
    }

    /**
     * Returns true if change state is granted, otherwise false.
     *
     * @return true if change state is granted, otherwise false.
     */
    public boolean allowChangeState() {
        return extend != null && extend.contains(ExtendedPermission.CHANGE_STATE.toString());
    }

    /**
     * Returns true if x-delete object is granted, otherwise false.
     *
     * @return true if x-delete object is granted, otherwise false.
     */
    public boolean allowXDeleteObject() {
        // Checks the extended DELETE_OBJECT name, independent of allowDelete and the basic level.
        return extend != null && extend.contains(ExtendedPermission.DELETE_OBJECT.toString());
    }

    /**
     * Returns true if change folder links is granted, otherwise false.
     *
     * @return true if change folder links is granted, otherwise false.
     */
    public boolean allowChangeFolderLinks() {
        return extend != null && extend.contains(ExtendedPermission.CHANGE_FOLDER_LINKS.toString());
    }

    /**
     * Gets the application ID.
     *
     * @return the application ID.
     */
    public String getApplication() {
        return application;
    }

    /**
     * Sets the application ID.
     *
     * @param application
     *            the application ID.
     */
    public void setApplication(String application) {
        this.application = application;
    }
}
