// Stand-in for the XML database client API: a compiled XQuery with bound external variables.
package com.xhive.query.interfaces;

import org.w3c.dom.Node;

public interface XhiveXQueryQueryIf {

    /** Binds an external variable ("declare variable $name external;") to a string, number, boolean or node. */
    void setVariable(String name, Object value);

    /** Binds an external variable whose name is in a namespace. */
    void setVariable(String namespaceURI, String localName, Object value);

    /** The same as setXQueryResolver. */
    void setResolver(XQueryResolverIf resolver);

    /** Runs the query without a context item. */
    XhiveXQueryResultIf execute();

    /** Sets the resolver fn:doc URIs go through (null: the default one). */
    void setXQueryResolver(XQueryResolverIf resolver);

    /** Runs the query with the node as context item; a library runs it on each document below it. */
    XhiveXQueryResultIf executeOn(Node context);
}
