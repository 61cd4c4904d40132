/*
 * Delegates to the static resource override registry: refresh() refreshes it and handle()
 * validates its override registrations.
 */
package com.emc.documentum.rest.context.handler.ext;

import com.emc.documentum.rest.utils.ResourceOverrideRegistry;

/**
 * extension handler to override resources
 */
public class OverrideResourcesHandler implements ExtensionHandler {
    @Override
    public void handle(){
        ResourceOverrideRegistry.validateResourceOverrideReg();
    }

    @Override
    public void refresh(){
        ResourceOverrideRegistry.refresh();
    }
}
