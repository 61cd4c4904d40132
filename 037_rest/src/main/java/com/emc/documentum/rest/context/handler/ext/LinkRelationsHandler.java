/*
 * Injects custom link relations into the resource controller manager. refresh() clears the local
 * duplicate set, reloads the registry source and resets the custom links. handle() then walks each
 * link entry, rejects a repeated resource-plus-rel pair, validates the entry and registers it.
 */
package com.emc.documentum.rest.context.handler.ext;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.context.source.CustomResourceRegistrySource;
import com.emc.documentum.rest.context.validation.ResourceLinkValidator;
import com.emc.documentum.rest.util.LogHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extension need to define link relations between resources.
 */
public class LinkRelationsHandler implements ExtensionHandler {

    private static final Log LOGGER = LogFactory.getLog(LinkRelationsHandler.class);
    /**
     * Holds the resource name joined with the rel for each link seen, so each pair is registered
     * once per instance.
     */
    private Set<String> resourceRels = new HashSet<String>();

    @Override
    public void handle(){
        final List<Object[]> links = CustomResourceRegistrySource.INSTANCE.getInjectLinks();
        for (Object[] link : links) {
            String resource = (String) link[0];
            String rel = (String) link[1];
            String target = (String) link[2];
            String uriTemplate = (String) link[3];
			// Entry layout is resource, rel, target, URI template and variable mapping; the Map
			// cast checks only that the value is a Map, not its key and value types.
			Map<String,String> varMapping = (Map<String,String>) link[4];

            LogHelper.debugWithCode(LOGGER, "L_REGISTER_RESOURCE_LINK_RELATION_INFO",
                    new Object[]{resource, rel, target, uriTemplate});

            // check duplicate resource rel path
            String resourceRel = resource.concat(rel);
            // The key is a plain concatenation, e.g. resource "document" with rel "parent" gives
            // "documentparent"; a second entry with the same key throws.
            if (resourceRels.contains(resourceRel)) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE
                        .get("E_RESOURCE_LINK_REL_DUPLICATED", new Object[]{rel, resource}));
            }
            resourceRels.add(resourceRel);

            // check resource link configuration
            ResourceLinkValidator.validate(resource, rel, target, uriTemplate, varMapping);

            // register resource link
            ResourceControllerManager.INSTANCE.addResourceLinks(resource, rel, target, uriTemplate, varMapping);
        }
    }

    @Override
    public void refresh(){
        resourceRels.clear();
        CustomResourceRegistrySource.INSTANCE.refresh();
        ResourceControllerManager.INSTANCE.resetCustomLinks();
    }
}
