/*
 * Registers custom root services from the custom registry source into the root service registry.
 * refresh() empties the local rel set, reloads the source and resets the registry. handle() then
 * takes each service entry, rejects a rel it has already seen, validates the full definition and
 * registers it by rel, target, URI template, methods and media types.
 */
package com.emc.documentum.rest.context.handler.ext;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.source.CustomResourceRegistrySource;
import com.emc.documentum.rest.context.validation.RootResourceValidator;
import com.emc.documentum.rest.utils.RootServiceRegistry;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * handler for root resource
 */
public class RootServicesHandler implements ExtensionHandler {

    private static final Log LOGGER = LogFactory.getLog(RootServicesHandler.class);
    /**
     * Holds the rels seen by this instance; a rel must be unique across all root services,
     * whatever their names.
     */
    private Set<String> rootRels = new HashSet<String>();

    @Override
    public void handle(){
        List<Object[]> services = CustomResourceRegistrySource.INSTANCE.getRootResources();
        for (Object[] service : services) {
            String name = (String) service[0];
            String rel = (String) service[1];
            String target = (String) service[2];
            String uriTemplate = (String) service[3];
            String[] methods = (String[]) service[4];
            // Entry layout is name, rel, target, URI template, methods array and media type array;
            // the name is only logged and validated, not passed to the registry.
            String[] mime = (String[]) service[5];

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(MessageBundle.INSTANCE
                        .get("L_REGISTER_ROOT_RESOURCE_INFO", new Object[]{name, rel, target, uriTemplate,
                                Arrays.toString(methods), Arrays.toString(mime)}));
            }

            // check duplicate root-service rel
            if (rootRels.contains(rel)) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ROOT_SERVICE_DUPLICATED_REL",
                        new Object[]{rel}));
            }
            rootRels.add(rel);

            // validate root-resource definition
            RootResourceValidator.validate(name, rel, target, uriTemplate, methods, mime);
            RootServiceRegistry.INSTANCE.registerRootService(rel, target, uriTemplate, methods, mime);

        }
    }

    @Override
    public void refresh(){
        rootRels.clear();
        CustomResourceRegistrySource.INSTANCE.refresh();
        RootServiceRegistry.INSTANCE.reset();
    }
}
