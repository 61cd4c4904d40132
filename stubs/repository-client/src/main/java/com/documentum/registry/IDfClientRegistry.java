// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.registry;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfClientRegistry {
    IDfCheckedOutObject getCheckedOutObjectById(IDfId id) throws DfException;
}
