// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public interface IDfResultsSet {
    java.util.Map getCutoffMessages();
    IDfResultEntry getResult();
    IDfResultEntry getResultAt(int p0);
    IDfResultEntry getResultByKey(String p0) throws DfException;
    boolean next();
    void reset();
    int size();
}
