// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfVersionLabels {
    String getVersionLabel(int index) throws DfException;
    int getVersionLabelCount() throws DfException;
}
