// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.richtext;

import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;

public interface IRichTextManager {
    IRichText createRichText(String p0, IDfSysObject p1) throws DfException;
    IRichText getRichText(String p0, IDfId p1) throws DfException;
    IDfList getRichTextObjects(IDfId p0) throws DfException;
}
