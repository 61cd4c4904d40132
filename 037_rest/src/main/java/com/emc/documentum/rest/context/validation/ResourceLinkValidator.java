/*
 * Checks a resource link definition and throws IllegalArgumentException with a bundled message at
 * the first problem. The checks run in order: required fields are present, the target resource or
 * URI template is registered, the source resource is known, and then the variable mapping is
 * matched against the chosen template's custom path variables. The presence checks must come first
 * because later steps trim and look up the target strings without null guards.
 */
package com.emc.documentum.rest.context.validation;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.http.SimpleUriTemplate;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriTemplateRegistry;
import com.google.common.base.Strings;

import java.util.Map;

public class ResourceLinkValidator {

    private ResourceLinkValidator() {
    }

    public static void validate(String resource, String rel, String targetResource, String uriTemplate, Map<String, String> varMapping) {
        validateNullability(resource, rel, targetResource, uriTemplate);
        if (!ResourceControllerManager.INSTANCE.hasResource(resource)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_UNKNOWN_RESOURCE_NAME", resource));
        }
        validateVarMapping(targetResource, uriTemplate, varMapping);
    }

    private static void validateVarMapping(String targetResource, String uriTemplate, Map<String, String> varMapping) {
        // A non-empty targetResource takes precedence over uriTemplate, so when both are given the
        // target's primary template is used and uriTemplate is ignored.
        SimpleUriTemplate template = !Strings.isNullOrEmpty(targetResource) ?
                ResourceControllerManager.INSTANCE.getPrimaryUriTemplate(targetResource) :
                UriTemplateRegistry.INSTANCE.lookupByName(uriTemplate).getSimpleUriTemplate();

        // The mapping's key set must equal the template's custom variables exactly: a missing key
        // and an extra key both fail, and a template with no custom variables needs an empty
        // mapping.
        if (!varMapping.keySet().equals(UriHelper.extractCustomVariablesFromUriTemplatePath(template.raw()))) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
                    "E_RESOURCE_LINK_VALUE_MAPPING_NOT_MATCH_PATH_VARIABLE", template));
        }
    }

    private static void validateNullability(String resource, String rel, String targetResource, String uriTemplate) {
        if (Strings.isNullOrEmpty(resource)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_LINK_RESOURCE_MISSED"));
        }
        if (Strings.isNullOrEmpty(rel)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_LINK_REL_MISSED"));
        }
        if (Strings.isNullOrEmpty(targetResource) && Strings.isNullOrEmpty(uriTemplate)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_LINK_TARGET_RESOURCE_OR_URI_TEMPLATE_MISSED"));
        }
        validateCrossly(resource, targetResource, uriTemplate);
    }

    private static void validateCrossly(String resource, String targetResource, String uriTemplate) {
        // This runs only after validateNullability has ensured that one of the two is non-empty,
        // so trimming uriTemplate here never meets null.
        if (Strings.isNullOrEmpty(targetResource)) {
            boolean hasUriTemplate = UriTemplateRegistry.INSTANCE.hasUriTemplate(uriTemplate.trim());
            if (!hasUriTemplate) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_LINK_URI_NOT_DEFINED", uriTemplate.trim()));
            }
        } else {
            boolean hasResource = ResourceControllerManager.INSTANCE.hasResource(targetResource.trim());
            if (!hasResource) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_LINK_INVALID_TARGET_RESOURCE", targetResource, resource));
            }
        }
    }
}
