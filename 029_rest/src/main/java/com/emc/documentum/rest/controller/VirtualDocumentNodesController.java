/*
 * Exposes the nodes of a virtual document, rooted at the object in the path. GET returns a page of
 * nodes, and POST adds a node under that object. Both handlers delegate the repository work to the
 * injected VirtualDocumentManager and then render through AbstractController helpers. The GET
 * handler echoes its query options in the extra map given to getRenderedPage, while the POST
 * handler marks its result with post_from_collection.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.VirtualDocumentManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.VirtualDocumentNode;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.VirtualDocumentNodeView;
import com.emc.documentum.rest.view.impl.VirtualDocumentNodesFeedView;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * As a RestController, every handler's return value is written as the response body. That is why
 * the GET method needs no ResponseBody annotation of its own.
 */
@RestController("virtual-document-nodes")
@RequestMapping("/repositories/{repositoryName}/objects/{objectId}/vd-nodes")
@ResourceViewBinding({VirtualDocumentNodesFeedView.class,
        VirtualDocumentNodeView.class})
public class VirtualDocumentNodesController extends AbstractController {

    // All traversal and node creation go through this manager; the controller itself only maps
    // parameters and renders.
    @Autowired
    private VirtualDocumentManager vdManager;

    /**
     * This is the services for a get requests, it's mapped to a specific URL
     * /repositories/{repository-name}/objects/{id}/vd-nodes
     *
     * @param repositoryName the repository name
     * @param objectId       root node object id
     * @param param          query parameter
     * @param vdmNumber      virtual document number
     * @param nodeObjectId   node object id
     * @param uriInfo        request URI information
     * @return the feed of virtual document nodes
     * @throws DfException
     */
    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json",
                    "application/atom+xml",
                    "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    public AtomFeed get(@PathVariable(value = "repositoryName") String repositoryName,
                        @PathVariable(value = "objectId") String objectId,
                        @TypedParam CollectionParam param,
                        @RequestParam(value = "binding-label", required = false) String label,
                        @RequestParam(value = "follow-assembly", required = false) boolean followAssembly,
                        @RequestParam(value = "include-broken", required = false) boolean includeBroken,
                        @RequestParam(value = "depth", defaultValue = "1") int depth,
                        @RequestParam(value = "vdm-number", required = false) String vdmNumber,
                        @RequestParam(value = "object-id", required = false) String nodeObjectId,
                        @RequestUri UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {

        // Page and page size are read once here and used both for the query and for the map passed
        // to rendering, so the two always agree.
        int page = param.getPagingParam().getPage();
        int itemsPerPage = param.getPagingParam().getItemsPerPage();

        // follow-assembly and include-broken are primitive booleans with no default, so an absent
        // parameter binds as false. The argument !param.isInline() passes the inverse of the
        // inline flag. depth defaults to 1.
        Page<VirtualDocumentNode> nodePage = vdManager.getVirtualDocumentNodes(objectId, vdmNumber, nodeObjectId,
                label, followAssembly, includeBroken, !param.isInline(), param.getAttributeView(), depth, page, itemsPerPage);

        // The query options are echoed into the rendering map under their request names.
        // binding-label and object-id may be stored as null when the client omits them.
        Map<String, Object> others = new HashMap<>();
        others.put("container_object_id", objectId);
        others.put("binding-label", label);
        others.put("follow-assembly", followAssembly);
        others.put("include-broken", includeBroken);
        others.put("depth", depth);
        others.put("items-per-page", itemsPerPage);
        others.put("inline", param.isInline());
        others.put("object-id", nodeObjectId);
        // The feed is rendered with the links and inline flags and with the echoed options.
        return getRenderedPage(repositoryName, nodePage, param.isLinks(), param.isInline(), uriInfo, others);
    }


    // No consumes restriction is declared here. The body is optional, so a missing body reaches
    // createVirtualDocumentNode as null.
    @RequestMapping(method = RequestMethod.POST,
            produces = {"application/vnd.emc.documentum+json",
                    "application/vnd.emc.documentum+xml",
                    "application/json",
                    "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.CREATED)
    @ResourceViewBinding(VirtualDocumentNodeView.class)
    public VirtualDocumentNode create(@PathVariable(value = "repositoryName") String repositoryName,
                                      @PathVariable(value = "objectId") String parentId,
                                      @RequestBody(required = false) VirtualDocumentNode vdNode,
                                      @RequestUri UriInfo uriInfo)
            throws DfException {

        // The path's objectId is used as the parent under which the new node is created.
        VirtualDocumentNode newVdNode = vdManager.createVirtualDocumentNode(parentId, vdNode);
        Map<String, Object> others = new HashMap<>();
        // As in the version check-ins, the created node is marked post_from_collection before
        // rendering.
        others.put("post_from_collection", true);
        return getRenderedObject(repositoryName, newVdNode, true, uriInfo, others);
    }
}
