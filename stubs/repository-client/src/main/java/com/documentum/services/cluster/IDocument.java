// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.cluster;

import java.util.Iterator;

/** A document to cluster: its attributes as text, and the clusters it is put in. */
public interface IDocument {
    @SuppressWarnings("rawtypes")
    Iterator getAllAttributeNames();

    String getAttribute(String name) throws IllegalArgumentException;

    void addCluster(ICluster cluster);

    void clearClusters();

    @SuppressWarnings("rawtypes")
    Iterator getClusters();

    int getScore();
}
