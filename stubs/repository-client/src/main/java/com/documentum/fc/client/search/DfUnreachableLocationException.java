// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public class DfUnreachableLocationException extends DfException {
    public DfUnreachableLocationException() { super(); }
    public DfUnreachableLocationException(String message) { super(message); }
    public DfUnreachableLocationException(String messageId, Object[] args) { super(messageId, args); }
}
