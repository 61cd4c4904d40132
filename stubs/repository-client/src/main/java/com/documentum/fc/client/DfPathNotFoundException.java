// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfPathNotFoundException extends DfException {
    public DfPathNotFoundException() { super(); }
    public DfPathNotFoundException(String message) { super(message); }
    public DfPathNotFoundException(String messageId, Object[] args) { super(messageId, args); }
}
