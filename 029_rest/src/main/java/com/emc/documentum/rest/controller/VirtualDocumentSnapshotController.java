/*
 * Reads and removes a single virtual document snapshot by id, handing both jobs to the injected
 * VirtualDocumentManager. GET renders the result through VirtualDocumentSnapshotView via
 * getRenderedObject, while DELETE answers 204 with no body.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.VirtualDocumentManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.VirtualDocumentSnapshot;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.VirtualDocumentSnapshotView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController("vd-snapshot")
@RequestMapping("/repositories/{repositoryName}/snapshots/{snapshotId}")
@ResourceViewBinding(VirtualDocumentSnapshotView.class)
public class VirtualDocumentSnapshotController extends AbstractController {

    @Autowired
    private VirtualDocumentManager vdManager;

    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json",
                    "application/vnd.emc.documentum+xml",
                    "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    public VirtualDocumentSnapshot get(@PathVariable("repositoryName") String repositoryName,
                                       @PathVariable("snapshotId") String snapshotId,
                                       @TypedParam SingleParam param,
                                       @RequestUri UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {
        // The attribute view from the single-object parameters goes to the manager with the
        // snapshot id. The links flag then decides during rendering whether links are added.
        VirtualDocumentSnapshot snapshot = vdManager.getSnapshot(snapshotId, param.getAttributeView());
        return getRenderedObject(repositoryName, snapshot, param.isLinks(), uriInfo, null);
    }

    /**
     * Removal is handed to the manager by snapshot id alone. Any DfException it raises propagates
     * out of this handler, and otherwise the response is 204 with an empty body.
     */
    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void disassemble(@PathVariable("repositoryName") String repositoryName,
                            @PathVariable("snapshotId") String snapshotId,
                            @RequestUri UriInfo uriInfo) throws DfException {
        vdManager.removeSnapshot(snapshotId);
    }
}
