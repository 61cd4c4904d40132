package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.dfc.impl.query.FolderChildrenQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QueryHelper;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.DocumentObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.utils.ContentHelper;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.DocumentView;
import com.emc.documentum.rest.view.impl.DocumentsFeedView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Implementation of the controller to manage documents under a folder.
 */
@Controller("folder-child-documents")
@RequestMapping("/repositories/{repositoryName}/folders/{folderId}/documents")
@ResourceViewBinding({DocumentsFeedView.class, DocumentView.class})
public class FolderChildDocumentsController extends AbstractController {

  // Resource code of the endpoint that completes a distributed content write; the completion URI
  // built for the manager is based on it.
  private static final String DC_COMPLETE_RESOURCE_CODE = "dc-completion";

  @Autowired
  private SysObjectManager dfcSysObjectManager;
  @Autowired
  private ObjectManager dfcPersistentManager;

  /**
   * Gets the documents under the specified folder.
   *
   * @param repositoryName     - The repository name .
   * @param folderId           - The folder id that the documents are located under.
   * @param objectType         - To filter the objects with the specified type.
   * @param includeAllVersions - To determine whether to include all versions of the document, default is false.
   * @param hideSharedParent   - To determine whether to hide objects which have shared parent folders.
   * @param param              CollectionParam
   * @param uriInfo            UriInfo
   * @return AtomFeed
   * @throws DfException
   * @throws MissingServletRequestParameterException
   */
  @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/atom+xml", "application/json", "application/xml"})
  @ResponseBody
  @ResponseStatus(HttpStatus.OK)
  public AtomFeed getDocuments(@PathVariable("repositoryName") String repositoryName,
                               @PathVariable("folderId") String folderId,
                               @RequestParam(value = "object-type", required = false) String objectType,
                               @RequestParam(value = "include-all-versions", required = false, defaultValue = "false") boolean includeAllVersions,
                               @RequestParam(value = "hide-shared-parent", defaultValue = "false") boolean hideSharedParent,
                               @TypedParam CollectionParam param,
                               @RequestUri UriInfo uriInfo)
      throws MissingServletRequestParameterException, DfException {
    // Checked before querying, so a non-document type gets a 400 instead of an empty or mismatched
    // feed.
    checkObjectType(objectType);
    Page<DocumentObject> page = getChildDocuments(folderId, objectType, includeAllVersions, hideSharedParent, param);
    // Passes the folder id to the renderer with the page, keyed as container_object_id.
    Map<String, Object> others = Collections.singletonMap("container_object_id", (Object) folderId);
    return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, others);
  }


  /**
   * To create a document under the specified folder
   * <p/>
   * If the contents are primary contents, the document is created with them.
   * Otherwise the document is created with the contents as renditions.
   *
   * @param repositoryName       - REQUIRED. Target repository name.
   * @param object               DocumentObject         - REQUIRED. To provide the properties of the document.
   * @param parentFolderId       - The folder id that the doucment will be created under.
   * @param format               - the format of the content.
   * @param contentLength        - The size of the content
   * @param contentCharset       - The encoding charset, for the new encoding query parameter.
   * @param modifier             - The encoded locale and encodingLocaleName, for the new encoding query parameter.
   * @param contentCount         - Specifies the number of contents associated with content body.
   * @param primary              - Whether the specified contents are primary contents or all are renditions.
   * @param uriInfo              UriInfo
   * @return DocumentObject
   * @throws DfException
   * @throws MissingServletRequestParameterException
   */
  @RequestMapping(method = RequestMethod.POST, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
  @ResponseBody
  @ResponseStatus(HttpStatus.CREATED)
  @ResourceViewBinding(DocumentView.class)
  public DocumentObject createChildDocument(@PathVariable("repositoryName") String repositoryName,
                                            @RequestBody DocumentObject object,
                                            @PathVariable("folderId") String parentFolderId,
                                            @RequestParam(value = "format", required = false) String format,
                                            @RequestParam(value = "content-length", required = false, defaultValue = "0") String contentLength,
                                            @RequestParam(value = "content-charset", required = false) String contentCharset,
                                            @RequestParam(value = "modifier", required = false) String modifier,
                                            @RequestParam(value = "content-count", required = false, defaultValue = "0") int contentCount,
                                            @RequestParam(value = "all-primary", required = false, defaultValue = "true") boolean primary,
                                            @RequestUri UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
    // Refused unless the document controller is accessible, and checked before anything is
    // created.
    validateTargetControllerAccessible(DocumentController.class);
    // May change the request body: a missing type is filled in as the document type before
    // creation.
    checkObjectType(object);
    ContentHelper.setContentInfo(object, format, modifier, contentCount, contentLength, contentCharset);
    ContentHelper.checkFormat(primary, format);
    DocumentObject createdDocument = null;
    // all-primary selects the creation path: contents as primary content (the default), or all
    // contents as renditions.
    if (primary) {
      createdDocument = dfcSysObjectManager.createSysObjectUnderParentFolder(object, parentFolderId, true, AttributeView.ALL);
    } else {
      createdDocument = dfcSysObjectManager.createSysObjectUnderParentFolderWithRenditions(object, parentFolderId, true, AttributeView.ALL);
    }
    // Tells the renderer the object was posted to a collection.
    Map<String, Object> others = Collections.singletonMap("post_from_collection", (Object) true);
    return getRenderedObject(repositoryName, createdDocument, true, uriInfo, others);
  }


  /**
   * To create a document under the specified folder, requesting a distributed content write.
   *
   * @param repositoryName       - REQUIRED. Target repository name.
   * @param object               DocumentObject         - REQUIRED. To provide the properties of the document.
   * @param parentFolderId       - The folder id that the doucment will be created under.
   * @param requireDcWrite       - Needs to be "true" always to invoke this method.
   * @param format               - the format of the content.
   * @param contentLength        - The size of the content
   * @param async                - Whether the write is completed asynchronously.
   * @param netLoc               - The network location.
   * @param uriInfo              UriInfo
   * @return DocumentObject      - the DocumentObject represents the document to be created.
   * @throws DfException
   * @throws MissingServletRequestParameterException
   */
  @RequestMapping(method = RequestMethod.POST, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"}, params = "require-dc-write")
  @ResponseBody
  @ResponseStatus(HttpStatus.CREATED)
  @ResourceViewBinding(DocumentView.class)
  public DocumentObject createChildDocumentRequestingDcWrite(@PathVariable("repositoryName") String repositoryName,
                                                             @RequestBody DocumentObject object,
                                                             @PathVariable("folderId") String parentFolderId,
                                                             @RequestParam("require-dc-write") boolean requireDcWrite,
                                                             @RequestParam("format") String format,
                                                             @RequestParam("content-length") String contentLength,
                                                             @RequestParam(value = "async", defaultValue = "false") boolean async,
                                                             @RequestParam(value = "network-location", required = false) String netLoc,
                                                             @RequestUri UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
    // The params mapping routes any request carrying require-dc-write here, even with the value
    // false, so false must be rejected explicitly rather than falling back to the plain POST.
    if (!requireDcWrite) {
      throw new RestClientErrorException("E_INVALID_REQUIRE_DC_WRITE", new Object[0], HttpStatus.BAD_REQUEST, null);
    }

    // On this path the body must not carry content. Like the check above, this runs before the
    // access and type checks, so such requests get a 400 first.
    if (object.hasContent()) {
      throw new RestClientErrorException("E_CREATE_OBJECT_UNEXPECTED_CONTENT_FOR_DC_WRITE", new Object[0], HttpStatus.BAD_REQUEST, null);
    }

    validateTargetControllerAccessible(DocumentController.class);
    checkObjectType(object);

    // The completion URI is built with a dc-token query parameter whose value is left empty, and
    // is handed to the manager as a base.
    String completeUriBase = ResourceUriBuilder.onResource(DC_COMPLETE_RESOURCE_CODE).uriInfo(uriInfo).queryParam("dc-token", "").build();
    // content-length is required here and parsed as a long; a non-numeric value throws
    // NumberFormatException before any object is created.
    DocumentObject createdDocument = dfcSysObjectManager.createSysObjectRequestingDcWrite(object, parentFolderId, Long.parseLong(contentLength), format, netLoc, async, completeUriBase);

    Map<String, Object> others = Collections.singletonMap("post_from_collection", (Object) true);
    return getRenderedObject(repositoryName, createdDocument, true, uriInfo, others);
  }

  /*
  * Private methods
  * */
  private Page<DocumentObject> getChildDocuments(String folderId, String objectType, boolean includeAllVersions, boolean hideSharedParent, CollectionParam param)
      throws MissingServletRequestParameterException, DfException {
    // Only a null type falls back to the document type. An empty string passes the type check and
    // reaches the template unchanged. Unlike the folder listing, this also applies the q full-text
    // search.
    PagedQueryTemplate template =
        new FolderChildrenQueryTemplate(folderId,
            objectType == null ? BasicType.DOCUMENT.value() : objectType,
            includeAllVersions,
            hideSharedParent)
            .filter(param.getFilterQualification()).fullTextSearch(param.getQ())
            .order(param.getSortSpec().get())
            .page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage())
            .selectedFields(param.getAttributeView())
            .thumbnail(param.isThumbnail());
    // Page number and page size must match those given to the template, since both describe the
    // same slice of results.
    PagedDataRetriever<DocumentObject> dataRetriever = new PagedPersistentDataRetriever<DocumentObject>(template,
        param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(), param.getPagingParam().isIncludeTotal(), param.getAttributeView(), DocumentObject.class);
    try {
      Page<DocumentObject> page = dataRetriever.get();
      List<DocumentObject> items = page.items();
      // An empty page may mean the folder is empty, the page is past the end, or the folder does
      // not exist. The existence check separates the last case and raises its proper error. A
      // non-empty page skips the extra lookup.
      if (CollectionUtils.isEmpty(items)) {
        //Correct the exception type when the folder does not exist
        checkFolderIdValidity(folderId);
      }
      return page;
    } catch (DfException ex) {
      //Validate the type name rules before rethrowing
      QueryHelper.validateTypeNameRules(objectType == null ? BasicType.DOCUMENT.value() : objectType);
      throw ex;
    }
  }

  private void checkFolderIdValidity(String folderId) throws DfException {
    // Fails unless the id names an existing object of folder type.
    dfcPersistentManager.checkObjectExistence(folderId, BasicType.FOLDER);
  }

  // Request bodies without a type default to the document type, set both as the r_object_type
  // attribute and as the object's type. Any other type must resolve to DOCUMENT, otherwise a 400
  // names the document type.
  private void checkObjectType(DocumentObject object) throws DfException {
    if (object.getType() == null) {
      object.addAttribute(new Attribute("r_object_type", BasicType.DOCUMENT.value()));
      object.setType(BasicType.DOCUMENT.value());
    } else {
      BasicType sysObjectType = BasicType.ofType(object.getType());
      if (!sysObjectType.equals(BasicType.DOCUMENT)) {
        throw new RestClientErrorException("E_CREATE_OBJECT_WITH_WRONG_TYPE", new Object[]{BasicType.DOCUMENT.value()}, HttpStatus.BAD_REQUEST, null);
      }
    }
  }

  // Query filter check. A null or empty type skips the check, and any other type must resolve to
  // DOCUMENT.
  private void checkObjectType(String type) throws DfException {
    if (StringUtils.isNotEmpty(type)) {
      BasicType sysObjectType = BasicType.ofType(type);
      if (!sysObjectType.equals(BasicType.DOCUMENT)) {
        throw new RestClientErrorException("E_WRONG_OBJECT_TYPE", new Object[]{BasicType.DOCUMENT.value()}, HttpStatus.BAD_REQUEST, null);
      }
    }
  }

}
