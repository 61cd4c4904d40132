/*
 * Validates a root service entry identified by name. After validateNullability confirms that rel,
 * a target, methods and media types are present and that the target is registered, the target's
 * URI template is resolved. It is rejected if it contains {repositoryUri} or any custom path
 * variable. The first failed check throws IllegalArgumentException with a bundled message.
 */
package com.emc.documentum.rest.context.validation;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.http.SimpleUriTemplate;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriTemplateRegistry;
import com.google.common.base.Strings;

public class RootResourceValidator {
    /**
     * Matched as a literal substring of the raw template, braces included.
     */
    private static final String REPOSITORY_URI_VAR = "{repositoryUri}";

    private RootResourceValidator() {
    }

    public static void validate(String name, String rel, String targetResource, String uriTemplate, String[] methods, String[] mediaTypes) {
        validateNullability(name, rel, targetResource, uriTemplate, methods, mediaTypes);

        // When both are set, a non-empty targetResource takes precedence; the uriTemplate name is
        // trimmed before lookup, as in the existence check.
        SimpleUriTemplate simpleUriTemplate = Strings.isNullOrEmpty(targetResource) ?
                UriTemplateRegistry.INSTANCE.lookupByName(uriTemplate.trim()).getSimpleUriTemplate() :
                ResourceControllerManager.INSTANCE.getPrimaryUriTemplate(targetResource);

        if (simpleUriTemplate.raw().contains(REPOSITORY_URI_VAR)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ROOT_SERVICE_NOT_REFER_REPOSITORY_URI",
                    uriTemplate));
        }

        // Any custom variable fails, so only a template with none of them passes.
        if (!UriHelper.extractCustomVariablesFromUriTemplatePath(simpleUriTemplate.raw()).isEmpty()) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ROOT_SERVICE_UNRESOLVABLE_VARIABLE",
                    simpleUriTemplate.raw()));
        }
    }

    /**
     * Order matters: rel comes first, then the presence of a target, then its existence, then
     * methods and media types. The target checks must run before validate trims and resolves the
     * target, and name itself is never checked, only quoted in messages.
     */
    private static void validateNullability(String name, String rel, String targetResource, String uriTemplate, String[] methods, String[] mediaTypes) {
        if (Strings.isNullOrEmpty(rel)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ROOT_SERVICE_REL_MISSED", name));
        }
        if (Strings.isNullOrEmpty(targetResource) && Strings.isNullOrEmpty(uriTemplate)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ROOT_SERVICE_TARGET_RESOURCE_OR_URI_TEMPLATE_MISSED", name));
        }
        if (Strings.isNullOrEmpty(targetResource)) {
            boolean hasUriTemplate = UriTemplateRegistry.INSTANCE.hasUriTemplate(uriTemplate.trim());
            if (!hasUriTemplate) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ROOT_SERVICE_REFER_NON_EXISTING_URI", uriTemplate));
            }
        } else {
            boolean hasResource = ResourceControllerManager.INSTANCE.hasResource(targetResource.trim());
            if (!hasResource) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ROOT_SERVICE_INVALID_TARGET_RESOURCE", targetResource, name));
            }
        }

        if (methods == null || methods.length == 0) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ROOT_SERVICE_URI_METHODS_MISSED", name));
        }
        if (mediaTypes == null || mediaTypes.length == 0) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ROOT_SERVICE_URI_MEDIA_TYPES_MISSED", name));
        }
    }
}
