// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

public class DfIdentityException extends DfServiceException {
    public DfIdentityException() { super(); }
    public DfIdentityException(String message) { super(message); }
    public DfIdentityException(String messageId, Object[] args) { super(messageId, args); }
}
