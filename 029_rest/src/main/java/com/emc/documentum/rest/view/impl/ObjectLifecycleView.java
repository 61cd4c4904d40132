/*
 * Renders the lifecycle state of one object. It links to the lifecycle definition, to the object
 * itself as parent, to each state transition the model currently allows, and to cancellations of
 * scheduled transitions. The private Action enum maps each transition to its link relation, its
 * cancellation relation and its URI template name. Both the transition and the cancellation link
 * builders read that same table. Self links always use the current request URI.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.ObjectLifecycle;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@DataViewBinding(modelType = ObjectLifecycle.class)
public class ObjectLifecycleView extends LinkableView<ObjectLifecycle> {

    public ObjectLifecycleView(ObjectLifecycle serializableData, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> otherParams) {
        super(serializableData, uriInfo, repositoryName, returnLinks, otherParams);
    }

    @Override
    protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> mapping) {
        return Collections.emptyMap();
    }

    @Override
    public void customize() {
    }

    @Override
    protected void makeDefaultCustomization() {
        super.makeDefaultCustomization();
        // These two links are added for every object lifecycle; the transition and schedule links
        // that follow are each gated by the model's own flags and data.
        makeLink(CoreLinkRelation.LIFECYCLE.rel(), uriBuilder("lifecycle").pathVariable(getDataInternal().getLifecycleId()).build());
        makeLink(LinkRelation.PARENT.rel(), uriBuilder("object").pathVariable(getDataInternal().getId()).build());
        customizeStateTransitionLinks();
        customizeCancelScheduleLinks();
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        return uriBuilder("object-lifecycle").validate(validate).build();
    }

    @Override
    protected void selfLinks() {
        makeLink(LinkRelation.SELF.rel(), currentRequestUri());
    }

    private void customizeStateTransitionLinks() {
        ObjectLifecycle objectLifecycle = getDataInternal();
        // When the model marks transition links inaccessible, none of the four is added, whatever
        // the able-to flags say.
        if (!objectLifecycle.isStateTransitionLinksAccessible()) {
            return;
        }

        // Each flag is checked on its own, so an object able to promote and to suspend gets
        // exactly those two links, both built on the object id.
        if (objectLifecycle.getAbleToPromote()) {
            makeLink(Action.PROMOTE.linkRel, uriBuilder(Action.PROMOTE.resourceName).pathVariable(objectLifecycle.getId()).build());
        }

        if (objectLifecycle.getAbleToDemote()) {
            makeLink(Action.DEMOTE.linkRel, uriBuilder(Action.DEMOTE.resourceName).pathVariable(objectLifecycle.getId()).build());
        }

        if (objectLifecycle.getAbleToSuspend()) {
            makeLink(Action.SUSPEND.linkRel, uriBuilder(Action.SUSPEND.resourceName).pathVariable(objectLifecycle.getId()).build());
        }

        if (objectLifecycle.getAbleToResume()) {
            makeLink(Action.RESUME.linkRel, uriBuilder(Action.RESUME.resourceName).pathVariable(objectLifecycle.getId()).build());
        }
    }

    private void customizeCancelScheduleLinks() {
        List<ObjectLifecycle.Schedule> schedules = getDataInternal().getSchedules();
        // A null or empty schedule list adds no cancellation links.
        if(schedules == null || schedules.isEmpty()) {
            return;
        }

        for(ObjectLifecycle.Schedule schedule : schedules) {
            // The schedule's action text is upper-cased and matched to a constant, so "promote"
            // maps to PROMOTE; text that matches no constant makes valueOf throw
            // IllegalArgumentException.
            Action action = Action.valueOf(schedule.getAction().toUpperCase());

            // The cancel link targets the same resource as the transition itself. The scheduled
            // time, printed by DateFormatter, is used both as the "schedule" query parameter and
            // as the link title, so each schedule yields one link.
            makeLink(action.cancelLinkRel, uriBuilder(action.resourceName).pathVariable(getDataInternal().getId())
                    .queryParam("schedule", DateFormatter.print(schedule.getSchedule())).build(), DateFormatter.print(schedule.getSchedule()));
        }
    }

    /**
     * The constant names must match the upper-cased schedule action strings that
     * customizeCancelScheduleLinks passes to valueOf.
     */
    private enum Action {
        PROMOTE(CoreLinkRelation.PROMOTION.rel(), CoreLinkRelation.CANCEL_PROMOTION.rel(), "object-lifecycle-promotion"),
        DEMOTE(CoreLinkRelation.DEMOTION.rel(), CoreLinkRelation.CANCEL_DEMOTION.rel(), "object-lifecycle-demotion"),
        SUSPEND(CoreLinkRelation.SUSPENSION.rel(), CoreLinkRelation.CANCEL_SUSPENSION.rel(), "object-lifecycle-suspension"),
        RESUME(CoreLinkRelation.RESUMPTION.rel(), CoreLinkRelation.CANCEL_RESUMPTION.rel(), "object-lifecycle-resumption");

        private String linkRel;
        private String cancelLinkRel;
        private String resourceName;

        Action(String linkRel, String cancelLinkRel, String resourceName) {
            this.linkRel = linkRel;
            this.cancelLinkRel = cancelLinkRel;
            this.resourceName = resourceName;
        }
    }
}
