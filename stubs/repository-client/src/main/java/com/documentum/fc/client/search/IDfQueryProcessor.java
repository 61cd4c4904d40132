// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import java.util.List;

public interface IDfQueryProcessor {
    void addListener(IDfQueryListener listener);
    void blockingSearch(long timeout) throws DfSearchException, InterruptedException;
    List<IDfFacet> getFacets();
    IDfQueryStatus getQueryStatus();
    int getRangeLowerBound();
    IDfResultsSet getResults();
    int getResultsSize();
    void search();
    void setRange(int from, int to) throws DfSearchException;
    void stop();
}
