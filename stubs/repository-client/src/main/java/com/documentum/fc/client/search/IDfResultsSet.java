// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public interface IDfResultsSet {
    java.util.Map getCutoffMessages();
    IDfResultEntry getResult();
    IDfResultEntry getResultAt(int index);
    IDfResultEntry getResultByKey(String key) throws DfException;
    boolean next();
    void reset();
    int size();
}
