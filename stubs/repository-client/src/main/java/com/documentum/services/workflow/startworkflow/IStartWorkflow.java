// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.workflow.startworkflow;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IStartWorkflow {
    IStartWorkflowConfig getConfig(IDfId processId, String docbase) throws DfException;
    IDfId startWorkflow(IStartWorkflowConfig config) throws DfException;
}
