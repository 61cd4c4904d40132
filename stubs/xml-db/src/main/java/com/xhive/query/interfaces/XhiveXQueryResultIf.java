// Stand-in for the XML database client API: the items an XQuery returned, in order.
package com.xhive.query.interfaces;

import com.xhive.util.interfaces.IterableIterator;

public interface XhiveXQueryResultIf extends IterableIterator<XhiveXQueryValueIf> {
}
