/*
 * Extends PersistentObject for general repository objects. It adds field lists that say which
 * attributes are requested by default, which are mandatory, internal or optional, and request
 * options such as deep copy, ACL retention and binding label. The overrides of getMandatoryFields,
 * getInternalFields and getOptionalFields return these lists in place of the parent's. Aspects and
 * lifecycle are carried as nested objects. Write URLs are kept per format in a map that exists
 * only after the first one is added.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SerializableType(
    value = "object",
    fieldVisibility = SerializableType.FieldVisibility.NONE,
    fieldOrder = {"type", "definition", "properties"},
    xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
    jsonWriteRootAsField = true, jsonRootField = "name", ignoreNullFields = true
)
public class SysObject extends PersistentObject {
    // Contains "i_position", which INTERNAL_FIELDS also lists.
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("r_object_id", "object_name", "title", "subject", "resolution_label",
            "owner_name", "owner_permit", "group_name", "group_permit", "world_permit",
            "log_entry", "acl_domain", "acl_name", "language_code", "r_object_type",
            "r_creation_date", "r_modify_date",
            "a_content_type", "i_position", "r_policy_id", "r_current_state",
            "r_is_virtual_doc", "r_link_cnt", "r_immutable_flag", "r_assembled_from_id");
    // Includes "i_vstamp", which the inherited calculatesDigest reads through
    // getMandatoryAttribute, and "r_object_type", which getType falls back to.
    public static final List<String> MANDATORY_FIELDS = Arrays.asList("r_object_id", "r_object_type", "object_name",
            "r_modify_date", "r_creation_date", "authors", "owner_name", "r_lock_owner",
            "i_antecedent_id", "i_chronicle_id", "i_folder_id", "i_cabinet_id", "r_policy_id",
            "r_is_virtual_doc", "r_link_cnt", "r_immutable_flag", "r_assembled_from_id", "i_vstamp");
    public static final List<String> INTERNAL_FIELDS = Arrays.asList("i_position", "thumbnail_url");
    // Returned by getOptionalFields in place of the parent's empty list.
    public static final List<String> OPTIONAL_FIELDS = Arrays.asList("i_sharing_type");

    @SerializableField(value = "href", xmlAsAttribute = true)
    private String href;

    // Boxed so that null can mean the option was not given, apart from true and false. The
    // annotation sets ignoreNullFields. The same applies to the other Boolean options.
    @SerializableField(value = "deep-copy", xmlAsAttribute = true)
    private Boolean deepCopy;

    @SerializableField(value = "replicate-vd-children", xmlAsAttribute = true)
    private Boolean replicateVdChildren;

    @SerializableField(value = "retain-acl", xmlAsAttribute = true)
    private Boolean retainAcl;

    @SerializableField(value = "binding-label", xmlAsAttribute = true)
    private String bindingLabel;

    @SerializableField(value = "include-broken", xmlAsAttribute = true)
    private Boolean includeBroken;

    // Carries no serialization annotation, unlike the option fields, and is reached only through
    // its accessors.
    private String sharingParent;

    @SerializableField("object-aspects")
    private ObjectAspects objectAspects;

    @SerializableField("object-lifecycle")
    private ObjectLifecycle objectLifecycle;

    // Stays null until addDcWriteUrl first runs; keyed by format, with no serialization
    // annotation.
    private Map<String, String> dcWriteUrls;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    // Returns null when the option was never set, so unboxing the result into a boolean would
    // throw a NullPointerException; the same holds for the other Boolean getters.
    public Boolean isDeepCopy() {
        return deepCopy;
    }

    public void setDeepCopy(Boolean deepCopy) {
        this.deepCopy = deepCopy;
    }

    public Boolean isReplicateVdChildren() {
        return replicateVdChildren;
    }

    public void setReplicateVdChildren(Boolean replicateVdChildren) {
        this.replicateVdChildren = replicateVdChildren;
    }

    public Boolean isRetainAcl() {
        return retainAcl;
    }

    public void setRetainAcl(Boolean retainAcl) {
        this.retainAcl = retainAcl;
    }

    public String getSharingParent() {
        return sharingParent;
    }

    public void setSharingParent(String sharingParent) {
        this.sharingParent = sharingParent;
    }

    public String getBindingLabel() {
        return bindingLabel;
    }

    public void setBindingLabel(String bindingLabel) {
        this.bindingLabel = bindingLabel;
    }

    public Boolean isIncludeBroken() {
        return includeBroken;
    }

    public void setIncludeBroken(Boolean includeBroken) {
        this.includeBroken = includeBroken;
    }

    @Override
    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }

    @Override
    public List<String> getInternalFields() {
        return INTERNAL_FIELDS;
    }

    @Override
    public List<String> getOptionalFields() {
        return OPTIONAL_FIELDS;
    }

    public ObjectAspects getObjectAspects() {
        return objectAspects;
    }

    public void setObjectAspects(ObjectAspects objectAspects) {
        this.objectAspects = objectAspects;
    }

    public ObjectLifecycle getObjectLifecycle() {
        return objectLifecycle;
    }

    public void setObjectLifecycle(ObjectLifecycle objectLifecycle) {
        this.objectLifecycle = objectLifecycle;
    }

    // A second URL for the same format replaces the first.
    public void addDcWriteUrl(String format, String dcWriteUrl) {
        if (dcWriteUrls == null) {
            dcWriteUrls = new HashMap<>();
        }
        dcWriteUrls.put(format, dcWriteUrl);
    }

    // Returns the live map, or null if no URL was ever added.
    public Map<String, String> getDcWriteUrls() {
        return dcWriteUrls;
    }
}
