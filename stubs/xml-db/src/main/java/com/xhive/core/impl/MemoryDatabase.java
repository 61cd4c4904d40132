// Stand-in for the XML database server: one database held in memory, named, with a root library.
// Databases live as long as the JVM; the first session on a name creates the database and fixes
// its administrator password.
package com.xhive.core.impl;

import com.xhive.core.interfaces.XhiveDatabaseIf;
import com.xhive.core.interfaces.XhiveDriverIf;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;
import com.xhive.error.XhiveException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;

public class MemoryDatabase implements XhiveDatabaseIf {

    private static final Map<String, MemoryDatabase> DATABASES = new HashMap<String, MemoryDatabase>();

    private final String name;
    private final String password;
    private final LibraryImpl root;
    private final Set<String> segments = new HashSet<String>();
    XhiveSessionIf currentSession;

    private MemoryDatabase(String name, String password) {
        this.name = name;
        this.password = password;
        this.root = new LibraryImpl(this, 0);
    }

    /** The driver: its sessions connect to the databases of this JVM. */
    public static final class Driver implements XhiveDriverIf {

        public XhiveSessionIf createSession() {
            return new MemorySession();
        }
    }

    /** Opens a session on the named database, creating the database on first use. */
    public static XhiveSessionIf openSession(String name, String user, String password) {
        MemorySession session = new MemorySession();
        session.connect(user, password, name);
        return session;
    }

    static synchronized MemoryDatabase connect(MemorySession session, String name, String user, String password) {
        MemoryDatabase database = DATABASES.get(name);
        if (database == null) {
            database = new MemoryDatabase(name, password);
            DATABASES.put(name, database);
        } else if (database.password != null && !database.password.equals(password)) {
            throw new XhiveException(XhiveException.AUTHENTICATION_ERROR,
                "Wrong password for user " + user + " on database " + name);
        }
        database.currentSession = session;
        return database;
    }

    /** Drops the named database (for a fresh start). */
    public static synchronized void drop(String name) {
        DATABASES.remove(name);
    }

    private long lastId;

    synchronized long nextId() {
        return ++lastId;
    }

    public String getName() {
        return name;
    }

    public synchronized boolean hasSegment(String segmentId) {
        return segments.contains(segmentId);
    }

    public synchronized void createSegment(String segmentId, String fileName, long maxSize) {
        if (!segments.add(segmentId)) {
            throw new XhiveException(XhiveException.NAME_ALREADY_EXISTS, "Segment " + segmentId + " already exists");
        }
    }

    public XhiveLibraryIf getRoot() {
        return root;
    }
}
