// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.ci;

import com.documentum.fc.common.DfException;

public class CiException extends DfException {
    public CiException() { super(); }
    public CiException(String message) { super(message); }
    public CiException(String messageId, Object[] args) { super(messageId, args); }
}
