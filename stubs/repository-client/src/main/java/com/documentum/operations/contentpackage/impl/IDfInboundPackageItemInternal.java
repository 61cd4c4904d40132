// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage.impl;

import java.util.List;

import com.documentum.fc.common.DfException;

import com.documentum.operations.contentpackage.IDfInboundPackageItem;

public interface IDfInboundPackageItemInternal extends IDfInboundPackageItem {
    List getAttachAspects() throws DfException;
    List getDetachAspects() throws DfException;
}
