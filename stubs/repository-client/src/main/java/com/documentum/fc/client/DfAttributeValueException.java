// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfAttributeValueException extends DfException {
    public DfAttributeValueException() { super(); }
    public DfAttributeValueException(String message) { super(message); }
    public DfAttributeValueException(String messageId, Object[] args) { super(messageId, args); }
}
