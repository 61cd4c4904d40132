/*
 * Reads and attaches aspects on an object. GET returns the aspects AspectManager reports as
 * attached. POST reads an ObjectAspects body and either attaches the listed names or, when the
 * body has no aspect list, does the same lookup as GET. Both handlers render their result through
 * getRenderedObject.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.AspectManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.ObjectAspects;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.ObjectAspectsView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * The endpoint controller for aspects.
 *
 */
@RestController("object-aspects")
@RequestMapping("/repositories/{repositoryName}/objects/{objectId}/aspects")
@ResourceViewBinding(ObjectAspectsView.class)
public class ObjectAspectsController extends AbstractController {

    /**
     * Injected by Spring and shared by both handlers.
     */
    @Autowired
    private AspectManager aspectManager;

    /**
     * Returns the aspects attached to an object.
     */
    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    public ObjectAspects get(@PathVariable("repositoryName") String repositoryName,
                             @PathVariable("objectId") String objectId,
                             @RequestParam(value = "links", defaultValue = "true") boolean links,
                             @RequestUri UriInfo uriInfo) throws DfException {
        // links defaults to true, so links are rendered unless links=false is sent.
        ObjectAspects objectAspects = aspectManager.getAttachedAspect(objectId);
        return getRenderedObject(repositoryName, objectAspects, links, uriInfo, null);
    }

    /**
     * Attaches the given aspects to an object, or returns the attached aspects when none are given. Returns HTTP 200
     * with the object's aspects.
     */
    @RequestMapping(method = RequestMethod.POST,
            produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    public ObjectAspects post(@PathVariable("repositoryName") String repositoryName,
                              @PathVariable("objectId") String objectId,
                              @RequestBody ObjectAspects aspects,
                              @RequestUri UriInfo uriInfo) throws DfException {
        // The null starting value is replaced on both branches below.
        ObjectAspects result = null;
        // Only a null list triggers the lookup. An empty list goes to attachAspect as a
        // zero-length array, while a list [a, b] becomes a two-element array.
        if (aspects.getAspects() == null)
            result = aspectManager.getAttachedAspect(objectId);
        else
            result = aspectManager.attachAspect(objectId, aspects.getAspects().toArray(new String[0]));
        // Links are always rendered for POST, whichever branch ran.
        return getRenderedObject(repositoryName, result, true, uriInfo, null);
    }
}
