package com.emc.documentum.rest.context;

import com.emc.documentum.rest.config.HttpConfig;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.http.BaseUriInfo;
import com.emc.documentum.rest.http.SimpleUriTemplate;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.UriTemplateInfo;
import com.emc.documentum.rest.http.UriTemplateRegistry;
import com.emc.documentum.rest.http.UrlEncodingMethod;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds the URI of a resource.
 *
 * For a template like "http://localhost:8080/context/acs/resources/{res}.json", call:
 *   onTemplate("template-name")
 *     .uriInfo(uriInfo)
 *     .pathVariable(variable)
 *     .build();
 *
 * For a template like "http://localhost:8080/context/{repo}/objects{ext}", call:
 *   onTemplate("template-name")
 *     .uriInfo(uriInfo)
 *     .repository(repo)
 *     .build();
 */
public class ResourceUriBuilder {

    /**
     * Returned by build() in place of a URI, so callers can detect a link that should not be
     * rendered.
     */
    public static final String INACTIVE_URL = "_inactive_url_";
    private static final Log LOGGER = LogFactory.getLog(ResourceUriBuilder.class);

    /**
     * Read once when the class loads; validate(boolean) overrides it per builder.
     */
    private static final boolean DEFAULT_VALIDATE = HttpConfig.INSTANCE.validateLinkRelation();
    /**
     * These sentinels mean "not set" and differ from null or "". An explicit null or empty value
     * from a caller is kept, not replaced by the context value.
     */
    private static final String REPOSITORY_NAME_NOT_SET = "REPOSITORY_NAME_NOT_SET";
    private static final String EXTENSION_NOT_SET = "EXTENSION_NOT_SET";
    private static final String BASE_URI_NOT_SET = "BASE_URI_NOT_SET";
    /**
     * Expected number of path variables for a typical template.
     */
    private static final int DEFAULT_CAPACITY = 3;
    private SimpleUriTemplate uriTemplate;
    private boolean active;
    private String baseUri;
    private String extension;
    private boolean validate;
    private boolean relative;
    private String repository;
    private UrlEncodingMethod encoding;
    private List<String> pathVariables = new ArrayList<>(DEFAULT_CAPACITY);
    /**
     * Sorted by key so query parameter order is stable. A repeated key overwrites the earlier
     * value, and a null key in queryParams(Map) is not accepted by TreeMap.
     */
    private Map<String, String> queryParams = new TreeMap<String, String>();
    private Set<String> templateParams = new TreeSet<String>();

    /**
     * Leaves uriTemplate null, so build() always returns INACTIVE_URL.
     */
    private ResourceUriBuilder() {
        repository = REPOSITORY_NAME_NOT_SET;
        baseUri = BASE_URI_NOT_SET;
        extension = EXTENSION_NOT_SET;
        validate = DEFAULT_VALIDATE;
        active = false;
        relative = false;
    }

    private ResourceUriBuilder(String templateName) {
        this();
        // An unknown template name throws at creation time instead of at build().
        UriTemplateInfo info = UriTemplateRegistry.INSTANCE.lookupByName(templateName);

        if (info == null) {
            throw new IllegalArgumentException(
                MessageBundle.INSTANCE.get("E_BUILD_RESOURCE_URI_INVALID_TEMPLATE_NAME", templateName)
            );
        }

        this.uriTemplate = info.getSimpleUriTemplate();
        this.active = info.isActive();
        this.encoding = info.getEncodingMethod();
    }

    private ResourceUriBuilder(Class<?> controller) {
        this();
        this.uriTemplate = ResourceControllerManager.INSTANCE.getPrimaryUriTemplate(controller);

        if (this.uriTemplate == null) {
            throw new IllegalArgumentException(
                MessageBundle.INSTANCE.get("E_BUILD_RESOURCE_URI_INVALID_CONTROLLER_CLASS", controller)
            );
        }

        this.active = ResourceControllerManager.INSTANCE.isActive(controller);
        // Controller-based builders never use SAFE encoding in pathVariables(...).
        this.encoding = UrlEncodingMethod.DEFAULT;

    }

    /**
     * Creates a ResourceUriBuilder for a resource name.
     *
     * @return the newly created ResourceUriBuilder
     */
    public static ResourceUriBuilder onResource(String resource) {
        boolean hasResource = ResourceControllerManager.INSTANCE.hasResource(resource);
        // An unknown resource name does not throw; it yields a builder that builds INACTIVE_URL.
        return hasResource ? onResource(ResourceControllerManager.INSTANCE.getResourceController(resource)) : new ResourceUriBuilder();
    }

