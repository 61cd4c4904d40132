// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.DfException;

public class DfOperationMonitor implements IDfOperationMonitor {
    public int progressReport(IDfOperation operation, int operationPercentDone, IDfOperationStep step, int stepPercentDone,
                              IDfOperationNode node) throws DfException {
        return CONTINUE;
    }

    public int reportError(IDfOperationError error) throws DfException {
        return CONTINUE;
    }

    public int getYesNoAnswer(IDfOperationError error) throws DfException {
        return YES;
    }
}
