// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

public interface IDfQueryListener {
    void onQueryCompleted(IDfQueryProcessor processor);

    void onResultChange(IDfQueryProcessor processor, int from, int to);

    void onStatusChange(IDfQueryProcessor processor, IDfQueryEvent event);
}
