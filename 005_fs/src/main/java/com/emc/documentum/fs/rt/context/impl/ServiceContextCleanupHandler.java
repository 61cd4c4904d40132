/*
 * Wraps another invocation handler so that, once the inner call finishes normally or by exception,
 * the session manager cached for the service context may be flushed. invoke delegates to the
 * parent and runs cleanup in a finally block. cleanup skips the flush when no session manager is
 * cached for the context, when the context key is SSO derived, or when a transaction is still
 * active. Both methods report to the Tracing aspect.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.documentum.fc.client.IDfSessionManager;
import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.rt.handlers.SsoTokenUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Wrapper for invocation handlers.  This invocation handler supposed to do any necessary cleanup
 * on a session manager after its calls on the session manager are finished.
 */
public class ServiceContextCleanupHandler implements InvocationHandler
{

    /**
     * Next handler in the chain; every call is passed to it unchanged.
     */
    InvocationHandler m_parent;
    /**
     * The context whose cached session manager is cleaned after each call.
     */
    ServiceContextAdapter m_contextAdapter;

    public ServiceContextCleanupHandler(ServiceContextAdapter context, InvocationHandler parent)
    {
        m_parent = parent;
        m_contextAdapter = context;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable
    {
    	Object arg0 = proxy;
    	Object arg1 = method;
    	Object arg2 = args;
    	JoinPoint jp = Factory.makeJP(invokeJoinPoint, this, this, new Object[] {arg0, arg1, arg2});
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(invokeJoinPoint, jp);
			Object ret;
			try {
				// Because cleanup sits in finally, it runs even when the inner call throws. If
				// cleanup itself throws, that exception is the one that propagates.
				ret = m_parent.invoke(proxy, method, args);
			} finally {
				cleanup();
			}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(ret, invokeJoinPoint, jp);
			return ret;
		} catch (Throwable ex) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, invokeJoinPoint, jp);
			throw ex;
		}
    }

	/**
	 * Public, so it can also be called outside invoke; it only reads the cache and never creates a
	 * session manager.
	 */
	public void cleanup()
	{
		JoinPoint jp = Factory.makeJP(cleanupJoinPoint, this, this);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(cleanupJoinPoint, jp);
			//	cleanup session manager
			IDfSessionManager sessionManager = SessionManagerFactory.getInstance().getCachedSessionManager(m_contextAdapter);
			if (sessionManager != null) {
				// Sessions are left in place for SSO-derived context keys and while the manager
				// still has an active transaction; only otherwise are they flushed.
				if(!SsoTokenUtil.isSsoDerivedContextKey(m_contextAdapter) && !sessionManager.isTransactionActive()) {
					sessionManager.flushSessions();
				}
			}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, cleanupJoinPoint, jp);
		} catch (Throwable ex) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, cleanupJoinPoint, jp);
			throw ex;
		}
	}
    private static JoinPoint.StaticPart invokeJoinPoint;
    private static JoinPoint.StaticPart cleanupJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ServiceContextCleanupHandler.java",ServiceContextCleanupHandler.class);
        invokeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "invoke", "com.emc.documentum.fs.rt.context.impl.ServiceContextCleanupHandler", "java.lang.Object:java.lang.reflect.Method:[Ljava.lang.Object;", "proxy:method:args", "java.lang.Throwable", "java.lang.Object"), 27);
        cleanupJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "cleanup", "com.emc.documentum.fs.rt.context.impl.ServiceContextCleanupHandler", "", "", "", "void"), 41);
    }

    static  {
        initJoinPoints();
    }
}