    /**
     * Creates a ResourceUriBuilder for a controller class.
     *
     * @return the newly created ResourceUriBuilder
     */
    public static ResourceUriBuilder onResource(Class<?> controller) {
        // The overriding controller's template and active flag are used in place of the
        // original's.
        if (ResourceControllerManager.INSTANCE.resourceControllerIsOverridden(controller)) {
            Class<?> overrideResourceController = ResourceControllerManager.INSTANCE.getOverrideResourceController(controller);
            return new ResourceUriBuilder(overrideResourceController);
        }
        return new ResourceUriBuilder(controller);
    }

    /**
     * Creates a ResourceUriBuilder for a resource template.
     *
     * @return the newly created ResourceUriBuilder
     */
    public static ResourceUriBuilder onTemplate(String templateName) {
        return new ResourceUriBuilder(templateName);
    }

    /**
     * UriInfo holds the base URI and extension.
     *
     * @return the current ResourceUriBuilder
     */
    public ResourceUriBuilder uriInfo(UriInfo uriInfo) {
        // A null uriInfo keeps the sentinels, so build() falls back to the repository context.
        if (uriInfo != null) {
            this.baseUri = uriInfo.getBaseUri();
            this.extension = uriInfo.getFormatExtension();
        }
        return this;
    }

    /**
     * Sets the base URI for uriTemplate.
     *
     * @param baseUri Base URI
     * @return the current ResourceUriBuilder
     */
    public ResourceUriBuilder baseUri(String baseUri) {
        this.baseUri = baseUri;
        return this;
    }

    /**
     * Sets the extension for the uri resource.
     *
     * @param extension the extension, with or without the leading dot
     * @return the current ResourceUriBuilder
     */
    public ResourceUriBuilder extension(String extension) {
        // "json" becomes ".json" and ".json" stays as is. null or "" is stored unchanged and
        // overrides the context extension.
        this.extension = (!Strings.isNullOrEmpty(extension)) && !extension.startsWith(".") ? "." + extension : extension;
        return this;
    }

    /**
     * Sets multiple path segments for the uri resource.
     *
     * @param pathVariables the path segments
     * @return the current ResourceUriBuilder
     */
    public ResourceUriBuilder pathVariables(String... pathVariables) {
        if (pathVariables != null) {
            for (String value : pathVariables) {
                // Safe encoding applies only when the template declares the SAFE encoding method.
                pathVariable((UrlEncodingMethod.SAFE == encoding), value);
            }
        }
        return this;
    }

    /**
     * Sets one of the path segments for the uri resource.
     *
     * @param pathVariable the path segment
     * @return the current ResourceUriBuilder
     */
    public ResourceUriBuilder pathVariable(boolean safeEncoding, String pathVariable) {
        if (Strings.isNullOrEmpty(pathVariable)) {
            LogHelper.debugWithCode(LOGGER, "L_DETECTED_NULL_PATH_VARIABLE", uriTemplate == null ? "null" : uriTemplate.raw());
            // The placeholder keeps the segment count and position aligned with the template's
            // variables.
            pathVariable = "_null_path_segment_";
        }

        // Encoded as added. The order of the calls is the order of the segments.
        pathVariables.add(UriHelper.encodeUriVariable(pathVariable, safeEncoding));
        return this;
    }

    /**
     * Sets one of the path segments for the uri resource.
     *
     * @param pathVariable the path segment
     * @return the current ResourceUriBuilder
     */
    public ResourceUriBuilder pathVariable(String pathVariable) {
        return pathVariable(false, pathVariable);
    }

    /**
     * Set the query parameters of the uri resource.
     *
     * @param parameters query parameters represented by a Map
     * @return the current ResourceUriBuilder
     */
    public ResourceUriBuilder queryParams(Map<String, String> parameters) {
        if (parameters != null) {
            queryParams.putAll(parameters);
        }
        return this;
    }

    /**
     * Add one of the query parameters of the uri resource.
     *
     * @param key    the key of query parameter
     * @param value  the value of query parameter
     * @return the current ResourceUriBuilder
     */
    public ResourceUriBuilder queryParam(String key, Object value) {
        if (key != null) {
            queryParams.put(key, value == null ? null : value.toString());
        }
        return this;
    }

    /**
     * Set the repository variable of the uri resource.
     *
     * @param repository the repository name
     * @return the current ResourceUriBuilder
     */
    public ResourceUriBuilder repository(String repository) {
        this.repository = repository;
        return this;
    }

