// Stand-in for the XML database client API: a compiled XQuery with bound external variables.
package com.xhive.query.interfaces;

import org.w3c.dom.Node;

public interface XhiveXQueryQueryIf {

    /** Binds an external variable ("declare variable $name external;") to a string, number, boolean or node. */
    void setVariable(String name, Object value);

    /** Sets the resolver fn:doc URIs go through (null: the default one). */
    void setXQueryResolver(XQueryResolverIf resolver);

    /** Runs the query with the node as context item; a library runs it on each document below it. */
    XhiveXQueryResultIf executeOn(Node context);
}
