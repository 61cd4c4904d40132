/*
 * Lists and creates folders beneath a parent folder in a repository. A GET request is checked
 * against the folder and cabinet types, then turned into a paged folder-children query, and the
 * resulting page is rendered as a feed tagged with the parent id. A POST request first checks that
 * the folder resource is reachable, then fixes or checks the body's type, creates the folder under
 * the parent, and renders it. Both paths share the two injected managers.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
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
import com.emc.documentum.rest.model.FolderObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.FolderView;
import com.emc.documentum.rest.view.impl.FoldersFeedView;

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

@Controller("folder-child-folders")
@RequestMapping("/repositories/{repositoryName}/folders/{folderId}/folders")
@ResourceViewBinding({FoldersFeedView.class, FolderView.class})
public class FolderChildFoldersController extends AbstractController {

  // Performs the folder creation under the parent in createChildFolder.
  @Autowired
  private SysObjectManager dfcSysObjectManager;
  // Used only to confirm that the parent folder exists when a listing comes back empty.
  @Autowired
  private ObjectManager dfcPersistentManager;

  @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/atom+xml", "application/json", "application/xml"})
  @ResponseBody
  @ResponseStatus(HttpStatus.OK)
  public AtomFeed getFolders(@PathVariable("repositoryName") String repositoryName,
                             @PathVariable("folderId") String folderId,
                             @TypedParam CollectionParam param,
                             @RequestParam(value = "object-type", required = false) String objectType,
                             @RequestParam(value = "hide-shared-parent", defaultValue = "false") boolean hideSharedParent,
                             @RequestUri UriInfo uriInfo)
      throws MissingServletRequestParameterException, DfException {
    // Rejects a non-folder type filter before any query runs; a null or empty filter passes.
    checkObjectType(objectType);
    Page<FolderObject> page = getChildFolders(folderId, objectType, hideSharedParent, param);
    // Passes the parent id to rendering as an extra value alongside the page.
    Map<String, Object> others = Collections.singletonMap("container_object_id", (Object) folderId);
    return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, others);
  }

  @RequestMapping(method = RequestMethod.POST, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
  @ResponseBody
  @ResponseStatus(HttpStatus.CREATED)
  @ResourceViewBinding(FolderView.class)
  public FolderObject createChildFolder(@PathVariable("repositoryName") String repositoryName,
                                        @RequestBody FolderObject object,
                                        @PathVariable("folderId") String parentFolderId,
                                        @RequestUri UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
    // This check runs before the body is touched, so a refused request never has its type
    // defaulted.
    validateTargetControllerAccessible(FolderController.class);
    // Mutates the request body: a missing type is filled in before it reaches the manager.
    checkObjectType(object);
    FolderObject createdFolder = dfcSysObjectManager.createSysObjectUnderParentFolder(object, parentFolderId, true, AttributeView.ALL);
    // Tells rendering the object was posted to the collection rather than to the folder itself.
    Map<String, Object> others = Collections.singletonMap("post_from_collection", (Object) true);
    return getRenderedObject(repositoryName, createdFolder, true, uriInfo, others);
  }


  // Builds a query for direct children of folderId and pages it; versions are never included, so
  // the third constructor argument is fixed to false.
  private Page<FolderObject> getChildFolders(String folderId, String objectType, boolean hideSharedParent, CollectionParam param)
      throws MissingServletRequestParameterException, DfException {
    // A null type filter falls back to the plain folder type; the filter, sort, page and field
    // options from the request are chained onto the same template.
    PagedQueryTemplate template =
        new FolderChildrenQueryTemplate(folderId,
            objectType == null ? BasicType.FOLDER.value() : objectType,
            false, hideSharedParent)
            .filter(param.getFilterQualification())
            .order(param.getSortSpec().get())
            .page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage())
            .selectedFields(param.getAttributeView())
            .thumbnail(param.isThumbnail());
    // The page number, page size and total flag are passed again here, so they must match the
    // values given to the template's page call.
    PagedDataRetriever<FolderObject> dataRetriever = new PagedPersistentDataRetriever<FolderObject>(template,
        param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(), param.getPagingParam().isIncludeTotal(), param.getAttributeView(), FolderObject.class);
    try {
      Page<FolderObject> page = dataRetriever.get();
      List<FolderObject> items = page.items();
      // An existing but empty folder also yields no items, so only this case pays for the extra
      // existence lookup.
      if (CollectionUtils.isEmpty(items)) {
        //Correct the exception type when the folder does not exist
        checkFolderIdValidity(folderId);
      }
      return page;
    } catch (DfException ex) {
      //Validate the type name rules before rethrowing
      QueryHelper.validateTypeNameRules(objectType == null ? BasicType.FOLDER.value() : objectType);
      // If the type-name check raises nothing, the original query failure propagates unchanged.
      throw ex;
    }
  }

  private void checkFolderIdValidity(String folderId) throws DfException {
    dfcPersistentManager.checkObjectExistence(folderId, BasicType.FOLDER);
  }

  // Ensures the body of a create request describes a plain folder: null type defaults to folder,
  // any other type must map to FOLDER.
  private void checkObjectType(FolderObject object) throws DfException {
    // The type is written both as an r_object_type attribute and as the object's type field, so
    // both views of the body agree.
    if (object.getType() == null) {
      object.addAttribute(new Attribute("r_object_type", BasicType.FOLDER.value()));
      object.setType(BasicType.FOLDER.value());
    } else {
      BasicType sysObjectType = BasicType.ofType(object.getType());
      // Unlike the GET filter, a type mapping to CABINET is refused here with a 400.
      if (!sysObjectType.equals(BasicType.FOLDER)) {
        throw new RestClientErrorException("E_CREATE_OBJECT_WITH_WRONG_TYPE", new Object[]{BasicType.FOLDER.value()}, HttpStatus.BAD_REQUEST, null);
      }
    }
  }

  // Validates the optional type filter of a GET; for example "dm_folder" or a cabinet type passes,
  // while a type mapping to DOCUMENT fails with E_WRONG_OBJECT_TYPE.
  private void checkObjectType(String type) throws DfException {
    if (StringUtils.isNotEmpty(type)) {
      BasicType sysObjectType = BasicType.ofType(type);
      //Both folder and cabinet types are accepted
      if (!sysObjectType.equals(BasicType.FOLDER) && !sysObjectType.equals(BasicType.CABINET)) {
      // The message argument names the folder type even when the caller sent something unrelated.
      throw new RestClientErrorException("E_WRONG_OBJECT_TYPE", new Object[]{BasicType.FOLDER.value()}, HttpStatus.BAD_REQUEST,
            null);
      }
    }
  }
}
