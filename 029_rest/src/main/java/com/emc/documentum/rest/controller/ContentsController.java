/*
 * Serves the contents sub-collection of one repository object: POST stores an uploaded stream as
 * the object's primary content or as a rendition, and GET returns a page of its content metadata
 * as a feed. Both paths work on ContentMetaData from the content managers. They attach local
 * content-media links, which getContentLocalMediaLink builds from each item's page, format and
 * modifier, and then hand the result to the inherited rendering helpers. Request values left out
 * are filled from PersistenceConfig, and the upload stream is closed in a finally block whatever
 * the outcome.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.PersistenceConfig;
import com.emc.documentum.rest.constant.CheckinPolicy;
import com.emc.documentum.rest.constant.MediaUrlPolicy;
import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.ContentManager;
import com.emc.documentum.rest.dfc.ContentMetaDataManager;
import com.emc.documentum.rest.dfc.FormatManager;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.BaseUriFactory;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.http.parameter.ContentParameter;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.ContentMetaData;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.util.CloseableHelper;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.utils.DataMap;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.ContentView;
import com.emc.documentum.rest.view.impl.ContentsFeedView;
import com.emc.documentum.rest.wire.InputStreamResource;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Contents sub-collection of an object
 */
@Controller(value = "contents")
@RequestMapping(value = "/repositories/{repositoryName}/objects/{objectId}/contents")
@ResourceViewBinding({ContentsFeedView.class, ContentView.class})
public class ContentsController extends AbstractController {
    // Used to report problems when closing the upload stream and to log media links skipped during
    // GET.
    private static final Log LOGGER = LogFactory.getLog(ContentsController.class);
    @Autowired
    private ObjectManager dfcPersistentManager;
    @Autowired
    private FormatManager formatManager;
    @Autowired
    private ContentManager dfcContentManager;
    @Autowired
    private ContentMetaDataManager dfcContentMetaDataManager;

    // Creates one content on the object and answers 201 with its metadata rendered by ContentView;
    // the whole body runs inside a catch that turns a DfException caused by an unknown format into
    // a 400.
    @RequestMapping(method = RequestMethod.POST, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.CREATED)
    @ResourceViewBinding(ContentView.class)
    public ContentMetaData createContent(
            @PathVariable(value = "repositoryName") String repositoryName,
            @PathVariable(value = "objectId") String objectId,
            @RequestBody InputStreamResource input,
            @RequestParam(value = "primary", required = false) Boolean isPrimary,
            @ModelAttribute ContentParameter contentParam,
            @RequestParam(value = "content-length", required = false, defaultValue = "0") long contentLength,
            @RequestParam(value = "content-charset", required = false) String contentCharset,
            @RequestParam(value = "overwrite", required = false) Boolean overwrite,
            @RequestUri UriInfo uriInfo)
            throws DfException, IOException {
        // Runs before any parameter is validated or the body stream is opened, so a request
        // refused here does no other work.
        validateTargetControllerAccessible(ContentController.class);
        try {
            // Fills the page number, format and page modifier left out of the request with
            // PersistenceConfig defaults before they are read below.
            contentParam.validateWithDefault(PersistenceConfig.INSTANCE.defaultContentPageNumber(),
                                             PersistenceConfig.INSTANCE.defaultContentFormat(),
                                             PersistenceConfig.INSTANCE.defaultContentPageModifier());
            // A null Boolean means the query parameter was absent; it is replaced with the
            // configured default before the if below unboxes it.
            if (isPrimary == null) {
                isPrimary = PersistenceConfig.INSTANCE.isPrimaryContentByDefault();
            }
            if (overwrite == null) {
                overwrite = PersistenceConfig.INSTANCE.isContentOverwriteAllowed();
            }
            // Opened before the inner try so that its finally can close the stream on every path,
            // including exceptions from the managers.
            InputStream contentStream = input.getInputStream();
            try {
                ContentMetaData newObject = null;
                if (isPrimary) {
                    // Only the primary path takes a length. content-length defaults to 0 when
                    // absent, so only a negative value such as -5 fails here, with an
                    // IllegalArgumentException whose message names the range 0 to Long.MAX_VALUE.
                    Preconditions.checkArgument(contentLength >= 0,
                                                MessageBundle.INSTANCE.get("E_VALIDATION_QUERY_PARAM_OUT_OF_RANGE",
                                                                           "content-length", 0, Long.MAX_VALUE));
                    // Primary content is stored with CheckinPolicy.SAME_VERSION and the configured
                    // version labels; contentCharset is passed on as given and may be null.
                    newObject = dfcContentManager.setPrimaryContent(objectId,
                                                                    contentStream, contentLength, input.getContentType(),
                                                                    contentParam.getFormat(), contentCharset,
                                                                    contentParam.getPage(),
                                                                    overwrite, CheckinPolicy.SAME_VERSION,
                                                                    PersistenceConfig.INSTANCE.defaultContentVersionLabels());
                } else {
                    // Renditions take no length or charset, but they do use the page modifier,
                    // which the primary path does not pass.
                    newObject = dfcContentManager.setRendition(objectId, contentStream, input.getContentType(),
                                                               contentParam.getFormat(), contentParam.getPage(),
                                                               contentParam.getModifier(), overwrite);
                }
                // The link is built from the stored metadata rather than from the request, so its
                // query string carries the values the manager stored.
                String localContentUrl = getContentLocalMediaLink(newObject, objectId, uriInfo);
                // Registers that single link for the new content with the DC_PREF policy and a
                // null network location.
                dfcContentMetaDataManager.setContentMediaUrls(objectId, Arrays.asList(newObject),
                                                              Arrays.asList(localContentUrl), MediaUrlPolicy.DC_PREF, null);
                // Passes the post_from_collection flag to rendering so the view can tell that this
                // response comes from the collection POST.
                Map<String, Object> others = Collections.<String, Object> singletonMap("post_from_collection", true);
                // Links are always rendered for the created content.
                return getRenderedObject(repositoryName, newObject, true, uriInfo, others);
            } finally {
                // Closes the stream even when storing, link registration or rendering throws.
                CloseableHelper.close(contentStream, LOGGER);
            }
        } catch (DfException ex) {
            // A DfException from any step is rechecked. When a format was given and formatManager
            // does not know it, the client gets E_CREATE_CONTENT_INVALID_FORMAT with status 400;
            // with an empty or known format, the original exception is rethrown unchanged.
            if (StringUtils.isNotEmpty(contentParam.getFormat()) && (!formatManager.hasFormat(contentParam.getFormat()))) {
                throw new RestClientErrorException("E_CREATE_CONTENT_INVALID_FORMAT", new Object[] {contentParam.getFormat()}, HttpStatus.BAD_REQUEST, null);
            }
            throw ex;
        }
    }

