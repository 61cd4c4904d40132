/*
 * A proxy handler that answers any method named getServiceContext with the context given at
 * construction. Every other call is passed to the wrapped handler. Each call is reported to the
 * Tracing aspect before and after, including any exception, which is rethrown unchanged.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.rt.context.IServiceContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ServiceContextInvocationHandler implements InvocationHandler {

	/**
	 * Receives every call except getServiceContext.
	 */
	final private InvocationHandler m_handler;
	/**
	 * Returned as is; the inner handler is never consulted for it.
	 */
	private IServiceContext m_context;
	
	/**
	 * Constructor
	 * @param context IServiceContext
	 * @param handler InvocationHandler
	 */
	public ServiceContextInvocationHandler(IServiceContext context, InvocationHandler handler) {
		m_context = context;
		m_handler = handler;
	}
	
	/**
	 * Returns the saved context if the method is getServiceContext<br/>
	 * else proxies call to the InvocationHandler passed in the constructor
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
    	Object arg0 = proxy;
    	Object arg1 = method;
    	Object arg2 = args;
    	JoinPoint jp = Factory.makeJP(invokeJoinPoint, this, this, new Object[] {arg0, arg1, arg2});
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(invokeJoinPoint, jp);
			Object ret;
			// Matches on the method name only. Any overload or argument list named
			// getServiceContext returns the stored context, and its args are ignored.
			if("getServiceContext".equals(method.getName())) {
				ret = m_context;
			} else {
				ret = m_handler.invoke(proxy, method, args);
			}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(ret, invokeJoinPoint, jp);
			return ret;
		} catch (Throwable ex) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, invokeJoinPoint, jp);
			throw ex;
		}
	}
    private static JoinPoint.StaticPart invokeJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ServiceContextInvocationHandler.java",ServiceContextInvocationHandler.class);
        invokeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "invoke", "com.emc.documentum.fs.rt.context.impl.ServiceContextInvocationHandler", "java.lang.Object:java.lang.reflect.Method:[Ljava.lang.Object;", "proxy:method:args", "java.lang.Throwable", "java.lang.Object"), 22);
    }

    static  {
        initJoinPoints();
    }
}
