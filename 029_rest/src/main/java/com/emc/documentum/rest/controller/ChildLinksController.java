/*
 * Manages the collection of child links under one folder. GET pages the folder's child links
 * through FolderLinksManager, and when the page is empty it loads the parent so that a missing
 * folder fails instead of yielding an empty feed. POST takes the child id from the body, validates
 * it and its href, links it to the folder and renders a newly built FolderLink. Both handlers pass
 * link_to_parent as false. GET adds container_object_id and POST adds post_from_collection.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.context.validation.ResourceReferenceValidator;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.FolderLinksManager;
import com.emc.documentum.rest.dfc.SysObjectManager;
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
import org.springframework.http.MediaType;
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
 * A controller to manage child folder link resources (relative to parent folder)
 */
@Controller("child-folder-links")
@RequestMapping("/repositories/{repositoryName}/folders/{objectId}/child-links")
@ResourceViewBinding({FolderLinksFeedView.class, FolderLinkView.class})
public class ChildLinksController extends AbstractController {

    // Provides both the child-link listing and the link operation.
    @Autowired
    private FolderLinksManager folderLinksManager;
    
    // Used only to look up the parent when a listing comes back empty.
    @Autowired
    private SysObjectManager dfcSysObjectManager;

    /**
     * child link query
     */
    @RequestMapping(method = RequestMethod.GET, produces = {
            "application/vnd.emc.documentum+json", MediaType.APPLICATION_ATOM_XML_VALUE,
            MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public AtomFeed get(@PathVariable("repositoryName") String repositoryName,
                        @PathVariable("objectId") String parentId,
                        @RequestParam(value = "include-all-versions", required = false, defaultValue = "false")
                        boolean includeAllVersions,
                         @TypedParam
                         CollectionParam param,
                        @RequestUri
                        UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {

        // Version scope, filter, sort, page window and include-total go straight to the manager.
        // Unlike the query-template controllers, no full-text term or attribute view is applied.
        Page<FolderLink> page = folderLinksManager.getChildLinks(parentId, includeAllVersions, param.getFilterQualification(),
                param.getSortSpec().get(), param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(), param.getPagingParam().isIncludeTotal());
        // The lookup result is discarded and only a thrown exception matters. A non-empty page
        // already shows the parent exists, so the extra call is skipped.
        if (!page.hasItem()) {
            // an empty page: make sure the parent object exists
            dfcSysObjectManager.getObjectById(parentId, AttributeView.DEFAULT, false, false, BasicType.SYS_OBJECT);
        }
        // container_object_id carries the parent folder id into rendering alongside the
        // link_to_parent flag.
        Map<String, Object> otherParams = new HashMap<String, Object>();
        otherParams.put("link_to_parent", Boolean.FALSE);
        otherParams.put("container_object_id", parentId);
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, otherParams);
    }


    @RequestMapping(method = RequestMethod.POST, produces = {
            "application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml",
            MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE})
    @ResponseBody
    @ResponseStatus(HttpStatus.CREATED)
    @ResourceViewBinding(FolderLinkView.class)
    public FolderLink link(@PathVariable("repositoryName") String repositoryName,
                           @PathVariable("objectId") String parentId,
                           @RequestBody FolderLink folderLink,
                           @RequestUri
                           UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {

        // Checked before the body is read, so a failure here creates no link.
        validateTargetControllerAccessible(ChildFolderLinkController.class);

        String childId = folderLink.getObjectId();
        // Only a null id is rejected here, with a 400 E_OBJECT_ID_NOT_FOUND.
        if (childId == null) {
            throw new RestClientErrorException("E_OBJECT_ID_NOT_FOUND", null, HttpStatus.BAD_REQUEST, null);
        }

        // validate against href if other types documents are used
        ResourceReferenceValidator.validate(folderLink.getHref(), childId, "object", "folder", "document");

        // The link is created first. The response object is then built locally from the two ids,
        // parent first, rather than read back from the repository.
        folderLinksManager.link(childId, parentId);
        FolderLink newFolderLink = new FolderLink(parentId, childId, true);
        Map<String, Object> otherParams = new HashMap<String, Object>();
        // Set to false like in GET, and post_from_collection is added to mark that the link was
        // created through this collection.
        otherParams.put("link_to_parent", false);
        otherParams.put("post_from_collection", true);
        return getRenderedObject(repositoryName, newFolderLink, true, uriInfo, otherParams);
    }
}
