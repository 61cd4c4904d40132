package com.emc.documentum.rest.context.handler;

import com.emc.documentum.rest.context.handler.ext.ExtensionHandler;

/**
 * super class of extension handler
 */
public abstract class AbstractExtensionContextHandler {

    /**
     * get the extension handler list
     * @return the extension handlers to refresh and handle
     */
    protected abstract ExtensionHandler[] getHandlers();


    /**
     * handle the extension registration
     */
    public void handle(){
        // refresh
        for(ExtensionHandler handler: getHandlers()){
            // Every handler is refreshed before any handles, so no refresh of the shared registry
            // source runs between two handle calls.
            handler.refresh();
        }

        // handle
        for(ExtensionHandler handler: getHandlers()){
            handler.handle();
        }
    }
}
