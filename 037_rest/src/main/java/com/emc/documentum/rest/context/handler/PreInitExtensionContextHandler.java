package com.emc.documentum.rest.context.handler;

import com.emc.documentum.rest.context.handler.ext.ExtensionHandler;
import com.emc.documentum.rest.context.handler.ext.ManagedMediaTypesHandler;
import com.emc.documentum.rest.context.handler.ext.UriTemplatesHandler;

/**
 * handler for beans being used in the pre-init step
 */
public class PreInitExtensionContextHandler extends AbstractExtensionContextHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    protected ExtensionHandler[] getHandlers(){
        // return newly created bean only, to be refreshed and handled
        return new ExtensionHandler[]{
                new ManagedMediaTypesHandler(),
                new UriTemplatesHandler()};
    }

}
