// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.cluster;

import java.util.Iterator;
import java.util.Map;

public interface IClusterManipulator {
    void addDocs(Iterator<IDocument> docs);
    boolean areClustersAvailable();
    boolean isRefreshNeeded();
    Iterator<ICluster> refreshClusters();
    void setAttributeTokenizers(Map<String,ITokenizer> tokenizers);
    void setRelevantAttributes(Iterator<String> relevantAttributes);
    void shutdown();
}
