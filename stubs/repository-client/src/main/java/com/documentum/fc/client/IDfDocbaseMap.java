// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfDocbaseMap {
    int getDocbaseCount() throws DfException;
    String getDocbaseDescription(int index) throws DfException;
    String getDocbaseId(int index) throws DfException;
    String getDocbaseName(int index) throws DfException;
    IDfTypedObject getServerMap(int index) throws DfException;
    String getServerVersion(int index) throws DfException;
}
