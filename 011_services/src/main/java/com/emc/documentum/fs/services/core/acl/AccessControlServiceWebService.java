/*
 * Exposes the access-control service as a JAX-WS SOAP endpoint with four operations: create,
 * update, get and delete. Each one forwards its argument to the IAccessControlService that
 * ServerServiceContext supplies. Every operation runs the same sequence: store the request's
 * message context and service context in thread-local storage, rethrow any throwable left under
 * "handler-exception", call the service, then in a finally block refresh the session id when
 * sticky sessions are requested and clear the thread-locals. A CoreServiceException is logged and
 * rethrown in one of three forms: as an AuthenticationException, normalized to
 * CoreServiceException after a stack-trace bean is attached reflectively, or unchanged. Any other
 * throwable is wrapped in an rt ServiceException that carries ExceptionUtil's message id, type,
 * cause code and group.
 */
package com.emc.documentum.fs.services.core.acl;

import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;
import com.emc.documentum.fs.datamodel.core.acl.AclPackage;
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
import com.emc.documentum.fs.services.core.acl.client.IAccessControlService;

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
 * Handlers named in authorized-service-handler-chain.xml run around each operation and can
 * populate the "handler-exception", "service-context" and "maintain-sticky-http-session" entries
 * that the operations read from the message context.
 */
@WebService(
    name = "AccessControlServicePort",
    serviceName = "AccessControlService",
    portName = "AccessControlServicePort",
    targetNamespace = "http://acl.core.services.fs.documentum.emc.com/")
@HandlerChain(file = "authorized-service-handler-chain.xml")
public class AccessControlServiceWebService {

    /**
     * Injected by the container; getMessageContext returns the context of the request the calling
     * thread is serving, so this one field serves concurrent requests.
     */
    @Resource
    protected WebServiceContext m_wsContext;

    private static final IDfsLogger LOG = DfsLogger
            .getLogger(AccessControlServiceWebService.class);

    /**
     * exclude = true keeps these public helpers out of the published web operations.
     */
    @WebMethod(exclude = true)
    public IAccessControlService getService() throws ServiceInvocationException {
        // Looked up anew on every operation call; nothing is cached in this class.
        return ServerServiceContext.getInstance().getService(IAccessControlService.class);
    }

    @WebMethod(exclude = true)
    public void initTLCS() {
        MessageContext messageContext = m_wsContext.getMessageContext();
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
        // A missing "service-context" entry stores null. A value that is not an IServiceContext
        // throws ClassCastException, which the calling operation's catch-all wraps as a
        // ServiceException.
        ThreadLocalContextStorage.set((IServiceContext) messageContext.get("service-context"));
    }

    @WebMethod(exclude = true)
    public void clearTLCS() {
        // Runs in each operation's finally block, after the sticky-session step, so entries set
        // through ThreadLocalStorage do not carry over to the next request served on this thread.
        ThreadLocalStorage.clearAll();
    }

