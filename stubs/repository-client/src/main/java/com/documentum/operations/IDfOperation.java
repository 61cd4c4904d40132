// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;

public interface IDfOperation {
    boolean execute() throws DfException;
    IDfList getErrors() throws DfException;
    IDfList getSteps() throws DfException;
    void setOperationMonitor(IDfOperationMonitor operationMonitor) throws DfException;
    void logError(IDfOperationError error) throws DfException;
}
