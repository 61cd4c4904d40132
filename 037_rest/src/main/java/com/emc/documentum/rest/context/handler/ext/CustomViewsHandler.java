/*
 * Registers custom resource views taken from the shared custom registry source. refresh() reloads
 * that source and resets the custom views in the view registry. handle() then validates each
 * resource name together with its view class names and adds them to the resource controller
 * manager.
 */
package com.emc.documentum.rest.context.handler.ext;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.context.source.CustomResourceRegistrySource;
import com.emc.documentum.rest.context.validation.ResourceViewValidator;
import com.emc.documentum.rest.view.factory.ViewRegistry;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * extensions handler for custom view
 */
public class CustomViewsHandler implements ExtensionHandler {

    private static final Log LOGGER = LogFactory.getLog(CustomViewsHandler.class);

    @Override
    public void handle(){
        // Each entry is a pair: index 0 holds the resource name and index 1 holds its array of
        // view class names.
        final List<Object[]> views = CustomResourceRegistrySource.INSTANCE.getResourceViews();
        for (Object[] view : views) {
            String resource = (String) view[0];
            String[] viewClasses = (String[]) view[1];
            // The guard avoids building the message and the array string when debug logging is
            // off.
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(MessageBundle.INSTANCE
                        .get("L_REGISTER_CUSTOM_RESOURCE_VIEW_INFO", new Object[]{resource, Arrays.toString(viewClasses)}));
            }
            ResourceViewValidator.validate(resource, viewClasses);
            ResourceControllerManager.INSTANCE.addResourceViews(resource, viewClasses);
        }
    }

    @Override
    public void refresh(){
        CustomResourceRegistrySource.INSTANCE.refresh();
        ViewRegistry.INSTANCE.resetCustomViews();
    }
}
