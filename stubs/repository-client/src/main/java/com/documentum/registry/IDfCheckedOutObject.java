// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.registry;

import com.documentum.fc.common.DfException;

public interface IDfCheckedOutObject {
    String getFilePath() throws DfException;
}
