package com.emc.documentum.rest.controller;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.PersistenceConfig;
import com.emc.documentum.rest.constant.MediaUrlPolicy;
import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.dfc.ContentManager;
import com.emc.documentum.rest.dfc.ContentMetaDataManager;
import com.emc.documentum.rest.http.BaseUriFactory;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.parameter.ContentParameter;
import com.emc.documentum.rest.model.ContentMetaData;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.utils.DataMap;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.ContentView;

import java.util.Arrays;
import java.util.SortedMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * REST resource that provides content operations on a specific object.
 */
@Controller("content")
@RequestMapping("/repositories/{repositoryName}/objects/{id}/contents/content")
@ResourceViewBinding(value = ContentView.class, queryTypes = {"dmr_content"})
public final class ContentController extends AbstractController {
  private static final Log LOGGER = LogFactory.getLog(ContentController.class);

  @Autowired
  private ContentManager dfcContentManager;
  @Autowired
  private ContentMetaDataManager dfcContentMetaDataManager;

  /**
   * @param repositoryName      the repository that the resource belongs to
   * @param id                  the object identifier to locate the object in the repository
   * @param contentParam        the request parameters providing meta information
   * @param links               true indicates to include links in response
   * @param contentReturnPolicy how to handle the media URL in the response
   * @param netLocationId       the network location id to generate the media URL for the content
   * @param uriInfo             the URI and base URI of the REST request
   * @return the content meta data object
   * @throws DfException when the repository or content object cannot be found
   */
  @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json",
      "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
  @ResponseBody
  @ResponseStatus(HttpStatus.OK)
  public ContentMetaData getContent(@PathVariable(value = "repositoryName") String repositoryName,
      @PathVariable(value = "id") String id,
      @ModelAttribute ContentParameter contentParam, @RequestParam(value = "links", defaultValue = "true") boolean links,
      @RequestParam(value = "media-url-policy", required = false) MediaUrlPolicy contentReturnPolicy,
      @RequestParam(value = "network-location", required = false) String netLocationId,
      @RequestUri UriInfo uriInfo) throws DfException {
    // Checks the page, format and modifier parameters before any repository call.
    contentParam.validate();
    // A missing media-url-policy falls back to the persistence configuration default.
    if (contentReturnPolicy == null) {
      contentReturnPolicy = PersistenceConfig.INSTANCE.defaultContentMediaUrlPolicy();
    }
    // The metadata lookup takes page, format and modifier in that order. A null result is reported
    // as no match on the object id.
    ContentMetaData co = dfcContentMetaDataManager
        .getDetailContentObject(id, contentParam.getPage(), contentParam.getFormat(), contentParam.getModifier());
    if (co == null) {
      throw new DfNoMatchException(id);
    } else {
      // The link is built from the resolved content's page, format and modifier rather than the
      // raw request values, so it points at exactly the content found.
      String localContentUrl = getContentLocalMediaLink(co, id, uriInfo);
      // Media URLs are only set when the local link is active. Otherwise the metadata is returned
      // without them and only a debug message is logged.
      if (BaseUriFactory.isActiveUrl(localContentUrl)) {
        // One content and one URL, paired by position in the two single-element lists.
        dfcContentMetaDataManager.setContentMediaUrls(id, Arrays.asList(co), Arrays.asList(localContentUrl),
            contentReturnPolicy, netLocationId);
      } else {
        LogHelper.debugWithCode(LOGGER, "L_LOCAL_CONTENT_MEDIA_URI_DISABLED");
      }
    }
    return getRenderedObject(repositoryName, co, links, uriInfo, null);
  }

  /**
   * @param id           the object identifier to locate the content object in a repository
   * @param contentParam the request parameter providing meta information for DELETE
   * @throws DfException when the repository or content object cannot be found
   */
  @RequestMapping(method = RequestMethod.DELETE)
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void deleteContent(@PathVariable(value = "id") String id, @ModelAttribute ContentParameter contentParam)
      throws DfException {
    // Same validation as GET. removeContent takes format before page, unlike the metadata lookup.
    contentParam.validate();
    dfcContentManager
        .removeContent(id, contentParam.getFormat(), contentParam.getPage(), contentParam.getModifier());
  }

  private String getContentLocalMediaLink(ContentMetaData co, String objectId, UriInfo uriInfo) {
    // "content-media" is the bean name of ContentMediaController, whose path takes the object id
    // as its only variable.
    return ResourceUriBuilder.onResource("content-media").uriInfo(uriInfo).pathVariables(objectId)
        .queryParams(getQueryParameter(co)).build();
  }

  private SortedMap<String, String> getQueryParameter(ContentMetaData co) {
    // A sorted map keeps the query string in key order: format, modifier, page. Page 2 in pdf
    // gives format=pdf first, then modifier, then page=2.
    return DataMap
        .sortedMapOf("page", String.valueOf(co.getCurrentPage()), "format", co.getFullFormat(), "modifier",
            co.getCurrentPageModifier());
  }
}
