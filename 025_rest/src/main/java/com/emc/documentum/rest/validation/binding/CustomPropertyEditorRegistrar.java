/*
 * Registers Spring property editors so request parameters bind to the API's enum and boolean
 * types. Each enum type gets an EnumTypeNameValueEditor, which is given the parameter name to
 * report when the text matches no constant. Booleans get a CustomBooleanEditor for both the
 * primitive and the wrapper type.
 */
package com.emc.documentum.rest.validation.binding;

import com.emc.documentum.rest.constant.CheckinPolicy;
import com.emc.documentum.rest.constant.DeleteVersionPolicy;
import com.emc.documentum.rest.constant.DmlViewParam;
import com.emc.documentum.rest.constant.MediaUrlPolicy;
import com.emc.documentum.rest.constant.QueryType;
import com.emc.documentum.rest.constant.RelationRole;

import org.springframework.beans.PropertyEditorRegistrar;
import org.springframework.beans.PropertyEditorRegistry;
import org.springframework.beans.propertyeditors.CustomBooleanEditor;

public class CustomPropertyEditorRegistrar implements PropertyEditorRegistrar {

    public void registerCustomEditors(PropertyEditorRegistry registry) {
        // Editors are keyed by target class, so every bound property of that type uses this one
        // editor and reports the same parameter name; a QueryType property bound from any
        // parameter still names "type" in its error.
        registry.registerCustomEditor(CheckinPolicy.class, new EnumTypeNameValueEditor<CheckinPolicy>(
                CheckinPolicy.class, "version-policy"));
        registry.registerCustomEditor(DeleteVersionPolicy.class, new EnumTypeNameValueEditor<DeleteVersionPolicy>(
                DeleteVersionPolicy.class, "del-version"));
        registry.registerCustomEditor(QueryType.class, new EnumTypeNameValueEditor<QueryType>(QueryType.class, "type"));
        registry.registerCustomEditor(RelationRole.class, new EnumTypeNameValueEditor<RelationRole>(
                RelationRole.class, "related-object-role"));
        registry.registerCustomEditor(MediaUrlPolicy.class, new EnumTypeNameValueEditor<MediaUrlPolicy>(
                MediaUrlPolicy.class, "media-url-policy"));
        registry.registerCustomEditor(DmlViewParam.class, new EnumTypeNameValueEditor<DmlViewParam>(
                DmlViewParam.class, "dml-view"));

        // only "true"/"false" are accepted; the wrapper type also allows an empty value
        registry.registerCustomEditor(boolean.class, new CustomBooleanEditor("true", "false", false));
        registry.registerCustomEditor(Boolean.class, new CustomBooleanEditor("true", "false", true));
    }

}
