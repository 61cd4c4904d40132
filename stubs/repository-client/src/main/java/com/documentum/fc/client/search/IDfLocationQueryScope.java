// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

public interface IDfLocationQueryScope extends IDfQueryScope {
    com.documentum.fc.client.IDfObjectPath getLocationPath();
    String getSource();
    boolean isDescend();
    boolean isExcluded();
}
