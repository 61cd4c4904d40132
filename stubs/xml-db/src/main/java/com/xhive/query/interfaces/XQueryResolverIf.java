// Stand-in for the XML database client API: resolves the documents a query asks for with fn:doc.
package com.xhive.query.interfaces;

import org.w3c.dom.Node;

public interface XQueryResolverIf {

    /** The document (or node) the absolute URI names, or null when there is none. */
    Node resolveDocument(String uri);

    /**
     * The nodes of fn:collection(uri), uri null for the default collection fn:collection(); null
     * when the collection is unknown.
     */
    default java.util.Iterator<? extends Node> resolveCollection(String uri) {
        return null;
    }
}
