package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.rest.dfc.FolderLinksManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.FolderLink;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.FolderLinkView;

import java.util.Collections;
import java.util.Map;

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
 * A single parent folder link, addressed by child object id and parent folder id. GET fails unless
 * that link exists. DELETE and PUT hand the ids straight to the manager.
 */
@Controller("parent-folder-link")
@RequestMapping("/repositories/{repositoryName}/objects/{objectId}/parent-links/{parentFolderId}")
@ResourceViewBinding(FolderLinkView.class)
public class ParentFolderLinkController extends AbstractController {
   @Autowired
   private FolderLinksManager folderLinksManager;

   /**
    * Retrieve information on the parent folder pointed by parent-folder-link.
    * <p/>
    * **Example**<br>// @formatter:off
    * 
    *
    * GET /repositories/{repositoryRef}/objects/{objectId}/parent-links/{parentFolderId}
    * // @formatter:on
    *
    * @return folder link.
    *
    * |Parameter|Type|Description|
    * |:--------|:---:|:----------|
    * |repositoryName |{@link String}^|unique name of the repository|
    * |objectId |{@link String}^|unique id of the object|
    * |parentFolderId |{@link String}^|unique id of the folder that object is linked to|
    * |links |{@link Boolean}^| flag set to include links|
    *
    */
   @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json",
         "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
   @ResponseBody
   @ResponseStatus(HttpStatus.OK)
   public FolderLink getParentLink(@PathVariable("repositoryName") String repositoryName,
         @PathVariable("objectId") String childId, @PathVariable("parentFolderId") String parentId,
         @RequestParam(value = "links", defaultValue = "true") boolean links, @RequestUri UriInfo uriInfo)
         throws MissingServletRequestParameterException, DfException {
      // Throws a bad id exception if the object is not linked to this parent.
      FolderLink targetFolderLink = getFolderLink(childId, parentId);
      // Every parent-link endpoint passes the link_to_parent flag to the view.
      Map<String, Object> others = Collections.singletonMap("link_to_parent", (Object) true);
      return getRenderedObject(repositoryName, targetFolderLink, links, uriInfo, others);
   }

   /**
    * Unlink an object from the parent folder.
    * <p/>
    * **Example**<br>// @formatter:off
    * 
    *
    * DELETE /repositories/{repositoryRef}/objects/{objectId}/parent-links/{parentFolderId}
    * @param childId child object
    * @param parentId parent folder
    * // @formatter:on
    *
    * |Parameter|Type|Description|
    * |:--------|:---:|:----------|
    * |parentFolderId |{@link String}^|`{parentFolderId}`|
    * |objectId |{@link String}^|`{objectId}`|
    *
    */
   @RequestMapping(method = RequestMethod.DELETE)
   @ResponseStatus(HttpStatus.NO_CONTENT)
   public void unlink(@PathVariable("objectId") String childId, @PathVariable("parentFolderId") String parentId)
         throws DfException {
      // Nothing is rendered; the response is 204 with an empty body.
      folderLinksManager.unlink(childId, parentId);
   }

   /**
    * Move a folder link to a new parent.
    * <p/>
    * **Example**<br>// @formatter:off
    * 
    *
    * PUT /repositories/{repositoryRef}/objects/{objectId}/parent-links/{parentFolderId}
    * Media-Type: application/vnd.emc.documentum+json
    *
    * {
    *    "properties": {
    *        "id": "<new parent folder id>"
    *    }
    * }
    * // @formatter:on
    * <p/>
    * Media-Type: application/vnd.emc.documentum+json
    *
    *
    * ||Parameter||Type||Description||
    * ||repositoryName|{@link String}^|`{repositoryName}`|
    * ||parentFolderId|{@link String}^|`{parentFolderId}`|
    * ||objectId|{@link String}^|`{objectId}`|
    * ||include-all-versions|{@link Boolean}^|whether all versions of the object are moved to the new parent folder|
    *
    */
   @RequestMapping(method = RequestMethod.PUT, produces = {"application/vnd.emc.documentum+json",
         "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
   @ResponseBody
   @ResponseStatus(HttpStatus.OK)
   public FolderLink moveParentLink(@PathVariable("repositoryName") String repositoryName,
                                    @PathVariable("objectId") String childId,
                                    @PathVariable("parentFolderId") String sourceFolderId,
                                    @RequestParam(value = "include-all-versions", required = false,
                                          defaultValue = "false") boolean includeAllVersions,
                                    @RequestBody FolderLink folderLink,
                                    @RequestUri UriInfo uriInfo)
         throws MissingServletRequestParameterException, DfException {

      // The target folder comes from the body's object id, not from the path. The path id is the
      // folder being left. Unless include-all-versions is given, it defaults to false.
      folderLinksManager.move(childId, includeAllVersions, sourceFolderId, folderLink.getObjectId());
      // The returned link is built from the request ids, not reloaded from the repository after
      // the move.
      FolderLink newFolderLink = new FolderLink(folderLink.getObjectId(), childId, false);
      Map<String, Object> others = Collections.singletonMap("link_to_parent", (Object) true);
      // Links are always rendered here, regardless of any links parameter.
      return getRenderedObject(repositoryName, newFolderLink, true, uriInfo, others);
   }

   /**
    * Finds the link from childId to parentId among every parent link of the child. Reads page 1
    * with Integer.MAX_VALUE items, so all links come back in one page and none are missed by
    * paging.
    */
   private FolderLink getFolderLink(String childId, String parentId) throws MissingServletRequestParameterException,
         DfException {
      // the object must actually be linked to the given parent, otherwise a bad id exception is thrown
      Page<FolderLink> folderLinks = folderLinksManager.getParentLinks(childId, 1, Integer.MAX_VALUE);

      FolderLink targetFolderLink = null;
      for (FolderLink folderLink : folderLinks.items()) {
         // Exact, case-sensitive string match; the first matching link wins. A parent id written
         // in another form will not match.
         if (folderLink.getParentId().equals(parentId)) {
            targetFolderLink = folderLink;
            break;
         }
      }

      // No link to this parent is reported as a bad id for parentId, even when that folder exists.
      if (targetFolderLink == null) {
         throw DfException.newBadIdException(new DfId(parentId));
      }
      return targetFolderLink;
   }

}
