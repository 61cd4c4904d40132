// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

public class DfGenericQueryListener implements IDfQueryListener {
    public void onQueryCompleted(IDfQueryProcessor processor) {
    }

    public void onResultChange(IDfQueryProcessor processor, int from, int to) {
    }

    public void onStatusChange(IDfQueryProcessor processor, IDfQueryEvent event) {
    }
}
