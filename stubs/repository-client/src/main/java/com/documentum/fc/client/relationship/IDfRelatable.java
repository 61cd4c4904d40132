// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.relationship;

import java.util.Map;

import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfRelatable {
    void applyUpdates() throws DfException;
    IDfResourceIterator<IDfObjectIdentity> getAllRelated(String relationName, String role) throws DfException;
    IDfTypedObject getLinkDataWithType(String relationName, IDfId peer, String role) throws DfException;
    IDfTypedObject getLinkDataWithType(String relationName, IDfObjectIdentity peer, String role) throws DfException;
    boolean isQualifiedPeerRole(String relationName, String role) throws DfException;
    boolean isRelated(String relationName, IDfId peer, String role) throws DfException;
    void relate(String relationName, IDfId peer, String role, Map<String,Object> linkData) throws DfException;
    void unrelate(String relationName, IDfId peer, String role) throws DfException;
}
