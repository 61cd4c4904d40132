package com.emc.documentum.rest.view;

import com.emc.documentum.rest.config.MvcResourceConfig;
import com.emc.documentum.rest.context.LinkRelationRegistryEntry;
import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.controller.AbstractController;
import com.emc.documentum.rest.http.SimpleUriTemplate;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.UriTemplateRegistry;
import com.emc.documentum.rest.http.UrlEncodingMethod;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.utils.LinkRelationBuilder;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A template view decorator for {@link Linkable} data.
 *
 * @param <T> the data type
 */
public abstract class LinkableView<T extends Linkable> extends LegacyLinkableView {

    /**
     * The data to be rendered.
     */
    protected T serializableData;
    /**
     * Current request URI information if the representation is from a URI matched resource.
     */
    protected UriInfo uriInfo;
    /**
     * The repository name which qualifies the resource.
     */
    protected String repositoryName;
    /**
     * A flag that indicates if the response data shall contain link values.
     */
    protected boolean returnLinks;

    /**
     * Other parameters for the view.
     */
    protected Map<String, Object> otherParams;
    /**
     * A convenient link builder facility from which the operations on links and relations can be performed.
     */
    protected LinkRelationBuilder linkBuilder;

    private static final Log LOGGER = LogFactory.getLog(LinkableView.class);

    /**
     * Constructor.
     *
     * @param serializableData data for output
     * @param uriInfo          the resource identification encoded in uri
     * @param repositoryName   repository name qualifies the resource
     * @param returnLinks      instructs to include link values in output
     * @param others           any other possible parameters that view may use
     */
    public LinkableView(T serializableData, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> others) {
        super(repositoryName, uriInfo);
        this.serializableData = serializableData;
        this.uriInfo = uriInfo;
        this.repositoryName = repositoryName;
        // Unboxing the Boolean argument means a null returnLinks throws NullPointerException here.
        this.returnLinks = returnLinks;
        this.otherParams = others;
        // A null map becomes an empty map, so getOtherParams() never returns null and lookups like
        // inFeed() need no null check.
        if (otherParams == null) {
            otherParams = Maps.newHashMap();
        }
        // serializableData must be non-null, since its links are read here.
        this.linkBuilder = new LinkRelationBuilder(serializableData.getLinks(), returnLinks);
        // Runs the default self and YAML links from inside the constructor, so an overriding
        // subclass method runs before the subclass's own field initializers. It must stay after
        // linkBuilder and otherParams are assigned, because both are used by it.
        makeDefaultCustomization();
    }

    /**
     * Invoked when dealing with custom links in YAML to look up the predefined variables to resolve their values
     * from current request attributes.
     *
     * @param variables the name($Label) of the variables defined in YAML whose values are to be resolved
     * @return a map of name/value pairs of variables defined in YAML with template variable references that
     * have values resolved from current request attributes. Note if a variable is not resolvable, it won't show
     * in the result map.
     */
    protected abstract Map<String, Object> resolveUriTemplateVariables(Map<String, String> variables);

    /**
     * Each specific view implementation class can provides its own customization code by overriding this method.
     */
    public abstract void customize();

    /**
     * Returns a URI that represents the canonical resource identifier.
     *
     * @param absolutePath {@code true} indicates return an absolute path otherwise a relative path
     * @return the URI string that represents the canonical identifier
     */
    public abstract String canonicalResourceUri(boolean absolutePath);

    /**
     * Returns the absolute path URI string represents the canonical resource identifier for this resource.
     */
    public String canonicalResourceUri() {
        return canonicalResourceUri(true);
    }

    /**
     * Provides a facility to make a link with the named relation and URI value.
     *
     * @param rel       name of the relation
     * @param absoluteUri a link value
     * @return {@code true} if the link had not been made previously otherwise false
     */
    public boolean makeLink(String rel, String absoluteUri) {
        return linkBuilder.link(rel, absoluteUri);
    }

