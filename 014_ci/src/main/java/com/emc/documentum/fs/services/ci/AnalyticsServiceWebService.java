/*
 * Serves the analyze SOAP operation by passing it to the IAnalyticsService obtained from the
 * server service context. Each call loads the request's message and service contexts into
 * thread-locals, rethrows any throwable a handler left in the message context, and then runs the
 * service. Failures become declared exceptions: authentication errors pass through, CI errors get
 * a stack-trace bean and may be normalized, and anything else becomes a ServiceException. The
 * finally block handles the sticky session id and clears the thread-locals.
 */
package com.emc.documentum.fs.services.ci;

import com.emc.documentum.fs.datamodel.ci.AnalyticsResult;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.AuthenticationException;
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
import com.emc.documentum.fs.services.ci.client.IAnalyticsService;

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

@WebService(serviceName = "AnalyticsService", name = "AnalyticsServicePort", portName = "AnalyticsServicePort", targetNamespace = "http://ci.services.fs.documentum.emc.com/")
@HandlerChain(file = "authorized-service-handler-chain.xml")
public class AnalyticsServiceWebService {
    /**
     * Injected by the JAX-WS container. The message context is request-specific, so each call
     * reads it from here.
     */
    @Resource
    protected WebServiceContext m_wsContext;

    @WebMethod(exclude = true)
    public IAnalyticsService getService()
            throws ServiceInvocationException {
        return (IAnalyticsService) ServerServiceContext.getInstance().getService(IAnalyticsService.class);
    }

    @WebMethod(exclude = true)
    public void initTLCS() {
        // Reads the entry stored under "service-context" and makes it the thread's current
        // IServiceContext. The message context itself is stored as well.
        MessageContext messageContext = m_wsContext.getMessageContext();
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
        ThreadLocalContextStorage.set((IServiceContext) messageContext.get("service-context"));
    }

    @WebMethod(exclude = true)
    public void clearTLCS() {
        // Clears all thread-local entries. Without this, a pooled request thread would carry this
        // request's context into the next one.
        ThreadLocalStorage.clearAll();
    }

    private static final IDfsLogger LOG = DfsLogger.getLogger(AnalyticsServiceWebService.class);

    /**
     * Finds a public setExceptionBean(List) method on e's runtime class by reflection and calls it
     * with e's stack trace. Returns true only if that call succeeds; a missing, inaccessible or
     * throwing method is logged at debug level and yields false.
     */
    private static boolean setExceptionBean(Exception e) throws com.emc.documentum.fs.rt.ServiceException {
        try {
            Method setter = e.getClass().getMethod("setExceptionBean", new Class[]{List.class});
            setter.invoke(e, new Object[]{ExceptionUtil.getStackTrace(e)});
            return true;
        } catch (NoSuchMethodException ex) {
            if (LOG.isDebugEnabled())
                LOG.debug("setExceptionBean: setExceptionBean method was not found");
        } catch (IllegalAccessException ex) {
            if (LOG.isDebugEnabled())
                LOG.debug("setExceptionBean: setExceptionBean method has private access");
        } catch (InvocationTargetException ex) {
            if (LOG.isDebugEnabled())
                LOG.debug("setExceptionBean: can't call setExceptionBean method");
        }
        com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e);
        se.setExceptionBean(ExceptionUtil.getStackTrace(e));
        return false;
    }

    <T extends Exception> T normalizeException(Class<T> clazz, Exception e) {
        // Otherwise a new clazz instance is built from its public no-arg constructor and receives
        // e's fields. For example, a CIServiceException subclass becomes a plain
        // CIServiceException with the same values. Any reflection failure returns e unchanged.
        if (clazz == e.getClass()) return (T) e;
        try {
            Constructor constructor = clazz.getConstructor(new Class[0]);
            T normalizedException = (T) constructor.newInstance(new Object[0]);
            return (T) ReflectionUtil.assignFields(e, normalizedException, null);
        } catch (Exception ex) {
            LOG.warn("normalizeException: can`t normalize exception (doesn`t have default constructor?) ->" + ex.getClass());
        }
        return (T) e;
    }

    @WebMethod(operationName = "analyze")
    public List<AnalyticsResult> analyze(@WebParam(name = "sourceObjects") ObjectIdentitySet sourceObjects, @WebParam(name = "options") OperationOptions options) throws CIServiceException, com.emc.documentum.fs.rt.ServiceException {
        try {
            initTLCS();
            // Rethrowing a throwable stored by a handler sends it through the same catch blocks as
            // a service failure, and the service is never called.
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            return getService().analyze(sourceObjects, options);
        } catch (CIServiceException e) {
            // A nested authentication failure is surfaced as an AuthenticationException. Other CI
            // errors are normalized only when the stack-trace bean was set.
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            if (ex instanceof AuthenticationException) {
                throw (AuthenticationException) ex;
            }
            if (setExceptionBean(ex)) {
                throw normalizeException(CIServiceException.class, ex);
            }
            if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                throw (com.emc.documentum.fs.rt.ServiceException) ex;
            }
            throw (CIServiceException) ex;
        } catch (Throwable e) {
            // Covers all other failures, including handler throwables. The cause, unwrapped to any
            // authentication exception, supplies the message, stack trace, message id, type, cause
            // code and group of a new ServiceException.
            Throwable cause = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(cause.getMessage(), cause);
            se.setExceptionBean(ExceptionUtil.getStackTrace(cause));
            se.setMessageId(ExceptionUtil.getMessageId(cause));
            se.setExceptionType(ExceptionUtil.getExceptionType(cause));
            se.setCauseCode(ExceptionUtil.getCauseCode(cause));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(cause));
            LOG.error(se.getMessage(), se);
            throw se;
        } finally {
            // Runs on both success and failure. The session id step happens only when the message
            // context carries the sticky-session key.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }
}
