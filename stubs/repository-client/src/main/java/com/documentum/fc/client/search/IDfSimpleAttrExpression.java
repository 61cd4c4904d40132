// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

public interface IDfSimpleAttrExpression extends IDfExpression {
    String getAttrName();
    int getSearchOperationCode();
    String getValue();
    int getValueDataType();
    boolean isCaseSensitive();
    boolean isRepeated();
    void setExactMatchEnabled(boolean exactMatchEnabled);
    void setFuzzySearchEnabled(boolean fuzzySearchEnabled);
}
