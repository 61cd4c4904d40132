package com.emc.documentum.rest.context;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.SimpleUriTemplate;
import com.emc.documentum.rest.http.UriTemplateRegistry;
import com.emc.documentum.rest.security.AnonymousAccess;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.utils.ControllerNameParser;
import com.emc.documentum.rest.utils.RequestMappingParser;
import com.emc.documentum.rest.utils.ResourceOverrideRegistry;
import com.emc.documentum.rest.view.factory.ViewRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Store service methods called to
 * remove controller UriTemplates from registry,
 * add controller viewidentifiers to registry,
 * get controller URIs by name,
 * list active controllers and etc.,
 * this is the management of {@code ResourceStore}.
 *
 */
public enum ResourceControllerManager {

    /**
     * Enum singleton. The mutating methods synchronize on INSTANCE, so registering, removing and
     * clearing never interleave. The readers are not synchronized, except getResourceMethods.
     */
    INSTANCE;

    private static final Log LOGGER = LogFactory.getLog(ResourceControllerManager.class);

    private ResourceControllerManager() {
        //singleton design pattern
    }

    /**
     * Clear the view identifiers from registry.
     * Clear {@link ResourceStore}.
     */
    public synchronized void clear() {
        // Only the view registry and the store are cleared. Templates already activated in
        // UriTemplateRegistry keep their state here.
        ViewRegistry.INSTANCE.clear();
        ResourceStore.INSTANCE.clear();
    }

    /**
     * Remove UriTemplate from registry.
     *
     * @param controllerClazz
     */
    public synchronized void removeController(Class controllerClazz) {
        // The templates to inactivate come from the store entry, so they must be read before that
        // entry is removed at the end of this method.
        SimpleUriTemplate[] uriTemplates = ResourceStore.INSTANCE.getUrlPatterns(controllerClazz);
        for (SimpleUriTemplate uriTemplate : uriTemplates) {
            UriTemplateRegistry.INSTANCE.inactivate(uriTemplate);
        }
        ViewRegistry.INSTANCE.removeControllerViews(controllerClazz);
        ResourceStore.INSTANCE.removeController(controllerClazz);
    }

    /**
     * Drops only the custom links added through addResourceLinks. Controllers, templates and views
     * stay as they are.
     */
    public synchronized void resetCustomLinks() {
        ResourceStore.INSTANCE.clearCustomLinks();
    }

    /**
     * Register Controller view identifiers to registry.
     *
     * @param controllerClazz
     */
    public synchronized void registerResource(Class controllerClazz, boolean enabled) {
        // A null name means the class carries no controller name annotation. Such a class is
        // rejected rather than registered without a name.
        String name = ControllerNameParser.getControllerName(controllerClazz);

        if (name == null) {
            throw new IllegalArgumentException(
                    MessageBundle.INSTANCE.get("E_NO_CONTROLLER_ANNOTATION",
                            controllerClazz.getName()));
        }

        registerResource(controllerClazz, name, enabled);
    }

    public synchronized void registerResource(Class controllerClazz, String name, boolean enabled) {
        // The store entry is written even when the controller is disabled, so a disabled
        // controller still has a name and templates but reports inactive. Only enabled controllers
        // get their templates activated and default views added.
        SimpleUriTemplate[] urlPatterns = RequestMappingParser.getUrlPatterns(controllerClazz);
        ResourceStore.INSTANCE.registerResource(controllerClazz, name, enabled, urlPatterns);
        if (enabled) {
            for (SimpleUriTemplate pattern : urlPatterns) {
                UriTemplateRegistry.INSTANCE.activate(pattern);
            }
            ViewRegistry.INSTANCE.addDefaultClassViews(controllerClazz);
        }
    }

    /**
     * Set any {@link RequestMethod}s supported by a controller.
     *
     * @param controllerClazz
     * @param methods         - a set containing any {@link RequestMethod}s.
     */
    public synchronized void setResourceMethods(Class controllerClazz, Set<RequestMethod> methods) {
        ResourceStore.INSTANCE.registerMethods(controllerClazz, methods);
    }

