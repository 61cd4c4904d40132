// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public interface IDfQueryDefinition extends IDfSearchSourceContainer {
    void addSelectedSource(String source) throws DfException;
    boolean isQueryBuilder();
    void setMaxResultPerSource(int maxResultPerSource);
}
