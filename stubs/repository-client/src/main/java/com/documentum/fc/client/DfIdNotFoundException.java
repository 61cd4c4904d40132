// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfIdNotFoundException extends DfException {
    public DfIdNotFoundException() { super(); }
    public DfIdNotFoundException(String message) { super(message); }
    public DfIdNotFoundException(String messageId, Object[] args) { super(messageId, args); }
}