    /**
     * Add custom links to registry.
     * Links of inactive resources are skipped.
     */
    public synchronized void addResourceLinks(String name, String rel, String targetResource, String templateName,
                                              Map<String, String> resolvingVars) {
        // An unknown name throws IllegalArgumentException here. A registered but inactive resource
        // is skipped silently, with only a debug log.
        Class controllerClass = getResourceController(name);
        if (!isActive(controllerClass)) {
            LogHelper.debugWithCode(LOGGER, "L_SKIP_ADDING_INACTIVE_LINK_RELATION",
                    rel, name);
            return;
        }
        LinkRelationRegistryEntry linkRelEntry = new LinkRelationRegistryEntry(rel,
                targetResource, templateName, resolvingVars);
        ResourceStore.INSTANCE.registerCustomLink(controllerClass, linkRelEntry);
    }

    /**
     * Add VIEW identifiers to registry.
     *
     * @param name              - Resource name
     * @param dataViewClassName - String array, data view class names, should be canonical names.
     */
    public synchronized void addResourceViews(String name, String... dataViewClassName) {
        // Same rule as addResourceLinks: an unknown name throws, while an inactive resource only
        // logs and returns.
        Class controllerClass = getResourceController(name);
        if (!isActive(controllerClass)) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(MessageBundle.INSTANCE.get("L_SKIP_ADDING_INACTIVE_VIEWS",
                        Arrays.toString(dataViewClassName), name));
            }
            return;
        }
        ViewRegistry.INSTANCE.addCustomViews(controllerClass, dataViewClassName);
    }

    /**
     * The controller has been in {@code ResourceStore} and isActive is true, otherwise false.
     *
     * @param controllerClazz
     * @return controller active status
     */
    public boolean isActive(Class controllerClazz) {
        return ResourceStore.INSTANCE.isActive(controllerClazz);
    }

    /**
     * Check if resource with such name is active.
     *
     * @param name
     * @return true if resource is active.
     */
    public boolean isActive(String name) {
        // Unlike getResourceController, an unknown name is not rejected here. The store lookup
        // result is passed straight on.
        return isActive(ResourceStore.INSTANCE.getController(name));
    }

    /**
     * @param name
     * @return controller class
     * @throws IllegalArgumentException if no resource with such name found.
     */
    public Class getResourceController(String name) {
        Class controllerClazz = ResourceStore.INSTANCE.getController(name);

        if (controllerClazz == null) {
            throw new IllegalArgumentException(
                    MessageBundle.INSTANCE.get("E_UNKNOWN_RESOURCE_NAME", name));
        }

        return controllerClazz;
    }

    /**
     * Get the primary URI template of the controller according to the controller's name.
     *
     * @param name
     * @return the primary UriTemplates of the controller
     * @see {@link ResourceControllerManager#getPrimaryUriTemplate}
     */
    public SimpleUriTemplate getPrimaryUriTemplate(String name) {
        // An unknown name is not rejected here either. The lookup result goes directly to the
        // class-based overload.
        return getPrimaryUriTemplate(ResourceStore.INSTANCE.getController(name));
    }

    /**
     * Get a array of all UriTemplates from ResourceStore.
     *
     * @param controller
     * @return UriTemplates of the controller, includes primary UriTemplate and secondary UriTemplate(s).
     */
    public SimpleUriTemplate[] getUriTemplates(Class<?> controller) {
        return ResourceStore.INSTANCE.getUrlPatterns(controller);
    }

    /**
     * If there are more than one UriTemplates, get the primary UriTemplate from UriTemplates according to rules.
     * Rules:
     * 1) prefer the first UriTemplate without mandatory query parameters
     * 2) otherwise the first UriTemplate.
     *
     * @param controller
     * @return primary URI template, like /cabinets
     */
    public SimpleUriTemplate getPrimaryUriTemplate(Class<?> controller) {
        SimpleUriTemplate[] templates = ResourceStore.INSTANCE.getUrlPatterns(controller);

        // With no stored templates the result is null, not an exception, so callers must handle
        // null.
        if (templates == null || templates.length == 0) {
            return null;
        }

        // A single template is returned even if it has mandatory query parameters. For [T1 with
        // mandatory params, T2 without], T2 wins. If every template has them, T1 is returned.
        if (templates.length > 1) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("there are " + templates.length + " links can be found for the controller " +
                        controller.getName());
                for (SimpleUriTemplate st : templates) {
                    LOGGER.debug(st);
                }
            }

            for (SimpleUriTemplate st : templates) {
                // Only a null value counts as "no mandatory parameters"; any non-null value counts
                // as having some.
                if (st.getMandatoryQueryParams() == null) {
                    return st;
                }
            }
        }

        return templates[0];
    }

    /**
     * @return the names of registered resources.
     */
    public Set<Object> getResourceNames() {
        return ResourceStore.INSTANCE.getNames();
    }

    /**
     * Get Controller name by controller class.
     *
     * @param controllerClazz
     * @return controller name
     */
    public String getResourceName(Class<?> controllerClazz) {
        return ResourceStore.INSTANCE.getName(controllerClazz);
    }

    /**
     * Check if resource with such name is registered.
     *
     * @param name
     * @return true if resource exists.
     */
    public boolean hasResource(String name) {
        return ResourceStore.INSTANCE.getController(name) != null;
    }

    /**
     * Get all controllers existed in {@code ResourceStore}, and isActive is true.
     *
     * @return controller classes
     */
    public List<Class<?>> getActiveControllers() {
        return ResourceStore.INSTANCE.getActiveControllers();
    }

    /**
     * Get the Ant style URL patterns of all active controllers annotated with {@link AnonymousAccess}.
     *
     * @return controllers patterns
     */
    public List<String> getAnonymousAccessibleControllersPatterns() {
        // Only active controllers are considered. Each template of an annotated controller adds
        // one Ant pattern, so three templates give three entries, and duplicates are kept.
        List<Class<?>> controllers = getActiveControllers();

        List<String> patterns = new ArrayList<>();
        for (Class<?> controller : controllers) {
            if (controller.getAnnotation(AnonymousAccess.class) != null) {
                for (SimpleUriTemplate urlPattern : ResourceStore.INSTANCE.getUrlPatterns(controller)) {
                    String pattern = urlPattern.convertToAntVersion();
                    patterns.add(pattern);
                }
            }
        }
        return patterns;
    }

    /**
     * Read supported {@link RequestMethod}s by a controller.
     *
     * @param controllerClazz
     * @return a set containing supported {@link RequestMethod}s.
     */
    public synchronized Set<RequestMethod> getResourceMethods(Class controllerClazz) {
        // The only synchronized reader, so it cannot run while registration or clearing is in
        // progress.
        return ResourceStore.INSTANCE.getMethods(controllerClazz);
    }

    /**
     * Get a List of LinkRelationRegistryEntry of the controller.
     *
     * @param controllerClazz
     * @return a List of LinkRelationRegistryEntry
     */
    public List<LinkRelationRegistryEntry> getCustomLinkRelations(Class controllerClazz) {
        return ResourceStore.INSTANCE.getCustomLinkRelations(controllerClazz);
    }

    public boolean resourceIsOverridden(String name) {
        return ResourceOverrideRegistry.isOverridden(name);
    }

    public boolean resourceControllerIsOverridden(Class<?> controllerClass) {
        // The override check goes through the name stored for the class, not the class itself.
        return resourceIsOverridden(ResourceStore.INSTANCE.getName(controllerClass));
    }

    public String getOverrideResourceName(String resourceName) {
        return ResourceOverrideRegistry.getOverrideResourceName(resourceName);
    }

    public Class<?> getOverrideController(String resourceName) {
        // The override controller is returned unchecked. Unlike getResourceController, nothing is
        // thrown when the override name has no registered controller.
        String overrideResourceName = getOverrideResourceName(resourceName);
        return ResourceStore.INSTANCE.getController(overrideResourceName);
    }

    public Class<?> getOverrideResourceController(Class<?> controller) {
        String resourceName = ResourceStore.INSTANCE.getName(controller);
        return getOverrideController(resourceName);
    }

}
