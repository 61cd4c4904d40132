// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public class DfSearchException extends DfException {
    public DfSearchException() { super(); }
    public DfSearchException(String message) { super(message); }
    public DfSearchException(String messageId, Object[] args) { super(messageId, args); }
}
