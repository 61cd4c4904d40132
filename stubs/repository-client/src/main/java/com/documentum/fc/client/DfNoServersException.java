// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

public class DfNoServersException extends DfServiceException {
    public DfNoServersException() { super(); }
    public DfNoServersException(String message) { super(message); }
    public DfNoServersException(String messageId, Object[] args) { super(messageId, args); }
}