    /**
     * Provides a facility to make a link with the named relation and URI value.
     *
     * @param rel       name of the relation
     * @param absoluteUri a link value
     * @param title     the title value
     * @return {@code true} if the link had not been made previously otherwise false
     */
    public boolean makeLink(String rel, String absoluteUri, String title) {
        return linkBuilder.link(rel, absoluteUri, title);
    }

    /**
     * Makes a link template with the named relation.
     *
     * @param rel   name of relation
     * @param value link template
     * @return {@code true} if link-template had not been made previous otherwise false
     */
    public boolean makeLinkTemplate(String rel, String value) {
        return linkBuilder.linkTemplate(rel, value);
    }

    /**
     * Provides a facility to make a link with the named relation and URI value.
     * <p/>
     * This link is only made when the {@code when} condition is met.
     *
     * @param rel   name of the relation
     * @param value a link value
     * @param when  whether the link shall be made
     * @return {@code true} if the link had not been made previously otherwise false
     */
    public boolean makeLinkIf(boolean when, String rel, String value) {
        return linkBuilder.link(when, rel, value, null);
    }

    /**
     * Provides a facility to make a link with the named relation, URI value and title.
     * <p/>
     * This link is only made when the {@code when} condition is met.
     *
     * @param rel   name of the relation
     * @param value a link value
     * @param title the title value
     * @param when  whether the link shall be made
     * @return {@code true} if the link had not been made previously otherwise false
     */
    public boolean makeLinkIf(boolean when, String rel, String value, String title) {
        return linkBuilder.link(when, rel, value, title);
    }

    public boolean makeLinkTemplateIf(boolean when, String rel, String value, String title) {
        return linkBuilder.linkTemplate(when, rel, value, title);
    }

    /**
     * Removes a link identified by both relation and title.
     *
     * @param rel   name of the relation to match
     * @param title title to be matched
     * @return {@code true} if such link had been found and removed otherwise false
     */
    public boolean removeLink(String rel, String title) {
        return linkBuilder.remove(rel, title);
    }

    /**
     * Remove all links of current resource.
     */
    public void clearLinks() {
        // This clears the data's link list directly, not through linkBuilder.
        getDataInternal().getLinks().clear();
    }

    /**
     * Check whether the resource is canonical or not.
     *
     * @return {@code true} if the resource is canonical otherwise false
     */
    public boolean canonical() {
        // Both URIs include the host. A null or empty value on either side (for example, no
        // uriInfo) counts as not canonical.
        String canonicalUri = canonicalResourceUri(true);
        String currentUri = currentRequestUri();
        if (Strings.isNullOrEmpty(canonicalUri) || Strings.isNullOrEmpty(currentUri))
            return false;
        if (currentUri.equalsIgnoreCase(canonicalUri))
            return true;
        try {
            canonicalUri = trimParameter(canonicalUri);
            currentUri = trimParameter(currentUri);
            return new URI(canonicalUri).getPath().equals(new URI(currentUri).getPath());
        } catch (URISyntaxException use) {
            LogHelper.warnWithCode(LOGGER, use, "L_ERROR_PARSING_CANONICAL_RESOURCE", canonicalUri, currentUri);
            // This is reached from the constructor through selfLinks(), so an unparsable URI makes
            // building the view fail.
            throw new IllegalArgumentException(use);
        }
    }

    private String trimParameter(String uri) {
        // Cuts at the last '?'. For example "a/b?x=1" becomes "a/b". A '?' at index 0 is left in
        // place.
        return uri.lastIndexOf("?") > 0 ? uri.substring(0, uri.lastIndexOf("?")) : uri;
    }

    /**
     * Returns the data after applying the customization by method {@link #customize()}
     * which is automatically invoked prior to actual data read out.
     *
     * @return the customized data
     */
    public T data() {
        // Every call runs customize() again, so customize() has to tolerate repeated calls on the
        // same data.
        customize();
        return serializableData;
    }

