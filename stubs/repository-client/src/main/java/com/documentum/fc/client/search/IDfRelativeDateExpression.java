// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

public interface IDfRelativeDateExpression extends IDfExpression {
    String getAttrName();
    int getRelativeTime();
    int getSearchOperationCode();
    int getTimeUnit();
    int getValueDataType();
    boolean isCaseSensitive();
    boolean isRepeated();
}
