package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.LifecycleManager;
import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.ObjectLifecycle;
import com.emc.documentum.rest.model.batch.annotation.TransactionProhibition;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.ObjectLifecycleView;
import com.google.common.base.Strings;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * This controller provides object demotion functionality.
 */
@Controller("object-lifecycle-demotion")
@RequestMapping(value = "/repositories/{repositoryName}/objects/{objectId}/lifecycle/demotion")
@ResourceViewBinding(ObjectLifecycleView.class)
@TransactionProhibition
public class ObjectLifecycleDemotionController extends AbstractController {

	/////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.
     */
    public ObjectLifecycleDemotionController() {
    }

    /////////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////////

    /**
     * Demote the Lifecycle Attachment or schedule the demotion if a schedule is specified.
     *
     * @param repositoryName The name of the repository.
     * @param objectId       The object ID for the document.
     * @param toBase         true to demote to the base state, false to demote
     *                       to the previous state.
     * @param schedule       The scheduled date. If the value is empty or not
     *                       specified, demotion will be done immediately. The schedule
     *                       should be a date that complies with content-type ISO8601
     *                       format: yyyy-MM-ddTHH:mm:ss.SSSZ, such as
     *                       2012-11-15T22:08:41+02:00. The date is encoded in the URI.
     * @param links          The linking flag for pagination navigation.
     * @param uriInfo        The UriInfo object.
     * @return ObjectLifecycle
     * @throws DfException              In case a DFC call returns an exception.
     */
    @RequestMapping(method = RequestMethod.PUT, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public ObjectLifecycle demote(@PathVariable("repositoryName") String repositoryName,
                                        @PathVariable("objectId") String objectId,
                                        @RequestParam(value = "to-base", required = false, defaultValue = "false") boolean toBase,
                                        @RequestParam(value = "schedule", required = false) String schedule,
                                        @RequestParam(value = "links", required = false, defaultValue = "true") boolean links,
                                        @RequestUri UriInfo uriInfo)
            throws DfException {
        // A missing and an empty schedule both mean demote now. Any other text, including
        // whitespace only, goes to the parser and must be a valid date.
        Date scheduledDate = Strings.isNullOrEmpty(schedule) ? null : DateFormatter.parse(schedule);
        // toBase defaults to false, so a demotion without the parameter goes to the previous state
        // rather than the base state.
        ObjectLifecycle objectLifecycle = lifecycleManager.demote(objectId, toBase, scheduledDate);
        // The rendered result honours the links parameter, which defaults to true.
        return getRenderedObject(repositoryName, objectLifecycle, links, uriInfo, null);
    }

    /**
     * Cancel a scheduled demotion on the object.
     *
     * @param objectId The object ID for the document.
     * @param schedule The scheduled date. The schedule should be a date that
     *                 complies with content-type ISO8601 format:
     *                 yyyy-MM-ddTHH:mm:ss.SSSZ, such as
     *                 2012-11-15T22:08:41+02:00. This schedule is the one
     *                 that the scheduled job was originally scheduled for.
     *                 The date is encoded in the URI.
     * @throws DfException              In case a DFC call returns an exception.
     */
    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void cancelScheduledDemotion(@PathVariable("objectId") String objectId,
                                        @RequestParam(value = "schedule", required = true) String schedule)
            throws DfException {
        // The schedule is required, so a request without it is rejected before this line. An empty
        // value still passes that check and goes straight to the parser; demote treats the same
        // empty value as "now".
        Date scheduledDate = DateFormatter.parse(schedule);
        // The date must match the one the demotion was originally scheduled for, since it
        // identifies which scheduled job to cancel.
        lifecycleManager.cancelScheduledDemote(objectId, scheduledDate);
    }

    /////////////////////////////////////////////////////////////////////////
    // Autowired Fields
    /////////////////////////////////////////////////////////////////////////
    @Autowired
    LifecycleManager lifecycleManager;
}
