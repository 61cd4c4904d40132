/*
 * Exposes lifecycle operations as a SOAP endpoint and forwards each call to an ILifecycleService
 * looked up from the server service context. Each operation follows the same sequence: it puts the
 * request's message context and its "service-context" entry into thread-local storage, rethrows
 * any exception stored under "handler-exception", calls the service, and turns failures into
 * AuthenticationException, CoreServiceException or ServiceException. A finally block then sets the
 * session id when sticky sessions are requested and clears all thread-local entries, so that state
 * lasts only for one call.
 */
package com.emc.documentum.fs.services.core.lifecycle;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.lifecycle.AttachLifecycleInfo;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleInfo;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleOperation;
import com.emc.documentum.fs.rt.AuthenticationException;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ServerServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.context.impl.reflection.ReflectionUtil;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.ExceptionUtil;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.lifecycle.client.ILifecycleService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.annotation.Resource;
import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * The service, port and namespace names here fix the published WSDL contract. The operations below
 * read entries such as "handler-exception" and "maintain-sticky-http-session" from the message
 * context that the named handler chain runs against.
 */
@WebService(
    serviceName = "LifecycleService", 
    name = "LifecycleServicePort", 
    portName = "LifecycleServicePort",
    targetNamespace = "http://lifecycle.core.services.fs.documentum.emc.com/"
)
@HandlerChain(file="authorized-service-handler-chain.xml")
public class LifecycleServiceWebService {
    
    /**
     * The JAX-WS runtime injects this, and getMessageContext() returns the context of the request
     * now being served, so it is only meaningful inside an operation call.
     */
    @Resource
    protected WebServiceContext m_wsContext;
    
    private static final IDfsLogger LOG = DfsLogger.getLogger(LifecycleServiceWebService.class);
    
    /**
     * Excluded from the WSDL so this public helper is not published as an operation; it looks the
     * implementation up on every call instead of caching it.
     */
    @WebMethod(exclude = true)
    public ILifecycleService getService () throws ServiceInvocationException
    {
        // Any exception from the lookup reaches the calling operation's try block, whose catch
        // clauses translate it like a service failure.
        return (ILifecycleService) ServerServiceContext.getInstance().getService(ILifecycleService.class);
    }
    
    /**
     * Called first in every operation so that code running later on this thread finds the current
     * message context and service context in thread-local storage.
     */
    @WebMethod(exclude = true)
    public void initTLCS () {
        MessageContext messageContext = m_wsContext.getMessageContext();
        ThreadLocalStorage.set( ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext );
        // The entry is cast to IServiceContext; if the key is absent the cast lets null through to
        // set.
        ThreadLocalContextStorage.set ((IServiceContext) messageContext.get("service-context"));
    }
    
    /**
     * Clears every thread-local entry, not only the two set by initTLCS. Each operation calls it
     * last in its finally block so a later request on the same thread does not start with this
     * request's state.
     */
    @WebMethod(exclude = true)
    public void clearTLCS () {
        ThreadLocalStorage.clearAll();
    }
    
