/*
 * Handles the collection of folder links from an object to its parent folders: GET pages through
 * them as a feed, and POST links the object into one more folder. Both handlers delegate to the
 * autowired FolderLinksManager and render through the inherited helpers, and the class binds both
 * the feed view and the single-link view. Each response passes a link_to_parent flag to the view.
 * GET also passes the container object id, and POST also marks that the entry was posted to the
 * collection. Before creating a link, POST checks that the single parent-folder-link resource is
 * accessible and validates the referenced folder.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.context.validation.ResourceReferenceValidator;
import com.emc.documentum.rest.dfc.FolderLinksManager;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.FolderLink;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.FolderLinkView;
import com.emc.documentum.rest.view.impl.FolderLinksFeedView;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("parent-folder-links")
@RequestMapping("/repositories/{repositoryName}/objects/{objectId}/parent-links")
@ResourceViewBinding(value = {FolderLinksFeedView.class, FolderLinkView.class })
public class ParentLinksController extends AbstractController {
   // Injected by Spring; it performs the repository-side listing and linking for both handlers.
   @Autowired
   private FolderLinksManager folderLinksManager;

   /**
    * Retrieve all the parent folders pointed by parent-links.
    * <p/>
    * **Example**
    * <br>// @formatter:off
    * GET /repositories/{repositoryRef}/objects/{objectId}/parent-links
    *
    * // @formatter:on
    * @return An {@link AtomFeed} list of parent links.
    *
    * |Parameter|Type|Description|
    * |:--------|:---:|:----------|
    * |repositoryName |{@link String}^|`{repositoryName}`|
    * |objectId|{@link String}^|`{objectId}`|
    * |param|{@link CollectionParam}^|`{param}`|
    *
    */
   @RequestMapping(method = RequestMethod.GET,
         produces = {"application/vnd.emc.documentum+json", "application/atom+xml", "application/json", "application/xml"})
   @ResponseBody
   @ResponseStatus(HttpStatus.OK)
   public AtomFeed get(@PathVariable("repositoryName") String repositoryName, @PathVariable("objectId") String objectId,
                       @TypedParam CollectionParam param, @RequestUri UriInfo uriInfo)
         throws MissingServletRequestParameterException, DfException {
      // The page number and items per page are taken from the request's paging parameter and
      // passed straight through, so the manager alone decides the bounds of the page.
      Page<FolderLink> page = folderLinksManager.getParentLinks(objectId,
            param.getPagingParam().getPage(),
            param.getPagingParam().getItemsPerPage());
      // Extra values given to the view alongside the page: the parent-direction flag and the id of
      // the object whose parents are listed.
      Map<String, Object> otherParams = new HashMap<String, Object>();
      otherParams.put("link_to_parent", Boolean.TRUE);
      otherParams.put("container_object_id", objectId);

      // Whether links are rendered and whether entries are inlined both follow the request's
      // collection parameter.
      return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, otherParams);
   }

   /**
    * Create a parent folder link.
    * <p/>
    * **Example**<br>// @formatter:off
    * 
    *
    * POST /repositories/{repositoryRef}/objects/{objectId}/parent-links
    * Media-Type: application/vnd.emc.documentum+json
    *
    * {
    *    "href": "<new parent folder uri>"
    * }
    * // @formatter:on
    * <p/>
    * Media-Type: application/vnd.emc.documentum+json
    * <p/>
    * @return folder link.
    *
    * ||Parameter||Type||Description||
    * ||repositoryName|{@link String}^|`{repositoryName}`|
    * ||objectId|{@link String}^|unique id of the object|
    * ||folder link|{@link FolderLink}^|`{folderLink}`|
    *
    */
   @RequestMapping(method = RequestMethod.POST, produces = {"application/vnd.emc.documentum+json",
         "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
   @ResponseBody
   @ResponseStatus(HttpStatus.CREATED)
   @ResourceViewBinding(FolderLinkView.class)
   public FolderLink link(@PathVariable("repositoryName") String repositoryName,
                          @PathVariable("objectId") String childId, @RequestBody FolderLink folderLink,
                          @RequestUri UriInfo uriInfo)
           throws MissingServletRequestParameterException, DfException {
      // the created link is rendered by the parent folder link resource, so it must be accessible
      validateTargetControllerAccessible(ParentFolderLinkController.class);

      // The new parent's id is read from the body's object id rather than parsed from its href.
      String parentId = folderLink.getObjectId();
      // A body without that id is rejected with 400 before any validation or repository change
      // happens.
      if(parentId == null) {
         throw new RestClientErrorException("E_OBJECT_ID_NOT_FOUND", null, HttpStatus.BAD_REQUEST, null);
      }
      // The href must reference a folder that matches parentId; here folder is the only accepted
      // resource kind.
      ResourceReferenceValidator.validate(folderLink.getHref(), parentId, "folder");

      // Creates the link in the repository. It is reached only after the accessibility, presence
      // and reference checks above have passed.
      folderLinksManager.link(childId, parentId);
      // The response link is built locally from the two ids rather than read back from the
      // repository after linking.
      FolderLink newFolderLink = new FolderLink(parentId, childId, false);
      // post_from_collection tells the view that this link was created through the collection;
      // links are always rendered for the new entry.
      Map<String, Object> otherParams = new HashMap<String, Object>();
      otherParams.put("link_to_parent", true);
      otherParams.put("post_from_collection", true);
      return getRenderedObject(repositoryName, newFolderLink, true, uriInfo, otherParams);
   }
}
