package com.emc.documentum.rest.context;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.SimpleUriTemplate;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.utils.ControllerNameParser;
import com.google.common.base.Strings;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Stores the details and configuration parameters of resource controllers.
 */
public enum ResourceStore {

    /**
     * Single shared store for the whole application. Only the rebuild of the name map is
     * synchronized; the table itself is not.
     */
    INSTANCE;

    private static final String NAME = "name";
    private static final String URL_PATTERN = "url";
    private static final String METHODS = "methods";
    private static final String ACTIVE = "active";
    private static final String LINKS = "links";
    private static final String CORE_INTERNAL_PREFIX = "core#internal-";
    /**
     * Number of UUID characters appended to generated names. The first 8 characters of a standard
     * UUID string are hex digits with no dash, so a parsed name "objects" becomes something like
     * "objects1a2b3c4d".
     */
    private static final int NAME_PREFIX_LENGTH = 8;

    /**
     * Rows are controller classes and columns are the keys in COLUMNS. Each column's value type is
     * fixed: NAME is a String, ACTIVE a Boolean, URL_PATTERN a SimpleUriTemplate[], METHODS a
     * Set<RequestMethod> and LINKS a List<LinkRelationRegistryEntry>.
     */
    private Table<Class, String, Object> resourceTable = HashBasedTable.create();

    /**
     * removeRow deletes only these columns, so a new column must be listed here or
     * removeController leaves its cell behind.
     */
    private static final String[] COLUMNS = new String[] { NAME, URL_PATTERN, METHODS, ACTIVE, LINKS };

    private static final Log LOGGER = LogFactory.getLog(ResourceStore.class);
    /**
     * Stays null until the first rebuild. With nothing registered the flag is never set, so
     * callers must handle null.
     */
    private Map<Object, Class> nameToControllerMap = null;
    /**
     * Set by every name change. The next getResourceNameToControllerMap call rebuilds the map from
     * the NAME column.
     */
    private volatile boolean controllerUpdated = false;

    /**
     * Clear the store.
     */
    protected void clear() {
        resourceTable.clear();
        updated();
    }

    /**
     * Remove a resource controller from the store.
     *
     * @param controllerClazz    a resource controller class
     */
    protected void removeController(Class controllerClazz) {
        // Must run before removeRow, because getName reads the NAME cell that removeRow deletes.
        removeNameMapping(controllerClazz);
        removeRow(controllerClazz);
        updated();
    }

    /**
     * Clears out all custom resource link relations.
     */
    protected void clearCustomLinks() {
        LogHelper.debugWithCode(LOGGER, "L_CLEAR_CUSTOM_RESOURCE_LINK_RELATION");
        // Names are untouched here, so the name map does not need a rebuild.
        removeColumn(LINKS);
    }

    /**
     * Put resource information to store.
     *
     * @param controllerClazz    the controller class that is used to expose the resource
     * @param name               the name of the resource
     * @param enabled true       if the resource is enabled
     * @param urlPatterns        the URL patterns of the resource
     */
    protected void registerResource(Class controllerClazz, String name, boolean enabled, SimpleUriTemplate[] urlPatterns) {
        // Internal controllers get no NAME or ACTIVE cell. isActive is therefore false for them
        // and they never appear in getActiveControllers.
        if (name != null && name.startsWith(CORE_INTERNAL_PREFIX)) {
            LogHelper.debugWithCode(LOGGER, "L_SKIP_REGISTERING_INTERNAL_CONTROLLER", controllerClazz);
        } else {
            // Throws on a duplicate name before any cell is written, so a rejected registration
            // leaves the row unchanged.
            String validatedName = validateControllerName(controllerClazz, name);
            // Registering the same class again overwrites its previous cells.
            resourceTable.put(controllerClazz, NAME, validatedName);
            resourceTable.put(controllerClazz, ACTIVE, enabled);
            resourceTable.put(controllerClazz, URL_PATTERN, urlPatterns);
            updated();
        }
    }