    /**
     * Tries to attach e's stack trace to e itself through a public setExceptionBean(List) found by
     * reflection. Returns true only when that call succeeds; the operations use the result to
     * decide whether to normalize the exception.
     */
    private static boolean setExceptionBean(Exception e) throws ServiceException {
        try {
            // getMethod sees only public methods, inherited ones included, so any exception class
            // that inherits a public setExceptionBean(List) qualifies.
            Method setExceptionBean = e.getClass().getMethod("setExceptionBean", new Class<?>[]{List.class});
            setExceptionBean.invoke(e, new Object[]{ExceptionUtil.getStackTrace(e)});
            return true;
        } catch (NoSuchMethodException noSuchException) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("setExceptionBean: setExceptionBean method was not found");
            }
        } catch (IllegalAccessException illegalAccessException) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("setExceptionBean: setExceptionBean method has private access");
            }
        } catch (InvocationTargetException invocationException) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("setExceptionBean: can't call setExceptionBean method");
            }
        }
        ServiceException se = new ServiceException(e);
        se.setExceptionBean(ExceptionUtil.getStackTrace(e));
        return false;
    }
    
    <T extends Exception> T normalizeException (Class<T> expectedType, Exception sourceException)
    {
    	// Only an exact class match is returned unchanged. For example, a CoreServiceException
    	// passes straight through, while an instance of a subclass is rebuilt below as a plain
    	// CoreServiceException.
    	if (expectedType == sourceException.getClass()) {
    		return (T)sourceException;
    	}
    	
    	T expectedException = null;
    	try {
			// Needs a public no-argument constructor. The new instance and the source are then
			// handed to ReflectionUtil.assignFields, and its result becomes the returned
			// exception.
			Constructor<T> typeDefaultConstructor = expectedType.getConstructor();
			expectedException = typeDefaultConstructor.newInstance();
			expectedException = (T)ReflectionUtil.assignFields (sourceException, expectedException, null);
		} catch (Exception e) {
			// If construction or assignment fails, the method logs a warning with the failure's
			// class and returns the source exception unchanged, cast to T.
			LOG.warn("normalizeException: can`t normalize exception (doesn`t have default constructor?) ->" + e.getClass());
			expectedException = (T)sourceException;
		}
    	
    	return expectedException;
    }
    
    /**
     * The four operations share one body and differ only in the service method called and whether
     * a value is returned.
     */
    @WebMethod(operationName="attach")
    public void attach(
	    @WebParam(name="lifecycleInfos") java.util.List<AttachLifecycleInfo> lifecycleInfos,
	    @WebParam(name="options") com.emc.documentum.fs.datamodel.core.OperationOptions options
	    ) throws CoreServiceException, ServiceException {
		try {
            // Runs before anything reads thread-local state; the clearTLCS in finally runs even if
            // this step throws.
            initTLCS();

            // A stored handler exception is rethrown here so it takes the same translation path as
            // a service failure. A CoreServiceException lands in the first catch and anything else
            // in the Throwable catch, which also wraps the ClassCastException raised if the entry
            // is not a Throwable.
            final Object exceptionFromHandler = m_wsContext.getMessageContext().get("handler-exception");
            if (exceptionFromHandler != null) {
               throw (Throwable) exceptionFromHandler;
            }
            
            getService().attach(lifecycleInfos, options);
        } 
        catch (CoreServiceException e)
        {
            // For a CoreServiceException the cases are checked in this order. An
            // AuthenticationException returned by ExceptionUtil is rethrown untouched. Otherwise,
            // if setExceptionBean succeeds, the exception is normalized to exactly
            // CoreServiceException. Failing that, a ServiceException is rethrown as is, and
            // anything else is cast back to CoreServiceException.
            Exception checkedException = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(checkedException.getMessage(), checkedException);
            if (checkedException instanceof AuthenticationException) {
                throw (AuthenticationException)checkedException;
            } if (setExceptionBean(checkedException)) {
                throw normalizeException(CoreServiceException.class, checkedException);
            } else if (checkedException instanceof ServiceException) {
                throw (ServiceException)checkedException;
            }
            throw (CoreServiceException)checkedException;
        } 
        catch (Throwable t) {
            Throwable checkedThrowable = ExceptionUtil.checkAuthenticationExceptionInThrowable(t);
            // Every other failure, handler exceptions included, is wrapped in a new
            // ServiceException. It takes its message, stack trace, message id, type, cause code
            // and group from the throwable returned by checkAuthenticationExceptionInThrowable, so
            // those details travel with the thrown exception.
            ServiceException se = new ServiceException(checkedThrowable.getMessage(), checkedThrowable);
            se.setExceptionBean(ExceptionUtil.getStackTrace(checkedThrowable));
            se.setMessageId(ExceptionUtil.getMessageId(checkedThrowable));
            se.setExceptionType(ExceptionUtil.getExceptionType(checkedThrowable));
            se.setCauseCode(ExceptionUtil.getCauseCode(checkedThrowable));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(checkedThrowable));
            LOG.error(se.getMessage(), se);
            throw (se);
        } 
        finally {
            // Runs on success and on every failure path. When the message context has a non-null
            // "maintain-sticky-http-session" entry, HttpSessionUtil.setJSessionId is given that
            // context before thread-local state is dropped.
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null )
            {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            // Comes after the session step so that both always run, however the try block ended.
            clearTLCS();
        }
	}
    
    /**
     * Same wrapper as attach; the lifecycle operations and options are passed to the service
     * unchanged.
     */
    @WebMethod(operationName="execute")
    public void execute(
	    @WebParam(name="lifecycleOperations") java.util.List<LifecycleOperation> lifecycleOperations,
	    @WebParam(name="options") com.emc.documentum.fs.datamodel.core.OperationOptions options
	    ) throws CoreServiceException, ServiceException {
		try {
            initTLCS();

            // Same handler-exception check as in attach, made before the service is touched.
            final Object exceptionFromHandler = m_wsContext.getMessageContext().get("handler-exception");
            if (exceptionFromHandler != null) {
               throw (Throwable) exceptionFromHandler;
            }
            
            getService().execute(lifecycleOperations, options);
        } 
        catch (CoreServiceException e)
        {
            Exception checkedException = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(checkedException.getMessage(), checkedException);
            if (checkedException instanceof AuthenticationException) {
                throw (AuthenticationException)checkedException;
            } if (setExceptionBean(checkedException)) {
                throw normalizeException(CoreServiceException.class, checkedException);
            } else if (checkedException instanceof ServiceException) {
                throw (ServiceException)checkedException;
            }
            throw (CoreServiceException)checkedException;
        } 
        catch (Throwable t) {
            Throwable checkedThrowable = ExceptionUtil.checkAuthenticationExceptionInThrowable(t);
            ServiceException se = new ServiceException(checkedThrowable.getMessage(), checkedThrowable);
            se.setExceptionBean(ExceptionUtil.getStackTrace(checkedThrowable));
            se.setMessageId(ExceptionUtil.getMessageId(checkedThrowable));
            se.setExceptionType(ExceptionUtil.getExceptionType(checkedThrowable));
            se.setCauseCode(ExceptionUtil.getCauseCode(checkedThrowable));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(checkedThrowable));
            LOG.error(se.getMessage(), se);
            throw (se);
        } 
        finally {
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null )
            {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
	}
    
    /**
     * The only operation that returns data. The service's list is returned directly, and the
     * finally block still runs after the return value has been computed.
     */
    @WebMethod(operationName="getLifecycle")
    public java.util.List<LifecycleInfo> getLifecycle(
	    @WebParam(name="objectIds") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet objectIds,
	    @WebParam(name="options") com.emc.documentum.fs.datamodel.core.OperationOptions options
	    ) throws CoreServiceException, ServiceException {
		try {
            initTLCS();

            final Object exceptionFromHandler = m_wsContext.getMessageContext().get("handler-exception");
            if (exceptionFromHandler != null) {
               throw (Throwable) exceptionFromHandler;
            }
            
            // If the service throws, no value is returned and the catch clauses translate the
            // exception exactly as in the void operations.
            return getService().getLifecycle(objectIds, options);
        } 
        catch (CoreServiceException e)
        {
            Exception checkedException = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(checkedException.getMessage(), checkedException);
            if (checkedException instanceof AuthenticationException) {
                throw (AuthenticationException)checkedException;
            } if (setExceptionBean(checkedException)) {
                throw normalizeException(CoreServiceException.class, checkedException);
            } else if (checkedException instanceof ServiceException) {
                throw (ServiceException)checkedException;
            }
            throw (CoreServiceException)checkedException;
        } 
        catch (Throwable t) {
            Throwable checkedThrowable = ExceptionUtil.checkAuthenticationExceptionInThrowable(t);
            ServiceException se = new ServiceException(checkedThrowable.getMessage(), checkedThrowable);
            se.setExceptionBean(ExceptionUtil.getStackTrace(checkedThrowable));
            se.setMessageId(ExceptionUtil.getMessageId(checkedThrowable));
            se.setExceptionType(ExceptionUtil.getExceptionType(checkedThrowable));
            se.setCauseCode(ExceptionUtil.getCauseCode(checkedThrowable));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(checkedThrowable));
            LOG.error(se.getMessage(), se);
            throw (se);
        } 
        finally {
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null )
            {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
	}
    
    /**
     * Same wrapper as attach, passing the identity set and options straight to the service's
     * detach.
     */
    @WebMethod(operationName="detach")
    public void detach(
	    @WebParam(name="objectIds") com.emc.documentum.fs.datamodel.core.ObjectIdentitySet objectIds,
	    @WebParam(name="options") com.emc.documentum.fs.datamodel.core.OperationOptions options
	    ) throws CoreServiceException, ServiceException {
		try {
            initTLCS();

            final Object exceptionFromHandler = m_wsContext.getMessageContext().get("handler-exception");
            if (exceptionFromHandler != null) {
               throw (Throwable) exceptionFromHandler;
            }
            
            // Nothing is returned; success is signalled only by the absence of an exception.
            getService().detach(objectIds, options);
        } 
        catch (CoreServiceException e)
        {
            Exception checkedException = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(checkedException.getMessage(), checkedException);
            if (checkedException instanceof AuthenticationException) {
                throw (AuthenticationException)checkedException;
            } if (setExceptionBean(checkedException)) {
                throw normalizeException(CoreServiceException.class, checkedException);
            } else if (checkedException instanceof ServiceException) {
                throw (ServiceException)checkedException;
            }
            throw (CoreServiceException)checkedException;
        } 
        catch (Throwable t) {
            Throwable checkedThrowable = ExceptionUtil.checkAuthenticationExceptionInThrowable(t);
            ServiceException se = new ServiceException(checkedThrowable.getMessage(), checkedThrowable);
            se.setExceptionBean(ExceptionUtil.getStackTrace(checkedThrowable));
            se.setMessageId(ExceptionUtil.getMessageId(checkedThrowable));
            se.setExceptionType(ExceptionUtil.getExceptionType(checkedThrowable));
            se.setCauseCode(ExceptionUtil.getCauseCode(checkedThrowable));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(checkedThrowable));
            LOG.error(se.getMessage(), se);
            throw (se);
        } 
        finally {
            if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null )
            {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            // Clearing here, after the session step, leaves no request state on the thread once
            // detach returns or throws.
            clearTLCS();
        }
	}
}
