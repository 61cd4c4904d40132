/*
 * Handles check-out (PUT) and cancel-check-out (DELETE) on an object's lock sub-resource. The two
 * PUT handlers differ only in how they build LockOptions. The plain one uses the children,
 * binding-label, broken and force flags. The require-dc-write one uses the content format, length,
 * network location, async flag and a completion URI. Both then go through the private checkOut,
 * which calls VersioningManager and renders the returned SysObject. DELETE builds options from the
 * children, binding and broken flags, calls cancelCheckOut and returns 204 with no body.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.dfc.VersioningManager;
import com.emc.documentum.rest.dfc.util.LockOptions;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.SysObjectView;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/*
 * The end point controller for lock operations.
 */
@Controller("lock")
@RequestMapping("/repositories/{repositoryName}/objects/{id}/lock")
@ResourceViewBinding(SysObjectView.class)
public class LockController extends AbstractController {

    /**
     * Resource code given to ResourceUriBuilder to build the completion URI on the
     * require-dc-write path.
     */
    private static final String DC_COMPLETE_RESOURCE_CODE = "dc-completion";

    /**
     * Injected by Spring; it performs every check-out and cancel in this controller.
     */
    @Autowired
    private VersioningManager versioningManager;

    /**
     * checks out the latest version of the object.
     */
    @RequestMapping(method = RequestMethod.PUT, produces = {"application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public SysObject checkOut(
            @PathVariable("repositoryName") String repositoryName,
            @PathVariable("id") String id,
            @RequestParam(value = "include-children", required = false, defaultValue = "false") boolean includeChildren,
            @RequestParam(value = "binding-label", required = false, defaultValue = "CURRENT") String binding,
            @RequestParam(value = "include-broken", required = false, defaultValue = "false") boolean includeBroken,
            @RequestParam(value = "force-checkout", required = false, defaultValue = "false") boolean forceCheckout,
            @RequestUri UriInfo uriInfo) throws DfException {
        // When the parameters are absent, binding-label falls back to CURRENT and every boolean
        // flag to false.
        LockOptions options = new LockOptions(includeChildren, includeBroken, binding, forceCheckout);
        return checkOut(repositoryName, id, uriInfo, options);
    }

    /**
     * Spring routes a PUT here, instead of the plain checkOut, whenever the request carries a
     * require-dc-write parameter, because this mapping names that param. format and content-length
     * are required, so a request without either is rejected before the method runs.
     */
    @RequestMapping(method = RequestMethod.PUT, produces = {"application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml", "application/json", "application/xml"}, params = "require-dc-write")
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public SysObject checkOutRequestingDcWrite(
            @PathVariable("repositoryName") String repositoryName,
            @PathVariable("id") String id,
            @RequestParam("require-dc-write") boolean requireDcWrite,
            @RequestParam("format") String format,
            @RequestParam("content-length") String contentLength,
            @RequestParam(value = "async", defaultValue = "false") boolean async,
            @RequestParam(value = "network-location", required = false) String netLoc,
            @RequestUri UriInfo uriInfo
    ) throws DfException {
        // require-dc-write=false still matches the mapping because the parameter is present, so
        // that case is rejected here with 400.
        if (!requireDcWrite)
            throw new RestClientErrorException("E_INVALID_REQUIRE_DC_WRITE", new Object[0], HttpStatus.BAD_REQUEST,
                    null);
        // The completion URI is built from the current request's UriInfo, with a dc-token query
        // parameter appended with an empty value.
        String completeUriBase = ResourceUriBuilder.onResource(DC_COMPLETE_RESOURCE_CODE).
                uriInfo(uriInfo).queryParam("dc-token", "").build();
        // Long.parseLong turns "1048576" into 1048576L. A non-numeric value such as "12kb" throws
        // NumberFormatException instead.
        LockOptions options = new LockOptions(format,
                Long.parseLong(contentLength), netLoc, async, completeUriBase);

        return checkOut(repositoryName, id, uriInfo, options);
    }

    /**
     * Shared tail of both PUT handlers: it checks out with the prepared options and renders the
     * result.
     */
    private SysObject checkOut(String repositoryName, String id, UriInfo uriInfo, LockOptions options)
            throws DfException {
        SysObject dfcObject = versioningManager.checkOut(id, options);
        // Rendering gets post_from_collection=true as its one extra value. The cast to Object
        // makes the map's type Map<String, Object>.
        final Map<String, Object> others = Collections.singletonMap("post_from_collection", (Object) true);
        // Links are always rendered here, unlike the GET handlers, which take a links flag.
        return getRenderedObject(repositoryName, dfcObject, true, uriInfo, others);
    }

    /**
     * cancels a checkout.
     */
    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void cancelCheckOut(
            @PathVariable("id") String id,
            @RequestParam(value = "include-children", required = false, defaultValue = "false") boolean includeChildren,
            @RequestParam(value = "binding-label", required = false, defaultValue = "CURRENT") String binding,
            @RequestParam(value = "include-broken", required = false, defaultValue = "false") boolean includeBroken)
            throws DfException {
        // Cancel uses the three-argument LockOptions, so the force and DC-write settings play no
        // part. repositoryName from the path is not bound by this handler.
        LockOptions options = new LockOptions(includeChildren, includeBroken, binding);
        versioningManager.cancelCheckOut(id, options);
    }
}
