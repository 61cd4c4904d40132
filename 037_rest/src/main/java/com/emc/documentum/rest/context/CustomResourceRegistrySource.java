/*
 * Reads a YAML registry file from the classpath and feeds its sections into the application's URI
 * template, root service, resource link and resource view registries. handleResourceRegistration
 * clears those registries and then registers each section in a fixed order. URI templates come
 * first because resource link value mappings look templates up by name. Last, it re-reads the
 * disabled-resource list and post-validates it against what was registered. Every entry is
 * validated before it is registered, and any failure surfaces as an IllegalArgumentException.
 */
package com.emc.documentum.rest.context;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.validation.DisablingResourceValidator;
import com.emc.documentum.rest.context.validation.ResourceLinkValidator;
import com.emc.documentum.rest.context.validation.ResourceViewValidator;
import com.emc.documentum.rest.context.validation.RootResourceValidator;
import com.emc.documentum.rest.context.validation.UriTemplateValidator;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriTemplateInfo;
import com.emc.documentum.rest.http.UriTemplateRegistry;
import com.emc.documentum.rest.http.UrlEncodingMethod;
import com.emc.documentum.rest.util.CloseableHelper;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.utils.RootServiceRegistry;
import com.emc.documentum.rest.view.factory.ViewRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.yaml.snakeyaml.Yaml;

/**
 * A single-value enum acts as a process-wide singleton. Its synchronized methods share one
 * monitor, so loading and registration never overlap.
 */
public enum CustomResourceRegistrySource {
    INSTANCE;

    /**
     * The classpath* prefix can match the same path in several jars or directories, but
     * loadRegistryFile reads only the first match.
     */
    private static final String REGISTRY_FILE_NAME_PATTERN = "classpath*:com/emc/documentum/rest/script/rest-api-custom-resource-registry.yaml";

    /**
     * Top-level YAML section names, and the field names inside each entry of those sections, for
     * every registry kind below.
     */
    private static final String URI_TEMPLATE_REGISTRY = "uri-template-registry";
    private static final String URI_TEMPLATE_REGISTRY_NAME = "name";
    private static final String URI_TEMPLATE_REGISTRY_HREF = "href";
    private static final String URI_TEMPLATE_REGISTRY_HREF_TEMPLATE = "hreftemplate";
    private static final String URI_TEMPLATE_REGISTRY_ENCODING = "encoding";
    private static final String URI_TEMPLATE_REGISTRY_EXTERNAL = "external";

    private static final String ROOT_SERVICE_REGISTRY = "root-service-registry";
    private static final String ROOT_SERVICE_REGISTRY_REL = "link-relation";
    private static final String ROOT_SERVICE_REGISTRY_URI_TEMPLATE = "uri-template";
    private static final String ROOT_SERVICE_REGISTRY_METHODS = "allowed-methods";
    private static final String ROOT_SERVICE_REGISTRY_MEDIA_TYPES = "media-types";

    private static final String RESOURCE_LINK_REGISTRY = "resource-link-registry";
    private static final String RESOURCE_LINK_REGISTRY_RESOURCE = "resource";
    private static final String RESOURCE_LINK_REGISTRY_LINK_RELATION = "link-relation";
    private static final String RESOURCE_LINK_REGISTRY_URI_TEMPLATE = "uri-template";
    private static final String RESOURCE_LINK_REGISTRY_VALUE_MAPPING = "value-mapping";

    private static final String RESOURCE_VIEW_REGISTRY = "resource-view-registry";
    private static final String RESOURCE_VIEW_REGISTRY_RESOURCE = "resource";
    private static final String RESOURCE_VIEW_REGISTRY_DATA_VIEW = "view";

    private static final String DISABLING_RESOURCE_REGISTRY = "disabling-resource-registry";
    private static final String DISABLING_RESOURCES = "resources";

    private static final Log logger = LogFactory.getLog(CustomResourceRegistrySource.class);

