/*
 * A mutable model of one object's lifecycle status: its lifecycle id, current state, alias set
 * name, four able-to flags and a list of schedules. The type sets fieldVisibility to NONE and
 * marks each listed field with @SerializableField. stateTransitionLinksAccessible is the one field
 * with no annotation and no entry in fieldOrder. It defaults to true, while the four able-to flags
 * default to false.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.Date;
import java.util.List;

/**
 * The lifecycle state of one object: the attached lifecycle, its current state, what transitions
 * the user may make now and the transitions scheduled for later.
 */
@SerializableType(value = "object-lifecycle", ignoreNullFields = true, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = {"id", "lifecycle-id", "current-state", "alias-set-name", "able-to-promote", "able-to-demote",
                "able-to-suspend", "able-to-resume", "schedules", "links"})
public class ObjectLifecycle extends AbstractLinkable {
    @SerializableField
    private String id;

    @SerializableField("lifecycle-id")
    private String lifecycleId;

    @SerializableField("current-state")
    private String currentState;

    // The field is spelled aliassetName, with the accessors getAliassetName and setAliassetName,
    // and is listed as alias-set-name.
    @SerializableField("alias-set-name")
    private String aliassetName;

    // The four able-to flags are primitive booleans and start false, so each transition reads as
    // unavailable until its setter sets it to true.
    @SerializableField("able-to-promote")
    private boolean ableToPromote;

    @SerializableField("able-to-demote")
    private boolean ableToDemote;

    @SerializableField("able-to-suspend")
    private boolean ableToSuspend;

    @SerializableField("able-to-resume")
    private boolean ableToResume;

    // The annotation gives no name, and fieldOrder lists the field as schedules, the field name;
    // itemName gives schedule as the name of each list item.
    @SerializableField
    @SerializableField4XmlList(itemName = "schedule")
    private List<Schedule> schedules;

    // Starts true, unlike the able-to flags, and changes only through its setter.
    private boolean stateTransitionLinksAccessible = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLifecycleId() {
        return lifecycleId;
    }

    public void setLifecycleId(String lifecycleId) {
        this.lifecycleId = lifecycleId;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public String getAliassetName() {
        return aliassetName;
    }

    public void setAliassetName(String aliassetName) {
        this.aliassetName = aliassetName;
    }

    // The boolean getters use the get prefix, not is, so callers must use getAbleToPromote and its
    // siblings.
    public boolean getAbleToPromote() {
        return ableToPromote;
    }

    public void setAbleToPromote(boolean ableToPromote) {
        this.ableToPromote = ableToPromote;
    }

    public boolean getAbleToDemote() {
        return ableToDemote;
    }

    public void setAbleToDemote(boolean ableToDemote) {
        this.ableToDemote = ableToDemote;
    }

    public boolean getAbleToSuspend() {
        return ableToSuspend;
    }

    public void setAbleToSuspend(boolean ableToSuspend) {
        this.ableToSuspend = ableToSuspend;
    }

    public boolean getAbleToResume() {
        return ableToResume;
    }

    public void setAbleToResume(boolean ableToResume) {
        this.ableToResume = ableToResume;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

    public boolean isStateTransitionLinksAccessible() {
        return stateTransitionLinksAccessible;
    }

    public void setStateTransitionLinksAccessible(boolean stateTransitionLinksAccessible) {
        this.stateTransitionLinksAccessible = stateTransitionLinksAccessible;
    }

    /**
     * A transition (promote, demote, suspend or resume) scheduled for a date.
     */
    @SerializableType(value = "schedule", xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
    public static class Schedule {
        /**
         * action is free text; nothing in this class restricts it to the four transitions.
         */
        private String action;

        private Date schedule;

        /**
         * Leaves both fields null, and there are no setters, so only the two-argument constructor
         * fills in a Schedule.
         */
        public Schedule() {
        }

        public Schedule(String action, Date schedule) {
            this.action = action;
            this.schedule = schedule;
        }

        public String getAction() {
            return action;
        }

        public Date getSchedule() {
            return schedule;
        }
    }
}
