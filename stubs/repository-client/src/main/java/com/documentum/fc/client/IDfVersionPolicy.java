// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfVersionPolicy {
    boolean canVersion(int versionPolicy) throws DfException;
    String getBranchLabel() throws DfException;
    String getNextMajorLabel() throws DfException;
    String getNextMinorLabel() throws DfException;
}
