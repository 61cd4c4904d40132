package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.LifecycleManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.ObjectLifecycle;
import com.emc.documentum.rest.model.batch.annotation.TransactionProhibition;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.ObjectLifecycleView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * This controller provides access to the Lifecycle controls.
 */
@RestController("object-lifecycle")
@RequestMapping(value = "/repositories/{repositoryName}/objects/{objectId}/lifecycle")
@ResourceViewBinding(ObjectLifecycleView.class)
public class ObjectLifecycleController extends AbstractController {

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.
     */
    public ObjectLifecycleController() {
    }

    /////////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////////

    /**
     * Retrieve the Lifecycle information for the specified object.
     *
     * @param repositoryName The name of the repository.
     * @param id             The id of the object.
     * @param links          The linking flag for pagination navigation.
     * @param uriInfo        A URI information object.
     * @return The Lifecycle information object.
     * @throws DfException                             In case a DFC call returns an exception.
     * @throws MissingServletRequestParameterException In case a parameter is missing.
     */
    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    public ObjectLifecycle get(@PathVariable("repositoryName") String repositoryName, @PathVariable("objectId") String id,
                               @RequestParam(value = "links", defaultValue = "true") boolean links, @RequestUri UriInfo uriInfo)
            throws DfException, MissingServletRequestParameterException {
        // Only the object id selects the object; the repository name is used for rendering and is
        // never passed to the lifecycle manager.
        ObjectLifecycle ol = lifecycleManager.getObjectLifecycle(id);
        // The links flag comes from the query string and defaults to true, so links are rendered
        // unless the caller sends links=false. No extra rendering options are passed.
        return getRenderedObject(repositoryName, ol, links, uriInfo, null);
    }

    /**
     * Attach a new Lifecycle to the specified object.
     *
     * @param repositoryName The name of the repository.
     * @param id             The id of the object.
     * @param objectLifecycle A Lifecycle object which provides the necessary parameters.
     * @param uriInfo         A URI information object.
     * @return The Lifecycle information object.
     * @throws DfException                             In case a DFC call returns an exception.
     * @throws MissingServletRequestParameterException In case a parameter is missing.
     */
    @RequestMapping(method = RequestMethod.PUT, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseStatus(HttpStatus.CREATED)
    @TransactionProhibition
    public ObjectLifecycle attach(@PathVariable("repositoryName") String repositoryName, @PathVariable("objectId") String id,
                                  @RequestBody(required = false) ObjectLifecycle objectLifecycle, @RequestUri UriInfo uriInfo)
            throws DfException, MissingServletRequestParameterException {
        ObjectLifecycle result;
        // The body is optional (required = false), so a PUT with no body arrives here as null. All
        // three attach arguments are then passed as null, and the lifecycle manager decides what
        // applies.
        if (objectLifecycle == null) {
            result = lifecycleManager.attachLifecycle(id, null, null, null);
        } else {
            // Any field missing from a supplied body is also passed as null. A partial body
            // therefore behaves like the empty case for that field only.
            result = lifecycleManager.attachLifecycle(id, objectLifecycle.getLifecycleId(), objectLifecycle.getCurrentState(), objectLifecycle.getAliassetName());
        }
        // Links are always rendered on attach, whatever the caller sends. This differs from get,
        // which honours the links parameter.
        return getRenderedObject(repositoryName, result, true, uriInfo, null);
    }

    /**
     * Detach the Lifecycle from the specified object.
     *
     * @param id The id of the object.
     * @throws DfException In case a DFC call returns an exception.
     */
    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseStatus(HttpStatus.NO_CONTENT)
    @TransactionProhibition
    public void detach(@PathVariable("objectId") String id) throws DfException {
        // Nothing is returned; the 204 status comes from the annotation. Only the object id is
        // bound here; the repository path segment is not used.
        lifecycleManager.detachLifecycle(id);
    }

    /////////////////////////////////////////////////////////////////////////
    // Autowired Fields
    /////////////////////////////////////////////////////////////////////////

    @Autowired
    private LifecycleManager lifecycleManager;

}
