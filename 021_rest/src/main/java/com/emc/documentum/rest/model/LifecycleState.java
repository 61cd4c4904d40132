package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.model.Lifecycle.EntryCriteria;
import com.emc.documentum.rest.model.Lifecycle.Module;
import com.emc.documentum.rest.model.Lifecycle.Procedure;

import java.util.List;

/**
 * This class describes a lifecycle state.
 */
@SerializableType(value = "lifecycle-state", ignoreNullFields = true, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm", fieldOrder = {
        "name", "index", "no", "description", "exceptional", "exception-state", "allow-attach", "allow-schedule",
        "allow-return-to-base", "allow-demote", "type", "return-conditions", "type-override-id", "entry-criteria",
        "user-criteria", "action", "user-action", "user-post-action", "user-criteria-service", "user-action-service",
        "user-post-service", "system-action", "links" })
public class LifecycleState {

    /**
     * the state name.
     */
    private String name;

    /**
     * the state type.
     */
    private String type;

    /**
     * the description of the lifecycle state.
     */
    private String description;

    /**
     * indicates whether the state is an exceptional state.
     */
    private Boolean exceptional;

    /**
     * Return the exception state when exceptional is set to true.
     */
    @SerializableField("exception-state")
    private String exceptionState;

    /**
     * allow attaching to a lifecycle.
     */
    @SerializableField("allow-attach")
    private Boolean allowAttach;

    /**
     * allow scheduling the evaluation of a lifecycle in this state.
     */
    @SerializableField("allow-schedule")
    private Boolean allowSchedule;

    /**
     * allow getting an object back to its base state.
     */
    @SerializableField("allow-return-to-base")
    private Boolean allowReturnToBase;

    /**
     * allow demoting from a lifecycle state.
     */
    @SerializableField("allow-demote")
    private Boolean allowDemote;

    /**
     * the number of the state.
     */
    private Integer no;

    /**
     * the index of the state.
     */
    private Integer index;

    /**
     * the value of the setting for each return condition option.
     */
    @SerializableField("return-conditions")
    @SerializableField4XmlList(itemName = "return-condition")
    private List<ReturnCondition> returnConditions;

    /**
     * the object to describe entry criteria.
     */
    @SerializableField("entry-criteria")
    private EntryCriteria entryCriteria;

    /**
     * the object to describe user criteria.
     */
    @SerializableField("user-criteria")
    private Procedure userCriteria;

    /**
     * the object to describe actions.
     */
    @SerializableField("action")
    private Procedure action;

    /**
     * the object to describe user actions.
     */
    @SerializableField("user-action")
    private Procedure userAction;

    /**
     * the object to describe user post actions.
     */
    @SerializableField("user-post-action")
    private Procedure userPostAction;

    /**
     * the object to describe user criteria service.
     */
    @SerializableField("user-criteria-service")
    private Module userCriteriaService;

    /**
     * the object to describe user action service.
     */
    @SerializableField("user-action-service")
    private Module userActionService;

    /**
     * the object to describe user post service.
     */
    @SerializableField("user-post-service")
    private Module userPostService;

    /**
     * the object to describe system actions.
     */
    @SerializableField("system-action")
    private Module systemAction;

    /**
     * the override type id for an associated lifecycle state.
     */
    @SerializableField("type-override-id")
    private String typeOverrideId;

    // All fields start null. The type is marked ignoreNullFields, so unset values are left out
    // when written.
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // no and index are held separately, and nothing here ties one to the other.
    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
        this.no = no;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // A Boolean wrapper rather than boolean, so null (not set) stays distinct from false.
    public Boolean getExceptional() {
        return exceptional;
    }

    public void setExceptional(Boolean exceptional) {
        this.exceptional = exceptional;
    }

    public String getExceptionState() {
        return exceptionState;
    }

    // Nothing here checks that exceptional is true when this is set; the two are assigned
    // independently.
    public void setExceptionState(String exceptionState) {
        this.exceptionState = exceptionState;
    }

    // The allow flags are Boolean wrappers and follow the same rule: null means not set, never
    // false.
    public Boolean getAllowAttach() {
        return allowAttach;
    }

