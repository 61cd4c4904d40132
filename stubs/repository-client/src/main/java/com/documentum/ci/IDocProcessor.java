// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.ci;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDocProcessor {
    IMetadataSet suggestMetadata(IDfId objectId, Object options, String language) throws DfException;
}
