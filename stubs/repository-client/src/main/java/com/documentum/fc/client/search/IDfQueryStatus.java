// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfEnumeration;

public interface IDfQueryStatus {
    String getHistory();
    IDfSourceStatus getSourceStatus(String source);
    IDfEnumeration getSources();
    int getStatus();
}
