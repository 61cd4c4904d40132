// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.com;

import com.documentum.fc.client.relationship.IDfRelationshipSchema;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

public interface IDfSmartClientX extends IDfClientX {
    IDfRelationshipSchema getRelationshipSchema(IDfSession session) throws DfException;
}
