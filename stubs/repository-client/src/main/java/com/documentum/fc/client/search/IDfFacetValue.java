// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import java.util.List;

import java.util.Map;

public interface IDfFacetValue {
    int getCount();
    Map<String, String> getProperties();
    List<IDfFacetValue> getSubFacetValues();
    String getValue();
    boolean hasProperties();
    boolean hasSubFacetValues();
}
