// Stand-in for the repository client library: the session manager over the in-memory repository.
package com.documentum.fc.client.impl.session;

import com.documentum.fc.client.DfIdentityException;
import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.impl.connection.docbase.EndUserInfo;
import com.documentum.fc.client.impl.repo.Repository;
import com.documentum.fc.client.impl.repo.Session;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfLoginInfo;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one identity per repository ("*" for any repository) and hands out sessions: getSession shares
 * one session per repository until it is released as often as it was got; newSession makes a private one.
 */
public class SessionManager implements ISessionManager {
    private final Map<String, IDfLoginInfo> m_identities = new HashMap<String, IDfLoginInfo>();
    private final Map<String, Session> m_shared = new HashMap<String, Session>();
    private final Map<Session, Integer> m_refs = new HashMap<Session, Integer>();
    private String m_locale = "en";
    private boolean m_transaction;

    private static String key(String docbase) {
        if (docbase == null) {
            return "*";
        }
        String d = docbase.indexOf('@') > 0 ? docbase.substring(0, docbase.indexOf('@')) : docbase;
        return d.toLowerCase();
    }

    public synchronized void setIdentity(String docbase, IDfLoginInfo loginInfo) throws DfServiceException {
        if (loginInfo == null || loginInfo.getUser() == null) {
            throw new DfIdentityException("DM_SESSION_E_NO_IDENTITY", new Object[]{docbase});
        }
        m_identities.put(key(docbase), loginInfo);
        m_shared.remove(key(docbase));
    }

    /** The identity for a repository; "REPOSITORY.SERVER" (one server of it) uses that of REPOSITORY. */
    public synchronized IDfLoginInfo getIdentity(String docbase) {
        IDfLoginInfo l = m_identities.get(key(docbase));
        if (l == null && key(docbase).indexOf('.') > 0) {
            l = m_identities.get(key(docbase).substring(0, key(docbase).indexOf('.')));
        }
        return l != null ? l : m_identities.get("*");
    }

    public synchronized boolean hasIdentity(String docbase) {
        return m_identities.containsKey(key(docbase));
    }

    public synchronized void clearIdentity(String docbase) {
        m_identities.remove(key(docbase));
        m_shared.remove(key(docbase));
    }

    public synchronized void clearIdentities() {
        m_identities.clear();
        m_shared.clear();
    }

    public synchronized IDfSession getSession(String docbase) throws DfServiceException {
        Session s = m_shared.get(key(docbase));
        if (s == null) {
            s = open(docbase);
            m_shared.put(key(docbase), s);
        }
        Integer n = m_refs.get(s);
        m_refs.put(s, n == null ? 1 : n + 1);
        return s;
    }

    public synchronized IDfSession newSession(String docbase) throws DfServiceException {
        return open(docbase);
    }

    private Session open(String docbase) throws DfServiceException {
        IDfLoginInfo login = getIdentity(docbase);
        if (login == null) {
            throw new DfIdentityException("DM_SESSION_E_NO_IDENTITY", new Object[]{docbase});
        }
        try {
            return Session.open(key(docbase), login, this);
        } catch (DfServiceException e) {
            throw e;
        } catch (DfException e) {
            DfServiceException s = new DfServiceException(e.getMessageId(), new Object[]{docbase});
            s.initCause(e);
            throw s;
        }
    }

    public synchronized void release(IDfSession session) {
        Integer n = m_refs.get(session);
        // A session from newSession has no count here, so release leaves it untouched, whereas DFC
        // releases any session the manager handed out.
        if (n == null) {
            return;
        }
        if (n <= 1) {
            m_refs.remove(session);
            m_shared.values().remove(session);
        } else {
            m_refs.put((Session) session, n - 1);
        }
    }

    public synchronized void flushSessions() {
        m_shared.clear();
        m_refs.clear();
    }

    public String getLocale() {
        return m_locale;
    }

    public void setLocale(String locale) {
        m_locale = locale;
    }

    public synchronized void beginTransaction() throws DfException {
        if (m_transaction) {
            throw new DfException("DM_SESSION_E_TRANSACTION_ACTIVE", new Object[0]);
        }
        m_transaction = true;
    }

    public synchronized void commitTransaction() throws DfException {
        if (!m_transaction) {
            throw new DfException("DM_SESSION_E_NO_TRANSACTION", new Object[0]);
        }
        m_transaction = false;
        for (Repository r : Repository.all()) {
            r.endTransaction(this, false);
        }
    }

    public synchronized void abortTransaction() {
        m_transaction = false;
        for (Repository r : Repository.all()) {
            r.endTransaction(this, true);
        }
    }

    public synchronized boolean isTransactionActive() {
        return m_transaction;
    }

    /** The in-memory repository does not record who the end user is. */
    public void setEndUserInfo(EndUserInfo endUserInfo) {
    }

    /** The users whose calls are traced (none). */
    public String[] getUsersForTracing() {
        return new String[0];
    }
}
