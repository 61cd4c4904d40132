/*
 * Serializable model of one access control entry: an accessor with a basic permission, extended
 * and application permissions, and an access type. The four serialized fields are written as XML
 * attributes in the order given by the type annotation, which also asks for null fields to be
 * ignored. The access type is kept only in memory. All shorter constructors delegate to the
 * five-argument one and pass null for the fields they omit.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

@SerializableType(
        value = "permission",
        jsonWriteRootAsField = false,
        jsonRootField = "name",
        ignoreNullFields = true,
        fieldOrder = {"accessor", "basic-permission", "extend-permissions", "application-permission"},
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm"
)
public class AccessorPermission extends AbstractLinkable {
    /**
     * accessor who the permission is granted to
     */
    @SerializableField(value = "accessor", xmlAsAttribute = true, required = true)
    private String accessor;
    /**
     * a value indicating a pre-defined level of access that the accessor possesses
     */
    @SerializableField(value = "basic-permission", xmlAsAttribute = true)
    private BasicPermission basicPermission;
    /**
     * additional privileges granted to accessor
     */
    @SerializableField(value = "extend-permissions", xmlAsAttribute = true)
    private String extendPermissions;
    /**
     * a property indicating application-specific access that the accessor possesses for this object
     */
    @SerializableField(value = "application-permission", xmlAsAttribute = true)
    private String applicationPermission;
    /**
     * not serialized; indicates the type of access (for example, permission, restriction, group requirement)
     */
    private AccessType accessType;

    // The access type is stored as given, so passing null leaves getAccessType() returning null;
    // only the no-argument constructor supplies a default.
    public AccessorPermission(final String accessor, final BasicPermission basicPermission, final String extendPermissions, final String applicationPermission, final AccessType aclAccessType) {
        this.accessor = accessor;
        this.basicPermission = basicPermission;
        this.extendPermissions = extendPermissions;
        this.applicationPermission = applicationPermission;
        this.accessType = aclAccessType;
    }

    // Omits the application permission, so it stays null. Because null fields are ignored, it is
    // then absent from the serialized output.
    public AccessorPermission(final String accessor, final BasicPermission basicPermission, final String extendPermissions, final AccessType aclAccessType) {
        this(accessor, basicPermission, extendPermissions, null, aclAccessType);
    }

    // Only the accessor and access type are set. The basic, extended and application permissions
    // are all null until their setters are called.
    public AccessorPermission(final String accessor, final AccessType aclAccessType) {
        this(accessor, null, null, null, aclAccessType);
    }

    // Presumably used where an instance is built empty and filled in afterwards. The access type
    // defaults to PERMIT here, which matches the fallback in AccessType.getAccessType.
    public AccessorPermission() {
        this(null, null, null, null, AccessType.PERMIT);
    }

    public String getAccessor() {
        return accessor;
    }

    public void setAccessor(final String accessor) {
        this.accessor = accessor;
    }

    public AccessType getAccessType() {
        return accessType;
    }

    public BasicPermission getBasicPermission() {
        return basicPermission;
    }

    public void setBasicPermission(final BasicPermission basicPermission) {
        this.basicPermission = basicPermission;
    }

    public String getExtendPermissions() {
        return extendPermissions;
    }

    public void setExtendPermissions(final String extendPermissions) {
        this.extendPermissions = extendPermissions;
    }

    public String getApplicationPermission() {
        return applicationPermission;
    }

    public void setApplicationPermission(final String applicationPermission) {
        this.applicationPermission = applicationPermission;
    }

    // Changing the access type never alters serialized output, because the field has no
    // serialization annotation and field visibility is NONE.
    public void setAccessType(final AccessType accessType) {
        this.accessType = accessType;
    }

}
