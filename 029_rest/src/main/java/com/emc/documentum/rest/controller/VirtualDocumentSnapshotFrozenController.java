/*
 * Toggles the frozen state of a snapshot through a frozen sub-resource under the snapshot's path.
 * PUT calls the manager's freeze and returns the rendered snapshot with 200, while DELETE calls
 * unfreeze and returns 204 with no body. Both delegate to VirtualDocumentManager using only the
 * snapshot id.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.VirtualDocumentManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.VirtualDocumentSnapshot;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.VirtualDocumentSnapshotView;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController("vd-snapshot-frozen")
@RequestMapping("/repositories/{repositoryName}/snapshots/{snapshotId}/frozen")
@ResourceViewBinding(VirtualDocumentSnapshotView.class)
public class VirtualDocumentSnapshotFrozenController extends AbstractController {

    @Autowired
    private VirtualDocumentManager vdManager;

    @RequestMapping(method = RequestMethod.PUT,
            produces = {"application/vnd.emc.documentum+json",
                    "application/vnd.emc.documentum+xml",
                    "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    public VirtualDocumentSnapshot freeze(@PathVariable("repositoryName") String repositoryName,
                                               @PathVariable("snapshotId") String snapshotId,
                                               @RequestUri UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {

        // The snapshot that freeze returns is rendered directly, with no separate read before the
        // response.
        VirtualDocumentSnapshot snapshot = vdManager.freeze(snapshotId);
        // The render context carries post_from_collection=true, the same key the snapshots
        // collection sets after creating a snapshot. singletonMap is immutable, so any attempt to
        // add to this map throws UnsupportedOperationException.
        Map<String, Object> others = Collections.<String, Object>singletonMap("post_from_collection", true);
        // Links are always rendered here, since no request parameter controls them on this
        // endpoint.
        return getRenderedObject(repositoryName, snapshot, true, uriInfo, others);
    }

    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void unfreeze(@PathVariable("repositoryName") String repositoryName,
                            @PathVariable("snapshotId") String snapshotId,
                            @RequestUri UriInfo uriInfo) throws DfException {
        // Unfreezing returns no representation. A failure surfaces as DfException from the
        // manager.
        vdManager.unfreeze(snapshotId);
    }
}
