// Stand-in for the XML database client API: a compiled query, run once per query made from it.
package com.xhive.query.interfaces;

import com.xhive.core.interfaces.XhiveSessionIf;

public interface XhivePreparedQueryIf {

    XhiveXQueryQueryIf createQuery(XhiveSessionIf session);
}
