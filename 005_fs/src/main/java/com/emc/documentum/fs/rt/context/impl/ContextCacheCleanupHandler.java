/*
 * Wraps another invocation handler so that, after each proxied call returns or throws, the session
 * manager cached for a transient service context is removed from the shared SessionManagerFactory
 * instance.
 */
package com.emc.documentum.fs.rt.context.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ContextCacheCleanupHandler implements InvocationHandler
{

    public ContextCacheCleanupHandler(ServiceContextAdapter context, InvocationHandler parent)
    {
        m_parent = parent;
        m_contextAdapter = context;
    }

    public Object invoke(Object proxy, Method method, Object[] args)
        throws Throwable
    {
        try
        {
            return m_parent.invoke(proxy, method, args);
        }
        finally
        {
            // Runs in finally so cleanup also happens when the wrapped handler throws.
            cleanup();
        }
    }

    public void cleanup()
    {
        if(m_contextAdapter.isTransient())
        {
            SessionManagerFactory.getInstance().removeSessionManager(m_contextAdapter.getToken());
        }
    }

    InvocationHandler m_parent;
    ServiceContextAdapter m_contextAdapter;
}
