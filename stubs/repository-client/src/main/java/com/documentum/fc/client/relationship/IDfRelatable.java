// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.relationship;

import java.util.Map;

import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfRelatable {
    void applyUpdates() throws DfException;
    IDfResourceIterator<IDfObjectIdentity> getAllRelated(String p0, String p1) throws DfException;
    IDfTypedObject getLinkDataWithType(String p0, IDfId p1, String p2) throws DfException;
    IDfTypedObject getLinkDataWithType(String p0, IDfObjectIdentity p1, String p2) throws DfException;
    boolean isQualifiedPeerRole(String p0, String p1) throws DfException;
    boolean isRelated(String p0, IDfId p1, String p2) throws DfException;
    void relate(String p0, IDfId p1, String p2, Map<String,Object> p3) throws DfException;
    void unrelate(String p0, IDfId p1, String p2) throws DfException;
}
