/*
 * Publishes four virtual-document operations as a JAX-WS endpoint whose calls pass through the
 * handler chain declared in authorized-service-handler-chain.xml. Each operation first copies the
 * request's message context, and the IServiceContext stored in it, into thread-local storage. It
 * then rethrows any Throwable left in the message context under handler-exception, and only after
 * that forwards its arguments to the IVirtualDocumentService obtained from ServerServiceContext.
 * Failures are either mapped back to CoreServiceException or ServiceException or wrapped into a
 * new ServiceException that carries ExceptionUtil details. A finally block sets the JSESSIONID
 * when a sticky session is requested and then clears the thread-local storage.
 */
package com.emc.documentum.fs.services.core.vdm;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.vdm.VdmChildrenActionInfo;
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
import com.emc.documentum.fs.services.core.vdm.client.IVirtualDocumentService;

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

@WebService(serviceName = "VirtualDocumentService", portName = "VirtualDocumentServicePort", name = "VirtualDocumentServicePort", targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/")
@HandlerChain(file = "authorized-service-handler-chain.xml")
public class VirtualDocumentServiceWebService {

    /**
     * Injected by the container; getMessageContext gives the context of the request being handled
     * on the current thread, which every operation and initTLCS read.
     */
    @Resource
    protected WebServiceContext m_wsContext;

    /**
     * Shared static logger; setExceptionBean checks isDebugEnabled before each debug call, while
     * errors and warnings are logged unconditionally.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(VirtualDocumentServiceWebService.class);

    /**
     * Excluded from the WSDL; looks the delegate up by its interface on every call instead of
     * caching it in a field.
     */
    @WebMethod(exclude = true)
    public IVirtualDocumentService getService() throws ServiceInvocationException {
        return (IVirtualDocumentService) ServerServiceContext.getInstance().getService(IVirtualDocumentService.class);
    }

    /**
     * Runs at the start of every operation so that code executed later on the same thread can
     * reach this request's message context and service context.
     */
    @WebMethod(exclude = true)
    public void initTLCS() {
        MessageContext messageContext = m_wsContext.getMessageContext();

        // Put message context to thread local storage
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);

        //initiate ThreadLocalContextStorage with IServiceContext taken from message context
        IServiceContext serviceContext = (IServiceContext) messageContext.get("service-context");
        // If the message context has no service-context entry, the cast yields null, and null is
        // what gets stored.
        ThreadLocalContextStorage.set(serviceContext);
    }

    /**
     * Called from the finally block of each operation to undo what initTLCS stored for the
     * request.
     */
    @WebMethod(exclude = true)
    public void clearTLCS() {
        ThreadLocalStorage.clearAll();
    }

    /**
     * Sets the stack trace from {@link ExceptionUtil#getStackTrace} as exception bean on the exception object
     * by calling its setExceptionBean method by reflection.
     *
     * @param e Exception object.
     *
     * @return <code>true</code> if method setExceptionBean exist in exception subclass, <code>false</code> if not exist
     */
    private static boolean setExceptionBean(Exception e)
            throws ServiceException {
        // getMethod finds only public methods, inherited ones included, that take one List
        // parameter; on success the stack trace list from ExceptionUtil is stored on the exception
        // itself and true is returned.
        try {
            Method setter = e.getClass().getMethod("setExceptionBean", List.class);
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
        // if setExceptionBean method is absent, the exception bean is set into a ServiceException wrapping the exception
        ServiceException se = new ServiceException(e);
        se.setExceptionBean(ExceptionUtil.getStackTrace(e));
        // False tells the caller that the exception has no bean setter of its own, so the caller
        // rethrows it without conversion.
        return false;
    }

    <T extends Exception> T normalizeException(Class<T> clazz, Exception e) {
        // Converts e to exactly the class clazz. An instance that is already of that class, for
        // example a plain CoreServiceException, is returned as it is, while an instance of a
        // subclass or any other class leads to a new clazz instance built by its public
        // no-argument constructor.
        if (clazz == e.getClass()) {
            return (T) e;
        }
        try {
            Constructor<T> c = clazz.getConstructor();
            T normalizedException = c.newInstance();
            // The original exception and the fresh instance are handed to
            // ReflectionUtil.assignFields, and its result is returned cast to T.
            return (T) ReflectionUtil.assignFields(e, normalizedException, null);
        } catch (Exception ex) {
            // Any failure, whether there is no public no-argument constructor or an error occurs
            // while copying, is logged as a warning, and the original exception is returned
            // instead.
            LOG.warn("normalizeException: can`t normalize exception (doesn`t have default constructor?) ->" + ex.getClass());
        }
        return (T) e;
    }

    /**
     * Passes parent, children and options unchanged to the delegate's update and returns its
     * DataObject; the surrounding setup, exception mapping and cleanup are the same as in the
     * other three operations.
     */
    @WebMethod(operationName = "update")
    public com.emc.documentum.fs.datamodel.core.DataObject update(
            @WebParam(name = "parent")
            com.emc.documentum.fs.datamodel.core.DataObject parent,
            @WebParam(name = "children")
            List<VdmChildrenActionInfo> children,
            @WebParam(name = "options")
            OperationOptions options)
            throws CoreServiceException, ServiceException
    {
        try {
            // Initiate thread local storage
            initTLCS();

            // check for any error
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            // A non-null handler-exception entry makes the operation fail before the delegate
            // runs. Throwing it here routes it through the same catch blocks as delegate failures,
            // and a value that is not a Throwable fails the cast and lands in the Throwable catch
            // as a ClassCastException.
            if (throwable != null) {
                throw throwable;
            }

            // Invoke service method
            return getService().update(parent, children, options);
        } catch (CoreServiceException e) {
             // Runs for a CoreServiceException from the delegate or from a handler-exception of
             // that type; checkAuthenticationExceptionInException may return a different
             // exception, and the rest of the block works on that one.
             Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
             LOG.error(ex.getMessage(), ex);
             // An authentication failure is rethrown as an AuthenticationException rather than as
             // the caught type.
             if (ex instanceof AuthenticationException) {
                 throw (AuthenticationException) ex;
             }
             // When the exception accepted a stack trace bean, it is passed through
             // normalizeException, which turns it into an instance of exactly CoreServiceException
             // when it can; otherwise it keeps its own type.
             if (setExceptionBean(ex)) {
                 throw normalizeException(CoreServiceException.class, ex);
             }
            // Exceptions thrown from this catch block skip the Throwable catch below, which only
            // covers the try block, but the finally block still runs.
            if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                throw (com.emc.documentum.fs.rt.ServiceException)ex;
            }
            else {
                throw (CoreServiceException)ex;
            }
        } catch (Throwable e) {
            // Every other Throwable, Errors and unchecked exceptions included, becomes a new
            // ServiceException whose message, cause, stack trace bean, message id, exception type,
            // cause code and group all come from the possibly unwrapped e1.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            ServiceException se = new ServiceException(e1.getMessage(), e1);

            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));

            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            se.setCauseCode(ExceptionUtil.getCauseCode(e1));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
            LOG.error(se.getMessage(), se);
            throw se;
        } finally {
            // Set JSESSIONID cookie into message context when a sticky HTTP session is maintained
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                // Any non-null value under maintain-sticky-http-session triggers this, on success
                // and failure alike, and it happens before the thread-local storage is cleared.
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }

            // Reset threadlocal context
            clearTLCS();
        }
    }

    /**
     * Forwards the parent identity and options to the delegate's retrieve and returns its
     * DataObject; setup, error mapping and cleanup mirror update.
     */
    @WebMethod(operationName = "retrieve")
    public com.emc.documentum.fs.datamodel.core.DataObject retrieve(
            @WebParam(name = "parent")
            com.emc.documentum.fs.datamodel.core.ObjectIdentity parent,
            @WebParam(name = "options")
            OperationOptions options)
            throws CoreServiceException, ServiceException
    {
        try {
            // Initiate thread local storage
            initTLCS();

            // check for any error
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }

            // Invoke service method
            return getService().retrieve(parent, options);
        } catch (CoreServiceException e) {
             Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
             LOG.error(ex.getMessage(), ex);
             if (ex instanceof AuthenticationException) {
                 throw (AuthenticationException) ex;
             }
             if (setExceptionBean(ex)) {
                 throw normalizeException(CoreServiceException.class, ex);
             }
            if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                throw (com.emc.documentum.fs.rt.ServiceException)ex;
            }
            else {
                throw (CoreServiceException)ex;
            }
        } catch (Throwable e) {
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            ServiceException se = new ServiceException(e1.getMessage(), e1);

            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));

            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            se.setCauseCode(ExceptionUtil.getCauseCode(e1));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
            LOG.error(se.getMessage(), se);
            throw se;
        } finally {
            // Set JSESSIONID cookie into message context when a sticky HTTP session is maintained
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }

            // Reset threadlocal context
            clearTLCS();
        }
    }

    /**
     * Forwards the parent identity, the associate DataObject and options to the delegate's
     * createSnapshot and returns the DataObject it yields, using the same wrapper as update.
     */
    @WebMethod(operationName = "createSnapshot")
    public com.emc.documentum.fs.datamodel.core.DataObject createSnapshot(
            @WebParam(name = "parent")
            com.emc.documentum.fs.datamodel.core.ObjectIdentity parent,
            @WebParam(name = "associate")
            com.emc.documentum.fs.datamodel.core.DataObject associate,
            @WebParam(name = "options")
            OperationOptions options)
            throws CoreServiceException, ServiceException
    {
        try {
            // Initiate thread local storage
            initTLCS();

            // check for any error
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }

            // Invoke service method
            return getService().createSnapshot(parent, associate, options);
        } catch (CoreServiceException e) {
             Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
             LOG.error(ex.getMessage(), ex);
             if (ex instanceof AuthenticationException) {
                 throw (AuthenticationException) ex;
             }
             if (setExceptionBean(ex)) {
                 throw normalizeException(CoreServiceException.class, ex);
             }
            if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                throw (com.emc.documentum.fs.rt.ServiceException)ex;
            }
            else {
                throw (CoreServiceException)ex;
            }
        } catch (Throwable e) {
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            ServiceException se = new ServiceException(e1.getMessage(), e1);

            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));

            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            se.setCauseCode(ExceptionUtil.getCauseCode(e1));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
            LOG.error(se.getMessage(), se);
            throw se;
        } finally {
            // Set JSESSIONID cookie into message context when a sticky HTTP session is maintained
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }

            // Reset threadlocal context
            clearTLCS();
        }
    }

    /**
     * Forwards the associate identity and options to the delegate's removeSnapshot and returns
     * nothing on success; failures are mapped exactly as in update.
     */
    @WebMethod(operationName = "removeSnapshot")
    public void removeSnapshot(
            @WebParam(name = "associate")
            com.emc.documentum.fs.datamodel.core.ObjectIdentity associate,
            @WebParam(name = "options")
            OperationOptions options)
            throws CoreServiceException, ServiceException
    {
        try {
            // Initiate thread local storage
            initTLCS();

            // check for any error
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }

            // Invoke service method
            getService().removeSnapshot(associate, options);
        } catch (CoreServiceException e) {
             Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
             LOG.error(ex.getMessage(), ex);
             if (ex instanceof AuthenticationException) {
                 throw (AuthenticationException) ex;
             }
             if (setExceptionBean(ex)) {
                 throw normalizeException(CoreServiceException.class, ex);
             }
            if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                throw (com.emc.documentum.fs.rt.ServiceException)ex;
            }
            else {
                throw (CoreServiceException)ex;
            }
        } catch (Throwable e) {
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            ServiceException se = new ServiceException(e1.getMessage(), e1);

            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));

            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            se.setCauseCode(ExceptionUtil.getCauseCode(e1));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
            LOG.error(se.getMessage(), se);
            throw se;
        } finally {
            // Set JSESSIONID cookie into message context when a sticky HTTP session is maintained
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }

            // Reset threadlocal context
            clearTLCS();
        }
    }

}
