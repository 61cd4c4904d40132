/*
 * Handles one link between a parent folder and a child object, both taken from the URL. GET finds
 * the link by listing every parent link of the child and keeping the one whose parent id matches
 * the path. It renders that link with link_to_parent set to false. DELETE asks the folder-links
 * manager to remove the link.
 */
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
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * A controller to manage child folder link resource (relative to parent folder)
 */
@Controller("child-folder-link")
@RequestMapping("/repositories/{repositoryName}/folders/{parentFolderId}/child-links/{objectId}")
@ResourceViewBinding(FolderLinkView.class)
public class ChildFolderLinkController extends AbstractController {

    /**
     * Supplies both the parent-link listing used for lookup and the unlink operation.
     */
    @Autowired
    private FolderLinksManager folderLinksManager;

    @RequestMapping(value = "", method = RequestMethod.GET, produces = {
            "application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml",
            MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public FolderLink getChildLink(@PathVariable("repositoryName") String repositoryName,
                                   @PathVariable("objectId") String childId,
                                   @PathVariable("parentFolderId") String parentId,
                                   @RequestParam(value = "links", defaultValue = "true")
                                   boolean links,
                                   @RequestUri
                                   UriInfo uriInfo)
                 throws MissingServletRequestParameterException, DfException {

        // Throws when the child has no link to this parent, so no rendering happens for an
        // unrelated pair.
        FolderLink link = getFolderLink(childId, parentId);
        // The same link_to_parent value of false is passed by the child-links collection, so
        // single and collection views of child links render alike.
        Map<String, Object> others = Collections.singletonMap("link_to_parent", (Object)false);
        return getRenderedObject(repositoryName, link, links, uriInfo, others);
    }

    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void unlink(@PathVariable("objectId")
                       String childId,
                       @PathVariable("parentFolderId")
                       String parentId)
            throws DfException {
        // The arguments go child first, then parent, the reverse of the URL order.
        folderLinksManager.unlink(childId, parentId);
    }

    private FolderLink getFolderLink(String childId, String parentId)
            throws MissingServletRequestParameterException, DfException {
        // Asks for page 1 with Integer.MAX_VALUE items so all parent links of the child arrive in
        // one page. The cost therefore grows with the number of folders the child is linked into.
        Page<FolderLink> links = folderLinksManager.getParentLinks(childId, 1, Integer.MAX_VALUE);
        for (FolderLink link : links.items()) {
            // String.equals is an exact, case-sensitive match, so the path parent id must match
            // the stored id exactly.
            if (link.getParentId().equals(parentId)) {
                return link;
            }
        }
        // the child is not linked to the given parent folder
        throw DfException.newBadIdException(new DfId(parentId));
    }
}
