/*
 * Checks the disabling-resource names from the custom registry source. refresh() reloads the
 * source, and handle() pre-validates the list and then validates the names as an array; nothing is
 * registered here.
 */
package com.emc.documentum.rest.context.handler.ext;

import com.emc.documentum.rest.context.source.CustomResourceRegistrySource;
import com.emc.documentum.rest.context.validation.DisablingResourceValidator;
import com.emc.documentum.rest.context.validation.ResourceNameValidator;

import java.util.List;

/**
 * extension handler to disable resources
 */
public class DisablingResourcesHandler implements ExtensionHandler {

    @Override
    public void handle(){
        List<String> disabling = CustomResourceRegistrySource.INSTANCE.getDisablingResources();
        // The whole list is pre-validated before the names are checked.
        DisablingResourceValidator.preValidate(disabling);

        // validate disabling resource names
        ResourceNameValidator.validate(disabling.toArray(new String[]{}));
    }

    @Override
    public void refresh(){
        CustomResourceRegistrySource.INSTANCE.refresh();
    }
}
