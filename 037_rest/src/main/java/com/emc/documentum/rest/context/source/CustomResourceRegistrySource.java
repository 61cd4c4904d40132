/*
 * Loads a YAML registry of custom REST resources from the classpath and turns its sections into
 * plain lists and arrays for callers. Constructing the single enum instance runs refresh, which
 * reads a file from the package named by rest.ext.yaml.package and falls back to the default
 * script directory only when that yields no YAML documents. The documents are scanned for seven
 * known section names, and the result replaces the shared entries map as a whole. Each getter
 * reads one section through getEntry, trims string attributes and turns a missing section into an
 * empty result.
 */
package com.emc.documentum.rest.context.source;

import com.emc.documentum.rest.config.AppEnvironment;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.util.CloseableHelper;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.base.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.yaml.snakeyaml.Yaml;

/**
 * Enum singleton, so there is one registry per class loader, and its contents change only when
 * refresh runs.
 */
public enum CustomResourceRegistrySource {

    /**
     * Building this constant calls refresh, so the YAML is loaded when the enum class is
     * initialized, and any load or parse failure surfaces there.
     */
    INSTANCE;

    // section names in the registry yaml file
    protected static final String URI_TEMPLATE_REGISTRY = "uri-template-registry";

    /**
     * Attribute keys inside each uri-template-registry item, read by getCustomUriTemplates.
     */
    protected static final String URI_TEMPLATE_REGISTRY_NAME = "name";

    protected static final String URI_TEMPLATE_REGISTRY_HREF = "href";

    protected static final String URI_TEMPLATE_REGISTRY_HREF_TEMPLATE = "hreftemplate";

    protected static final String URI_TEMPLATE_REGISTRY_ENCODING = "encoding";

    protected static final String URI_TEMPLATE_REGISTRY_EXTERNAL = "external";

    /**
     * Keys for root-service-registry items, read by getRootResources; "link-relation" and
     * "uri-template" reappear in the resource-link section, which is fine because each is looked
     * up only within items of its own section.
     */
    protected static final String ROOT_SERVICE_REGISTRY = "root-service-registry";

    protected static final String ROOT_SERVICE_REGISTRY_NAME = "name";

    protected static final String ROOT_SERVICE_REGISTRY_REL = "link-relation";

    protected static final String ROOT_SERVICE_REGISTRY_URI_TEMPLATE = "uri-template";

    protected static final String ROOT_SERVICE_REGISTRY_TARGET_RESOURCE = "target-resource";

    protected static final String ROOT_SERVICE_REGISTRY_METHODS = "allowed-methods";

    protected static final String ROOT_SERVICE_REGISTRY_MEDIA_TYPES = "media-types";

    protected static final String RESOURCE_LINK_REGISTRY = "resource-link-registry";

    protected static final String RESOURCE_LINK_REGISTRY_RESOURCE = "resource";

    protected static final String RESOURCE_LINK_REGISTRY_LINK_RELATION = "link-relation";

    protected static final String RESOURCE_LINK_REGISTRY_URI_TEMPLATE = "uri-template";

    protected static final String RESOURCE_LINK_REGISTRY_TARGET_RESOURCE = "target-resource";

    protected static final String RESOURCE_LINK_REGISTRY_VALUE_MAPPING = "value-mapping";

    protected static final String RESOURCE_VIEW_REGISTRY = "resource-view-registry";

    protected static final String RESOURCE_VIEW_REGISTRY_RESOURCE = "resource";

    protected static final String RESOURCE_VIEW_REGISTRY_DATA_VIEW = "view";

    /**
     * Only the first item of this section is consulted, by getMediaType.
     */
    protected static final String MEDIA_TYPE_REGISTRY = "media-type-registry";

    protected static final String MEDIA_TYPE = "media-type";

    /**
     * Only the "resources" list of the first item in this section is used.
     */
    protected static final String DISABLING_RESOURCE_REGISTRY = "disabling-resource-registry";

    protected static final String DISABLING_RESOURCES = "resources";

    protected static final String OVERRIDE_RESOURCE_REGISTRY = "override-resource-registry";

    protected static final String OVERRIDE_RESOURCE_REGISTRY_NEW = "new";

    protected static final String OVERRIDE_RESOURCE_REGISTRY_ORIGIN = "origin";

    private static final String REGISTRY_FILE_CLASSPATH_PATTERN = "classpath*:";

    private static final String REGISTRY_FILE_DIRECTORY_PATTERN = "com/emc/documentum/rest/script";

    private static final String REGISTRY_FILE_FILE_NAME = "/*.yaml";

    /**
     * Property names looked up in AppEnvironment to redirect where the registry file is found.
     */
    private static final String REST_EXT_YAML_PACKAGE = "rest.ext.yaml.package";

