/*
 * Lists the handlers for the post-init step; the inherited handle() refreshes all of them and then
 * handles all of them, each pass in the array order below.
 */
package com.emc.documentum.rest.context.handler;

import com.emc.documentum.rest.context.handler.ext.CustomViewsHandler;
import com.emc.documentum.rest.context.handler.ext.DisablingResourcesHandler;
import com.emc.documentum.rest.context.handler.ext.ExtensionHandler;
import com.emc.documentum.rest.context.handler.ext.LinkRelationsHandler;
import com.emc.documentum.rest.context.handler.ext.OverrideResourcesHandler;
import com.emc.documentum.rest.context.handler.ext.RootServicesHandler;

/*
 * handler for bean used in post init step
 */
public class PostInitExtensionContextHandler extends AbstractExtensionContextHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    protected ExtensionHandler[] getHandlers(){
        // Each call returns new instances, so the refresh pass and the handle pass work on
        // different objects, and any instance state starts empty when handling begins.
        return new ExtensionHandler[]{
                new DisablingResourcesHandler(),
                new RootServicesHandler(),
                new LinkRelationsHandler(),
                new CustomViewsHandler(),
                new OverrideResourcesHandler()};
    }
}
