// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfDocbaseMap {
    int getDocbaseCount() throws DfException;
    String getDocbaseDescription(int p0) throws DfException;
    String getDocbaseId(int p0) throws DfException;
    String getDocbaseName(int p0) throws DfException;
    IDfTypedObject getServerMap(int p0) throws DfException;
    String getServerVersion(int p0) throws DfException;
}
