/*
 * Wraps another proxy invocation handler so that a session manager exists for the context's token
 * before each call is passed on to it.
 */
package com.emc.documentum.fs.rt.context.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SessionManagerRegistryLocalHandler implements InvocationHandler
{
    private final InvocationHandler m_handler;
    private final ServiceContextAdapter m_contextAdapter;
    
    public SessionManagerRegistryLocalHandler(ServiceContextAdapter contextAdapter, InvocationHandler handler) {
        m_handler = handler;
        m_contextAdapter = contextAdapter;
    }
    
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable 
    {
        // Without a context adapter the handler just passes the call through.
        if(m_contextAdapter == null)
            return m_handler.invoke(proxy, method, args);
        
        // make sure a session manager is registered for the context's token before delegating
        String token = m_contextAdapter.getToken();
        // This locks the same factory singleton as SessionHandlerUtil.setupSessionManager, so the
        // two never both create a manager for one token. Unlike that method, it calls setup even
        // when the context has no identities.
        synchronized (SessionManagerFactory.getInstance()) {
            if(SessionManagerFactory.getInstance().getSessionManager(token) == null)
            {
                SessionManagerFactory.getInstance().setup(m_contextAdapter);
            }
        }
        
        return m_handler.invoke(proxy, method, args);
    }
}
