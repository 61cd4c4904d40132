// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.relationship;

import com.documentum.fc.common.DfException;

public interface IDfRelationshipRolePair {
    String getLocalRole();
    String getPeerRole();
    IDfRelationshipInfo getRelationshipInfo();
    String getRelationshipName();
}
