package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.List;

/**
 * The Java class representation of permission set in Documentum REST services.
 * You can use it to retrieve Documentum Server's access permission set to
 * Documentum REST services.
 */

@SerializableType(value = "permission-set", jsonWriteRootAsField = false, jsonRootField = "name", ignoreNullFields = true, fieldVisibility = SerializableType.FieldVisibility.NONE, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class PermissionSetObject extends AbstractLinkable {

    /**
     * The identifier of the permission set.
     */
    private String id;

    /**
     * The list of permitted accessors.
     */
    @SerializableField("permitted")
    private List<AccessorPermission> permit;

    /**
     * Specifies the list of restrict for the permission set.
     */
    @SerializableField("restricted")
    private List<AccessorPermission> restrict;

    /**
     * Specifies the list of groups.
     */
    @SerializableField(value = "required-group", xmlListItemName = "group")
    private List<String> requireGroup;

    /**
     * Specifies the list of group sets.
     */
    @SerializableField(value = "required-group-set", xmlListItemName = "group")
    private List<String> requireGroupSet;

    /**
     * Java names differ from the serialized ones: permit is written as "permitted" and restrict as
     * "restricted".
     */
    public List<AccessorPermission> getPermit() {
        return permit;
    }

    /**
     * Stores the caller's list by reference. Null leaves the field out when written, since the
     * type is marked ignoreNullFields.
     */
    public void setPermit(List<AccessorPermission> permit) {
        this.permit = permit;
    }

    public List<AccessorPermission> getRestrict() {
        return restrict;
    }

    public void setRestrict(List<AccessorPermission> restrict) {
        this.restrict = restrict;
    }

    /**
     * Written as "required-group", with each XML item named "group".
     */
    public List<String> getRequireGroup() {
        return requireGroup;
    }

    public void setRequireGroup(List<String> requireGroup) {
        this.requireGroup = requireGroup;
    }

    /**
     * Written as "required-group-set". Its XML items are also named "group", the same as
     * required-group.
     */
    public List<String> getRequireGroupSet() {
        return requireGroupSet;
    }

    public void setRequireGroupSet(List<String> requireGroupSet) {
        this.requireGroupSet = requireGroupSet;
    }

    /**
     * Unlike the list fields, id carries no SerializableField annotation.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