    /**
     * Put the HTTP methods supported by the controller.
     *
     * @param controllerClazz    the controller class that is used to expose the resource
     * @param methods            a request method
     */
    protected void registerMethods(Class controllerClazz, Set<RequestMethod> methods) {
        // Methods accumulate across calls and duplicates collapse. The first call copies the
        // caller's set so later addAll calls never modify it.
        if (resourceTable.contains(controllerClazz, METHODS)) {
            ((Set<RequestMethod>)resourceTable.get(controllerClazz, METHODS)).addAll(methods);
        } else {
            resourceTable.put(controllerClazz, METHODS, new HashSet<RequestMethod>(methods));
        }
    }

    /**
     * Put custom Link Relation information to store
     * @param controllerClazz    the controller class that is used to expose the resource
     * @param link               the custom LinkRelation which applied to the resource
     */
    protected void registerCustomLink(Class controllerClazz, LinkRelationRegistryEntry link) {
        if (resourceTable.contains(controllerClazz, LINKS)) {
            ((List<LinkRelationRegistryEntry>)resourceTable.get(controllerClazz, LINKS)).add(link);
        } else {
            // The singleton list is immutable, so it is wrapped in an ArrayList to let later links
            // be appended.
            resourceTable.put(controllerClazz, LINKS, new ArrayList(Collections.singletonList(link)));
        }
    }

    /**
     * Get the resource name that uniquely identifies the the resource.
     *
     * @param controllerClazz    the controller that is used to expose the resource
     * @return                   the name of the resource
     */
    protected String getName(Class controllerClazz) {
        return resourceTable.contains(controllerClazz, NAME) ? (String)resourceTable.get(controllerClazz, NAME) : null;
    }

    /**
     * Get URL pattern of the resource.
     *
     * @param controllerClazz    the controller that is used to expose the resource
     * @return                   the URL patterns of the resource
     */
    protected SimpleUriTemplate[] getUrlPatterns(Class controllerClazz) {
        return resourceTable.contains(controllerClazz, URL_PATTERN)
                ? (SimpleUriTemplate[])(resourceTable.get(controllerClazz, URL_PATTERN)) : new SimpleUriTemplate[0];
    }

    /**
     * Get HTTP methods supported by the controller.
     *
     * @param controllerClazz    the controller class that is used to expose the resource
     * @return                   a set of HTTP methods which are supported by the resource
     */
    protected Set<RequestMethod> getMethods(Class controllerClazz) {
        // The returned set is a read-only view, so methods registered later still show through it.
        return resourceTable.contains(controllerClazz, METHODS)
                ? Collections.unmodifiableSet(((Set<RequestMethod>) resourceTable.get(controllerClazz, METHODS)))
                : Collections.<RequestMethod>emptySet();
    }

    /**
     * Get custom Link Relation informations which applied to the controller corresponding resource
     * @param controllerClazz    the controller class that is used to expose the resource
     * @return                   an unmodifiable list of the custom link relations
     */
    protected List<LinkRelationRegistryEntry> getCustomLinkRelations(Class controllerClazz) {
        return resourceTable.contains(controllerClazz, LINKS) ?
                Collections.unmodifiableList(((List<LinkRelationRegistryEntry>)resourceTable.get(controllerClazz, LINKS))) :
                Collections.<LinkRelationRegistryEntry>emptyList();
    }

    /**
     * Check if the resource is enabled.
     *
     * @param controllerClazz     the controller class that is used to expose the resource
     * @return                    true if the resource is enabled, otherwise false
     */
    protected boolean isActive(Class controllerClazz) {
        // A missing ACTIVE cell counts as inactive; the contains check avoids unboxing null.
        return resourceTable.contains(controllerClazz, ACTIVE) && (Boolean)resourceTable.get(controllerClazz, ACTIVE);
    }

    /**
     * Get all active controllers.
     *
     * @return a list of active controllers
     */
    protected List<Class<?>> getActiveControllers() {
        // table.size() counts cells, not rows, so it is only an upper bound for the capacity.
        List<Class<?>> controllers = new ArrayList<Class<?>>(resourceTable.size());
        for (Class<?> resourceController: resourceTable.rowKeySet())
            if (isActive(resourceController))
                controllers.add(resourceController);
        return Collections.unmodifiableList(controllers);
    }

    /**
     * Given a resource name, get the resource controller class.
     *
     * @param name the resource name, identifies this resource controller.
     * @return the controller class, or null if none is registered under the name
     */
    protected Class getController(String name) {
        // May be null if no resource was ever registered.
        Map<Object, Class> map = getResourceNameToControllerMap();
        return map != null && map.containsKey(name) ? map.get(name) : null;
    }

