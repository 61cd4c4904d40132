// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.workflow.common;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;

public interface IPerformerAssignment {
    void assignPerformers(IDfList performers) throws DfException;
    boolean canAssignMultiplePerformers() throws DfException;
    int getPerformerCategory() throws DfException;
    IDfList getPerformerGroups() throws DfException;
    int getPerformerType() throws DfException;
    int getTargetActivityIndex() throws DfException;
    String getTargetActivityName() throws DfException;
}
