/*
 * Wraps another invocation handler so that a proxy answers the parameterless getBindingProvider
 * call of IRemoteService from the held service, and passes every other call, with its proxy and
 * arguments, to the wrapped handler.
 */
package com.emc.documentum.fs.rt.context.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class RemoteServiceInterfaceInvocationHandler implements InvocationHandler {
	private final IRemoteService m_service;
	private final InvocationHandler m_handler;
	
	public RemoteServiceInterfaceInvocationHandler(IRemoteService service, InvocationHandler handler) {
		m_service = service;
		m_handler = handler;
	}
	
	public Object invoke(Object proxy, Method method, Object[] args)
		throws Throwable
	{
		final Object ret;
		
		// Matches the declaring class by name rather than identity, so the same interface loaded
		// by another class loader still matches.
		if(method.getName().equals("getBindingProvider") && method.getParameterTypes().length == 0 && method.getDeclaringClass().getName().equals(IRemoteService.class.getName())) {			
			ret = m_service.getBindingProvider();
		}
		else {
			ret = m_handler.invoke(proxy, method, args);
		}
		
		return ret;		
	}
}
