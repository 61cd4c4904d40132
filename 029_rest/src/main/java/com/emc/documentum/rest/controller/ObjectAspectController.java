/*
 * Detaches one named aspect from an object. DELETE decodes the aspect-name path segment with
 * NameAsPathCoder and passes it to AspectManager.detachAspect as a one-element array, then returns
 * 204 with no body.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.AspectManager;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.ObjectAspectsView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController("object-aspect")
@RequestMapping("/repositories/{repositoryName}/objects/{objectId}/aspects/{aspectName}")
@ResourceViewBinding(ObjectAspectsView.class)
public class ObjectAspectController extends AbstractController {

    /**
     * Injected by Spring; it is the only collaborator.
     */
    @Autowired
    private AspectManager aspectManager;

    /**
     * Detaches an aspect from an object. Returns HTTP 204.
     */
    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void detach(@PathVariable("objectId") String objectId,
                       @PathVariable("aspectName") String aspectName) throws DfException {
        // The name is decoded first so the manager gets the plain name, not the path-encoded form.
        // It is wrapped in an array because the manager takes several names. repositoryName is in
        // the mapping but is not bound.
        aspectManager.detachAspect(objectId, new String[]{NameAsPathCoder.decode(aspectName)});
    }
}
