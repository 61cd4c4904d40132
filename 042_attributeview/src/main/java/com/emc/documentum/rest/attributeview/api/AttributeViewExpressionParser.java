package com.emc.documentum.rest.attributeview.api;

/**
 * Interface to be implemented for parsing expressions denoting attribute views (such as "attr1,attr2", or
 * ":default" or ":all").
 */
public interface AttributeViewExpressionParser {

    /**
     * Given an expression denoting an attribute view, builds the corresponding 
     * {@link AttributeView} transfer object.
     * 
     * @param viewExpression the expression denoting the attribute view to parse.
     * @return an {@link AttributeView} object representing the attribute view specified by the given expression.
     */
    public AttributeView parse(String viewExpression);

}