    public void setAllowAttach(Boolean allowAttach) {
        this.allowAttach = allowAttach;
    }

    public Boolean getAllowSchedule() {
        return allowSchedule;
    }

    public void setAllowSchedule(Boolean allowSchedule) {
        this.allowSchedule = allowSchedule;
    }

    public Boolean getAllowReturnToBase() {
        return allowReturnToBase;
    }

    public void setAllowReturnToBase(Boolean allowReturnToBase) {
        this.allowReturnToBase = allowReturnToBase;
    }

    public Boolean getAllowDemote() {
        return allowDemote;
    }

    public void setAllowDemote(Boolean allowDemote) {
        this.allowDemote = allowDemote;
    }

    // Written in XML as items named "return-condition". The list is returned by reference, not
    // copied.
    public List<ReturnCondition> getReturnConditions() {
        return returnConditions;
    }

    // Stores the caller's list without copying, so later changes to it show through. Null leaves
    // the field out when written.
    public void setReturnConditions(List<ReturnCondition> returnConditions) {
        this.returnConditions = returnConditions;
    }

    // EntryCriteria, Procedure and Module are types nested in Lifecycle.
    public EntryCriteria getEntryCriteria() {
        return entryCriteria;
    }

    public void setEntryCriteria(EntryCriteria entryCriteria) {
        this.entryCriteria = entryCriteria;
    }

    // The three Procedure fields (user criteria, action, user action) and user post action are
    // independent; any of them may be null.
    public Procedure getUserCriteria() {
        return userCriteria;
    }

    public void setUserCriteria(Procedure userCriteria) {
        this.userCriteria = userCriteria;
    }

    public Procedure getAction() {
        return action;
    }

    public void setAction(Procedure action) {
        this.action = action;
    }

    public Procedure getUserAction() {
        return userAction;
    }

    public void setUserAction(Procedure userAction) {
        this.userAction = userAction;
    }

    public Procedure getUserPostAction() {
        return userPostAction;
    }

    public void setUserPostAction(Procedure userPostAction) {
        this.userPostAction = userPostAction;
    }

    public String getTypeOverrideId() {
        return typeOverrideId;
    }

    public void setTypeOverrideId(String typeOverrideId) {
        this.typeOverrideId = typeOverrideId;
    }

    // The Module fields are likewise independent and optional.
    public Module getUserCriteriaService() {
        return userCriteriaService;
    }

    public void setUserCriteriaService(Module userCriteriaService) {
        this.userCriteriaService = userCriteriaService;
    }

    public Module getUserActionService() {
        return userActionService;
    }

    public void setUserActionService(Module userActionService) {
        this.userActionService = userActionService;
    }

    public Module getUserPostService() {
        return userPostService;
    }

    public void setUserPostService(Module userPostService) {
        this.userPostService = userPostService;
    }

    // Holds a single Module, not a list.
    public Module getSystemAction() {
        return systemAction;
    }

    public void setSystemAction(Module systemAction) {
        this.systemAction = systemAction;
    }

    /**
     * The constants listed in this enum represent return condition settings.
     * These can be added in a set, to specify the return condition settings of
     * a lifecycle state. ALL Includes all of the following CHECKIN Specifies a
     * checkin operation. SAVE Specifies a save operation. SAVE_AS_NEW Specifies
     * a save-as-new operation. BRANCH Specifies a branch operation.
     */
    public enum ReturnCondition {
        /**
         * Values are bit flags meant to be combined by OR. For example, CHECKIN|SAVE_AS_NEW|BRANCH
         * = 1+4+8 = 13. ALL is 0 and sets no bit, so OR-ing it into a set leaves the sum
         * unchanged.
         */
        ALL(0), CHECKIN(1), SAVE(2), SAVE_AS_NEW(4), BRANCH(8);

        private int value;

        private ReturnCondition(int value) {
            this.value = value;
        }

        /**
         * Returns the flag value given at construction, one of 0, 1, 2, 4 or 8.
         */
        public int value() {
            return this.value;
        }
    }
}
