// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public interface IDfExpression {
    void acceptVisitor(DfExpressionVisitor visitor) throws DfException;
    void setDateFormat(String dateFormat);
    String DATE_FORMAT_DEFAULT = "yyyy-mm-ddThh:mi:ss";
}
