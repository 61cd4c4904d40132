// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.DfException;

public interface IDfOperationMonitor {
    int CONTINUE = 0;
    int ABORT = 1;
    int YES = 2;
    int NO = 3;

    int progressReport(IDfOperation operation, int operationPercentDone, IDfOperationStep step, int stepPercentDone,
                       IDfOperationNode node) throws DfException;

    int reportError(IDfOperationError error) throws DfException;

    int getYesNoAnswer(IDfOperationError error) throws DfException;
}
