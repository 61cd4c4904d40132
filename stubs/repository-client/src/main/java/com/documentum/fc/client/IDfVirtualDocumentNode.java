// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfVirtualDocumentNode {
    String getBinding() throws DfException;
    IDfVirtualDocumentNode getChild(int index) throws DfException;
    int getChildCount() throws DfException;
    int getCopyBehavior() throws DfException;
    IDfVirtualDocumentNode getParent() throws DfException;
    boolean getFollowAssembly() throws DfException;
    boolean getOverrideLateBindingValue() throws DfException;
    IDfSysObject getSelectedObject() throws DfException;
    boolean isVirtualDocument() throws DfException;
    void assemble(IDfSysObject target) throws DfException;
    void setCopyBehavior(int copyBehavior) throws DfException;
}
