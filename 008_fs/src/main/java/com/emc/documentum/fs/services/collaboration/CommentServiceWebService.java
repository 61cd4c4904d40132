/*
 * Publishes a comment service as a JAX-WS endpoint whose six operations forward their arguments to
 * the ICommentService fetched from ServerServiceContext. Each operation runs the same steps:
 * initTLCS copies the request's message context and its "service-context" entry into thread-local
 * storage, an exception a handler left under "handler-exception" is rethrown, and only then is the
 * service called. A CollaborationServiceException is logged and rethrown, going through
 * normalizeException when setExceptionBean succeeds, while any other Throwable becomes a
 * ServiceException carrying stack trace, message id and exception type. A finally block refreshes
 * the session id whenever the message context asks for a sticky HTTP session.
 */
package com.emc.documentum.fs.services.collaboration;

import com.emc.documentum.fs.datamodel.collaboration.Comment;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.rt.DfsException;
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
import com.emc.documentum.fs.services.collaboration.client.ICommentService;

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
 * The handlers of the chain named here share the per-request message context with these web
 * methods, which read its "handler-exception" and "maintain-sticky-http-session" entries.
 */
@WebService(serviceName = "CommentService", name = "CommentServicePort", portName = "CommentServicePort", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/")
@HandlerChain(file = "authorized-service-handler-chain.xml")
public class CommentServiceWebService {

    /**
     * Injected by the container; getMessageContext returns the context of the request being served
     * on the current thread, so it is only read inside a web method call.
     */
    @Resource
    protected WebServiceContext m_wsContext;
    /**
     * One logger for the class: debug level in setExceptionBean, warn in normalizeException, error
     * for every CollaborationServiceException caught by an operation.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(CommentServiceWebService.class);

    /**
     * Excluded from the WSDL; looks the implementation up again on every call rather than caching
     * it.
     */
    @WebMethod(exclude = true)
    public ICommentService getService() throws ServiceInvocationException {
        return (ICommentService) ServerServiceContext.getInstance().getService(ICommentService.class);
    }

    /**
     * Excluded from the WSDL and called first in every operation, so the thread-local message
     * context and service context are set before the service is looked up and invoked.
     */
    @WebMethod(exclude = true)
    public void initTLCS() {
        MessageContext m_wsContext_MessageContext = m_wsContext.getMessageContext();
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, m_wsContext_MessageContext);
        // The service context travels in the message context under "service-context"; if that
        // entry is missing, the cast lets null through and null is what gets stored.
        ThreadLocalContextStorage
                .set((IServiceContext) m_wsContext_MessageContext.get("service-context"));
    }

    /**
     * Tries to attach the stack trace built by ExceptionUtil.getStackTrace to the exception
     * itself, through a public setExceptionBean(List) found by reflection on its runtime class, so
     * any subclass that declares or inherits that method qualifies. Returns true when the call
     * succeeds and false after any of the three caught reflection failures; callers use the result
     * to choose between normalizing and plain rethrowing.
     */
    private static boolean setExceptionBean(Exception exception) throws ServiceException {
        try {
            Method method = exception.getClass().getMethod("setExceptionBean", List.class);
            method.invoke(exception, ExceptionUtil.getStackTrace(exception));
            return true;
        } catch (NoSuchMethodException ex) {
            // Each reflection failure is only logged at debug level and then falls through to the
            // false result.
            if (LOG.isDebugEnabled())
                LOG.debug("setExceptionBean: setExceptionBean method was not found");
        } catch (IllegalAccessException ex) {
            if (LOG.isDebugEnabled())
                LOG.debug("setExceptionBean: setExceptionBean method has private access");
        } catch (InvocationTargetException ex) {
            if (LOG.isDebugEnabled())
                LOG.debug("setExceptionBean: can't call setExceptionBean method");
        }
        ServiceException servEx = new ServiceException(exception);
        servEx.setExceptionBean(ExceptionUtil.getStackTrace(exception));
        return false;
    }

    <T extends Exception> T normalizeException(Class<T> classOfException, Exception exception) {
        // Compares exact classes, so an exact match comes back as the same instance, while an
        // instance of a subclass of classOfException does not stop here and is rebuilt below.
        if (classOfException == exception.getClass()) {
            return (T) exception;
        }
        try {
            // CollaborationServiceException has no no-arg constructor: a service exception such as
            // AuthenticationException is rebuilt through its (messageId, cause, messageArgs) one.
            if (exception instanceof DfsException) {
                DfsException source = (DfsException) exception;
                // Example: an AuthenticationException with message id M, cause C and arguments A
                // becomes a new instance of classOfException built from M, C and A through its
                // three-argument constructor.
                T normalizedException = classOfException.getConstructor(String.class, Throwable.class, Object[].class)
                        .newInstance(source.getMessageId(), source.getCause(), source.getMessageArgs());
                // Copying the stack trace keeps the original throw site, and the bean is then
                // computed from the new instance so it matches that copied trace; if
                // classOfException is not a DfsException, the cast on the next line fails and the
                // catch below returns the original.
                normalizedException.setStackTrace(exception.getStackTrace());
                ((DfsException) normalizedException).setExceptionBean(ExceptionUtil.getStackTrace(normalizedException));
                return normalizedException;
            }
            // Exceptions outside DfsException need a public no-arg constructor;
            // ReflectionUtil.assignFields is given the source, the fresh target and null, and its
            // result is what gets returned.
            Constructor<T> constructor = classOfException.getConstructor();
            T normalizedException = constructor.newInstance();
            return (T) ReflectionUtil.assignFields(exception, normalizedException, null);
        } catch (Exception ex1) {
            // Any failure while rebuilding, including a missing constructor, is logged as a
            // warning and the original exception is returned unchanged.
            LOG.warn("normalizeException: can`t normalize exception (doesn`t have default constructor?) ->"
                            + ex1.getClass());
        }
        return (T) exception;
    }

    /**
     * Pattern repeated in all six web methods; none of them calls a common helper, so a change to
     * context setup or error handling has to be made in each copy.
     */
    @WebMethod(operationName = "createComment")
    public Comment createComment(
            @WebParam(name="parentIdentity")ObjectIdentity parentIdentity,
            @WebParam(name="commentData")Comment commentData)
            throws CollaborationServiceException, ServiceException{
        try {
            // Must run before anything else, so the thread-local contexts set here are in place
            // for the service lookup and call below.
            this.initTLCS();
            Throwable exceptionInHandler = (Throwable) m_wsContext
                    .getMessageContext().get("handler-exception");
            // A Throwable stored by a handler under "handler-exception" is rethrown here and goes
            // through the same catch clauses as a service failure: a CollaborationServiceException
            // reaches the first clause, anything else the second.
            if (exceptionInHandler != null) {
                throw exceptionInHandler;
            }

            // Arguments, nulls included, are forwarded unchanged and the service's Comment is
            // returned as is.
            return this.getService().createComment(parentIdentity, commentData);
        } catch ( com.emc.documentum.fs.services.collaboration.CollaborationServiceException ex ) {
            // Everything below uses the exception this call returns, not ex itself.
            Exception authEx = ExceptionUtil.checkAuthenticationExceptionInException(ex);
            LOG.error(authEx.getMessage(), authEx); // to log exception and stack trace

            // When the bean could be set on authEx, normalizeException is asked to turn it into a
            // CollaborationServiceException; where the rebuild fails, authEx itself is thrown.
            if (setExceptionBean(authEx)) {
               throw normalizeException(CollaborationServiceException.class, authEx);
            } else {
			   // Without a bean, a ServiceException is rethrown as itself and anything else is
			   // cast to CollaborationServiceException; an exception thrown from this catch clause
			   // is not caught by the Throwable clause below, but the finally block still runs.
			   if( authEx instanceof com.emc.documentum.fs.rt.ServiceException)
			      throw (com.emc.documentum.fs.rt.ServiceException) authEx;
               throw (CollaborationServiceException) authEx;
            }
        } catch ( Throwable ex ) {
            // Every other Throwable, including runtime exceptions, errors and non-collaboration
            // handler exceptions, ends up as a single ServiceException whose message and cause
            // come from authEx.
            Throwable authEx = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            ServiceException servEx = new ServiceException(authEx.getMessage(), authEx);
            // Stack trace, message id and exception type are all derived from authEx through
            // ExceptionUtil, so they travel with the thrown ServiceException.
            servEx.setExceptionBean(ExceptionUtil.getStackTrace(authEx));
            servEx.setMessageId(ExceptionUtil.getMessageId(authEx));
            servEx.setExceptionType(ExceptionUtil.getExceptionType(authEx));
            throw servEx;
        } finally {
            // Runs on success and on every failure path; any non-null value under
            // "maintain-sticky-http-session" triggers HttpSessionUtil.setJSessionId on the current
            // message context.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Same steps as createComment, with the comment addressed by its own commentIdentity instead
     * of a parent identity, and the service's Comment returned as is.
     */
    @WebMethod(operationName = "getComment")
    public Comment getComment(
            @WebParam(name="commentIdentity")ObjectIdentity commentIdentity)
            throws CollaborationServiceException, ServiceException{
        try {
            this.initTLCS();
            Throwable exceptionInHandler = (Throwable) m_wsContext
                    .getMessageContext().get("handler-exception");
            if (exceptionInHandler != null) {
                throw exceptionInHandler;
            }

            return this.getService().getComment(commentIdentity);
        } catch ( com.emc.documentum.fs.services.collaboration.CollaborationServiceException ex ) {
            Exception authEx = ExceptionUtil.checkAuthenticationExceptionInException(ex);
            LOG.error(authEx.getMessage(), authEx); // to log exception and stack trace

            if (setExceptionBean(authEx)) {
               // The exact class literal is passed, so a subclass of CollaborationServiceException
               // that reaches this point is rebuilt as the base class rather than rethrown as its
               // own type.
               throw normalizeException(CollaborationServiceException.class, authEx);
            } else {
			   if( authEx instanceof com.emc.documentum.fs.rt.ServiceException)
			      throw (com.emc.documentum.fs.rt.ServiceException) authEx;
               throw (CollaborationServiceException) authEx;
            }
        } catch ( Throwable ex ) {
            Throwable authEx = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            ServiceException servEx = new ServiceException(authEx.getMessage(), authEx);
            servEx.setExceptionBean(ExceptionUtil.getStackTrace(authEx));
            servEx.setMessageId(ExceptionUtil.getMessageId(authEx));
            servEx.setExceptionType(ExceptionUtil.getExceptionType(authEx));
            throw servEx;
        } finally {
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Same steps as createComment; the operation has no return value, so returning normally is its
     * only sign of success.
     */
    @WebMethod(operationName = "updateComment")
    public void updateComment(
            @WebParam(name="commentData")Comment commentData)
            throws CollaborationServiceException, ServiceException{
        try {
            this.initTLCS();
            Throwable exceptionInHandler = (Throwable) m_wsContext
                    .getMessageContext().get("handler-exception");
            if (exceptionInHandler != null) {
                throw exceptionInHandler;
            }

            this.getService().updateComment(commentData);
        } catch ( com.emc.documentum.fs.services.collaboration.CollaborationServiceException ex ) {
            Exception authEx = ExceptionUtil.checkAuthenticationExceptionInException(ex);
            LOG.error(authEx.getMessage(), authEx); // to log exception and stack trace

            if (setExceptionBean(authEx)) {
               throw normalizeException(CollaborationServiceException.class, authEx);
            } else {
			   if( authEx instanceof com.emc.documentum.fs.rt.ServiceException)
			      throw (com.emc.documentum.fs.rt.ServiceException) authEx;
               throw (CollaborationServiceException) authEx;
            }
        } catch ( Throwable ex ) {
            Throwable authEx = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            ServiceException servEx = new ServiceException(authEx.getMessage(), authEx);
            servEx.setExceptionBean(ExceptionUtil.getStackTrace(authEx));
            servEx.setMessageId(ExceptionUtil.getMessageId(authEx));
            servEx.setExceptionType(ExceptionUtil.getExceptionType(authEx));
            throw servEx;
        } finally {
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Same steps as createComment; the list from the service is returned directly, without copying
     * or filtering.
     */
    @WebMethod(operationName = "enumComments")
    public List<Comment> enumComments(
            @WebParam(name="parentIdentity")ObjectIdentity parentIdentity)
            throws CollaborationServiceException, ServiceException{
        try {
            this.initTLCS();
            Throwable exceptionInHandler = (Throwable) m_wsContext
                    .getMessageContext().get("handler-exception");
            if (exceptionInHandler != null) {
                throw exceptionInHandler;
            }

            return this.getService().enumComments(parentIdentity);
        } catch ( com.emc.documentum.fs.services.collaboration.CollaborationServiceException ex ) {
            Exception authEx = ExceptionUtil.checkAuthenticationExceptionInException(ex);
            LOG.error(authEx.getMessage(), authEx); // to log exception and stack trace

            if (setExceptionBean(authEx)) {
               throw normalizeException(CollaborationServiceException.class, authEx);
            } else {
			   if( authEx instanceof com.emc.documentum.fs.rt.ServiceException)
			      throw (com.emc.documentum.fs.rt.ServiceException) authEx;
               throw (CollaborationServiceException) authEx;
            }
        } catch ( Throwable ex ) {
            Throwable authEx = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            ServiceException servEx = new ServiceException(authEx.getMessage(), authEx);
            servEx.setExceptionBean(ExceptionUtil.getStackTrace(authEx));
            servEx.setMessageId(ExceptionUtil.getMessageId(authEx));
            servEx.setExceptionType(ExceptionUtil.getExceptionType(authEx));
            throw servEx;
        } finally {
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Same steps as createComment, forwarding parentIdentity to markRead; nothing is returned on
     * success.
     */
    @WebMethod(operationName = "markRead")
    public void markRead(
            @WebParam(name="parentIdentity")ObjectIdentity parentIdentity)
            throws CollaborationServiceException, ServiceException{
        try {
            this.initTLCS();
            Throwable exceptionInHandler = (Throwable) m_wsContext
                    .getMessageContext().get("handler-exception");
            if (exceptionInHandler != null) {
                throw exceptionInHandler;
            }

            this.getService().markRead(parentIdentity);
        } catch ( com.emc.documentum.fs.services.collaboration.CollaborationServiceException ex ) {
            Exception authEx = ExceptionUtil.checkAuthenticationExceptionInException(ex);
            LOG.error(authEx.getMessage(), authEx); // to log exception and stack trace

            if (setExceptionBean(authEx)) {
               throw normalizeException(CollaborationServiceException.class, authEx);
            } else {
			   if( authEx instanceof com.emc.documentum.fs.rt.ServiceException)
			      throw (com.emc.documentum.fs.rt.ServiceException) authEx;
               throw (CollaborationServiceException) authEx;
            }
        } catch ( Throwable ex ) {
            Throwable authEx = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            ServiceException servEx = new ServiceException(authEx.getMessage(), authEx);
            servEx.setExceptionBean(ExceptionUtil.getStackTrace(authEx));
            servEx.setMessageId(ExceptionUtil.getMessageId(authEx));
            servEx.setExceptionType(ExceptionUtil.getExceptionType(authEx));
            throw servEx;
        } finally {
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Mirror of markRead that forwards parentIdentity to markUnread instead.
     */
    @WebMethod(operationName = "markUnread")
    public void markUnread(
            @WebParam(name="parentIdentity")ObjectIdentity parentIdentity)
            throws CollaborationServiceException, ServiceException{
        try {
            this.initTLCS();
            Throwable exceptionInHandler = (Throwable) m_wsContext
                    .getMessageContext().get("handler-exception");
            if (exceptionInHandler != null) {
                throw exceptionInHandler;
            }

            this.getService().markUnread(parentIdentity);
        } catch ( com.emc.documentum.fs.services.collaboration.CollaborationServiceException ex ) {
            Exception authEx = ExceptionUtil.checkAuthenticationExceptionInException(ex);
            LOG.error(authEx.getMessage(), authEx); // to log exception and stack trace

            if (setExceptionBean(authEx)) {
               throw normalizeException(CollaborationServiceException.class, authEx);
            } else {
			   if( authEx instanceof com.emc.documentum.fs.rt.ServiceException)
			      throw (com.emc.documentum.fs.rt.ServiceException) authEx;
               throw (CollaborationServiceException) authEx;
            }
        } catch ( Throwable ex ) {
            Throwable authEx = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
            ServiceException servEx = new ServiceException(authEx.getMessage(), authEx);
            servEx.setExceptionBean(ExceptionUtil.getStackTrace(authEx));
            servEx.setMessageId(ExceptionUtil.getMessageId(authEx));
            servEx.setExceptionType(ExceptionUtil.getExceptionType(authEx));
            throw servEx;
        } finally {
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

}
