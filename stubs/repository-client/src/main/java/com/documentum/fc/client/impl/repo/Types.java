// Stand-in for the repository client library: the types the in-memory repository starts with.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.common.IDfValue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Type definitions: the built-in ones below, then those of the settings file. Each attribute is written
 * "name:T" with T one of S (string), I (integer), B (boolean), D (double), X (id), T (time); a trailing "*"
 * marks a repeating attribute, a trailing "!" one that needs a value (required in the data dictionary). A lightweight
 * type has i_sharing_parent; its super type is shareable: it has i_sharing_type, the id of the type whose objects share
 * its objects.
 */
final class Types {
    private static final String[][] DEFS = {
        {"dm_persistent", "", "00", "r_object_id:X i_vstamp:I r_object_type:S"},
        {"dm_sysobject", "dm_persistent", "08", "object_name:S title:S subject:S authors:S* keywords:S* a_application_type:S"
            + " a_status:S r_creation_date:T r_modify_date:T r_modifier:S r_access_date:T a_is_hidden:B i_is_deleted:B"
            + " a_content_type:S r_content_size:I r_full_content_size:D r_page_cnt:I owner_name:S owner_permit:I group_name:S"
            + " group_permit:I world_permit:I acl_name:S acl_domain:S r_creator_name:S i_folder_id:X* i_cabinet_id:X"
            + " i_chronicle_id:X i_antecedent_id:X r_version_label:S* r_lock_owner:S r_lock_date:T r_lock_machine:S"
            + " r_immutable_flag:B r_frozen_flag:B i_has_folder:B r_link_cnt:I r_is_virtual_doc:I r_assembled_from_id:X"
            + " r_frzn_assembly_cnt:I r_has_frzn_assembly:B"
            + " r_policy_id:X r_current_state:I r_resume_state:I r_aspect_name:S* log_entry:S language_code:S"
            + " i_is_replica:B a_category:S r_is_public:B a_storage_type:S"
            + " resolution_label:S i_latest_flag:B r_schedule_action:S* r_schedule_date:T* r_schedule_state:S*"},
        {"dm_document", "dm_sysobject", "09", ""},
        {"dm_folder", "dm_sysobject", "0b", "r_folder_path:S* i_ancestor_id:X*"},
        {"dm_cabinet", "dm_folder", "0c", "is_private:B"},
        {"dm_note", "dm_sysobject", "09", ""},
        {"dm_smart_list", "dm_sysobject", "08", "query_type:S results_saved:B is_private:B"},
        {"dm_process", "dm_sysobject", "4b", "r_definition_state:I r_act_name:S* r_act_def_id:X* sd_element_name:S*"
            + " sd_element_type:X* r_package_name:S* r_package_type:S* r_package_flag:I*"},
        {"dm_activity", "dm_sysobject", "4c", "r_definition_state:I exec_type:I performer_type:I performer_name:S*"
            + " sd_element_name:S*"},
        {"dm_policy", "dm_sysobject", "46", "state_name:S* state_no:I* state_class:I* included_type:S*"
            + " include_subtypes:B* r_definition_state:I"},
        {"dm_user", "dm_persistent", "11", "user_name:S user_os_name:S user_os_domain:S user_login_name:S"
            + " user_login_domain:S user_address:S user_group_name:S user_privileges:I user_xprivileges:I"
            + " default_folder:S user_state:I home_docbase:S acl_domain:S acl_name:S description:S user_source:S"
            + " client_capability:I alias_set_id:X workflow_disabled:B user_global_unique_id:S user_db_name:S"
            + " r_is_group:B globally_managed:B failed_auth_attempt:I r_modify_date:T"
            + " owner_def_permit:I world_def_permit:I group_def_permit:I user_delegation:S user_ldap_dn:S user_admin:S"
            + " user_initials:S user_password:S user_web_page:S first_failed_auth_utc_time:T last_login_utc_time:T"
            + " deactivated_utc_time:T deactivated_ip_addr:S restricted_folder_ids:X*"},
        {"dm_group", "dm_persistent", "12", "group_name:S group_address:S users_names:S* groups_names:S*"
            + " i_all_users_names:S* i_supergroups_names:S* owner_name:S description:S group_class:S group_admin:S"
            + " is_private:B is_dynamic:B is_dynamic_default:B alias_set_id:X group_global_unique_id:S"
            + " group_native_room_id:X group_directory_id:X group_source:S group_display_name:S globally_managed:B"
            + " r_modify_date:T is_protected:B is_module_only:B"},
        {"dm_acl", "dm_persistent", "45", "object_name:S owner_name:S description:S acl_class:I r_is_internal:B"
            + " globally_managed:B r_accessor_name:S* r_accessor_permit:I* r_accessor_xpermit:I* r_is_group:B*"
            + " r_permit_type:I* r_application_permit:S* i_has_access_restrictions:B i_has_required_groups:B"
            + " i_has_required_group_set:B r_has_events:B i_partition:I r_alias_set_id:X i_is_replica:B"},
        {"dm_format", "dm_persistent", "27", "name:S description:S dos_extension:S mime_type:S can_index:B"
            + " format_class:S* filename_modifier:S asset_class:S richmedia_enabled:B topic_transform:B topic_filter:S"
            + " topic_format:X topic_format_name:S mac_creator:S mac_type:S is_hidden:B win31_app:S com_class_id:S"
            + " icon_index:I default_storage:X"},
        {"dm_relation", "dm_persistent", "37", "relation_name:S parent_id:X child_id:X child_label:S permanent_link:B"
            + " order_no:I description:S effective_date:T expiration_date:T"},
        {"dm_relation_type", "dm_persistent", "3c", "relation_name:S parent_type:S child_type:S description:S"
            + " security_type:S direction_kind:I integrity_kind:I parent_label:S child_label:S copy_child:I"
            + " permanent_link:B parent_child_label:S child_parent_label:S"},
        {"dm_type", "dm_persistent", "03", "name:S super_name:S attr_count:I start_pos:I attr_name:S* attr_type:I*"
            + " attr_repeating:B* attr_length:I* type_category:I shared_parent_name:S owner:S"},
        {"dmr_content", "dm_persistent", "06", "parent_id:X* page:I* page_modifier:S* rendition:I full_format:S"
            + " format:X content_size:I full_content_size:D set_time:T set_file:S parent_count:I encoding:S"
            + " is_archived:B is_offline:B resolution:I x_range:I y_range:I z_range:I"},
        {"dmr_containment", "dm_persistent", "05", "parent_id:X component_id:X order_no:I version_label:S"
            + " use_node_ver_label:B follow_assembly:B copy_child:I a_contain_type:S"},
        {"dm_docbase_config", "dm_persistent", "3d", "object_name:S title:S r_docbase_id:I security_mode:S"
            + " dd_locales:S*"},
        {"dm_server_config", "dm_persistent", "3d", "object_name:S r_server_version:S"},
        {"dm_alias_set", "dm_persistent", "66", "object_name:S owner_name:S alias_name:S* alias_value:S*"
            + " alias_category:I*"},
        {"dmi_registry", "dm_persistent", "26", "registered_id:X event:S user_id:X user_name:S"},
        {"dmi_type_info", "dm_persistent", "02", "r_type_name:S r_supertype:S* i_position:I default_policy_id:X"},
        {"dmc_workqueue", "dm_sysobject", "08", "wq_name:S skill_info_ids:X*"},
        {"dm_workflow", "dm_persistent", "4d", "object_name:S process_id:X supervisor_name:S r_runtime_state:I"
            + " r_start_date:T r_creator_name:S"},
        {"dmi_package", "dm_persistent", "49", "r_workflow_id:X r_package_name:S r_package_type:S r_component_id:X*"
            + " r_note_text:S*"},
        {"dmi_wf_attachment", "dm_persistent", "4e", "r_workflow_id:X r_component_id:X r_component_type:S"},
        {"dmc_richtext", "dm_sysobject", "08", "parent_id:X attribute_name:S"},
        {"dmi_queue_item", "dm_persistent", "1b", "name:S item_name:S item_id:X router_id:X task_name:S task_state:S"
            + " sent_by:S date_sent:T priority:I dequeued_by:S dequeued_date:T delete_flag:B a_wq_name:S"},
        {"dmc_comment", "dm_sysobject", "08", "comment_creator:S comment_creation_date:T comment_readers:S*"},
        {"dm_category", "dm_folder", "0b", "category_keywords:S*"},
        {"dmc_aspect_type", "dm_sysobject", "08", "i_attr_def:X target_object_type:S"},
        {"dm_network_location_map", "dm_sysobject", "08", "netloc_ident:S netloc_display_name:S default_netloc:B"
            + " begin_near_ip_address:S end_near_ip_address:S ip_address_range:S*"},
        {"dmc_wfsd_type_info", "dm_sysobject", "08", "sdt_name:S"},
        {"dmc_sdt", "dm_sysobject", "08", "type_name:S element_name:S* element_type:I*"},
        {"dmc_wq_skill_info", "dm_sysobject", "08", "skill_name:S skill_type:I skill_operator:I"},
        {"dmc_wq_user_skill", "dm_sysobject", "08", "user_name:S skill_info_id:X skill_values_int:I*"
            + " skill_values_double:D* skill_values_string:S*"},
        // the data dictionary, filled from the types (DataDictionary)
        {"dmi_dd_type_info", "dm_persistent", "6a", "type_name:S nls_key:S label_text:S help_text:S comment_text:S"
            + " super_name:S start_pos:I attr_name:S* scope_config:X* map_data_string:S* map_display_string:S*"},
        {"dmi_dd_attr_info", "dm_persistent", "6b", "type_name:S attr_name:S nls_key:S label_text:S help_text:S"
            + " comment_text:S format_pattern:S domain_type:I is_hidden:B is_required:B not_null:B read_only:B"
            + " is_searchable:B default_search_op:I allowed_search_ops:I* default_value:X* map_data_string:S*"
            + " map_display_string:S*"},
        {"dm_literal_expr", "dm_persistent", "5e", "expression_text:S* expression_type:I"},
        {"dm_builtin_expr", "dm_persistent", "5f", "expression_text:S* expression_type:I"},
    };

