// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfEnumeration;

public interface IDfValueListAttrExpression extends IDfExpression {
    void addValue(String value);
    String getAttrName();
    int getSearchOperationCode();
    int getValueDataType();
    IDfEnumeration getValues();
    boolean isCaseSensitive();
    boolean isRepeated();
}
