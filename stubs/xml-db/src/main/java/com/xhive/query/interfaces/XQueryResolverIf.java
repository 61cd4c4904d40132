// Stand-in for the XML database client API: resolves the documents a query asks for with fn:doc.
package com.xhive.query.interfaces;

import org.w3c.dom.Node;

public interface XQueryResolverIf {

    /** The document (or node) the absolute URI names, or null when there is none. */
    Node resolveDocument(String uri);
}
