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
 * This controller provides object resumption functionality.
 */
@Controller("object-lifecycle-resumption")
@RequestMapping(value = "/repositories/{repositoryName}/objects/{objectId}/lifecycle/resumption")
@ResourceViewBinding(ObjectLifecycleView.class)
@TransactionProhibition
public class ObjectLifecycleResumptionController extends AbstractController {

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.
     */
    public ObjectLifecycleResumptionController() {
    }

    /////////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////////

    /**
     * Resume the Lifecycle Attachment or schedule the resumption if a
     * schedule is specified.
     * Also do a trial test (default is false, do the resumption), or check to
     * see whether all conditions for resumption have been met.
     *
     * @param repositoryName The name of the repository.
     * @param objectId       The object ID for the document.
     * @param toBase         true to resume to the base state, false to resume
     *                       to the previous state.
     * @param force          true to force the resumption, even if it has an
     *                       expression rule. The default is false.
     * @param trial          true to do a trial to see whether the resumed
     *                       conditions have been met, false to perform the
     *                       resumption. The default is false.
     * @param schedule       The scheduled date. If the value is empty or not
     *                       specified, resumption will be done immediately. The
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
    public ObjectLifecycle resume(@PathVariable("repositoryName") String repositoryName,
                                        @PathVariable("objectId") String objectId,
                                        @RequestParam(value = "to-base", required = false, defaultValue = "false") boolean toBase,
                                        @RequestParam(value = "force", required = false, defaultValue = "false") boolean force,
                                        @RequestParam(value = "trial", required = false, defaultValue = "false") boolean trial,
                                        @RequestParam(value = "schedule", required = false) String schedule,
                                        @RequestParam(value = "links", required = false, defaultValue = "true") boolean links,
                                        @RequestUri UriInfo uriInfo)
            throws DfException {
        // A trial cannot be scheduled. The test is against null, so an empty schedule= sent with
        // trial=true is rejected too, although an empty schedule alone means "now". The check runs
        // before parsing, so this error wins over a bad date.
        if (trial && schedule != null) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_TRIAL_SCHEDULE_PROVIDED_SIMULTANEOUSLY", new Object[0]));
        }
        // A missing or empty schedule means resume now; any other text must parse as a date.
        Date scheduledDate = Strings.isNullOrEmpty(schedule) ? null : DateFormatter.parse(schedule);
        // All flags default to false. A plain PUT resumes to the previous state, for real, without
        // forcing past rules. toBase is the only flag that picks the target state.
        ObjectLifecycle objectLifecycle = lifecycleManager.resume(objectId, toBase, force, trial, scheduledDate);
        // The rendered result honours the links parameter, which defaults to true.
        return getRenderedObject(repositoryName, objectLifecycle, links, uriInfo, null);
    }

    /**
     * Cancel a scheduled resumption on the object.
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
    public void cancelScheduledResumption(@PathVariable("objectId") String objectId,
                                          @RequestParam(value = "schedule", required = true) String schedule)
            throws DfException {
        // The schedule is required, but an empty value still reaches the parser instead of meaning
        // "now" as it does for resume.
        Date scheduledDate = DateFormatter.parse(schedule);
        // The date must equal the one the resumption was scheduled for, as it selects the
        // scheduled job to cancel.
        lifecycleManager.cancelScheduledResume(objectId, scheduledDate);
    }

    /////////////////////////////////////////////////////////////////////////
    // Autowired Fields
    /////////////////////////////////////////////////////////////////////////
    @Autowired
    LifecycleManager lifecycleManager;
}