    private Types() {
    }

    static void define(Repository repo) {
        List<String[]> defs = new ArrayList<String[]>(Arrays.asList(DEFS));
        defs.addAll(Settings.get().getTypes());
        for (String[] d : defs) {
            TypeDef superType = d[1].length() == 0 ? null : repo.type(d[1]);
            if (d[1].length() > 0 && superType == null) {
                throw new IllegalStateException("Type " + d[0] + ": unknown super type " + d[1]);
            }
            String tag = d[2].length() > 0 ? d[2] : superType != null && superType.isTypeOf("dm_sysobject") ? "08" : "00";
            TypeDef t = new TypeDef(d[0], superType, Integer.parseInt(tag, 16));
            for (String a : d[3].split(" ")) {
                if (a.length() == 0) {
                    continue;
                }
                String[] p = a.split(":");
                boolean rep = p[1].indexOf('*') > 0;
                AttrDef attr = new AttrDef(p[0], code(p[1].charAt(0)), rep);
                attr.required = p[1].indexOf('!') > 0;
                t.add(attr);
            }
            if (Settings.get().getLightweightTypes().contains(t.name)) {
                t.add(new AttrDef("i_sharing_parent", IDfValue.DF_ID, false));
                if (superType.attr("i_sharing_type") == null) {
                    superType.add(new AttrDef("i_sharing_type", IDfValue.DF_ID, false));
                }
            }
            repo.addType(t);
        }
    }

    static int code(char c) {
        switch (c) {
            case 'I':
                return IDfValue.DF_INTEGER;
            case 'B':
                return IDfValue.DF_BOOLEAN;
            case 'D':
                return IDfValue.DF_DOUBLE;
            case 'X':
                return IDfValue.DF_ID;
            case 'T':
                return IDfValue.DF_TIME;
            default:
                return IDfValue.DF_STRING;
        }
    }
}
