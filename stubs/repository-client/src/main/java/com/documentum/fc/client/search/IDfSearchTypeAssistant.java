// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public interface IDfSearchTypeAssistant {
    int getAttrDataType(String attr) throws DfException;
    String getAttributeLabel(String attr) throws DfException;
    boolean hasAttribute(String attr) throws DfException;
    boolean isAttributeRepeated(String attr) throws DfException;
}
