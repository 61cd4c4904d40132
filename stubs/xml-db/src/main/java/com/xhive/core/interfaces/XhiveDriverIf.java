// Stand-in for the XML database client API: the driver sessions are created from.
package com.xhive.core.interfaces;

public interface XhiveDriverIf {

    /** A session that is not yet connected to a database. */
    XhiveSessionIf createSession();
}
