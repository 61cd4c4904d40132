/*
 * Builds, for a requested service interface, a dynamic proxy whose calls pass through a fixed
 * chain of invocation handlers wrapped around the actual service. getService marks the current
 * thread as server hosted, takes the service context already stored for this thread, and copies
 * any context tokens from the thread's message context into it. It then picks a POJO-backed or
 * BOF-backed implementation and wraps it layer by layer. One shared instance is handed out by
 * getInstance. Both public methods report entry, return and exceptions to the Tracing aspect,
 * using join points prepared once in the static initializer.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.impl.HostType;
import com.emc.documentum.fs.rt.impl.SafeContextClassLoader;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Module;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.tx.TxInvocationHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.xml.ws.handler.MessageContext;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Thread safe factory class for retrieving service proxies in a service context.
 */
public class ServerServiceContext
{
	/**
	 * The only instance, since the constructor is private. It holds no per-call state; all
	 * per-call data comes from thread-local storage, so one instance can serve every thread.
	 */
	private static final ServerServiceContext INSTANCE = new ServerServiceContext();
	
	@SuppressWarnings("unchecked")
	public <T> T getService(Class wsInterface)
    throws ServiceInvocationException {
		T proxy = null;
		
		Object arg0 = this;
		Object arg1 = wsInterface;
		// The join point carries this instance as both this and target, plus the interface
		// argument, for the tracing advice.
		JoinPoint jp = Factory.makeJP(getServiceJoinPoint, arg0, arg0, arg1);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getServiceJoinPoint, jp);
				try
				{
					// Records on the current thread that this call is hosted on the server.
					ThreadLocalStorage.set(ThreadLocalStorage.Entry.HOST, HostType.SERVER);
					
					ServiceContextAdapter serviceContext = (ServiceContextAdapter) ThreadLocalContextStorage.get();
					// A proxy cannot be built unless a context is already stored for this thread;
					// if none is, the caller gets a ServiceInvocationException with this key.
					if (serviceContext == null) {
						throw new ServiceInvocationException("E_SERVICE_CONTEXT_RETRIEVAL_FAILED");
					} else {
						// set cached context token if it exists in the thread local
						MessageContext messageContext = (MessageContext)ThreadLocalStorage.get(ThreadLocalStorage.Entry.MESSAGE_CONTEXT);
						// Tokens are copied only when a message context exists and holds the
						// entry. A missing entry leaves the existing token untouched.
						if(messageContext!=null) {
							if(messageContext.get("service-context-token")!=null) {
								serviceContext.getConsolidatedContext().setToken((String)messageContext.get("service-context-token"));
							}
							if(messageContext.get("delta-context-token")!=null) {
								serviceContext.getDeltaContext().setToken((String)messageContext.get("delta-context-token"));
							}
						}
					}
					
					// Module and Service metadata are both looked up by the interface class.
					Module module = JavaBeanTreeFactory.getInstance().getModule(wsInterface);
					Service service = module.getServiceByInterface(wsInterface);

					DfsService dfsService;
					// A POJO service, when present, takes precedence and is wrapped in
					// DfsCachedService. Otherwise the BOF service is used, bound to this thread's
					// service context.
					if (service.getPojoService() != null)
					{
						dfsService = new DfsCachedService(new DfsPojoService(service.getPojoService()));
					}
					else
					{
						dfsService = new DfsBofService(serviceContext, service.getBofService());
					}
					InvocationHandler handler = new ReflectionServiceInvoker(dfsService);
					
					// Each wrapper takes the previous handler as its inner one. So the last one
					// added, FileRegistryCleanupHandler, runs first on every proxy call, and
					// ReflectionServiceInvoker runs last. As a result,
					// ServiceContextCleanupHandler's cleanup runs only after TxInvocationHandler
					// and the inner layers have returned or thrown, and reordering these lines
					// changes that.
					handler = new TxInvocationHandler(serviceContext, handler);
					handler = new SoapServiceInvocationHandler(handler);
					handler = new ContextCacheCleanupHandler(serviceContext, handler);
					handler = new ServiceContextCleanupHandler(serviceContext, handler);
					handler = new HandlerChainExceptionInvocationHandler(handler);
					
					handler = new UcfServiceInvocationHandler(handler);
					handler = new OperationOptionsHandler(handler);
					handler = new FileRegistryCleanupHandler(handler);
					
					// The interface is reloaded by name and the proxy is defined in that class's
					// loader. A lookup failure is rethrown as
					// E_ADAPTER_INIT_FAILURE_CLASS_NOT_FOUND with the interface name.
					Class clazz = SafeContextClassLoader.getInstance().loadClass(wsInterface.getName());
					proxy = (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[] {clazz}, handler);
				}
				catch (ClassNotFoundException e)
				{
					throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_CLASS_NOT_FOUND", e, new Object[] {wsInterface.getName()});
				}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(proxy, getServiceJoinPoint, jp);
		} catch (Throwable ex) {
			// Any exception, including a ServiceInvocationException raised above, is reported to
			// tracing and then rethrown unchanged.
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, getServiceJoinPoint, jp);
			throw ex;
		}
		
		return proxy;
	}

	/**
	 * Returns the shared instance; the join point has no this or target because the method is
	 * static.
	 */
	public static ServerServiceContext getInstance() {
		
		Object arg0 = null;
		Object arg1 = null;
		JoinPoint jp = Factory.makeJP(getInstanceJoinPoint, arg0, arg1);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getInstanceJoinPoint, jp);
			ServerServiceContext ret = INSTANCE;
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(ret, getInstanceJoinPoint, jp);
			return ret;
		} catch (Throwable ex) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, getInstanceJoinPoint, jp);
			throw ex;
		}
	}
	private ServerServiceContext() {
	}
	private static JoinPoint.StaticPart getServiceJoinPoint;
	private static JoinPoint.StaticPart getInstanceJoinPoint;

	/**
	 * Runs once from the static initializer, so both static join points are set before either
	 * method can be called.
	 */
	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ServerServiceContext.java",ServerServiceContext.class);
		getServiceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getService", "com.emc.documentum.fs.rt.context.impl.ServerServiceContext", "java.lang.Class", "wsInterface", "com.emc.documentum.fs.rt.ServiceInvocationException", "java.lang.Object"), 26);
		getInstanceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getInstance", "com.emc.documentum.fs.rt.context.impl.ServerServiceContext", "", "", "", "com.emc.documentum.fs.rt.context.impl.ServerServiceContext"), 95);
	}

	static {
		initJoinPoints();
	}
}
