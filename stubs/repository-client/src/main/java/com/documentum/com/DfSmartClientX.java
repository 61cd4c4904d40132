// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.com;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.impl.repo.RelationshipSchema;
import com.documentum.fc.client.relationship.IDfRelationshipSchema;

public class DfSmartClientX extends DfClientX implements IDfSmartClientX {
    public IDfRelationshipSchema getRelationshipSchema(IDfSession session) {
        return new RelationshipSchema(session);
    }
}
