// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfEnumeration;

public interface IDfExpressionSet extends IDfExpression {
    IDfExpressionSet addExpressionSet();
    IDfExpressionSet addExpressionSet(Integer operator);
    IDfFullTextExpression addFullTextExpression(String text);
    IDfRelativeDateExpression addRelativeDateExpression(String attr, int op, boolean repeated, int relativeTime, int timeUnit);
    IDfSimpleAttrExpression addSimpleAttrExpression(String attr, int dataType, int op, boolean caseSensitive, boolean repeated, String value);
    IDfValueListAttrExpression addValueListAttrExpression(String attr, int dataType, int op, boolean caseSensitive, boolean repeated);
    IDfValueRangeAttrExpression addValueRangeAttrExpression(String attr, int dataType, int op, boolean caseSensitive, boolean repeated, String from, String to);
    String getDateFormat();
    int getExpressionCount();
    IDfEnumeration getExpressions();
    int getLogicalOperator();
    void setDateFormat(String dateFormat);
    void setLogicalOperator(int logicalOperator);
}
