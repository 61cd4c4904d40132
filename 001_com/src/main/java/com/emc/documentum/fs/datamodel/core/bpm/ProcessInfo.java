/*
 * Describes a process template and carries the values a workflow is started with, as one object
 * that JAXB reads and writes field by field in propOrder order. Renaming a field therefore changes
 * its XML element name. The alias and performer lists are created empty by their getters, while
 * the start activity and package lists stay null until set. Workflow attachments are kept in two
 * parallel lists that are only reached through the add, count and index methods.
 */
package com.emc.documentum.fs.datamodel.core.bpm;

import com.emc.documentum.fs.datamodel.core.ObjectId;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A process template as the workflow service describes it before a start: its start activities,
 * packages, aliases and performers to fill in; and, filled in by the caller, what the new
 * workflow is started with (name, supervisor, package documents, workflow attachments).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessInfo", propOrder = {
    "processId",
    "repository",
    "processInstanceName",
    "supervisor",
    "startActivityIdentities",
    "startActivityNames",
    "packages",
    "aliasAssignments",
    "performerAssignments",
    "workflowAttachmentIds",
    "workflowAttachmentTypes"
})
public class ProcessInfo {

    protected ObjectId processId;
    protected String repository;
    protected String processInstanceName;
    protected String supervisor;
    protected List<ObjectId> startActivityIdentities;
    protected List<String> startActivityNames;
    protected List<ProcessPackageInfo> packages;
    protected List<ProcessAliasAssignmentInfo> aliasAssignments;
    protected List<ProcessPerformerAssignmentInfo> performerAssignments;
    // Kept side by side: the attachment at index i has the id and the type at index i.
    protected List<ObjectId> workflowAttachmentIds;
    protected List<String> workflowAttachmentTypes;

    public ObjectId getProcessId() {
        return processId;
    }

    public void setProcessId(ObjectId value) {
        this.processId = value;
    }

    public String getRepository() {
        return repository;
    }

    public void setRepository(String value) {
        this.repository = value;
    }

    public String getProcessInstanceName() {
        return processInstanceName;
    }

    public void setProcessInstanceName(String value) {
        this.processInstanceName = value;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String value) {
        this.supervisor = value;
    }

    // Returns null, not an empty list, when the field was never set or the element was absent from
    // the message. The start activity names and the packages behave the same way.
    public List<ObjectId> getStartActivityIdentities() {
        return startActivityIdentities;
    }

    public void setStartActivityIdentities(List<ObjectId> value) {
        this.startActivityIdentities = value;
    }

    public List<String> getStartActivityNames() {
        return startActivityNames;
    }

    public void setStartActivityNames(List<String> value) {
        this.startActivityNames = value;
    }

    public List<ProcessPackageInfo> getPackages() {
        return packages;
    }

    public void setPackages(List<ProcessPackageInfo> value) {
        this.packages = value;
    }

    // Creates and keeps an empty list on the first call, so the result is never null and edits to
    // it change this object. The performer assignments getter below works the same way.
    public List<ProcessAliasAssignmentInfo> getAliasAssignments() {
        if (aliasAssignments == null) {
            aliasAssignments = new ArrayList<ProcessAliasAssignmentInfo>();
        }
        return aliasAssignments;
    }

    public void setAliasAssignments(List<ProcessAliasAssignmentInfo> value) {
        this.aliasAssignments = value;
    }

    public List<ProcessPerformerAssignmentInfo> getPerformerAssignments() {
        if (performerAssignments == null) {
            performerAssignments = new ArrayList<ProcessPerformerAssignmentInfo>();
        }
        return performerAssignments;
    }

    public void setPerformerAssignments(List<ProcessPerformerAssignmentInfo> value) {
        this.performerAssignments = value;
    }

    // Appends to both parallel lists in one step and creates both on the first call, which keeps
    // their lengths equal. For example, adding (t1, a) and then (t2, b) gives a count of 2, and
    // index 1 yields id b and type t2.
    public void addWorkflowAttachment(String type, ObjectId id) {
        if (workflowAttachmentIds == null) {
            workflowAttachmentIds = new ArrayList<ObjectId>();
            workflowAttachmentTypes = new ArrayList<String>();
        }
        workflowAttachmentIds.add(id);
        workflowAttachmentTypes.add(type);
    }

    // Gives 0 while no attachment has been added and the lists are still null. Use it to bound the
    // index passed to the two getters below.
    public int getWorkflowAttachmentCount() {
        return workflowAttachmentIds == null ? 0 : workflowAttachmentIds.size();
    }

    // The index must be in 0..count-1. Before any addWorkflowAttachment the list is null and this
    // call throws NullPointerException; past the end, ArrayList throws IndexOutOfBoundsException.
    public ObjectId getWorkflowAttachmentId(int index) {
        return workflowAttachmentIds.get(index);
    }

    public String getWorkflowAttachmentType(int index) {
        return workflowAttachmentTypes.get(index);
    }

}
