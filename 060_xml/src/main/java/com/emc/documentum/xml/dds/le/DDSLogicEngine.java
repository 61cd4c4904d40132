package com.emc.documentum.xml.dds.le;

import com.emc.documentum.xml.dds.persistence.Session;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.util.SessionPool;
import com.emc.documentum.xml.le.engine.LogicEngine;

import java.util.Collection;

/**
 * A logic engine working for one user, with the store sessions it opened; the caller commits
 * them when the request is done.
 */
public class DDSLogicEngine {

    private final LogicEngine logicEngine;
    private final User user;
    private final SessionPool sessionPool;

    public DDSLogicEngine(LogicEngine logicEngine, User user, SessionPool sessionPool) {
        this.logicEngine = logicEngine;
        this.user = user;
        this.sessionPool = sessionPool;
    }

    public LogicEngine getLogicEngine() {
        return logicEngine;
    }

    public User getUser() {
        return user;
    }

    public Collection<Session> getOpenSessions() {
        return sessionPool.getSessions();
    }

    public SessionPool getSessionPool() {
        return sessionPool;
    }
}
