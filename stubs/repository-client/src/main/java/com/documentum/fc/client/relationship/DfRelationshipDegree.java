// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.relationship;

public enum DfRelationshipDegree {
    ONE_TO_ONE, ONE_TO_MANY, MANY_TO_MANY
}
