// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfCollection extends IDfTypedObject {
    void close() throws DfException;
    IDfTypedObject getTypedObject() throws DfException;
    boolean next() throws DfException;
}
