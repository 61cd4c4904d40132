/*
 * Keeps one shared, ordered list of root services, each stored as an immutable map of link
 * relation, target resource or URI template name, allowed methods and media types.
 * registerRootService appends entries, reset clears them, and buildRootResources turns each entry
 * into a HomeDocument.Resource in registration order. All three methods synchronize on the
 * singleton, so a build never sees the list while it is being changed.
 */
package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.http.UriTemplateRegistry;
import com.emc.documentum.rest.model.HomeDocument;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public enum RootServiceRegistry {
    INSTANCE;

    /**
     * Keeps insertion order and allows duplicate entries.
     */
    private List<Map<String, Object>> services = new ArrayList<Map<String, Object>>();

    private static final Log LOGGER = LogFactory.getLog(RootServiceRegistry.class);

    public synchronized void reset() {
        LogHelper.debugWithCode(LOGGER, "L_CLEAR_ROOT_SERVICE");
        services.clear();
    }

    public synchronized void registerRootService(String rel, String targetResource, String hrefTemplateName,
                                            String[] allowedMethods, String[] supportedMediaTypes) {
        // Guava's ImmutableMap.of rejects null values, so every argument must be non-null; an
        // empty targetResource is how a caller selects the template-name path.
        services.add(ImmutableMap.<String, Object>of(
                "rel", rel,
                "targetResource", targetResource,
                "hrefTemplateName", hrefTemplateName,
                "allowedMethods", allowedMethods,
                "supportedMediaTypes", supportedMediaTypes));
    }

    public synchronized List<HomeDocument.Resource> buildRootResources() {
        List<HomeDocument.Resource> resources = new ArrayList<HomeDocument.Resource>();
        // These casts rely on the value types written by registerRootService.
        for (Map<String, Object> entry : services) {
            String targetResource = (String) entry.get("targetResource");
            String templateName = (String) entry.get("hrefTemplateName");
            resources.add(new HomeDocument.Resource(
                    (String) entry.get("rel"),
                    getHref(targetResource, templateName),
                    isHrefTemplate(targetResource, templateName),
                    Arrays.asList((String[]) entry.get("allowedMethods")),
                    Arrays.asList((String[]) entry.get("supportedMediaTypes"))));
        }
        return resources;
    }

    /**
     * An empty target means the href comes from a named URI template rather than from a resource's
     * own URI.
     */
    private String getHref(String targetResource, String templateName) {
        return Strings.isNullOrEmpty(targetResource) ?
                ResourceUriBuilder.onTemplate(templateName).build()
                : ResourceUriBuilder.onResource(targetResource).build();
    }

    /**
     * Uses the same branch choice as getHref, so the template flag describes the same URI as the
     * href.
     */
    private boolean isHrefTemplate(String targetResource, String templateName) {
        return Strings.isNullOrEmpty(targetResource) ?
                UriTemplateRegistry.INSTANCE.isHrefTemplate(templateName)
                : ResourceControllerManager.INSTANCE.getPrimaryUriTemplate(targetResource).isHrefTemplate();
    }
}
