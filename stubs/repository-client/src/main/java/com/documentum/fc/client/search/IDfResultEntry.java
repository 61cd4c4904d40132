// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;

public interface IDfResultEntry {
    IDfEnumeration enumAttrs();
    String getAllRepeatingStrings(String p0, String p1);
    IDfId getId(String p0);
    String getKey();
    IDfEnumeration getMatchingTerms();
    String getRepeatingString(String p0, int p1);
    IDfTime getRepeatingTime(String p0, int p1);
    String getSource();
    String getString(String p0);
    IDfValue getValue(String p0);
    int getValueCount(String p0);
    boolean hasAttr(String p0);
    boolean isAttrRepeating(String p0);
    boolean isRepositoryObject();
    IDfValue getRepeatingValue(String p0, int p1);
}
