// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

public interface IDfValueRangeAttrExpression extends IDfExpression {
    String getAttrName();
    String getFromValue();
    int getSearchOperationCode();
    String getToValue();
    int getValueDataType();
    boolean isCaseSensitive();
    boolean isRepeated();
}
