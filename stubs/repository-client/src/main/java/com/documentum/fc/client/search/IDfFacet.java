// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import java.util.List;

public interface IDfFacet {
    DfFacetDefinition getDefinition();
    List<IDfFacetValue> getValues();
}
