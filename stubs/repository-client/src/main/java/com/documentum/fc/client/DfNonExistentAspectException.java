// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfNonExistentAspectException extends DfException {
    public DfNonExistentAspectException() { super(); }
    public DfNonExistentAspectException(String message) { super(message); }
    public DfNonExistentAspectException(String messageId, Object[] args) { super(messageId, args); }
}
