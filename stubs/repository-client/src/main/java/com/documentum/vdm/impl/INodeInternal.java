// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.vdm.impl;

import com.documentum.fc.common.DfException;

public interface INodeInternal {
    String getContainType() throws DfException;
}
