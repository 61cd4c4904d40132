package com.emc.documentum.rest.context.handler.ext;

/**
 * the handler for resource extension
 */
public interface ExtensionHandler {

    /**
     * handle the extension resource registration
     */
    public void handle();


    /**
     * refresh the registry and reset it to initialized state
     */
    public void refresh();
}
