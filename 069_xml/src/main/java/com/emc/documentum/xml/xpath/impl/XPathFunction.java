package com.emc.documentum.xml.xpath.impl;

/**
 * Represents a function that is invoked for extensions used within an XPath.
 * <p/>
 * Implementations of extension functions are registered via FunctionContext.
 *
 * @see FunctionContext#getFunction
 */
public interface XPathFunction<T> {

    /**
     * Calls the function implementation.
     *
     * @param context           current context the XPath engine is operating on.
     * @param values            the values of the function's arguments.
     * @return the value of the function invocation.
     */
    T execute(XPathContext context, XPathResult[] values);

}
