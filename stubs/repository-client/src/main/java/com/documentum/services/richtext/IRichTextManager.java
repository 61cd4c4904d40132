// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.richtext;

import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;

public interface IRichTextManager {
    IRichText createRichText(String attrName, IDfSysObject parent) throws DfException;
    IRichText getRichText(String attrName, IDfId parentId) throws DfException;
    IDfList getRichTextObjects(IDfId parentId) throws DfException;
}