    // Resources listed as disabled in the custom resource registry YAML.
    public synchronized List<String> loadDisablingResources() {
        // Re-reads the file on every call instead of caching it, so each call reflects the current
        // classpath content.
        Iterable<Object> loaded = loadRegistryFile(REGISTRY_FILE_NAME_PATTERN);

        Map<String, List<Map<String, Object>>> entries = parseEntries(loaded, Arrays.asList(DISABLING_RESOURCE_REGISTRY));

        List<Map<String, Object>> disablings = entries.get(DISABLING_RESOURCE_REGISTRY);
        // Only the first entry of the section is used; its resources list names the disabled
        // resources, and any further entries are ignored.
        if (disablings != null && disablings.size() > 0) {
            List<String> disabled = (List<String>)disablings.get(0).get(DISABLING_RESOURCES);
            if (disabled == null) {
                return Collections.emptyList();
            }
            // The list is checked before it is returned as a read-only view.
            DisablingResourceValidator.preValidate(disabled);
            return Collections.unmodifiableList(disabled);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Throws IllegalArgumentException on any failure, including I/O errors and ClassCastExceptions
     * from unexpected YAML types, which are wrapped. Registrations made before the failing entry
     * stay in the registries.
     */
    public synchronized void handleResourceRegistration() {
        // Clearing first means that calling this again replaces the earlier custom registrations
        // instead of adding to them.
        reset();

        try {
            Iterable<Object> loaded = loadRegistryFile(REGISTRY_FILE_NAME_PATTERN);

            Map<String, List<Map<String, Object>>> entries = parseEntries(loaded, Arrays.asList(URI_TEMPLATE_REGISTRY, ROOT_SERVICE_REGISTRY, RESOURCE_LINK_REGISTRY, RESOURCE_VIEW_REGISTRY));

            List<Map<String, Object>> uriTemplateRegistry = entries.get(URI_TEMPLATE_REGISTRY);
            // Must run before handleResourceLinks, because resolveValueMapping looks up each
            // link's uri-template by name in UriTemplateRegistry.
            handleUriTemplates(uriTemplateRegistry);

            List<Map<String, Object>> rootServiceRegistry = entries.get(ROOT_SERVICE_REGISTRY);
            handleRootServices(rootServiceRegistry);

            List<Map<String, Object>> resourceLinks = entries.get(RESOURCE_LINK_REGISTRY);
            handleResourceLinks(resourceLinks);

            List<Map<String, Object>> dataModelViewRegistry = entries.get(RESOURCE_VIEW_REGISTRY);
            handleDataModelViews(dataModelViewRegistry);

            // This call re-enters the synchronized loader on the same monitor; post-validation
            // runs only after all other sections are registered.
            List<String> disabled = loadDisablingResources();
            DisablingResourceValidator.postValidate(disabled);
        } catch (Exception e) {
            if(e instanceof IllegalArgumentException) {
                throw (IllegalArgumentException) e;
            }else {
                throw new IllegalArgumentException(e);
            }
        }
    }


    /**
     * Clears only custom or registered state in the four registries that the handlers below fill.
     */
    protected void reset() {
        RootServiceRegistry.INSTANCE.reset();
        UriTemplateRegistry.INSTANCE.reset();
        ResourceControllerManager.INSTANCE.resetCustomLinks();
        ViewRegistry.INSTANCE.resetCustomViews();
    }

    private void handleUriTemplates(List<Map<String, Object>> uriTemplateRegistry) {
        try {
            if (uriTemplateRegistry != null) {

                for (Map<String, Object> template : uriTemplateRegistry) {
                    String name = (String) template.get(URI_TEMPLATE_REGISTRY_NAME);
                    String href = (String) template.get(URI_TEMPLATE_REGISTRY_HREF);
                    String hrefTemplate = (String) template.get(URI_TEMPLATE_REGISTRY_HREF_TEMPLATE);
                    String encoding = (String) template.get(URI_TEMPLATE_REGISTRY_ENCODING);
                    Boolean external = (Boolean)template.get(URI_TEMPLATE_REGISTRY_EXTERNAL);

                    // href wins over hreftemplate when both are given. For example, href null and
                    // hreftemplate " /a/{id} " give "/a/{id}" with the template flag set to true.
                    String inputHref = href == null ? (hrefTemplate == null ? null : hrefTemplate.trim()) : href.trim();
                    boolean inputIsHrefTemplate = (href == null);
                    boolean inputIsExternal = (external == null ? false : external.booleanValue());
                    // No encoding value leaves the encoding null, and a missing external flag
                    // counts as false.
                    UrlEncodingMethod inputEncoding = (encoding == null ? null : UrlEncodingMethod.forValue(encoding.trim()));

                    LogHelper.debugWithCode(logger, "L_REGISTER_CUSTOM_URI_PATTERN_INFO", name, inputHref, inputIsHrefTemplate, inputIsExternal, inputEncoding);

                    // Validation takes the raw, untrimmed values, and it runs before name.trim(),
                    // which would fail on a null name.
                    UriTemplateValidator.validate(name, href, hrefTemplate, encoding, external);
                    UriTemplateRegistry.INSTANCE.addCustomUriTemplate(name.trim(), inputHref, inputIsHrefTemplate, inputIsExternal, inputEncoding);
                }
            }
        } finally {
            // The registry is activated even when an entry throws, so templates registered before
            // the failure stay usable.
            UriTemplateRegistry.INSTANCE.activate();
        }
    }

    /**
     * The name is read under the section key itself and is used only for logging and validation,
     * not for registration.
     */
    @SuppressWarnings("unchecked")
    private void handleRootServices(List<Map<String, Object>> rootServiceRegistry) {
        if (rootServiceRegistry == null)
            return;

        // One rel set is shared by every entry of this call and passed to each validation; a new
        // set is created per call.
        Set<String> relSet = new HashSet<>();

        for (Map<String, Object> template : rootServiceRegistry) {
            String name = (String) template.get(ROOT_SERVICE_REGISTRY);
            String rel = (String) template.get(ROOT_SERVICE_REGISTRY_REL);
            String uriTemplate = (String) template.get(ROOT_SERVICE_REGISTRY_URI_TEMPLATE);

            // A missing allowed-methods or media-types list becomes an empty list, so the array
            // conversions below never see null.
            @SuppressWarnings("rawtypes")
            List<String> methods = (List) (template.get(ROOT_SERVICE_REGISTRY_METHODS) == null ? (new ArrayList<String>()) :
                    template.get(ROOT_SERVICE_REGISTRY_METHODS));

            @SuppressWarnings("rawtypes")
            List<String> mediaTypes = (List) (template.get(ROOT_SERVICE_REGISTRY_MEDIA_TYPES) == null ? (new ArrayList<String>()) :
                    template.get(ROOT_SERVICE_REGISTRY_MEDIA_TYPES));

            String[] methodsInArray = methods.toArray(new String[methods.size()]);
            String[] mediaTypesInArray = mediaTypes.toArray(new String[mediaTypes.size()]);

            LogHelper.debugWithCode(logger, "L_REGISTER_ROOT_RESOURCE_INFO", name, rel, uriTemplate, Arrays.toString(methodsInArray), Arrays.toString(mediaTypesInArray));

            RootResourceValidator.validate(name, rel, uriTemplate, methods, mediaTypes, relSet);
            RootServiceRegistry.INSTANCE.registerRootService(rel.trim(), uriTemplate.trim(), methodsInArray, mediaTypesInArray);
        }
    }

    private void handleResourceLinks(List<Map<String, Object>> resourceLinks) {
        if (resourceLinks == null)
            return;

        Set<String> resourceRelSet = new HashSet<>();

        for (Map<String, Object> template : resourceLinks) {
            String resource = (String) template.get(RESOURCE_LINK_REGISTRY_RESOURCE);
            String rel = (String) template.get(RESOURCE_LINK_REGISTRY_LINK_RELATION);
            String uriTemplate = (String) template.get(RESOURCE_LINK_REGISTRY_URI_TEMPLATE);

            LogHelper.debugWithCode(logger, "L_REGISTER_RESOURCE_LINK_RELATION_INFO", resource, rel, uriTemplate);

            ResourceLinkValidator.validate(resource, rel, uriTemplate, resourceRelSet);
            // The value mapping is resolved after validation, and it can still throw if the
            // mapping does not match the template's path variables.
            ResourceControllerManager.INSTANCE.addResourceLinks(resource.trim(), rel.trim(), uriTemplate.trim(), resolveValueMapping(template));
        }
    }

    /**
     * The view list is passed to validation as it is, possibly null, while registration always
     * gets an array, empty when no view is listed.
     */
    private void handleDataModelViews(List<Map<String, Object>> dataModelViewRegistry) {
        if (dataModelViewRegistry == null)
            return;

        for (Map<String, Object> template : dataModelViewRegistry) {
            String resourceName = (String) template.get(RESOURCE_VIEW_REGISTRY_RESOURCE);
            List<String> viewClasses = (List<String>) template.get(RESOURCE_VIEW_REGISTRY_DATA_VIEW);

            String[] viewClassesInArray = (viewClasses == null ? new String[0] : viewClasses.toArray(new String[viewClasses.size()]));

            LogHelper.debugWithCode(logger, "L_REGISTER_CUSTOM_RESOURCE_VIEW_INFO", resourceName, Arrays.toString(viewClassesInArray));

            ResourceViewValidator.validate(resourceName, viewClasses);

            ResourceControllerManager.INSTANCE.addResourceViews(resourceName, viewClassesInArray);
        }
    }

    /**
     * Returns an empty map for a null registry, so every section handler receives null and returns
     * early.
     */
    private Map<String, List<Map<String, Object>>> parseEntries(Iterable<Object> registry, List<String> keys) {
        if (registry == null)
            return Collections.emptyMap();

        Map<String, List<Map<String, Object>>> result = new HashMap<>();

        for (Object object : registry) {
            @SuppressWarnings("unchecked")
            Map<String, Object> next = (Map<String, Object>) object;
            for (String key : keys) {
                // A section that appears in several YAML documents is replaced by the last
                // non-null one, not merged.
                if (next != null && next.containsKey(key) && next.get(key) != null) {
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> value = (List<Map<String, Object>>) next.get(key);
                    result.put(key, value);
                }
            }
        }

        return result;
    }

    /**
     * Builds the name-to-value map for a resource link and requires its key set to equal the
     * custom variables in the referenced template's path. With no value-mapping entries, the
     * template path must have no custom variables.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, String> resolveValueMapping(Map<String, Object> template) {
        List<String> mappingList = (List<String>) template.get(RESOURCE_LINK_REGISTRY_VALUE_MAPPING);
        if (mappingList == null) {
            mappingList = Collections.emptyList();
        }

        Map<String, String> valueMapping = new HashMap<>();
        for (String mapping : mappingList) {
            populateValueMapping(valueMapping, mapping);
        }

        // The lookup uses the untrimmed uri-template value, unlike the trimmed value passed to
        // registration.
        UriTemplateInfo uriTemplateInfo = UriTemplateRegistry.INSTANCE.lookupByName((String) template.get(RESOURCE_LINK_REGISTRY_URI_TEMPLATE));
        if (!valueMapping.keySet().equals(UriHelper.extractCustomVariablesFromUriTemplatePath(uriTemplateInfo.getPath()))) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_LINK_VALUE_MAPPING_NOT_MATCH_PATH_VARIABLE", template));
        }

        return valueMapping;
    }

    private static void populateValueMapping(Map<String, String> valueMapping, String mapping) {
        // Each mapping must split into exactly two parts. For example, " id : objectId " gives key
        // "id" and value "objectId". "a:b:c" gives three parts and is rejected, and "a:" splits to
        // a single part because trailing empty strings are dropped, so it is rejected too.
        String[] array = mapping.trim().split(":");
        if (array.length != 2) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_LINK_VALUE_MAPPING_CORRUPTED", mapping));
        }

        // Duplicate keys are rejected, not overwritten, after trimming; so "id:x" and " id :y"
        // collide.
        if (valueMapping.containsKey(array[0].trim())) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_LINK_VALUE_MAPPING_DUPLICATED", array[0].trim()));
        }

        valueMapping.put(array[0].trim(), array[1].trim());
    }

    /**
     * Returns null when no file matches, and callers treat that as an empty registry. I/O failures
     * are rethrown unchecked.
     */
    private Iterable<Object> loadRegistryFile(String registryFile) {
        ResourcePatternResolver patternResolver = new PathMatchingResourcePatternResolver();

        InputStream is = null;

        try {
            Resource[] resources = patternResolver.getResources(registryFile);

            if (resources == null || resources.length <= 0) {
                LogHelper.warnWithCode(logger, "L_CUSTOM_RESOURCE_REGISTRY_NOT_FOUND");
                return null;
            }

            is = resources[0].getInputStream();
            // Read all YAML documents before the stream is closed
            List<Object> list = new LinkedList<Object>();
            // loadAll may hold several YAML documents separated by "---"; each document becomes
            // one element of the returned list.
            Iterable<Object> iterable = (new Yaml()).loadAll(is);
            Iterator<Object> i = iterable.iterator();
            while (i.hasNext())
                list.add(i.next());

            return list;
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        } finally {
            CloseableHelper.close(is, logger);
        }
    }
}
