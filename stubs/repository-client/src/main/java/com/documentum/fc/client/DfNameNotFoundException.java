// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfNameNotFoundException extends DfException {
    public DfNameNotFoundException() { super(); }
    public DfNameNotFoundException(String message) { super(message); }
    public DfNameNotFoundException(String messageId, Object[] args) { super(messageId, args); }
}
