// Stand-in for the XML database client API: a function the caller adds to a query's static context.
package com.xhive.query.interfaces;

import java.util.Iterator;

public interface XhiveXQueryExtensionFunctionIf {

    /**
     * One iterator per argument, over the argument's sequence; the returned objects (String, Number,
     * Boolean, Node) are the result sequence.
     */
    Object[] call(Iterator<? extends XhiveXQueryValueIf>[] args);
}
