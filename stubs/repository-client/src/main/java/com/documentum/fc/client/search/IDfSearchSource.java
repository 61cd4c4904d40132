// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfSessionManager;

public interface IDfSearchSource {
    boolean areMetadataWildcardsSupported(IDfSessionManager p0);
    String getDescription();
    String getHomeURL();
    String getName();
    int getType();
    boolean hasCapability(String p0);
    boolean isFacetSupported(IDfSessionManager p0);
}
