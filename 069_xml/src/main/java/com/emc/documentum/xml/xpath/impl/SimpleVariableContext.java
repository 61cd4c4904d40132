package com.emc.documentum.xml.xpath.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Maintains a list of variable bindings for evaluating an XPath.
 * For use with XPathContext.
 *
 * @see SimpleFunctionContext
 *
 * @see XPathContext#setVariableContext
 * @see XPathContext#addVariableBinding
 */
public class SimpleVariableContext implements VariableContext {

    private Map<String, Object> bindings;

    /**
     * Maps variable names to values.   When an XPath variable is encountered during evaluation, this method is called to obtain the variable's value.
     *
     * @param namespaceURI      namespace for the variable name, or empty.
     * @param localName         the variable name.
     * @return the variable's value as one of boolean, double, Iterable<Node>, NodeSet, or String.
     */
    public Object getVariableBindingValue(String namespaceURI, String localName) {
        // Null here and null from the map look the same, so an unbound name cannot be told apart
        // from a variable set to null.
        if (bindings == null) {
            return null;
        }
        // Key forms must match setVariableValue: the bare local name when there is no namespace,
        // otherwise URI + "/" + local name.
        if (namespaceURI == null || namespaceURI.length() == 0) {
            return bindings.get(localName);
        } else {
            return bindings.get(namespaceURI + "/" + localName);
        }
    }

    /**
     * Sets a variable value.
     *
     * @param namespaceURI      the variable's namespace, or empty.
     * @param localName         the variable's name.
     * @param value             the variable's value as one of boolean, double, Iterable<Node>, NodeSet, or String.
     */
    public void setVariableValue(String namespaceURI, String localName, Object value) {
        if (bindings == null) {
            bindings = new HashMap<String, Object>();
        }
        if (namespaceURI == null || namespaceURI.length() == 0) {
            // Setting a name again replaces its value; HashMap also accepts a null value.
            bindings.put(localName, value);
        } else {
            bindings.put(namespaceURI + "/" + localName, value);
        }
    }
}
