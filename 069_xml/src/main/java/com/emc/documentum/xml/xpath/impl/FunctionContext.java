package com.emc.documentum.xml.xpath.impl;

/**
 * Maps extension function names to implementations.
 * For use with XPathContext.
 *
 * @see XPathContext#setFunctionContext
 */
public interface FunctionContext {

    /**
     * Maps function names to implementations.  When an extension function is encountered during XPath evaluation, this method is called to obtain
     * a callback object for that function.
     *
     * @param namespaceURI      namespace for the function name, or empty
     * @param localName         the function name.
     * @return a function object that should be invoked during evaluation, or null if function can't be mapped.
     */
    XPathFunction<?> getFunction(String namespaceURI, String localName);
}
