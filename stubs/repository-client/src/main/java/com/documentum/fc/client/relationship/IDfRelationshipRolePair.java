// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.relationship;

public interface IDfRelationshipRolePair {
    String getLocalRole();
    String getPeerRole();
    IDfRelationshipInfo getRelationshipInfo();
    String getRelationshipName();
}
