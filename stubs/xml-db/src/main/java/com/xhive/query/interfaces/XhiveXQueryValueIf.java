// Stand-in for the XML database client API: one item of an XQuery result.
package com.xhive.query.interfaces;

import org.w3c.dom.Node;

public interface XhiveXQueryValueIf {

    boolean isNode();

    Node asNode();

    String asString();

    /** The effective boolean value of the item. */
    boolean asBoolean();

    double asDouble();

    /**
     * For a node its DOM node type; for an atomic value a type code: 301 boolean, 302 double,
     * 303 float, 304 decimal, 305 integer (306..317 the types derived from integer), 318 string,
     * 331 untypedAtomic, 347 anyURI, 399 any other atomic type.
     */
    short getNodeType();

    /** The value's type name, e.g. "xs:date". */
    String getXQueryTypeName();
}
