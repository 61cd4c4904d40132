/*
 * Converts a lightweight object to and from its materialized form. PUT asks
 * LightweightObjectManager to materialize the object named by the path id, then renders the
 * returned SysObject with links through getRenderedObject. DELETE asks the same manager to
 * dematerialize the object and answers 204 with no body. Neither handler keeps any state beyond
 * the injected manager.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.LightweightObjectManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.SysObjectView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * The controller for materializing and dematerializing a lightweight object.
 *
 */
@RestController("materialization")
@RequestMapping("/repositories/{repositoryName}/objects/{id}/materialization")
@ResourceViewBinding(SysObjectView.class)
public class MaterializationController extends AbstractController {

    /**
     * Injected by Spring and used by both handlers.
     */
    @Autowired
    private LightweightObjectManager dfcLightweightObjectManager;

    /**
     * materializes an object and returns it.
     */
    @RequestMapping(method = RequestMethod.PUT, produces = {"application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    public SysObject materialize(
            @PathVariable("repositoryName") String repositoryName,
            @PathVariable("id") String id,
            @RequestUri UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
        // The manager receives only the id; repositoryName is used just for rendering, and links
        // are always on.
        SysObject sysobject = dfcLightweightObjectManager.materialize(id);
        return getRenderedObject(repositoryName, sysobject, true, uriInfo, null);
    }

    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void dematerialize(
            @PathVariable("id") String id
    ) throws DfException {
        // A DfException from the manager propagates out of the handler; on success the response is
        // 204 with no body.
        dfcLightweightObjectManager.dematerialize(id);
    }
}