    /**
     * Set the validate flag.
     *
     * @param validate the indicator of if validating the uri resource
     * @return the current ResourceUriBuilder
     */
    public ResourceUriBuilder validate(boolean validate) {
        this.validate = validate;
        return this;
    }

    /**
     * Build relative URI or not.
     *
     * @return the current ResourceUriBuilder
     */
    public ResourceUriBuilder relative() {
        this.relative = true;
        return this;
    }

    public ResourceUriBuilder asTemplate(String... templateParams) {
        if (templateParams != null) {
            this.templateParams.addAll(Arrays.asList(templateParams));
        }
        return this;
    }

    /**
     * Build the uri resource with following hints:
     * 1. If validation is enabled and the resource is inactive, or there is no template, the resource uri will be "_inactive_url_".
     * 2. Otherwise the resource uri will be truly built.
     *
     * @return  the built resource uri
     */
    public String build() {
        // With validation off, inactive resources still get a real URI.
        if ((validate && !active) || uriTemplate == null) {
            return INACTIVE_URL;
        }

        Object[] segments = preHandleVariables(uriTemplate);
        String fullUri = uriTemplate.fullExpand(segments, queryParams, templateParams);
        return UriHelper.makeRelative(getBaseUri(), fullUri, relative);
    }

    private Object[] preHandleVariables(SimpleUriTemplate template) {
        List<Object> segments = new ArrayList<>();
        List<String> templateVariables = template.pathVariables();

        // the order of segment matters, make sure in the same order with pathVariables() of SimpleUriTemplate
        if (template.hasBaseUriVariable()) {
            // Base URI first, then path variables, then extension, matching the order of
            // SimpleUriTemplate.pathVariables().
            segments.add(getBaseUri());
        }

        segments.addAll(pathVariables);

        if (template.hasExtensionVariable()) {
            segments.add(getExtension());
        }

        // Runs after all segments are added, because the repository's index 1 assumes the base URI
        // sits at index 0.
        repairRepositoryVariable(template, segments, templateVariables);

        return segments.toArray();
    }

    private void repairRepositoryVariable(SimpleUriTemplate template, List<Object> segments, List<String> templateVariables) {
        if (template.hasRepositoryVariable()) {
            // Equal sizes mean the caller passed the repository as the first path variable. If
            // repository() was also called with a different value, this throws.
            if (templateVariables.size() == segments.size()
                    && !REPOSITORY_NAME_NOT_SET.equals(repository)
                    && !segments.get(1).equals(repository)) {
                // repository variable set in the path variables must be same with repository set by repository()
                throw new IllegalArgumentException((MessageBundle.INSTANCE.get("E_REPOSITORY_NAME_VARIABLE_MISMATCH", segments.get(1), getRepositoryName())));
            }

            // Example: template variables [base, repo, ext] and no path variables give segments
            // [base, ext]. Sizes 3 and 2 differ by one, so the name is inserted, giving [base,
            // repo, ext]. With any other gap, or a null name, nothing is inserted.
            if (templateVariables.size() == segments.size() + 1 && getRepositoryName() != null) {
                // the repository variable is missing from the path variables, insert it as the second segment
                segments.add(1, getRepositoryName());
            }
        }
    }

    /**
     * Get current repository name, if not set by repository() directly
     * then try to set from the current repository context.
     *
     * @return  the repository name
     */
    protected String getRepositoryName() {
        // An explicit repository() value wins, even null.
        return REPOSITORY_NAME_NOT_SET.equals(repository) ? RepositoryContextHolder.getRepositoryName() : repository;
    }

    /**
     * Get current base URI, if not set by baseUri() directly
     * then try to set with the base URI from the given context.
     *
     * @return the base URI
     */
    protected String getBaseUri() {
        if (BASE_URI_NOT_SET.equals(baseUri)) {
            BaseUriInfo baseUriInfo = RepositoryContextHolder.getBaseUriInfo();
            // Without a request context the base URI is empty.
            return baseUriInfo == null ? "" : baseUriInfo.getBaseUri();
        }

        return baseUri;
    }

    /**
     * Get current extension, if not set by extension() directly
     * then try to set with the extension from the given context.
     *
     * @return extension
     */
    protected String getExtension() {
        if (EXTENSION_NOT_SET.equals(extension)) {
            BaseUriInfo baseUriInfo = RepositoryContextHolder.getBaseUriInfo();
            return baseUriInfo == null ? "" : baseUriInfo.getFormatExtension();
        }

        return extension;
    }
}