    // Returns a page of the object's contents as an AtomFeed; paging, include-total, attribute
    // view, links and inline all come from the typed CollectionParam.
    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/atom+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public AtomFeed getContents(
            @PathVariable(value = "objectId") String objectId,
            @PathVariable(value = "repositoryName") String repositoryName,
            @TypedParam CollectionParam param,
            @RequestParam(value = "media-url-policy", required = false) MediaUrlPolicy contentReturnPolicy,
            @RequestParam(value = "network-location", required = false) String netLocationId,
            @RequestUri UriInfo uriInfo)
            throws DfException {
        Page<ContentMetaData> page = dfcContentMetaDataManager.getPagedContentObjects(objectId, param.getPagingParam().getPage(),
                                                                                      param.getPagingParam().getItemsPerPage(),
                                                                                      param.getPagingParam().isIncludeTotal(),
                                                                                      param.getAttributeView());
        // Media URLs are filled only when content is inlined and a media-url-policy was given;
        // otherwise the items are rendered without this step.
        if (param.isInline() && contentReturnPolicy != null) {
            // For inline content, the media urls are populated before rendering.
            List<String> localContentUrls = new ArrayList<String>();
            for (ContentMetaData co : page.items()) {
                String contentMediaUri = getContentLocalMediaLink(co, objectId, uriInfo);
                // A URL that BaseUriFactory reports as inactive is logged and left out, so the
                // list can hold fewer URLs than the page has items.
                if (!BaseUriFactory.isActiveUrl(contentMediaUri)) {
                    LogHelper.debugWithCode(LOGGER, "L_LOCAL_CONTENT_MEDIA_URI_DISABLED");
                    continue;
                }
                localContentUrls.add(contentMediaUri);
            }
            // The network-location id, which is null when absent, goes to the manager together
            // with the requested policy.
            dfcContentMetaDataManager.setContentMediaUrls(objectId, page.items(), localContentUrls, contentReturnPolicy, netLocationId);
        }
        // The container object is loaded with AttributeView.DEFAULT, whatever attribute view was
        // requested for the contents.
        SysObject so = dfcPersistentManager.getObjectById(objectId, AttributeView.DEFAULT, false, SysObject.class);
        Map<String, Object> others = Collections.<String, Object> singletonMap("container_object", so);
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, others);
    }

    // Builds the URI of the content-media resource for objectId and picks out one content through
    // the query parameters from getQueryParameter; both POST and GET use it.
    private String getContentLocalMediaLink(ContentMetaData co, String objectId, UriInfo uriInfo) {
        return ResourceUriBuilder.onResource("content-media")
                .uriInfo(uriInfo)
                .pathVariables(objectId)
                .queryParams(getQueryParameter(co))
                .build();
    }

    // Maps page, format and modifier to the item's current values, with the page written as a
    // decimal string (page 0 becomes "0") and format taken as the full format. Because a SortedMap
    // is returned, iteration follows key order rather than the order given here.
    private SortedMap<String, String> getQueryParameter(ContentMetaData co) {
        return DataMap.<String, String> sortedMapOf("page", String.valueOf(co.getCurrentPage()),
                                                   new String[] {"format", co.getFullFormat(),
                                                                 "modifier", co.getCurrentPageModifier()});
    }
}
