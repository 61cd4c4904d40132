// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfLightObject extends IDfSysObject {
    void dematerialize() throws DfException;
    IDfId getSharingParent() throws DfException;
    boolean isMaterialized() throws DfException;
    void materialize() throws DfException;
    void reparent(IDfId parentId) throws DfException;
}
