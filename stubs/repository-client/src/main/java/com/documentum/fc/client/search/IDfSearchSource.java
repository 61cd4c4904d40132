// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfSessionManager;

public interface IDfSearchSource {
    boolean areMetadataWildcardsSupported(IDfSessionManager sm);
    String getDescription();
    String getHomeURL();
    String getName();
    int getType();
    boolean hasCapability(String capability);
    boolean isFacetSupported(IDfSessionManager sm);
}
