/*
 * Lists the nodes of a snapshot as a paged Atom feed. The handler reads paging from
 * CollectionParam and asks VirtualDocumentManager for one page of nodes under the snapshot id in
 * the path. It then passes that page, together with a map of request values, to getRenderedPage.
 * That method is bound to VirtualDocumentNodesFeedView for the feed and VirtualDocumentNodeView
 * for the entries.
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController("vd-snapshot-nodes")
@RequestMapping("/repositories/{repositoryName}/snapshots/{objectId}/vd-nodes")
@ResourceViewBinding({VirtualDocumentNodesFeedView.class, VirtualDocumentNodeView.class})
public class VirtualDocumentSnapshotNodesController extends AbstractController {
    @Autowired
    private VirtualDocumentManager vdManager;

    // depth defaults to 1 when absent. A non-integer value fails Spring's parameter conversion
    // before the method body runs.
    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json",
                    "application/atom+xml",
                    "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    public AtomFeed get(@PathVariable("repositoryName") String repositoryName,
                        @PathVariable("objectId") String objectId,
                        @TypedParam CollectionParam param,
                        @RequestParam(value = "depth", defaultValue = "1") int depth,
                        @RequestParam(value = "vdm-number", required = false) String vdmNumber,
                        @RequestParam(value = "object-id", required = false) String nodeObjectId,
                        @RequestUri UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {


        // Page number and page size are read once and reused for both the manager query and the
        // render context.
        int page = param.getPagingParam().getPage();
        int itemsPerPage = param.getPagingParam().getItemsPerPage();

        // Argument order matters here: snapshot id, vdm-number and object-id come first, then the
        // fixed values null, true and null, then the negated inline flag, the attribute view,
        // depth and the paging pair. Swapping two String or two boolean positions would still
        // compile, so check the manager's signature when changing this.
        Page<VirtualDocumentNode> nodePage = vdManager.getVirtualDocumentNodes(objectId,
                vdmNumber, nodeObjectId, null, true, null, !param.isInline(), param.getAttributeView(),
                depth, page, itemsPerPage);

        // Every key is put on each request, so the renderer always finds them. binding-label is an
        // explicit null and follow-assembly is true, and object-id may also be null when the
        // parameter is absent, which HashMap accepts.
        Map<String, Object> others = new HashMap<>();
        others.put("container_object_id", objectId);
        others.put("binding-label", null);
        others.put("follow-assembly", true);
        others.put("depth", depth);
        others.put("items-per-page", itemsPerPage);
        others.put("inline", param.isInline());
        others.put("object-id", nodeObjectId);
        // This key is set only here and marks the render as coming from the snapshot nodes
        // collection.
        others.put("from_snapshot_nodes_collection", true);
        return getRenderedPage(repositoryName, nodePage, param.isLinks(), param.isInline(), uriInfo, others);
    }
}
