package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract class that represents the generic type of expression used as the
 * search criteria.
 */
@XmlType(name = "Expression", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlSeeAlso({ExpressionSet.class, FullTextExpression.class, PropertyExpression.class})
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Expression {

    /**
     * Does nothing by default; subclasses dispatch themselves to the visitor.
     *
     * @param expressionVisitor
     */
    public void accept(ISearchExpressionVisitor expressionVisitor) {
    }

    @Override
    public boolean equals(Object obj) {
        // Only checks that obj is a non-null Expression. Subclasses call this first and then
        // compare their own fields.
        if (obj != null && obj instanceof Expression) {
           return true;
        }
        return false;
    }

    // Abstract so every concrete expression must supply a hash that matches its own equals.
    @Override
    abstract public int hashCode();
}
