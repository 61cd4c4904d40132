/*
 * Models a snapshot of a virtual document as a SysObject resource with two extra link strings,
 * snapshot-href and vd-href, both written as XML attributes. Two static lists name the repository
 * attributes the snapshot works with. getMandatoryFields returns MANDATORY_FIELDS in place of the
 * inherited list, and DEFAULT_FIELDS is a second public list; the four ATTR_ constants are
 * appended to both.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.Arrays;
import java.util.List;

/**
 * Represents a virtual document snapshot
 * <p/>
 * VirtualDocumentSnapshot resource represents a special snapshot version of virtual document.
 * It extends the SysObject resource, and has additional links to virtual document root and requested snapshot.
 */
@SerializableType(value = "vd-snapshot", jsonWriteRootAsField = true, jsonRootField = "name",
        fieldOrder = {"type", "definition", "properties"}, ignoreNullFields = true,
        fieldVisibility = SerializableType.FieldVisibility.NONE, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class VirtualDocumentSnapshot extends SysObject {

    public static final String ATTR_ASSEMBLED_FROM_ID = "r_assembled_from_id";

    public static final String ATTR_FROZEN_ASSEMBLY_COUNT = "r_frzn_assembly_cnt";

    public static final String ATTR_HAS_FROZEN_ASSEMBLY = "r_has_frzn_assembly";

    public static final String ATTR_FROZEN_FLAG = "r_frozen_flag";

    // Arrays.asList makes these lists fixed-size: add or remove throws
    // UnsupportedOperationException, while set changes the one shared instance that every caller
    // sees.
    public static final List<String> MANDATORY_FIELDS;

    public static final List<String> DEFAULT_FIELDS;

    static {
        // Both lists end with the four ATTR_ attributes. Only the mandatory list holds authors,
        // r_lock_owner, i_antecedent_id, i_chronicle_id, i_folder_id and i_cabinet_id, while the
        // default list adds the permission, ACL and content fields.
        MANDATORY_FIELDS = Arrays.asList("r_object_id", "r_object_type", "object_name", "r_modify_date",
                "r_creation_date", "authors", "owner_name", "r_lock_owner", "i_antecedent_id", "i_chronicle_id",
                "i_folder_id", "i_cabinet_id", "r_policy_id", "r_is_virtual_doc", "r_link_cnt",
                ATTR_ASSEMBLED_FROM_ID, ATTR_FROZEN_ASSEMBLY_COUNT, ATTR_HAS_FROZEN_ASSEMBLY, ATTR_FROZEN_FLAG);
        DEFAULT_FIELDS = Arrays.asList("r_object_id", "object_name", "title", "subject", "resolution_label",
                "owner_name", "owner_permit", "group_name", "group_permit", "world_permit", "log_entry", "acl_domain",
                "acl_name", "language_code", "r_object_type", "r_creation_date", "r_modify_date", "a_content_type",
                "i_position", "r_policy_id", "r_current_state", "r_is_virtual_doc", "r_link_cnt",
                ATTR_ASSEMBLED_FROM_ID, ATTR_FROZEN_ASSEMBLY_COUNT, ATTR_HAS_FROZEN_ASSEMBLY, ATTR_FROZEN_FLAG);
    }

    /**
     * URI for frozen snapshot for root of virtual document
     */
    @SerializableField(value = "snapshot-href", xmlAsAttribute = true)
    private String vdSnapshotRef;

    /**
     * URI for live virtual document that spawns this snapshot
     */
    @SerializableField(value = "vd-href", xmlAsAttribute = true)
    private String vdRef;

    // Bean getters and setters

    public String getVdSnapshotRef() {
        return this.vdSnapshotRef;
    }

    public void setVdSnapshotRef(String vdSnapshotRef) {
        this.vdSnapshotRef = vdSnapshotRef;
    }

    public String getVdRef() {
        return this.vdRef;
    }

    public void setVdRef(String vdRef) {
        this.vdRef = vdRef;
    }

    @Override
    public List<String> getMandatoryFields() {
        // Returns the shared static list itself on every call, not a copy.
        return MANDATORY_FIELDS;
    }
}
