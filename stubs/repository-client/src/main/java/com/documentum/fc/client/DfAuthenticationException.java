// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

public class DfAuthenticationException extends DfServiceException {
    public DfAuthenticationException() { super(); }
    public DfAuthenticationException(String message) { super(message); }
    public DfAuthenticationException(String messageId, Object[] args) { super(messageId, args); }
}
