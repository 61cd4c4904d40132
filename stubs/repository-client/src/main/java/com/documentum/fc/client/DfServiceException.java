// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfServiceException extends DfException {
    public DfServiceException() { super(); }
    public DfServiceException(String message) { super(message); }
    public DfServiceException(String messageId, Object[] args) { super(messageId, args); }
}
