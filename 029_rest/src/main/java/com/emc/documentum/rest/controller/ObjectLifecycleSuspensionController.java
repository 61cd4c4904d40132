package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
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
 * This controller provides object suspension functionality.
 */
@Controller("object-lifecycle-suspension")
@RequestMapping(value = "/repositories/{repositoryName}/objects/{objectId}/lifecycle/suspension")
@ResourceViewBinding(ObjectLifecycleView.class)
@TransactionProhibition
public class ObjectLifecycleSuspensionController extends AbstractController {

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.
     */
    public ObjectLifecycleSuspensionController() {
    }

    /////////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////////

    /**
     * Suspend the Lifecycle Attachment or schedule the suspension if a
     * schedule is specified.
     * Also do a trial test (default is false, do the suspension), or check to
     * see whether all conditions for suspension have been met.
     *
     * @param repositoryName The name of the repository.
     * @param objectId       The object ID for the document.
     * @param force          true to force the suspension, even if it has an
     *                       expression rule. The default is false.
     * @param trial          true to do a trial to see whether the suspended
     *                       conditions have been met, false to perform the
     *                       suspension. The default is false.
     * @param schedule       The scheduled date. If the value is empty or not
     *                       specified, suspension will be done immediately. The
     *                       schedule should be a date that complies with
     *                       content-type ISO8601 format:
     *                       yyyy-MM-ddTHH:mm:ss.SSSZ, such as
     *                       2012-11-15T22:08:41+02:00. The date is encoded in
     *                       the URI.
     * @param links          The linking flag for pagination navigation.
     * @param uriInfo        The UriInfo object.
     * @return ObjectLifecycle.
     * @throws DfException              In case a DFC call returns an exception.
     */
    @RequestMapping(method = RequestMethod.PUT, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public ObjectLifecycle suspend(@PathVariable("repositoryName") String repositoryName,
                                         @PathVariable("objectId") String objectId,
                                         @RequestParam(value = "force", required = false, defaultValue = "false") boolean force,
                                         @RequestParam(value = "trial", required = false, defaultValue = "false") boolean trial,
                                         @RequestParam(value = "schedule", required = false) String schedule,
                                         @RequestParam(value = "links", required = false, defaultValue = "true") boolean links,
                                         @RequestUri UriInfo uriInfo)
            throws DfException {
        // Trial and schedule are mutually exclusive. Because the test is against null, an empty
        // schedule= together with trial=true is rejected as well. The check precedes parsing, so
        // this error is reported ahead of any date error.
        if (trial && schedule != null) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_TRIAL_SCHEDULE_PROVIDED_SIMULTANEOUSLY", new Object[0]));
        }
        // A missing or empty schedule means suspend now; otherwise the text must parse as a date.
        Date scheduledDate = Strings.isNullOrEmpty(schedule) ? null : DateFormatter.parse(schedule);
        // force and trial both default to false, so a plain PUT performs a real suspension that
        // honours rules.
        ObjectLifecycle objectLifecycle = lifecycleManager.suspend(objectId, force, trial, scheduledDate);
        // The rendered result honours the links parameter, which defaults to true.
        return getRenderedObject(repositoryName, objectLifecycle, links, uriInfo, null);
    }

    /**
     * Cancel a scheduled suspension on the object.
     *
     * @param objectId       The object ID for the document.
     * @param schedule       The scheduled date. The schedule should be a date that
     *                       complies with content-type ISO8601 format:
     *                       yyyy-MM-ddTHH:mm:ss.SSSZ, such as
     *                       2012-11-15T22:08:41+02:00. This schedule is the one
     *                       that the scheduled job was originally scheduled for.
     *                       The date is encoded in the URI.
     * @throws DfException              In case a DFC call returns an exception.
     */
    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void cancelScheduledSuspension(@PathVariable("objectId") String objectId,
                                          @RequestParam(value = "schedule", required = true) String schedule)
            throws DfException {
        // The schedule is required, but an empty value is not filtered and goes straight to the
        // parser.
        Date scheduledDate = DateFormatter.parse(schedule);
        // The date must equal the originally scheduled date to select the scheduled suspension to
        // cancel.
        lifecycleManager.cancelScheduledSuspend(objectId, scheduledDate);
    }

    /////////////////////////////////////////////////////////////////////////
    // Autowired Fields
    /////////////////////////////////////////////////////////////////////////
    @Autowired
    LifecycleManager lifecycleManager;
}
