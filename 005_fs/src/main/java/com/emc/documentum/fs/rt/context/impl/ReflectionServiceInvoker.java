package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.ServiceInvocationException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invocation handler that wires calls to a service class instance.
 */
public final class ReflectionServiceInvoker implements InvocationHandler { 
	private final DfsService m_service;

	public ReflectionServiceInvoker(DfsService service) {
		m_service = service;
	}

	@Override
	public Object invoke(Object proxy, Method method,Object[] args) throws Throwable {
		Object serviceInstance = null;
		Method serviceMethod = null;
		try {
			// retrieve the service instance
			serviceInstance = m_service.getInstance();

			// retrieve the same method of the instance passed in
			// we'll use this to call the method
			serviceMethod = serviceInstance.getClass().getMethod(method.getName(), method.getParameterTypes());
		}
		catch(Throwable t) {
			// Any failure getting the instance or the method, including a missing method, is
			// reported with the method name.
			throw new ServiceInvocationException("E_SERVICE_METHOD_RETRIEVAL_INVOCATION_FAILED",t,new Object[]{method.getName()});
		}

		// invoke the same method on the instance 
		try {
			// args is null for no-argument methods, which Method.invoke accepts.
			return serviceMethod.invoke(serviceInstance, args);
		}
		catch(InvocationTargetException ie) {
			// always unwrap the exception so callers don't have to deal with this
			throw ie.getCause();
		}
		catch (IllegalAccessException iae) {
			throw new ServiceInvocationException("E_SERVICE_METHOD_INVOCATION_FAILED",iae,new Object[]{method.getName()});
		}
		catch (IllegalArgumentException iae) {
			throw new ServiceInvocationException("E_SERVICE_METHOD_INVOCATION_FAILED",iae,new Object[]{method.getName()});
		}
	}
}
