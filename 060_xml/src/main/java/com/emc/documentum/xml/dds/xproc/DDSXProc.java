/*
 * Bundles an XProc engine with the user it runs for, a read-only flag, and a SessionPool of its
 * own that opens one session per store on first use.
 */
package com.emc.documentum.xml.dds.xproc;

import com.emc.documentum.xml.dds.persistence.Session;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.util.SessionPool;
import com.emc.documentum.xml.xproc.XProc;

import java.util.Collection;

/**
 * An XProc engine working for one user, with the store sessions its pipelines use.
 */
public class DDSXProc {

    private final XProc xproc;
    private final User user;
    private final boolean readOnly;
    private final SessionPool sessionPool = new SessionPool();

    public DDSXProc(XProc xproc, User user, boolean readOnly) {
        this.xproc = xproc;
        this.user = user;
        this.readOnly = readOnly;
    }

    public XProc getXProc() {
        return xproc;
    }

    public User getUser() {
        return user;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public SessionPool getSessionPool() {
        return sessionPool;
    }

    /**
     * A copy of the pool's sessions at call time, in the order their stores were first added.
     */
    public Collection<Session> getOpenSessions() {
        return sessionPool.getSessions();
    }
}
