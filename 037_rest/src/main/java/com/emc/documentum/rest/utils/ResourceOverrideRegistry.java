/*
 * Holds a map from an overridden resource name to the name of the resource that replaces it. The
 * map is loaded from CustomResourceRegistrySource when the class initializes and is rebuilt by
 * refresh. Loading rejects empty names and a second override of the same original.
 * validateResourceOverrideReg then runs three checks in order: forbidden originals, names unknown
 * to ResourceControllerManager on either side, and a mismatched number of path variables in the
 * primary URI templates. getOverrideResourceName follows chains of overrides to the final
 * replacement.
 */
package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.context.source.CustomResourceRegistrySource;
import com.emc.documentum.rest.exception.IllegalOverrideRegistryException;
import com.emc.documentum.rest.http.SimpleUriTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * The custom implementation will replace the built-in prototype if they handle the same resource.
 */
public class ResourceOverrideRegistry {
    private ResourceOverrideRegistry() {}

    /**
     * Keys are original resource names and values are their replacements; refresh swaps in a whole
     * new map rather than changing this one.
     */
    private static Map<String, String> RESOURCE_OVERRIDE_REGISTRY = getOverrideReg();

    /**
     * Capacity factor for the name list in validateOverrideConfigControllerName, which holds every
     * key plus every value.
     */
    private static final int DOUBLE = 2;

    /**
     * Only originals (keys) are compared against these names, so a name listed here may still
     * appear as a replacement value.
     */
    private static String[] OVERRIDE_FORBIDDEN_RESOURCES = new String[] {"home-document","repositories","repository"};
    /**
     * Checks keys only, so a replacement that is not itself overridden returns false.
     */
    public static boolean isOverridden(String controllerName) {
        return RESOURCE_OVERRIDE_REGISTRY.containsKey(controllerName);
    }

    /**
     * Refresh (Reset) the resource override registry with the latest setting.
     */
    public static void refresh() {
        // The source must reload first because getOverrideReg reads from it; if the new settings
        // are invalid, the exception is thrown before the assignment and the previous map stays in
        // use.
        CustomResourceRegistrySource.INSTANCE.refresh();
        RESOURCE_OVERRIDE_REGISTRY = getOverrideReg();
    }

    /**
     * Validate the resource override settings.
     * Check items:
     *   1. The override on some resources cannot be supported
     *   2. Resource controller name validation
     *   3. Url parameter validation. Do not allow overriding with different url parameter number
     */
    public static void validateResourceOverrideReg() {
        // The URL check looks up the primary URI template for each name, so it runs after the
        // controller-name check has confirmed that every name is known.
        checkForbiddenResources();
        validateOverrideConfigControllerName();
        validateOverrideUrlParams();
    }

    private static void checkForbiddenResources() {
        for (String item : RESOURCE_OVERRIDE_REGISTRY.keySet()) {
            if (isOverrideForbiddenResource(item)) {
                // Stops at the first forbidden original, so any later entries are not reported.
                throw new IllegalOverrideRegistryException(MessageBundle.INSTANCE.get("E_RESOURCE_OVERRIDE_COULD_NOT_OVERRIDE",item));
            }
        }
    }

    private static boolean isOverrideForbiddenResource(String item) {
        for (String forbidden : OVERRIDE_FORBIDDEN_RESOURCES) {
            // Exact, case-sensitive match.
            if (forbidden.equals(item)) {
                return true;
            }
        }
        return false;
    }
    private static void validateOverrideConfigControllerName() {
        // For 3 overrides the capacity is 6, which fits 3 keys plus 3 values without resizing; a
        // replacement shared by two originals is simply checked twice.
        int size = RESOURCE_OVERRIDE_REGISTRY.size() * DOUBLE;
        List<String> registeredResourceNames = new ArrayList<String>(size);
        registeredResourceNames.addAll(RESOURCE_OVERRIDE_REGISTRY.keySet());
        registeredResourceNames.addAll(RESOURCE_OVERRIDE_REGISTRY.values());
        for (String resourceName : registeredResourceNames) {
            if (!ResourceControllerManager.INSTANCE.hasResource(resourceName)) {
                throw new IllegalOverrideRegistryException(MessageBundle.INSTANCE.get("E_RESOURCE_OVERRIDE_INVALID_RESOURCE_NAME",resourceName));
            }
        }
    }
    private static void validateOverrideUrlParams() {
        for (Map.Entry<String, String> item : RESOURCE_OVERRIDE_REGISTRY.entrySet()) {
            SimpleUriTemplate oldResourceTemplate = ResourceControllerManager.INSTANCE.getPrimaryUriTemplate(item.getKey());
            SimpleUriTemplate newResourceTemplate = ResourceControllerManager.INSTANCE.getPrimaryUriTemplate(item.getValue());
            // Only the number of path variables is compared, not their names or order: {id}
            // against {objectId} passes, while one variable against two fails.
            if (oldResourceTemplate.pathVariables().size() != newResourceTemplate.pathVariables().size()) {
                // Message arguments are the replacement first, then the original.
                throw new IllegalOverrideRegistryException(MessageBundle.INSTANCE.get(
                        "E_RESOURCE_OVERRIDE_DIFFERENT_URL_TEMPLATE_VARIABLES",
                        item.getValue(), item.getKey()));
            }
        }
    }
    /**
     * Returns the name unchanged when it is not overridden; otherwise returns the end of the
     * chain.
     */
    public static String getOverrideResourceName(String controllerName) {
        LinkedList<String> overridePath = getOverridePath(controllerName);
        return overridePath.isEmpty() ? controllerName : overridePath.getLast();
    }
    /**
     * Walks key to value repeatedly: with a→b and b→c, starting from a gives [b, c], and
     * getOverrideResourceName returns c.
     */
    private static LinkedList<String> getOverridePath(String controllerName) {
        LinkedList<String> result = new LinkedList<String>();
        String beenOverridden = controllerName;
        while (RESOURCE_OVERRIDE_REGISTRY.containsKey(beenOverridden)) {
            String overrideResource = RESOURCE_OVERRIDE_REGISTRY.get(beenOverridden);
            result.add(overrideResource);
            beenOverridden = overrideResource;
        }
        return result;
    }

    private static Map<String, String> getOverrideReg() {
        Map<String, String> result = new HashMap<String, String>();
        // Each array carries the replacement at index 0 and the original at index 1.
        List<String[]> overrideReg = CustomResourceRegistrySource.INSTANCE.getResourceOverrideRegistry();
        for (String[] resourceReg : overrideReg) {
            String newResource = resourceReg[0];
            if (StringUtils.isEmpty(newResource)) {
                throw new IllegalOverrideRegistryException(MessageBundle.INSTANCE.get("E_RESOURCE_OVERRIDE_EMPTY_NEW"));
            }
            String oldResource = resourceReg[1];
            if (StringUtils.isEmpty(oldResource)) {
                throw new IllegalOverrideRegistryException(MessageBundle.INSTANCE.get("E_RESOURCE_OVERRIDE_EMPTY_ORIGIN"));
            }
            // An original may be overridden only once: [x, a] followed by [y, a] throws with y, x
            // and a as message arguments.
            if (result.containsKey(oldResource)) {
                String configured = result.get(oldResource);
                throw new IllegalOverrideRegistryException(MessageBundle.INSTANCE.get("E_RESOURCE_OVERRIDE_CONFLICT", newResource, configured, oldResource));
            }
            result.put(oldResource, newResource);
        }
        return result;
    }
}
