// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfEnumeration;

public interface IDfExpressionSet extends IDfExpression {
    IDfExpressionSet addExpressionSet();
    IDfExpressionSet addExpressionSet(Integer p0);
    IDfFullTextExpression addFullTextExpression(String p0);
    IDfRelativeDateExpression addRelativeDateExpression(String p0, int p1, boolean p2, int p3, int p4);
    IDfSimpleAttrExpression addSimpleAttrExpression(String p0, int p1, int p2, boolean p3, boolean p4, String p5);
    IDfValueListAttrExpression addValueListAttrExpression(String p0, int p1, int p2, boolean p3, boolean p4);
    IDfValueRangeAttrExpression addValueRangeAttrExpression(String p0, int p1, int p2, boolean p3, boolean p4, String p5, String p6);
    String getDateFormat();
    int getExpressionCount();
    IDfEnumeration getExpressions();
    int getLogicalOperator();
    void setDateFormat(String dateFormat);
    void setLogicalOperator(int logicalOperator);
}
