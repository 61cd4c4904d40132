// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfException;

public interface IDfOperationError {
    int getErrorCode() throws DfException;
    IDfException getException() throws DfException;
    String getMessage() throws DfException;
    IDfOperation getOperation() throws DfException;
}