    //setExceptionBean sets exception stack trace before throwing exception
    private static boolean setExceptionBean(Exception e) throws com.emc.documentum.fs.rt.ServiceException {
        try {
            // getMethod finds only public methods, inherited ones included, with exactly one List
            // parameter; exception classes lacking it end in NoSuchMethodException.
            Method setter = e.getClass().getMethod("setExceptionBean", List.class);
            // A failure inside the setter itself arrives wrapped in InvocationTargetException and
            // is only debug-logged.
            setter.invoke(e, ExceptionUtil.getStackTrace(e));
            return true;
        } catch (NoSuchMethodException e1) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("setExceptionBean: setExceptionBean method was not found");
            }
        } catch (IllegalAccessException e1) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("setExceptionBean: setExceptionBean method has private access");
            }
        } catch (InvocationTargetException e1) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("setExceptionBean: can't call setExceptionBean method");
            }
        }
        //unknown exception
        com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e);
        se.setExceptionBean(ExceptionUtil.getStackTrace(e));
        // false tells the operations not to normalize, so they rethrow the original exception
        // unchanged.
        return false;
    }

    //replace exception with an exception of the given class that contains same fields.
    <T extends Exception> T normalizeException(Class<T> clazz, Exception e) {
        // The comparison is on the exact class. For example, a subclass of CoreServiceException is
        // not returned as is but rebuilt as a plain CoreServiceException.
        if (clazz == e.getClass()) {
            return (T) e;
        }
        try {
            // getConstructor finds only a public no-argument constructor; without one the
            // NoSuchMethodException is caught below.
            Constructor<T> constructor = clazz.getConstructor();
            T normalizedException = constructor.newInstance();
            // Passes the original and the fresh instance to ReflectionUtil.assignFields and
            // returns that call's result cast to T.
            return (T) ReflectionUtil.assignFields(e, normalizedException, null);
        } catch (Exception ex) {
            LOG.warn("normalizeException: can`t normalize exception (doesn`t have default constructor?) ->"
                + ex.getClass());
        }
        // Any failure while building the replacement falls back to returning the original
        // exception after a warning.
        return (T) e;
    }

    @WebMethod(operationName = "create")
    public AclPackage create(@WebParam(name = "aclPackage") AclPackage aclPackage)
        throws com.emc.documentum.fs.services.core.CoreServiceException,
        com.emc.documentum.fs.rt.ServiceException {
        try {
            // Called inside the try so the finally block clears thread-local state even when setup
            // or the handler check fails.
            initTLCS();
            // Rethrowing a handler's throwable routes it through the same catch clauses as a
            // service failure: a CoreServiceException to the first, anything else to the
            // catch-all.
            Throwable e = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (e != null) {
                throw e;
            }
            // The result is computed before the finally block runs, so session refresh and cleanup
            // happen after the service call returns.
            return getService().create(aclPackage);
        } catch (com.emc.documentum.fs.services.core.CoreServiceException e) {
            // The returned exception may differ from e, and it drives every branch below.
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // Authentication failures bypass the stack-trace bean and normalization and reach the
            // caller as they are.
            if (ex instanceof AuthenticationException) {
                throw (AuthenticationException) ex;
            } else if (setExceptionBean(ex)) {
                // Only reached when setExceptionBean managed to attach the stack trace to ex.
                throw normalizeException(com.emc.documentum.fs.services.core.CoreServiceException.class, ex);
            }
            // When the setter was unavailable, ex is rethrown unchanged under whichever of the
            // declared exception types it matches.
            if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                throw (com.emc.documentum.fs.rt.ServiceException) ex;
            } else {
                throw (com.emc.documentum.fs.services.core.CoreServiceException) ex;
            }
        } catch (Throwable e) {
            // Exceptions thrown from the CoreServiceException clause above leave the try statement
            // without passing through here. This clause sees only other throwables from the try
            // body, such as handler exceptions, the lookup's ServiceInvocationException or runtime
            // errors.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            // Message and cause come from e1, which may be an authentication exception
            // ExceptionUtil found inside e rather than e itself.
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(), e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            se.setCauseCode(ExceptionUtil.getCauseCode(e1));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
            // Logged once here before being thrown.
            LOG.error(se.getMessage(), se);
            throw se;
        } finally {
            // Checked before clearTLCS and on both the success and the failure paths, while the
            // message context is still reachable.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            // Always the final step of the operation, whatever path the try took.
            clearTLCS();
        }
    }

    /**
     * Mirrors create step for step, passing the package to the service's update.
     */
    @WebMethod(operationName = "update")
    public AclPackage update(@WebParam(name = "aclPackage") AclPackage aclPackage)
        throws com.emc.documentum.fs.services.core.CoreServiceException,
        com.emc.documentum.fs.rt.ServiceException {
        try {
            initTLCS();
            Throwable e = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (e != null) {
                throw e;
            }
            // Returns the service's package, not the argument.
            return getService().update(aclPackage);
        } catch (com.emc.documentum.fs.services.core.CoreServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            if (ex instanceof AuthenticationException) {
                throw (AuthenticationException) ex;
            } else if (setExceptionBean(ex)) {
                throw normalizeException(com.emc.documentum.fs.services.core.CoreServiceException.class, ex);
            }
            if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                throw (com.emc.documentum.fs.rt.ServiceException) ex;
            } else {
                throw (com.emc.documentum.fs.services.core.CoreServiceException) ex;
            }
        } catch (Throwable e) {
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(), e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            se.setCauseCode(ExceptionUtil.getCauseCode(e1));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
            LOG.error(se.getMessage(), se);
            throw se;
        } finally {
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }

    /**
     * Same sequence as create, but takes a list of identities and returns the package the service
     * builds for them.
     */
    @WebMethod(operationName = "get")
    public AclPackage get(@WebParam(name = "aclIdentities") List<AclIdentity> aclIdentities)
        throws com.emc.documentum.fs.services.core.CoreServiceException,
        com.emc.documentum.fs.rt.ServiceException {
        try {
            initTLCS();
            Throwable e = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (e != null) {
                throw e;
            }
            // An empty or null list is passed through as is; this layer does not check it.
            return getService().get(aclIdentities);
        } catch (com.emc.documentum.fs.services.core.CoreServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            if (ex instanceof AuthenticationException) {
                throw (AuthenticationException) ex;
            } else if (setExceptionBean(ex)) {
                throw normalizeException(com.emc.documentum.fs.services.core.CoreServiceException.class, ex);
            }
            if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                throw (com.emc.documentum.fs.rt.ServiceException) ex;
            } else {
                throw (com.emc.documentum.fs.services.core.CoreServiceException) ex;
            }
        } catch (Throwable e) {
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(), e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            se.setCauseCode(ExceptionUtil.getCauseCode(e1));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
            LOG.error(se.getMessage(), se);
            throw se;
        } finally {
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }

    /**
     * Same sequence as create with no result: success ends after the finally block.
     */
    @WebMethod(operationName = "delete")
    public void delete(
        @WebParam(name = "aclIdentities") List<AclIdentity> aclIdentities)
        throws com.emc.documentum.fs.services.core.CoreServiceException,
        com.emc.documentum.fs.rt.ServiceException {
        try {
            initTLCS();
            Throwable e = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (e != null) {
                throw e;
            }
            // Nothing is returned, so only an exception tells the caller that deletion failed.
            getService().delete(aclIdentities);
        } catch (com.emc.documentum.fs.services.core.CoreServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            if (ex instanceof AuthenticationException) {
                throw (AuthenticationException) ex;
            } else if (setExceptionBean(ex)) {
                throw normalizeException(com.emc.documentum.fs.services.core.CoreServiceException.class, ex);
            }
            if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                throw (com.emc.documentum.fs.rt.ServiceException) ex;
            } else {
                throw (com.emc.documentum.fs.services.core.CoreServiceException) ex;
            }
        } catch (Throwable e) {
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(), e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            se.setCauseCode(ExceptionUtil.getCauseCode(e1));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
            LOG.error(se.getMessage(), se);
            throw se;
        } finally {
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            // Cleanup also runs after a successful delete, just as it does for the operations that
            // return values.
            clearTLCS();
        }
    }

}
