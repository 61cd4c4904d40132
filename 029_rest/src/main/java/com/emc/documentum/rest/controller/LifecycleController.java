/*
 * Serves GET for a single lifecycle (dm_policy) resource. The object id from the path is looked up
 * through the injected LifecycleManager, and the returned Lifecycle goes to the inherited
 * getRenderedObject with the repository name, the links flag and the request URI, where the view
 * bound by ResourceViewBinding shapes the response. The only state kept between requests is the
 * injected manager.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.LifecycleManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.Lifecycle;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.LifecycleView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * The endpoint controller for dm_policy.
 *
 */
@RestController("lifecycle")
@RequestMapping("/repositories/{repositoryName}/lifecycles/{objectId}")
@ResourceViewBinding(value = LifecycleView.class, queryTypes = "dm_policy")
public class LifecycleController extends AbstractController {

    /**
     * Injected by Spring and used as the sole source of lifecycle data for this controller.
     */
    @Autowired
    private LifecycleManager lifecycleManager;

    /**
     * retrieves detailed information of a lifecycle.
     */
    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    public Lifecycle get(
            @PathVariable("repositoryName") String repositoryName,
            @PathVariable("objectId") String id,
            @RequestParam(name = "links", defaultValue = "true") boolean links,
            @RequestUri UriInfo uriInfo) throws DfException {
        // Only the path id is used for the lookup; repositoryName is used afterwards, for
        // rendering only. A DfException from the manager propagates out of the handler.
        Lifecycle lifecycle = lifecycleManager.getLifecycle(id);
        // links defaults to true, so links are rendered unless the client sends links=false. The
        // trailing null passes no extra rendering values.
        return getRenderedObject(repositoryName, lifecycle, links, uriInfo, null);
    }
}
