// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.impl;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfException;
import com.documentum.operations.IDfOperation;
import com.documentum.operations.IDfOperationError;

/** A failure of an operation on one of its objects. */
public class DfOperationError implements IDfOperationError {
    private final IDfOperation m_operation;
    private final DfException m_exception;

    public DfOperationError(IDfOperation operation, DfException exception) {
        m_operation = operation;
        m_exception = exception;
    }

    public int getErrorCode() {
        return 1;
    }

    public IDfException getException() {
        return m_exception;
    }

    public String getMessage() {
        return m_exception == null ? "" : m_exception.getMessage();
    }

    public IDfOperation getOperation() {
        return m_operation;
    }
}
