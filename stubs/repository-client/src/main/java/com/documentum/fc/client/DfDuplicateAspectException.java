// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfDuplicateAspectException extends DfException {
    public DfDuplicateAspectException() { super(); }
    public DfDuplicateAspectException(String message) { super(message); }
    public DfDuplicateAspectException(String messageId, Object[] args) { super(messageId, args); }
}
