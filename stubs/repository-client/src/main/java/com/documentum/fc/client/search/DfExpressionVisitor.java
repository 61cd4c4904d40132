// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

/** Visits search expressions; each expression calls the visit method for its kind. Subclasses override. */
public class DfExpressionVisitor {
    public void visit(IDfExpressionSet expression) throws DfException {
    }

    public void visit(IDfFullTextExpression expression) throws DfException {
    }

    public void visit(IDfSimpleAttrExpression expression) throws DfException {
    }

    public void visit(IDfValueListAttrExpression expression) throws DfException {
    }

    public void visit(IDfValueRangeAttrExpression expression) throws DfException {
    }

    public void visit(IDfRelativeDateExpression expression) throws DfException {
    }
}