    /**
     * Returns the request URI from which the presentation resource is rendered.
     *
     * @return a URI string
     */
    protected String currentRequestUri() {
        String currentUri = null;
        // Without uriInfo this returns null, which makes canonical() false.
        if (uriInfo != null) {
            currentUri = UriHelper.setParameters(uriInfo,
                    null,
                    MvcResourceConfig.INSTANCE.reservedRequestParameters());
        }
        return currentUri;
    }

    /**
     * Returns the data being rendered excluding any link/parameter customization.
     *
     * @return the raw data internally without this view decorator at all.
     */
    protected T getDataInternal() {
        return serializableData;
    }

    public Map<String, ?> getOtherParams() {
        return otherParams;
    }

    public boolean inFeed() {
        // Any non-null ENTRY_INDEX value, including 0, marks the view as a feed entry.
        return getOtherParams().get(ViewParams.ENTRY_INDEX) != null;
    }

    @SuppressWarnings("unchecked")
    public Class<? extends AbstractController> getWorkingController() {
        // Unchecked cast. This is null when no controller class was supplied and fails if the
        // value is not a Class.
        return (Class) otherParams.get(ViewParams.CONTROLLER_CLASS);
    }

    protected boolean postFromCollection() {
        // Only Boolean.TRUE counts; a string "true" or a null value gives false.
        return Boolean.TRUE.equals(getOtherParams().get(ViewParams.POST_FROM_COLLECTION));
    }

    /**
     * The default customization code.
     */
    protected void makeDefaultCustomization() {
        // Self links are made before YAML links, so a YAML link with the self relation cannot
        // claim it first.
        selfLinks();
        handleCustomYamlLinks();
    }

    /**
     * Customizes the self  and canonical link.
     */
    protected void selfLinks() {
        // Feed entries and resources posted from a collection get the canonical URI as self.
        // Otherwise self is the request URI, and a canonical link is added only when that URI
        // differs from the canonical one.
        if (!inFeed() && !postFromCollection()) {
            if (canonical()) {
                makeLink(LinkRelation.SELF.rel(), currentRequestUri());
            } else {
                makeLink(LinkRelation.SELF.rel(), currentRequestUri());
                makeLink(LinkRelation.CANONICAL.rel(), canonicalResourceUri(true));
            }
        } else {
            makeLink(LinkRelation.SELF.rel(), canonicalResourceUri(true));
        }
    }

    /**
     * Customizes the links defined in YAML
     */
    @SuppressWarnings("unchecked")
    protected void handleCustomYamlLinks() {
        // The value must be a List of LinkRelationRegistryEntry; anything else fails with
        // ClassCastException when iterated.
        List<LinkRelationRegistryEntry> entries = (List<LinkRelationRegistryEntry>) getOtherParams().get(ViewParams.CUSTOM_LINKS);
        if (entries != null) {
            for (LinkRelationRegistryEntry entry : entries) {
                handleCustomYamlLink(entry);
            }
        }
    }

    private void handleCustomYamlLink(LinkRelationRegistryEntry entry) {
        Map<String, Object> resolved = resolveUriTemplateVariables(entry.variables());
        // An entry is skipped only if it declares variables and none resolved. An entry with no
        // variables still builds one link from an empty map.
        if (noResolvedAttrs(resolved, entry)) {
            LogHelper.warnWithCode(LOGGER, "L_NO_RESOLVED_PARAMETERS_FOR_URI_VARIABLES", entry.variables());
            return;
        }
        String repeatingAttrName = "";
        List<String> repeatingAttrValue = new ArrayList<String>();
        Map<String, String> singleAttribute = new HashMap<String, String>();
        // Only one list-valued variable is supported; if several resolve to lists, the last one
        // iterated wins. Non-list values must be Strings or the cast throws.
        for (Map.Entry<String, Object> varEntry : resolved.entrySet()) {
            if (varEntry.getValue() instanceof List) {
                repeatingAttrName = varEntry.getKey();
                repeatingAttrValue = (List) varEntry.getValue();
            } else {
                singleAttribute.put(varEntry.getKey(), (String) varEntry.getValue());
            }
        }
        // An empty list is treated like no repeating variable: one link without a title. Example:
        // {"id":"1","tag":["x","y"]} gives two links, with tag=x titled "x" and tag=y titled "y".
        if (repeatingAttrValue.isEmpty()) {
            makeLinkByAttributes(entry.targetResource(), entry.template(), entry.rel(), null, singleAttribute);
        } else {
            for (String value : repeatingAttrValue) {
                // A fresh copy per link keeps one value from leaking into the next link's
                // variables.
                Map<String, String> variablesPerLink = new HashMap<String, String>(singleAttribute);
                variablesPerLink.put(repeatingAttrName, value);
                makeLinkByAttributes(entry.targetResource(), entry.template(), entry.rel(), value, variablesPerLink);
            }
        }
    }

