// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public interface IDfResultObjectManager {
    IDfResultContent getContent(IDfResultEntry entry) throws DfException;
}
