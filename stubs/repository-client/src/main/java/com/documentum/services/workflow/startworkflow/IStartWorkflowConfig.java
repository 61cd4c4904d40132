// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.workflow.startworkflow;

import com.documentum.fc.common.IDfId;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.documentum.services.workflow.common.IPerformerAssignment;
import com.documentum.services.workflow.common.IWorkflowTaskAttachment;

public interface IStartWorkflowConfig {
    IAliasAssignment getAliasAssignmentByAliasName(String name) throws DfException;
    IWorkflowTaskAttachment getAttachment(String packageName) throws DfException;
    IDfList getAttachments() throws DfException;
    IPerformerAssignment getPerformerAssignmentByActivityName(String name) throws DfException;
    IDfEnumeration getRequiredAliasAssignments() throws DfException;
    IDfEnumeration getRequiredPerformerAssignments() throws DfException;
    IDfList getStartActivityIds() throws DfException;
    IDfList getStartActivityNames() throws DfException;
    boolean isAliasAssignmentRequired() throws DfException;
    boolean isPerformerAssignmentRequired() throws DfException;
    void setSupervisor(String supervisor) throws DfException;
    void setWorkflowName(String workflowName) throws DfException;
    void addWorkflowAttachment(String type, IDfId id) throws DfException;
}