    private void makeLinkByAttributes(String targetResource, String templateName, String rel, String title, Map<String, String> variablesPerLink) {
        SimpleUriTemplate template = null;
        UrlEncodingMethod encodingMethod = null;
        // With no target resource, the named registry template and its own encoding are used.
        // Otherwise the target's primary template is used with DEFAULT encoding.
        if (Strings.isNullOrEmpty(targetResource)) {
            template = UriTemplateRegistry.INSTANCE.lookupByName(templateName).getSimpleUriTemplate();
            encodingMethod = UriTemplateRegistry.INSTANCE.lookupByName(templateName).getEncodingMethod();
        } else {
            template = ResourceControllerManager.INSTANCE.getPrimaryUriTemplate(targetResource);
            encodingMethod = UrlEncodingMethod.DEFAULT;
        }

        String href = getUriFactory().buildUriByTemplate(template, encodingMethod, variablesPerLink);
        // Exactly one of these two calls adds a link: a link template when the template is an href
        // template, a plain link otherwise.
        makeLinkTemplateIf(template.isHrefTemplate(), rel, href, title);
        makeLinkIf(!template.isHrefTemplate(), rel, href, title);
    }

    private boolean noResolvedAttrs(Map<String, Object> resolved, LinkRelationRegistryEntry entry) {
        // Empty resolution is only a failure when the entry actually asked for variables.
        return resolved.isEmpty() && entry.variables() != null && !entry.variables().isEmpty();
    }

    /**
     * Constructs resource URI by specifying the resource path and the id (a simple path variable).
     *
     * @param path the resource path, a URI template string
     * @param id   the resource id, assume there is only 1 parameter in {@code path}
     * @return an absolute URI
     */
    protected String idUri(String path, String id) {
        return idUriBuilder(path, id).build();
    }

    /**
     * Constructs resource URI by specifying the resource path and the name.
     *
     * @param path path the resource path, a URI template string
     * @param name the resource name ,assume there is only 1 parameter in {@code path}
     * @return an absolute URI
     */
    protected String nameUri(String path, String name) {
        return nameUriBuilder(path, name).build();
    }

    /**
     * Constructs resource URI by specifying the resource path and the id (a simple path variable).
     *
     * @param path the resource path, a URI template string
     * @param id   the resource id, assume there is only 1 parameter in {@code path}
     * @return an URI template builder
     */
    protected ResourceUriBuilder idUriBuilder(String path, String id) {
        return uriBuilder(path).pathVariables(id);
    }

    /**
     * Constructs resource URI by specifying the resource path and the name.
     *
     * @param path the resource path, a URI template string
     * @param name the resource name ,assume there is only 1 parameter in {@code path}
     * @return an URI template builder
     */
    protected ResourceUriBuilder nameUriBuilder(String path, String name) {
        return uriBuilder(path).pathVariable(true, name);
    }

    /**
     * Provides a URI template builder to handle the generation of aspect that is different from such
     * default aspect {@link #idUri(String, String)} or {@link #nameUri(String, String)} handles.
     *
     * @param path the resource path
     * @return a URI template builder
     */
    protected ResourceUriBuilder uriBuilder(String path) {
        // Every built URI carries the current request info and repository name.
        return ResourceUriBuilder.onResource(path).uriInfo(uriInfo).repository(repositoryName);
    }
}
