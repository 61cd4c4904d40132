package com.emc.documentum.xml.xpath.impl;

/**
 * Maps variables to their values.
 * For use with XPathContext.
 *
 * @see XPathContext#setVariableContext
 */
public interface VariableContext {

    /**
     * Maps variable names to values.   When an XPath variable is encountered during evaluation, this method is called to obtain the variable's value.
     *
     * @param namespaceURI      namespace for the variable name, or empty.
     * @param localName         the variable name.
     * @return the variable's value as one of boolean, double, Iterable<Node>, NodeSet, or String.
     */
    Object getVariableBindingValue(String namespaceURI, String localName);
}
