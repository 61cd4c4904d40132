// Stand-in for the XML database client API: a user's session on one database.
package com.xhive.core.interfaces;

import com.xhive.query.interfaces.XhiveXQueryQueryIf;

public interface XhiveSessionIf {

    /** Connects this session as the user to the named database. */
    void connect(String user, String password, String databaseName);

    XhiveDatabaseIf getDatabase();

    XhiveXQueryQueryIf createXQuery(String query);

    /** A compiler to set a static context up before compiling a query. */
    com.xhive.query.interfaces.XhiveXQueryCompilerIf getXQueryCompiler();

    boolean isOpen();

    void begin();

    void commit();

    void rollback();

    void terminate();
}
