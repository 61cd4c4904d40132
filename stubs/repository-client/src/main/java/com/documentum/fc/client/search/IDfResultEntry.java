// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;

public interface IDfResultEntry {
    IDfEnumeration enumAttrs();
    String getAllRepeatingStrings(String attrName, String separator);
    IDfId getId(String attrName);
    String getKey();
    IDfEnumeration getMatchingTerms();
    String getRepeatingString(String attrName, int index);
    IDfTime getRepeatingTime(String attrName, int index);
    String getSource();
    String getString(String attrName);
    IDfValue getValue(String attrName);
    int getValueCount(String attrName);
    boolean hasAttr(String attrName);
    boolean isAttrRepeating(String attrName);
    boolean isRepositoryObject();
    IDfValue getRepeatingValue(String attrName, int index);
}