    /**
     * Get the list of resource names.
     *
     * @return the list resource names.
     */
    protected Set<Object> getNames() {
        Map<Object, Class> map = getResourceNameToControllerMap();
        // Sorted copy: names iterate alphabetically, and callers cannot change the cached map
        // through it.
        return map == null ? Collections.emptySet() : new TreeSet<>(map.keySet());
    }

    /**
     * Marks the in-memory name-to-controller map as stale so that it is
     * rebuilt on its next access.
     */
    private void updated() {
        controllerUpdated = true;
    }

    /**
     * Remove a row in the store.
     *
     * @param rowKey the row key
     */
    private void removeRow(Object rowKey) {
        for (String col : COLUMNS) {
            resourceTable.remove(rowKey, col);
        }
    }

    /**
     * Remove a column in the store with column key.
     *
     * @param columnKey the column key
     */
    private void removeColumn(String columnKey) {
        Map<Class, Object> column = resourceTable.column(columnKey);
        if (column != null && !column.isEmpty()) {
            for (Object controllerClazz : new ArrayList<Class>(column.keySet())) {
                resourceTable.remove(controllerClazz, columnKey);
            }
        }
    }

    /**
     * Remove the mapping between the name and the controller.
     * The purpose is to update the in-memory map for name->controller.
     *
     * @param controllerClazz the controller class
     */
    private void removeNameMapping(Class controllerClazz) {
        Map<Object, Class> namesMap = getResourceNameToControllerMap();
        if (namesMap != null) {
            namesMap.remove(getName(controllerClazz));
        }
    }

    /**
     * Generates a resource name with the following formula:
     *   {@code <parsed controller name> + <first 8 characters of a random UUID>}
     * This is invoked when a resource name is null or empty.
     *
     * @param controllerClazz the controller class
     * @param name the name may be null or empty
     * @return the validated name
     */
    private String normalizeName(Class controllerClazz, String name) {
        if (Strings.isNullOrEmpty(name)) {
            // A missing name gets a random suffix, so the same controller receives a different
            // name on each registration.
            name = ControllerNameParser.parse(controllerClazz) + UUID.randomUUID().toString().substring(0, NAME_PREFIX_LENGTH);
            LogHelper.debugWithCode(LOGGER, "L_ASSIGN_RANDOM_NAME_FOR_UNDEFINED_RESOURCE", controllerClazz, name);
        }
        return name;
    }

    /**
     * Check if store contains the given name.
     *
     * @param name the resource name
     * @return true if the name is shared by a resource.
     */
    private boolean alreadyContainsName(String name) {
        // Scans every stored name.
        return resourceTable.column(NAME) != null && resourceTable.column(NAME).containsValue(name);
    }

    /**
     * Check resource name duplication.
     *
     * @param controllerClazz the controller class
     * @param name the resource name
     * @return a null-safe normalized name
     * @throws IllegalArgumentException if the name corresponds to a resource that is different from the input controller
     */
    private String validateControllerName(Class controllerClazz, String name) {
        String normalizedName = normalizeName(controllerClazz, name);
        // The same controller re-registering its own name passes. A different controller holding
        // the name causes an exception.
        if (alreadyContainsName(normalizedName)) {
            Class existingControllerClazz = getController(name);
            if (!controllerClazz.equals(existingControllerClazz)) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_DUPLICATE_RESOURCE_NAME", name, existingControllerClazz, controllerClazz));
            }
        }
        return normalizedName;
    }

    /**
     * Maintain in-memory map [name]->[controller].
     *
     * @return an in-memory map for quick lookup.
     */
    private synchronized Map<Object, Class> getResourceNameToControllerMap() {
        if (controllerUpdated) {
            // HashBiMap.create rejects duplicate values, which the duplicate check in
            // validateControllerName prevents. The result is a copy, so later table changes appear
            // only after another updated() call.
            nameToControllerMap = HashBiMap.create(resourceTable.column(NAME)).inverse();
            // Cleared inside the lock so a concurrent caller does not rebuild again.
            controllerUpdated = false;
        }
        return nameToControllerMap;
    }
}
