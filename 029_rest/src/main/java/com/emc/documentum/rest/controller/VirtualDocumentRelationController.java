/*
 * Serves one virtual document relationship node, addressed by repository and node id, for reading
 * (GET), updating (POST) and removing (DELETE). Each handler first passes the path id to
 * VirtualDocumentHelper.extractParentIdIfRootNode. A non-empty result switches the manager call
 * from node-id addressing to parent-id addressing. The injected VirtualDocumentManager does the
 * repository work, and the inherited getRenderedObject turns results into the bound
 * VirtualDocumentNodeView.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.VirtualDocumentManager;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.VirtualDocumentNode;
import com.emc.documentum.rest.util.VirtualDocumentHelper;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.VirtualDocumentNodeView;
import com.google.common.base.Strings;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("virtual-document-relation")
@RequestMapping("/repositories/{repositoryName}/vd-relations/{nodeId}")
@ResourceViewBinding(VirtualDocumentNodeView.class)
public class VirtualDocumentRelationController extends AbstractController {
    /**
     * All three handlers share this field, which Spring sets by field injection.
     */
    @Autowired
    VirtualDocumentManager virtualDocumentManager;

    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml",
            "application/json",
            "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public VirtualDocumentNode getVirtualDocumentNode(@PathVariable("repositoryName") String repositoryName,
                                                      @PathVariable("nodeId") String nodeId,
                                                      @TypedParam SingleParam param,
                                                      @RequestParam(value = "object-id", required = false) String nodeObjectId,
                                                      @RequestUri UriInfo uriInfo) throws MissingServletRequestParameterException, DfException {
        VirtualDocumentNode virtualDocumentNode;
        // A non-empty result means the helper found a parent id in the path id, and that parent id
        // then takes the place of the node id in the manager call.
        String parentId = VirtualDocumentHelper.extractParentIdIfRootNode(nodeId);
        if (!Strings.isNullOrEmpty(parentId)) {
            // Parent-id addressing passes null as the node id argument. The object-id and the
            // attribute view pass through unchanged in both branches.
            virtualDocumentNode = virtualDocumentManager.getVirtualDocumentNode(parentId, null, nodeObjectId, param.getAttributeView());
        } else {
            virtualDocumentNode = virtualDocumentManager.getVirtualDocumentNode(null, nodeId, nodeObjectId, param.getAttributeView());
        }

        // object-id goes into the render context even when the request omitted it, so the map may
        // hold a null value, which HashMap accepts.
        Map<String, Object> others = new HashMap<>();
        others.put("object-id", nodeObjectId);
        return getRenderedObject(repositoryName, virtualDocumentNode, param.isLinks(), uriInfo, others);
    }

    @RequestMapping(method = RequestMethod.POST, produces = {"application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml",
            "application/json",
            "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    @ResourceViewBinding(VirtualDocumentNodeView.class)
    public VirtualDocumentNode updateVirtualDocumentNode(@PathVariable("repositoryName") String repositoryName,
                                                         @PathVariable("nodeId") String nodeId,
                                                         @RequestBody VirtualDocumentNode vdNode,
                                                         @RequestUri UriInfo uriInfo) throws MissingServletRequestParameterException, DfException {
        // A path id that yields a parent id is refused with 403 before the body is looked at, so
        // no update reaches the manager for it.
        String parentId = VirtualDocumentHelper.extractParentIdIfRootNode(nodeId);
        if (!Strings.isNullOrEmpty(parentId)) {
            throw new RestClientErrorException("E_VIRTUAL_DOCUMENT_ROOT_NODE_CAN_NOT_BE_UPDATE",
                    new String[]{parentId},
                    HttpStatus.FORBIDDEN, null);
        }

        // The body may omit the relationship id, but if it gives one it must equal the path id.
        // For example, body id X against path id Y gives 400 with both ids as message arguments.
        if (vdNode.getRelationshipId() != null && !vdNode.getRelationshipId().equals(nodeId)) {
            throw new RestClientErrorException("E_INVALID_RELATIONSHIP_ID",
                    new String[]{vdNode.getRelationshipId(), nodeId},
                    HttpStatus.BAD_REQUEST, null);
        }

        VirtualDocumentNode virtualDocumentNode = virtualDocumentManager.updateVirtualDocumentNode(nodeId, vdNode);
        // Links are always rendered for the updated node, unlike GET, which follows the links
        // parameter.
        return getRenderedObject(repositoryName, virtualDocumentNode, true, uriInfo, null);
    }

    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseBody
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void deleteVirtualDocumentNode(@PathVariable("nodeId") String nodeId,
                                          @RequestUri UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {
        // This uses the same addressing split as GET, and the response is 204 with no body
        // whichever branch did the removal.
        String parentId = VirtualDocumentHelper.extractParentIdIfRootNode(nodeId);
        if (!Strings.isNullOrEmpty(parentId)) {
            virtualDocumentManager.removeVirtualDocumentNode(parentId, null);
        } else {
            virtualDocumentManager.removeVirtualDocumentNode(null, nodeId);
        }
    }
}
