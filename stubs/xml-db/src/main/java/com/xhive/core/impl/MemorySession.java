// Stand-in for the XML database client API: a session on an in-memory database. Changes are made
// in place; the stand-in keeps no transaction log, so begin, commit and rollback do nothing.
package com.xhive.core.impl;

import com.xhive.core.interfaces.XhiveDatabaseIf;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.error.XhiveException;
import com.xhive.query.interfaces.XhiveXQueryQueryIf;

public class MemorySession implements XhiveSessionIf {

    private MemoryDatabase database;
    private boolean open = true;

    MemorySession() {
    }

    public void connect(String user, String password, String databaseName) {
        database = MemoryDatabase.connect(this, databaseName, user, password);
    }

    public XhiveDatabaseIf getDatabase() {
        if (!open || database == null) {
            throw new XhiveException(XhiveException.IO_ERROR, open ? "Session is not connected" : "Session is terminated");
        }
        return database;
    }

    public XhiveXQueryQueryIf createXQuery(String query) {
        return XQueryRunner.compile(query, database);
    }

    public com.xhive.query.interfaces.XhiveXQueryCompilerIf getXQueryCompiler() {
        return new XQueryRunner.Compiler(database);
    }

    public boolean isOpen() {
        return open;
    }

    public void begin() {
    }

    public void commit() {
    }

    public void rollback() {
    }

    public void terminate() {
        open = false;
    }

}
