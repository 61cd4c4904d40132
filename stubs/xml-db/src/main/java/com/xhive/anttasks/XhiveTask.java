// Stand-in for the XML database's Ant support: the base task. It opens a session on the nested
// <database>, runs the subclass's xhiveExecute inside one transaction, and ends the session.
package com.xhive.anttasks;

import com.xhive.anttasks.types.Database;
import com.xhive.core.interfaces.XhiveDatabaseIf;
import com.xhive.core.interfaces.XhiveSessionIf;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public abstract class XhiveTask extends Task {

    private Database database;
    private XhiveSessionIf session;

    public void addDatabase(Database database) {
        this.database = database;
    }

    public abstract void xhiveExecute(Database database);

    @Override
    public void execute() throws BuildException {
        if (database == null) {
            throw new BuildException("A nested <database> element is required", getLocation());
        }
        session = database.openSession();
        session.begin();
        try {
            xhiveExecute(database);
            session.commit();
        } catch (RuntimeException e) {
            session.rollback();
            throw e;
        } finally {
            session.terminate();
            session = null;
        }
    }

    protected XhiveSessionIf getSession() {
        return session;
    }

    protected XhiveDatabaseIf getDatabase() {
        return session.getDatabase();
    }

    /** Fails the task when a required attribute was not given. */
    protected void require(Object value, String attribute) {
        if (value == null) {
            throw new BuildException("Attribute \"" + attribute + "\" is required", getLocation());
        }
    }
}
