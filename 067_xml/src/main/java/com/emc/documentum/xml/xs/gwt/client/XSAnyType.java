package com.emc.documentum.xml.xs.gwt.client;

import org.w3c.dom.Node;

/**
 * An XML Schema type, either complex type or simple type.
 */
public abstract class XSAnyType<T>
{
    /**
     * Returns the name of the XML Schema type, which is assumed to 
     * be in the namespace given by the method getNamespace.
     * 
     * @return The name of the XML Schema type.
     */
    public abstract String getName();

    /**
     * Returns the value denoted by the text of the given node, according 
     * to the type constraints the node has.
     * 
     * @param elem The node whose text denotes the value of a parameter.
     * @return The value denoted by the text of the node.
     */
    public abstract T getValue(Node elem);

    /**
     * Returns the value denoted by the text representation of this 
     * parameter, according to the type constraints the parameter has.
     * 
     * @param text The text representation of a parameter.
     * @return The value denoted by the text representation of this parameter.
     */
    public abstract T getValue(String text);

    /**
     * Returns the namespace of the type.
     * 
     * @return The namespace of this type, ie, the XSD namespace.
     */
    public String getNamespace()
    {
        // The default reports the XSD namespace. Types from a user schema must override this to
        // report their own namespace.
        return XMLSchema.NS_XMLSCHEMA;
    }

    /**
     * Returns true if this type is built-in, rather than user-defined.
     * 
     * @return True if this type is built-in; false otherwise.
     */
    public boolean isBuiltIn()
    {
        // The default is false. XSAnySimpleType overrides it to true.
        return false;
    }

}
