// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import java.util.List;

public interface IDfQueryProcessor {
    void addListener(IDfQueryListener p0);
    void blockingSearch(long p0) throws DfSearchException, InterruptedException;
    List<IDfFacet> getFacets();
    IDfQueryStatus getQueryStatus();
    int getRangeLowerBound();
    IDfResultsSet getResults();
    int getResultsSize();
    void search();
    void setRange(int p0, int p1) throws DfSearchException;
    void stop();
}
