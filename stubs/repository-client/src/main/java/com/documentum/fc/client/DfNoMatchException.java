// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfNoMatchException extends DfException {
    public DfNoMatchException() { super(); }
    public DfNoMatchException(String message) { super("DM_API_E_NO_MATCH", new Object[]{message}); }
    public DfNoMatchException(String messageId, Object[] args) { super(messageId, args); }
}
