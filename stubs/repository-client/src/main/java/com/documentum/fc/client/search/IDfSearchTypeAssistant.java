// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public interface IDfSearchTypeAssistant {
    int getAttrDataType(String p0) throws DfException;
    String getAttributeLabel(String p0) throws DfException;
    boolean hasAttribute(String p0) throws DfException;
    boolean isAttributeRepeated(String p0) throws DfException;
}
