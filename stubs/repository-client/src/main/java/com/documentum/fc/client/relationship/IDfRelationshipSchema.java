// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.relationship;

import java.util.List;

import java.util.Map;

import com.documentum.fc.common.DfException;

public interface IDfRelationshipSchema {
    Map<String, IDfRelationshipInfo> getAllRelationships() throws DfException;
    List<IDfRelationshipRolePair> getQualifiedRoles(String typeName) throws DfException;
    List<IDfRelationshipRolePair> getQualifiedRoles(com.documentum.fc.client.IDfPersistentObject object) throws DfException;
    List<IDfRelationshipRolePair> getQualifiedRoles(com.documentum.fc.client.IDfPersistentObject object, String relationName) throws DfException;
}
