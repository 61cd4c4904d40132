// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

public interface IDfModifiableResultsSet extends IDfResultsSet {
    void add(IDfResultEntry entry);
    int size();
}
