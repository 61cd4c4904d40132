/*
 * Represents a repository user for serialization, with the object name as the JSON root field and
 * an href attribute. It supplies the field lists used for users: a default set, a mandatory set
 * and one internal field. getType falls back to the user type name when the inherited value is
 * missing, and the parent group is held alongside without any serialization annotation.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.List;

/**
 * User Object Model
 */
@SerializableType(value = "user",
        jsonWriteRootAsField = true, jsonRootField = "name", 
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
        fieldOrder = { "type", "definition", "properties" },
        fieldVisibility = SerializableType.FieldVisibility.NONE)
public class UserObject extends PersistentObject {

    // we use the object name as root. pretending as href.
    @SerializableField(value="href", xmlAsAttribute = true)
    private String href;

    // Set and read only through its accessors; it carries no SerializableField annotation.
    private GroupObject parentGroup;

    // Fixed-size list of the user attributes taken by default; it includes i_position, which
    // INTERNAL_FIELDS also names.
    public static final List<String> DEFAULT_FIELDS=Arrays.asList(
            "r_object_id","user_name" ,"user_os_name" ,"user_address" ,"user_group_name" ,"user_privileges" ,"owner_def_permit" ,"world_def_permit" ,"group_def_permit" ,"default_folder" ,"user_db_name" ,"description" ,"acl_domain","acl_name","user_os_domain" ,"home_docbase" 
            ,"user_state" ,"client_capability" ,"globally_managed" ,"user_delegation","workflow_disabled" ,"alias_set_id" ,"user_source" ,"user_ldap_dn" ,"user_xprivileges" ,"failed_auth_attempt" 
            ,"user_admin" ,"user_global_unique_id" ,"user_login_name" ,"user_login_domain" ,"user_initials" ,"user_password" ,"user_web_page" ,"first_failed_auth_utc_time" ,
            "last_login_utc_time","deactivated_utc_time","deactivated_ip_addr","i_position");

    // Returned by getMandatoryFields; every entry except r_modify_date also appears in
    // DEFAULT_FIELDS.
    public static final List<String> MANDATORY_FIELDS = Arrays.asList(
            "r_object_id","user_name","r_modify_date" ,"description" ,"default_folder","i_vstamp");

    // Returned by getInternalFields; it holds only i_position.
    public static final List<String> INTERNAL_FIELDS =Arrays.asList("i_position");
    
    @Override
	public List<String> getMandatoryFields() {
		return MANDATORY_FIELDS;
	}
    
    @Override
	public List<String> getInternalFields() {
		return INTERNAL_FIELDS;
	}

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public GroupObject getParentGroup()
    {
        return parentGroup;
    }

    public void setParentGroup(GroupObject parentGroup)
    {
        this.parentGroup = parentGroup;
    }

    // Keeps a type set on the object and falls back to "dm_user" only when the inherited getType
    // returns null or "".
    @Override
    public String getType() {
        String type = super.getType();
        return Strings.isNullOrEmpty(type) ? "dm_user" : type;
    }
}
