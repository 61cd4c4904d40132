// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfFormat extends IDfPersistentObject {
    String getName() throws DfException;
}
