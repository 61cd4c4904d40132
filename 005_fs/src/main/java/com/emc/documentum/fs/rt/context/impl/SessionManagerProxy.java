/*
 * Wraps a DFC session manager in a dynamic proxy that forwards every call to it and also holds one
 * extra session open per docbase. Before a getSession call is forwarded, the proxy opens and
 * caches a session for that docbase if it holds none. clearIdentity releases the cached session
 * for the named docbase, and clearIdentities or flushSessions release all of them, again before
 * forwarding. The cache is a map shared by all calls through one proxy.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.impl.session.ISessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SessionManagerProxy
{
    public static IDfSessionManager getProxy(IDfSessionManager sessionManager)
    {
        final Class<?>[] interfaces =
        {
            IDfSessionManager.class,
            ISessionManager.class
        };
        // The proxy implements both interfaces and uses the wrapped manager's class loader, but
        // only the IDfSessionManager view is returned.
        return (IDfSessionManager)Proxy.newProxyInstance(sessionManager.getClass().getClassLoader(), interfaces, new SMInvocationHandler(sessionManager));
    }

    private static class SMInvocationHandler implements InvocationHandler
    {
        SMInvocationHandler(IDfSessionManager sessionManager)
        {
            underlying = sessionManager;
        }
        
        public Object invoke(Object o, Method method, Object[] args) throws Throwable
        {
            if (LOG.isDebugEnabled()) LOG.debug("Calling method: " + method.getName());
            // Matching is by method name only, so every overload with one of these names is
            // handled alike, and the first argument is taken to be the docbase name.
            if (method.getName().equals("clearIdentities") || method.getName().equals("flushSessions"))
            {
                releaseKeptAliveSessions();
            }
            else if (method.getName().equals("clearIdentity"))
            {
                String docbase = (String)args[0];
                releaseKeptAliveSessionsForDocbase(docbase);
            }
            else if (method.getName().equals("getSession"))
            {
                String docbase = (String)args[0];
                if (LOG.isDebugEnabled())
                {
                    try
                    {
                        long time = System.currentTimeMillis();
                        // The logged duration covers only the cached-session fetch, not the
                        // forwarded call, and is near zero once the docbase is already cached.
                        getSessionInternal(docbase);
                        LOG.debug("Retrieved session for docbase: " + docbase + " from session manager: " + underlying + "; "
                                + " with identity: " + underlying.getIdentity(docbase) + " duration: " + (System.currentTimeMillis() - time) + "ms");
                    }
                    catch(DfServiceException dse)
                    {
                        LOG.error("Exception occured" + " for session manager: " + underlying + " with identity: " + underlying.getIdentity(docbase) + " message: " + dse.getMessage());
                        // Rethrowing here means the forwarded getSession is never made when the
                        // extra session cannot be opened.
                        throw dse;
                    }
                }
                else
                {
                    getSessionInternal(docbase);
                }
            }

            try
            {
                return method.invoke(underlying, args);
            }
            catch (InvocationTargetException ite)
            {
                // Unwrapping means callers get the wrapped manager's own exception rather than the
                // reflection wrapper.
                throw ite.getCause();
            }
        }

        private void releaseKeptAliveSessions()
        {
            IDfSession[] sessions;
            synchronized (keptAliveSessions)
            {
                // The map is copied and cleared under the lock, and the sessions are released
                // after it is left, so release calls run without holding the lock.
                sessions = keptAliveSessions.values().toArray(new IDfSession[0]);
                keptAliveSessions.clear();
            }

            for (IDfSession session : sessions)
            {
                session.getSessionManager().release(session);
            }
        }

        private void releaseKeptAliveSessionsForDocbase(String docbase)
        {
            IDfSession session = null;
            synchronized(keptAliveSessions)
            {
                // A docbase with no cached session is a no-op, so repeated clearIdentity calls are
                // harmless.
                if (keptAliveSessions.containsKey(docbase))
                {
                    session = keptAliveSessions.get(docbase);
                    keptAliveSessions.remove(docbase);
                }
            }
            if (session != null)
                session.getSessionManager().release(session);
        }

        // Keeps one session per docbase open until the identity is cleared or sessions are flushed
        private void getSessionInternal(String docbase) throws DfServiceException
        {
            synchronized (keptAliveSessions)
            {
                // Only the first call per docbase opens a session; if underlying.getSession
                // throws, nothing is stored and the next call tries again.
                if (! keptAliveSessions.containsKey(docbase))
                {
                    keptAliveSessions.put(docbase, underlying.getSession(docbase));
                }
            }
        }

        /**
         * The explicit synchronized blocks on this map keep each check-then-put or copy-then-clear
         * atomic.
         */
        private final Map<String, IDfSession> keptAliveSessions = Collections.synchronizedMap(new HashMap<String, IDfSession>());
        private IDfSessionManager underlying;
    }

    private static final IDfsLogger LOG = DfsLogger.getLogger(SessionManagerProxy.class);
}
