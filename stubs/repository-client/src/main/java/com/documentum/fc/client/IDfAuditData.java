// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;

public interface IDfAuditData {
    String getAttributeName() throws DfException;
    IDfList getNewValues() throws DfException;
    IDfList getOldValues() throws DfException;
}
