package com.emc.documentum.xml.xpath.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps extension function names to implementations.
 * For use with XPathContext.
 *
 * @see SimpleVariableContext
 *
 * @see XPathContext#addFunctionBinding
 * @see XPathContext#setFunctionContext
 */
public class SimpleFunctionContext implements FunctionContext {

    /**
     * Extension function mappings.
     */
    private Map<String, XPathFunction<?>> bindings;

    /**
     * Maps function names to implementations.  When an extension function is encountered during XPath evaluation, this method is called to obtain
     * a callback object for that function.
     *
     * @param namespaceURI      namespace for the function name, or empty.
     * @param localName         the function name.
     * @return the function object that should be invoked during evaluation, or null if function can't be mapped.
     */
    public XPathFunction<?> getFunction(String namespaceURI, String localName) {
        // Nothing has been registered yet, because the map is only created by the first
        // registerFunction call.
        if (bindings == null) {
            return null;
        }
        // Null and empty namespaces share one key form, the bare local name, so this must stay in
        // step with registerFunction.
        if (namespaceURI == null || namespaceURI.length() == 0) {
            return bindings.get(localName);
        } else {
            // Namespaced keys join the URI and local name with a slash, e.g. "urn:x" and "f" give
            // "urn:x/f".
            return bindings.get(namespaceURI + "/" + localName);
        }
    }

    /**
     * Sets an extension function implementation.
     *
     * @param namespaceURI      namespace for the function name, or empty.
     * @param localName         the function name.
     * @param function          the function object that should be invoked during evaluation.
     */
    public void registerFunction(String namespaceURI, String localName, XPathFunction<?> function) {
        if (bindings == null) {
            bindings = new HashMap<String, XPathFunction<?>>();
        }
        if (namespaceURI == null || namespaceURI.length() == 0) {
            // A second registration under the same name replaces the earlier function.
            bindings.put(localName, function);
        } else {
            bindings.put(namespaceURI + "/" + localName, function);
        }
    }
}
