// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfEnumeration;

import com.documentum.fc.common.DfException;

public interface IDfSourceStatus {
    int getCollected();
    IDfEnumeration getEvents();
    DfException getException();
    Integer getHitCount();
    String getSourceName();
    int getStatus();
    int getStatusInfo();
    boolean isFacetRetrieved();
    boolean isFacetsResultsTruncated();
}
