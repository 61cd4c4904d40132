// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.cluster;

import java.util.Iterator;

public interface ICluster {
    Iterator<IDocument> getDocuments();
    Iterator<IPhrase> getPhrases();
    int size();
}
