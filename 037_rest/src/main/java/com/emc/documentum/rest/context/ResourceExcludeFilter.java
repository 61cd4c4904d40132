package com.emc.documentum.rest.context;

import com.emc.documentum.rest.context.source.CustomResourceRegistrySource;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.utils.ControllerNameParser;
import com.emc.documentum.rest.utils.ResourceOverrideRegistry;

import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.filter.TypeFilter;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RestController;

/**
 * Exclude the controller with the following constraints:
 * if the class is annotated with neither Controller nor RestController, exclude it.
 * if the resource is not compatible with the REST version, exclude it.
 * Check the output of YAML configuration, exclude if the controller is disabled there.
 * if the controller's resource is overridden, exclude it.
 */
public class ResourceExcludeFilter implements TypeFilter {

    private static final Log LOGGER = LogFactory.getLog(ResourceExcludeFilter.class);
    private List<String> disableResources;

    /**
     * The disabled list is read once, after a refresh. Later changes to the source are not seen by
     * this filter instance.
     */
    public ResourceExcludeFilter() {
        CustomResourceRegistrySource.INSTANCE.refresh();
        disableResources = CustomResourceRegistrySource.INSTANCE.getDisablingResources();
    }

    public boolean match(MetadataReader metadataReader, MetadataReaderFactory metadataReaderFactory)
            throws IOException {
        // Order matters here. matchYamlConfig and matchOverridden register the controller as a
        // side effect, so they run only for annotated, version-compatible classes. If the YAML
        // check excludes a class, matchOverridden never runs and the class stays registered as
        // disabled.
        return matchAnnotationExclude(metadataReader) || matchCompatibleVersion(metadataReader)
                || matchYamlConfig(metadataReader) || matchOverridden(metadataReader);
    }

    protected boolean matchAnnotationExclude(MetadataReader metadataReader) {
        boolean annotatedController = metadataReader.getAnnotationMetadata().isAnnotated(
                Controller.class.getName());
        boolean annotatedRestController = metadataReader.getAnnotationMetadata().isAnnotated(
                RestController.class.getName());

        // Exclude the class if it does not have @Controller or @RestController
        return !annotatedController && !annotatedRestController;
    }

    protected boolean matchCompatibleVersion(MetadataReader metadataReader) {
        return ResourceVersionManager.INSTANCE.excludeIncompatibleResource(metadataReader);
    }

    /*
     * If a controller is listed as disabled in the YAML configuration, disable it
     */
    protected boolean matchYamlConfig(MetadataReader metadataReader) {
        String className = metadataReader.getClassMetadata().getClassName();
        try {
            // Loads and initializes the scanned class by name.
            Class<?> controllerClazz = Class.forName(className);
            String name = ControllerNameParser.getControllerName(controllerClazz);

            if (name != null) {
                boolean excluded = disableResources.contains(name);
                ResourceControllerManager.INSTANCE.registerResource(controllerClazz, !excluded);
                if (excluded) {
                    LogHelper.debugWithCode(LOGGER, "L_DISABLE_RESOURCE_PER_USER_CONFIGURATION", name, className);
                }

                return excluded;
            }
            // A class without a controller name is excluded and never registered.
            return true;
        } catch (ClassNotFoundException cfe) {
            LogHelper.errorWithCode(LOGGER, cfe, "L_RESOURCE_CONTROLLER_NOT_FOUND", className);
            // A class that cannot be loaded is excluded instead of failing the scan.
            return true;
        }
    }

    /*
    * Check whether controller's resource is overridden. If yes, then disable the controller.
    *
    * @param metadataReader {@link MetadataReader}
    * @return true if controller's resource is overridden
    */
    protected boolean matchOverridden(MetadataReader metadataReader) {
        String className = metadataReader.getClassMetadata().getClassName();
        Class<?> controllerClazz;
        try {
            controllerClazz = Class.forName(className);
        } catch (ClassNotFoundException cfe) {
            LogHelper.errorWithCode(LOGGER, cfe, "L_RESOURCE_CONTROLLER_NOT_FOUND", className);
            return true;
        }
        String name = ControllerNameParser.getControllerName(controllerClazz);
        if (name != null) {
            boolean overridden = ResourceOverrideRegistry.isOverridden(name);
            // the resource stays registered, but inactive when it is overridden
            ResourceControllerManager.INSTANCE.registerResource(controllerClazz, !overridden);
            if (overridden) {
                String overrideResource = ResourceOverrideRegistry.getOverrideResourceName(name);
                LogHelper.debugWithCode(LOGGER, "L_OVERRIDDEN_RESOURCE_PER_USER_CONFIGURATION", name, className, overrideResource);
            }
            return overridden;
        }
        // A class without a controller name is excluded and not registered.
        return true;
    }
}