    private static final String REST_EXT_YAML_NAME = "rest.ext.yaml.name";

    private final Log logger = LogFactory.getLog(CustomResourceRegistrySource.class);

    // the key in the entries map is the section name
    // the value in the entries map is the list of items under the section
    // each item is a map where keys are attribute names and the values are the attribute values 
    private Map<String, List<Map<String, Object>>> entries;

    CustomResourceRegistrySource() {
        refresh();
    }

    /**
     * Builds a name-to-value map from the item's "value-mapping" list; a missing list gives an
     * empty map. For example, ["id: object_id", "type:dm_type"] gives {id=object_id,
     * type=dm_type}.
     */
    private static Map<String, String> resolveValueMapping(Map<String, Object> resourceLink)
    {
        List<String> mappingList =                 
                (List<String>) resourceLink.get(RESOURCE_LINK_REGISTRY_VALUE_MAPPING);
        if (mappingList == null){
            mappingList = Collections.emptyList();
        }
        Map<String, String>  valueMapping = new HashMap<String, String>();
        for (String mapping : mappingList)
        {
            populateValueMapping(valueMapping, mapping);
        }
        return valueMapping;
    }

    private static void populateValueMapping(Map<String, String> valueMapping, String mapping)
    {
         // The split is on every colon, so "a:b:c" has three parts and is rejected, and "x:"
         // becomes ["x"] because split drops trailing empty strings, so it is rejected too.
         String[] array = mapping.trim().split(":"); // name:value
         if (array.length != 2)
         {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_LINK_VALUE_MAPPING_CORRUPTED", 
                        mapping));
         }
         // Keys are compared after trimming, so " id:a" and "id :b" count as duplicates and the
         // second one throws.
         if (valueMapping.containsKey(array[0].trim()))
         {
             throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_LINK_VALUE_MAPPING_DUPLICATED", 
                     array[0].trim()));    
         }
         valueMapping.put(array[0].trim(), array[1].trim());
    }



    /**
     * Synchronized so that two refreshes do not interleave; the new map is built completely before
     * it is assigned to entries.
     */
    public synchronized final void refresh() {
        @SuppressWarnings("unchecked")
        Iterable<Object> loaded = loadRegistryFile();
        // An absent file is not an error: only a warning is logged, parseEntries then yields an
        // empty map, and every getter returns an empty result or null.
        if (!loaded.iterator().hasNext())
        {
            LogHelper.warnWithCode(logger, "L_CUSTOM_RESOURCE_REGISTRY_NOT_FOUND");
        }
        // Sections whose names are not in this list are ignored.
        entries = parseEntries(loaded, Arrays.asList(URI_TEMPLATE_REGISTRY,
                ROOT_SERVICE_REGISTRY, RESOURCE_LINK_REGISTRY, DISABLING_RESOURCE_REGISTRY, RESOURCE_VIEW_REGISTRY,
                MEDIA_TYPE_REGISTRY, OVERRIDE_RESOURCE_REGISTRY));
    }

    public List<String> getDisablingResources() {
        List<Map<String, Object>> disabling = getEntry(DISABLING_RESOURCE_REGISTRY);
        if(disabling.isEmpty()) {
            return Collections.emptyList();
        } else {
            // Returns an unmodifiable view of the list SnakeYAML parsed, not a copy.
            List<String> disabled = (List<String>) disabling.get(0).get(DISABLING_RESOURCES);
            return disabled == null ? Collections.<String>emptyList() : Collections.unmodifiableList(disabled);
        }
    }

    /**
     * Each array holds name, href and hrefTemplate trimmed (null becomes ""), then encoding and
     * external as parsed, either of which may be null; external must be a YAML boolean or the cast
     * throws ClassCastException.
     */
    public List<Object[]> getCustomUriTemplates() {
        List<Map<String, Object>> uriTemplates = getEntry(URI_TEMPLATE_REGISTRY);
        List<Object[]> result = new ArrayList<Object[]>();
        for (Map<String, Object> template : uriTemplates) {
            String name = (String)template.get(URI_TEMPLATE_REGISTRY_NAME);
            String href = (String)template.get(URI_TEMPLATE_REGISTRY_HREF);
            String hrefTemplate = (String)template.get(URI_TEMPLATE_REGISTRY_HREF_TEMPLATE);
            String encoding = (String)template.get(URI_TEMPLATE_REGISTRY_ENCODING);
            Boolean external = (Boolean)template.get(URI_TEMPLATE_REGISTRY_EXTERNAL);
            result.add(new Object[]{trim(name), trim(href), trim(hrefTemplate), encoding, external});
        }
        return result;
    }

    /**
     * Each pair is [new, origin], both trimmed, with a missing value becoming "".
     */
    public List<String[]> getResourceOverrideRegistry() {
        List<Map<String, Object>> resourcesReg = getEntry(OVERRIDE_RESOURCE_REGISTRY);
        List<String[]> result = new ArrayList<String[]>();
        for (Map<String, Object> item : resourcesReg) {
            String newResource = (String)item.get(OVERRIDE_RESOURCE_REGISTRY_NEW);
            String oldResource = (String)item.get(OVERRIDE_RESOURCE_REGISTRY_ORIGIN);
            result.add(new String[]{trim(newResource), trim(oldResource)});
        }
        return result;
    }

    /**
     * Returns null when the section is absent; the value is not trimmed.
     */
    public String getMediaType() {
        List<Map<String, Object>> mediaTypes = getEntry(MEDIA_TYPE_REGISTRY);
        return mediaTypes.isEmpty() ? null : (String)mediaTypes.get(0).get(MEDIA_TYPE);
    }

    /**
     * Each array holds name, link-relation, target-resource and uri-template as trimmed strings,
     * followed by the allowed-methods and media-types arrays.
     */
    public List<Object[]> getRootResources() {
        List<Map<String, Object>> rootServices = getEntry(ROOT_SERVICE_REGISTRY);
        List<Object[]> result = new ArrayList<Object[]>();
        for (Map<String, Object> root : rootServices) {
            String name = (String)root.get(ROOT_SERVICE_REGISTRY_NAME);
            String rel = (String)root.get(ROOT_SERVICE_REGISTRY_REL);
            String targetResource = (String)root.get(ROOT_SERVICE_REGISTRY_TARGET_RESOURCE);
            String uriTemplate = (String)root.get(ROOT_SERVICE_REGISTRY_URI_TEMPLATE);
            // A missing list becomes an empty array, so callers can iterate over it without a null
            // check.
            List<String> methods = root.get(ROOT_SERVICE_REGISTRY_METHODS) == null ? 
                new ArrayList<String>() : (List<String>)root.get(ROOT_SERVICE_REGISTRY_METHODS);
            List<String> mediaTypes = root.get(ROOT_SERVICE_REGISTRY_MEDIA_TYPES) == null ?
                new ArrayList<String>() : (List<String>)root.get(ROOT_SERVICE_REGISTRY_MEDIA_TYPES);
            String[] methodsInArray = methods.toArray(new String[methods.size()]);
            String[] mediaTypesInArray = mediaTypes.toArray(new String[mediaTypes.size()]);
            result.add(new Object[]{trim(name), trim(rel), trim(targetResource), trim(uriTemplate),
                    methodsInArray, mediaTypesInArray});
        }
        return result;
    }

    /**
     * Each array holds resource, relation, target and URI template as trimmed strings plus the
     * value-mapping map; a malformed or duplicated mapping aborts the whole call with
     * IllegalArgumentException.
     */
    public List<Object[]> getInjectLinks() {
        List<Map<String, Object>> links = getEntry(RESOURCE_LINK_REGISTRY);
        List<Object[]> result = new ArrayList<Object[]>();
        for (Map<String, Object> resourceLink : links) {
            String resource = (String) resourceLink.get(RESOURCE_LINK_REGISTRY_RESOURCE);
            String rel = (String) resourceLink.get(RESOURCE_LINK_REGISTRY_LINK_RELATION);
            String target = (String) resourceLink.get(RESOURCE_LINK_REGISTRY_TARGET_RESOURCE);
            String uriTemplate = (String) resourceLink.get(RESOURCE_LINK_REGISTRY_URI_TEMPLATE);
            Map<String, String> varMapping =  resolveValueMapping(resourceLink);
            result.add(new Object[] {trim(resource), trim(rel), trim(target), trim(uriTemplate),
                    varMapping});
        }
        return result;
    }

    /**
     * Each array holds the trimmed resource name and its view list as a String array, which is
     * empty when "view" is absent.
     */
    public List<Object[]> getResourceViews() {
        List<Map<String, Object>> views = getEntry(RESOURCE_VIEW_REGISTRY);
        List<Object[]> result = new ArrayList<Object[]>();
        for (Map<String, Object> view : views) {
            String resource = (String) view.get(RESOURCE_VIEW_REGISTRY_RESOURCE);
            List<String> viewClasses = (List<String>) view.get(RESOURCE_VIEW_REGISTRY_DATA_VIEW);
            String[] viewClassesInArray = viewClasses == null ? new String[0] : 
                viewClasses.toArray(new String[viewClasses.size()]);
            result.add(new Object[] {trim(resource), viewClassesInArray});
        }
        return result;
    }

    // common method to get a registry section by name
    // return an empty list if section not exist
    private List<Map<String, Object>> getEntry(String key) {
        // entries is assigned by refresh during construction, so it is non-null whenever a getter
        // runs.
        List<Map<String, Object>> value = entries.get(key);
        if (value == null) {
            return Collections.emptyList();
        }
        return value;
    }

    // return an empty string is the passed value is null
    private String trim(String value) {
        return value == null ? "" : value.trim();
    }

    // return a map of registry section
    // registry is a list of namespaces loaded from yaml file
    // keys is a list of section names
    private Map<String, List<Map<String, Object>>> parseEntries(Iterable<Object> registry, List<String> keys) {
        // an empty registry provides nothing
        if(registry == null) {
            return Collections.emptyMap();
        }
        Map<String, List<Map<String, Object>>> result = new HashMap<String, List<Map<String, Object>>>();
        Iterator<Object> iterator = registry.iterator();
        // Documents are scanned in file order, and a later document that has the same section
        // replaces the earlier one rather than merging with it. For example, if two documents each
        // have root-service-registry, only the second document's list is kept.
        while (iterator.hasNext()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> next = (Map<String, Object>) iterator.next();
            for (String key : keys) {
                // A section present with no value, such as "media-type-registry:" with nothing
                // under it, parses to null and is skipped, so it reads as absent.
                if (next !=  null && next.containsKey(key) && next.get(key) != null) {
                    result.put(key, (List<Map<String, Object>>) next.get(key));
                }
            }
        }
        return result;
    }

    // if found qustom package file,just use custom, otherwise use default
    private Iterable<Object> loadRegistryFile() {
        // Default files are consulted only when the custom lookup added no documents; this
        // includes a custom file that matches but contains no documents. Checked exceptions are
        // wrapped in RuntimeException.
        List<Object> list = new LinkedList<Object>();
        ResourcePatternResolver patternResolver = new PathMatchingResourcePatternResolver();
        try {
            loadCustomPackageRegistryFile(list, patternResolver);
            if (list.isEmpty()) {
                loadDefaultPackageRegistryFile(list, patternResolver);
            }
            return list;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void loadCustomPackageRegistryFile(List<Object> list, ResourcePatternResolver patternResolver) throws IOException {
        String otherPackage = AppEnvironment.INSTANCE.get(REST_EXT_YAML_PACKAGE);
        if(!Strings.isNullOrEmpty(otherPackage)){
            String extDirectoryPattern = otherPackage.trim().replace(".","/");
            String extPattern =getCustomPackageRegistryFilePattern(extDirectoryPattern);
            Resource[] extResources = patternResolver.getResources(extPattern);
            if(extResources != null && extResources.length > 0)
            {
                // Only the first resource the resolver returns is loaded, so the result depends on
                // the order of classpath roots when several files match.
                loadRegistryFileResource(list, extResources[0]);
            }
        }
    }

    private void loadRegistryFileResource(List<Object> list, Resource resource) {
        InputStream is = null;
        try {
            is = resource.getInputStream();
            // loadAll parses lazily, so the documents must be drained here while the stream is
            // still open; the finally block closes it afterwards.
            Iterable<Object> iterable = new Yaml().loadAll(is);
            Iterator<Object> i = iterable.iterator();
            while(i.hasNext())
            {
                list.add(i.next());
            }
        } catch(IOException ioe) {
            throw new RuntimeException(ioe);
        } finally {
            CloseableHelper.close(is, logger);
        }
    }

    private void loadDefaultPackageRegistryFile(List<Object> list, ResourcePatternResolver patternResolver) throws IOException {
        String defaultPattern = getDefaultPackageRegistryFilePattern();
        Resource[] resources = patternResolver.getResources(defaultPattern);
        // Like the custom lookup, this loads only the first match, even though the pattern may
        // match several files.
        if(resources != null && resources.length > 0) {
            loadRegistryFileResource(list, resources[0]);
        }
    }

    private String getDefaultPackageRegistryFilePattern() {
        return REGISTRY_FILE_CLASSPATH_PATTERN + REGISTRY_FILE_DIRECTORY_PATTERN + getRegistryFileName();
    }
    
    private String getCustomPackageRegistryFilePattern(String extDirectoryPattern) {
        return REGISTRY_FILE_CLASSPATH_PATTERN + extDirectoryPattern + getRegistryFileName();
    }

    private String getRegistryFileName() {
        String fileName = AppEnvironment.INSTANCE.get(REST_EXT_YAML_NAME);
        return (fileName == null || "".equals(fileName)) ? REGISTRY_FILE_FILE_NAME : ("/" + fileName);
    }

}
