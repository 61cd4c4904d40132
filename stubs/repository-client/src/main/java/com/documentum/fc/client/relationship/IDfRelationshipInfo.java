// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.relationship;

public interface IDfRelationshipInfo {
    DfRelationshipDegree getDegree();
    String getDescription();
    String getName();
    String getSourceRole();
    String getSourceType();
    String getTargetRole();
    String getTargetType();
}
