// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.relationship;

import com.documentum.fc.common.DfException;

public class DfRelationshipException extends DfException {
    public DfRelationshipException() { super(); }
    public DfRelationshipException(String message) { super(message); }
    public DfRelationshipException(String messageId, Object[] args) { super(messageId, args); }
}
