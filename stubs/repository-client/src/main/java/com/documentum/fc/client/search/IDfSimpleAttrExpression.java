// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public interface IDfSimpleAttrExpression extends IDfExpression {
    String getAttrName();
    int getSearchOperationCode();
    String getValue();
    int getValueDataType();
    boolean isCaseSensitive();
    boolean isRepeated();
    void setExactMatchEnabled(boolean p0);
    void setFuzzySearchEnabled(boolean p0);
}
