package org.example.ws_ht.api.wsdl;

import com.emc.documentum.fs.datamodel.core.bpm.taskmanagement.TCompleteTaskData;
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
import com.emc.documentum.fs.services.bpm.BpmServiceException;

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

import org.example.ws_ht.api.TAttachment;
import org.example.ws_ht.api.TAttachmentInfo;
import org.example.ws_ht.api.TComment;
import org.example.ws_ht.api.TStatus;
import org.example.ws_ht.api.TTask;
import org.example.ws_ht.api.TTaskAbstract;
import org.example.ws_ht.api.wsdl.client.ITaskManagementService;

@WebService(targetNamespace = "http://www.example.org/WS-HT/api/wsdl", portName = "TaskManagementServicePort",
        name = "TaskManagementServicePort", serviceName = "TaskManagementService")
@HandlerChain(file="authorized-service-handler-chain.xml")
public class TaskManagementServiceWebService {

    /**
     * Injected by the container. getMessageContext() returns the context of the request currently
     * being served on the calling thread, which is why every operation asks for it again instead
     * of keeping it in a field.
     */
    @Resource
    protected WebServiceContext m_wsContext;

   /**
    * Excluded from the WSDL because it is a helper for the operations and not an operation itself.
    */
   @WebMethod(exclude = true)
    public ITaskManagementService getService() throws ServiceInvocationException {
        // The lookup happens on every call rather than once. The result is cast to the interface
        // that was asked for. A failed lookup surfaces as ServiceInvocationException, which
        // reaches the calling operation's catch blocks like any failure of the service call
        // itself.
        return (ITaskManagementService) ServerServiceContext.getInstance()
                .getService(org.example.ws_ht.api.wsdl.client.ITaskManagementService.class);
    }

    /**
     * Every operation calls this first, inside its try block. As a result, by the time getService
     * and the service method run on this thread, thread-local storage holds this request's
     * MessageContext and its IServiceContext. The values stay on the thread until something else
     * overwrites them.
     */
    @WebMethod(exclude = true)
    public void initTLCS() {
        // This is the same message context that the caller later reads for "handler-exception" and
        // again in its finally block.
        MessageContext messageContext = m_wsContext.getMessageContext();
        // The MessageContext is stored under the MESSAGE_CONTEXT entry so that code running later
        // on this thread can reach it without being passed it.
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
        // The cast requires whatever is stored under "service-context" to be an IServiceContext.
        // An object of another type throws ClassCastException here, and because this runs inside
        // the operation's try, that becomes a wrapped ServiceException. A missing entry yields
        // null, and null is passed on as it is.
        ThreadLocalContextStorage.set((IServiceContext)messageContext.get("service-context"));
    }
    /**
     * Tries to attach e's stack trace, as produced by ExceptionUtil.getStackTrace, through a
     * public setExceptionBean(List) method found by reflection on e's runtime class, inherited
     * public methods included. Returns true only when that invocation completes. For example, an
     * exception class with no such public method makes getMethod throw NoSuchMethodException, so
     * the result is false and the caller rethrows the exception without normalizing it.
     */
    private static boolean setExceptionBean(Exception e) throws com.emc.documentum.fs.rt.ServiceException {
        try {
            // getMethod looks only at public methods, so a non-public setter counts as missing.
            // Unchecked exceptions from getMethod or invoke are not among the caught types and
            // pass straight out of this method.
            Method setter = e.getClass().getMethod("setExceptionBean", new Class[] {List.class});
            // The one-element argument array matches the setter's single List parameter. Anything
            // the setter throws reaches this method wrapped in InvocationTargetException.
            setter.invoke(e, new Object[] {ExceptionUtil.getStackTrace(e)});
            // true tells the caller the bean is in place and normalizeException may be tried.
            return true;
        } catch (NoSuchMethodException err) {
            // Each failure is logged only at debug level. Control then falls through past the
            // catch blocks and ends in returning false.
            if(LOG.isDebugEnabled())
                LOG.debug("setExceptionBean: setExceptionBean method was not found");
        } catch (IllegalAccessException evt) {
            // Raised when reflection may not call the method, for example a public method declared
            // in a class that is not public, even though getMethod found it.
            if(LOG.isDebugEnabled())
                LOG.debug("setExceptionBean: setExceptionBean method has private access");
        } catch (InvocationTargetException err) {
            // The setter itself threw. Its exception is dropped here, and only the debug message
            // records the failure.
            if(LOG.isDebugEnabled())
                LOG.debug("setExceptionBean: can't call setExceptionBean method");
        }
        com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e);
        se.setExceptionBean(ExceptionUtil.getStackTrace(e));
        // false makes the caller skip normalization and rethrow the exception under whichever
        // declared type it matches.
        return false;
    }


    /**
     * Turns e into an instance of exactly clazz, so a subclass still reaches the client as the
     * declared fault type. An exact class match returns e itself. A service exception is rebuilt
     * through clazz's (messageId, cause, messageArgs) constructor, with the stack trace bean of the
     * rebuilt exception, so that the client rebuilds clazz. Otherwise a new clazz is built
     * through its public no-arg constructor, and e's fields are copied onto it by
     * ReflectionUtil.assignFields. If any of that fails, a warning is logged and e comes back
     * unchanged. The warnings suppressed are the raw Constructor and the unchecked casts to T.
     */
    @SuppressWarnings({"unchecked"})
    <T extends Exception> T normalizeException(Class<T> clazz, Exception e) {
        // With the callers' argument BpmServiceException.class, an exception whose class is
        // exactly BpmServiceException returns here without any reflection, while one of a subclass
        // continues into the try.
        if(clazz == e.getClass())
            return (T)e;
        try {
            // The field copy below reaches only the classes the two have in common, which for a
            // sibling such as AuthenticationException is none.
            if (e instanceof com.emc.documentum.fs.rt.DfsException) {
                com.emc.documentum.fs.rt.DfsException source = (com.emc.documentum.fs.rt.DfsException) e;
                // getConstructor needs a public constructor taking exactly (String, Throwable,
                // Object[]). For example, a subclass exception with message id m, cause c and
                // arguments a becomes clazz(m, c, a). If clazz lacks that signature,
                // NoSuchMethodException sends control to the catch.
                T normalizedException = clazz.getConstructor(String.class, Throwable.class, Object[].class)
                        .newInstance(source.getMessageId(), source.getCause(), source.getMessageArgs());
                // Copying e's stack trace makes the rebuilt exception report the frames where e
                // was thrown, not the frames of this reflective construction.
                normalizedException.setStackTrace(e.getStackTrace());
                ((com.emc.documentum.fs.rt.DfsException) normalizedException).setExceptionBean(ExceptionUtil.getStackTrace(normalizedException));
                // The rebuilt exception keeps e's message id, cause and arguments but is a new
                // object. Fields that exist only on e's subclass are not carried over.
                return normalizedException;
            }
            // Reached only for exceptions that are not DfsException. clazz must expose a public
            // no-argument constructor, otherwise getConstructor throws NoSuchMethodException.
            Constructor constructor = clazz.getConstructor(new Class[]{});
            T normalizedException = (T)constructor.newInstance(new Object[]{});
            // assignFields is given e as the source and the fresh instance as the target. Its
            // return value, not normalizedException itself, is what this method returns.
            return (T)ReflectionUtil.assignFields(e, normalizedException, null);
        } catch (Exception ex) {
            // The message names a missing default constructor, but this catch also receives
            // failures from the DfsException branch, such as a missing three-argument constructor
            // or a constructor that throws. Only the class of that failure is logged, not its
            // stack.
            LOG.warn("normalizeException: can`t normalize exception (doesn`t have default constructor?) ->" + ex.getClass());
            return (T)e;
        }
    }
    /**
     * One static logger serves all instances. Although it is declared below normalizeException, a
     * static field is initialized when the class loads, before any method can use it.
     */
    private final static IDfsLogger LOG = DfsLogger.getLogger(TaskManagementServiceWebService.class);
    /**
     * Claims a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "claim")
    public void claim(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        // Everything that can fail, the context setup included, sits inside this try. That way
        // each failure leaves through one of the two fault paths below, and the finally block
        // still runs.
        try {
            // Thread-locals are set before anything else so that the service call below sees this
            // request's message and service contexts.
            initTLCS();
            // A Throwable stored in the message context under "handler-exception" aborts the
            // operation before the service is reached. A null entry means no such failure was
            // recorded.
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                // Rethrowing sends a recorded failure through the same catch blocks as a service
                // failure: a BpmServiceException takes the first branch and anything else the
                // Throwable branch. Throwing a Throwable compiles here only because catch
                // (Throwable) below catches it.
                throw throwable;
            }
            // The identifier is forwarded unchanged and is not checked here, so rejecting a null
            // or unknown identifier is left to the service.
            getService().claim(identifier);
        } catch (BpmServiceException e) {
            // From here on, the value returned by this call, and not e, is what gets logged, given
            // a stack trace bean and thrown.
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            // Only this branch logs, at error level with the stack trace. The Throwable branch
            // below throws without logging.
            LOG.error(ex.getMessage(), ex);
            // True when ex has a public setExceptionBean(List) and the call succeeded. Only then
            // is ex rebuilt as exactly BpmServiceException, so that a subclass reaches the client
            // as the declared fault.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                // When the bean could not be set, ex is rethrown as it is, under whichever
                // declared exception type it belongs to.
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    // Reaching this cast requires ex to be a BpmServiceException. An exception
                    // raised inside this catch block is not caught by the Throwable catch below,
                    // because sibling catch clauses never handle each other's throws.
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Any failure that is not a BpmServiceException lands here, for example a recorded
            // handler exception of another type, a lookup failure from getService, or an unchecked
            // exception or Error from the service.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            // The new ServiceException takes e1's message and keeps e1 as its cause, so the
            // underlying chain travels under a declared fault type.
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            // The stack trace bean, message id and exception type are all derived from e1, so the
            // fault describes the underlying failure rather than this wrapper.
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            // A fresh ServiceException is always thrown here, even when e1 already is a
            // ServiceException.
            throw se;
        } finally {
            // Runs after success and after either fault path. Any non-null value under
            // "maintain-sticky-http-session" triggers the session id update, whatever that value
            // is.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                // The message context is fetched again here. It is the same request's context that
                // initTLCS stored at the start.
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Starts a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "start")
    public void start(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        // Every step of the operation runs inside this try, the thread-local setup included, so a
        // failure anywhere still reaches the finally block.
        try {
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                // If the recorded handler exception is not a BpmServiceException, the service's
                // start is never called, and the client receives a ServiceException that wraps it,
                // with the session refresh still run in finally.
                throw throwable;
            }
            // Called only when no handler exception was recorded for this request.
            getService().start(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // If start fails with an exception of a BpmServiceException subclass whose class
            // offers a public setExceptionBean(List), that exception is logged, given its bean,
            // and thrown again as a new instance of exactly BpmServiceException.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            // Whatever getMessage returns, null included, becomes the message of the wrapper. The
            // cause still points at e1.
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // This check also runs when the catch blocks throw, because a finally block runs on
            // every way out of the try.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Stops a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "stop")
    public void stop(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // stop receives the identifier exactly as the client sent it.
            getService().stop(identifier);
        } catch (BpmServiceException e) {
            // Suppose stop throws a subclass of BpmServiceException. It is caught here and not by
            // the Throwable branch, because catch clauses are tried in order and this one comes
            // first.
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // If the bean setter fails, for instance because the setter itself throws, the result
            // is false and ex is thrown without being normalized.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Errors such as OutOfMemoryError are also caught by Throwable and turned into a
            // ServiceException here instead of leaving the method unchanged.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Reading the flag does not depend on whether release, stop or any other service
            // method succeeded. Only the message context property decides.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Releases a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "release")
    public void release(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // If reading the message context or the service-context cast fails inside initTLCS,
            // that exception is already within the try and leaves as a wrapped ServiceException.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // No value comes back from release; success is signalled only by returning without an
            // exception.
            getService().release(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // When normalization fails, for example because the three-argument constructor is
            // missing, normalizeException logs a warning and returns ex itself, so ex is thrown as
            // received.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // A ServiceException that is not a BpmServiceException is wrapped again here, so the
            // client's fault has the original as its cause.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The session id update happens even after a fault, so a client that keeps a sticky
            // session stays on it after a failed release.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Suspends a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "suspend")
    public void suspend(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-local state set here stays on the thread after the method returns. The
            // next request on the same thread overwrites it in its own initTLCS call.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The task identifier is the only argument suspend passes on.
            getService().suspend(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // Whether ex is normalized depends only on setExceptionBean's result, not on ex's
            // class. A class with no public setter skips normalization entirely.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Authentication failures carried inside e are looked for before wrapping. Whatever
            // the check returns is the throwable described by the fault.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                // setJSessionId receives the whole message context, the same object the operation
                // has used throughout.
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Suspends a Task until the specified time.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>time</code> represents time at which the task is to be
     *            resumed.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "suspendUntil")
    public void suspendUntil(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "time")
    org.example.ws_ht.api.xsd.TTime time) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The ordering is the same as in every operation: thread-locals first, then the
            // handler check, then the service call.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // Both identifier and time are forwarded as given. A null time is not replaced or
            // rejected here, so how it is treated is up to the service.
            getService().suspendUntil(identifier, time);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // The rebuilt exception of exactly BpmServiceException keeps ex's message id, cause
            // and arguments when ex is a DfsException.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // This branch also covers a ClassCastException from the thread-local setup, since
            // initTLCS runs inside the same try.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Without a non-null flag the finally block does nothing, and the session id is left
            // as it was.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Resumes the suspended task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "resume")
    public void resume(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-locals are set before the handler check as well, so they are present even
            // when the operation aborts on a recorded handler exception.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // resume forwards the identifier unchanged and returns nothing to the client.
            getService().resume(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // For an ex of exactly BpmServiceException, normalizeException returns the same
            // object, so the client receives that instance with the bean set just before.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // A recorded handler exception that is not a BpmServiceException ends up here, wrapped
            // in a ServiceException.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The property lookup repeats the getMessageContext call instead of reusing a local
            // variable, so it reads the live context of this request.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Completes a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>tCompleteTaskData</code> represents the structure that
     *            holds optional Task outcome.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "complete")
    public void complete(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "tCompleteTaskData")
    TCompleteTaskData tCompleteTaskData) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // As in the other operations, no work is done before this call, so an empty or missing
            // context fails inside the try.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // tCompleteTaskData is forwarded as the client sent it. A null value is not defaulted
            // here and reaches the service as null.
            getService().complete(identifier, tCompleteTaskData);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // Normalization runs only after the bean was attached to ex. The rebuilt exception
            // then gets its own bean computed from the copied frames.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Whatever is thrown by complete that is not a BpmServiceException, including a
            // runtime exception from the data object, becomes a ServiceException here.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The check runs once per request, after the outcome of complete is already decided.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Removes a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "remove")
    public void remove(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // Every operation sets the thread-locals itself. None relies on a value left by a
            // previous request on the same thread.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // remove receives only the identifier, and no result comes back.
            getService().remove(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // If ex belongs to a class whose setExceptionBean is not public, getMethod reports it
            // missing, the result is false, and ex is thrown unchanged.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Each call builds a new ServiceException. No instance is reused across requests or
            // threads.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs whether remove succeeded or failed, before control returns to the JAX-WS
            // runtime.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Indicates that the Task failed.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>faultName</code> a qualified name of Fault message.
     * @parameter <code>faultData</code> optional fault data.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "fail")
    public void fail(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "faultName")
    java.lang.String faultName, @WebParam (name = "faultData")
    java.lang.Object faultData) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The same order holds here: nothing is read from the request before the thread-locals
            // are in place.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // faultName and faultData are forwarded as given. faultData is a plain Object, so its
            // content is passed on without any type check here.
            getService().fail(identifier, faultName, faultData);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A failure of fail itself is reported like any other operation's failure, through the
            // BpmServiceException path when it is one.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // For any other throwable, message id and exception type come from ExceptionUtil and
            // are derived from e1, not from the wrapper.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The flag check is independent of the fault name or data sent by the client.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Sets the priority for the task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>priority</code> the priority value to set.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "setPriority")
    public void setPriority(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "priority")
    java.math.BigInteger priority) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-locals are set before the priority is touched, so the service call runs
            // with this request's context.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The BigInteger priority is forwarded unchanged. No range or sign check is made here,
            // so a negative or very large value reaches the service as sent.
            getService().setPriority(identifier, priority);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A BpmServiceException from setPriority is first passed to setExceptionBean. Only if
            // that succeeds is normalization attempted.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // A NullPointerException raised while the service handles a null priority would arrive
            // here and leave as a ServiceException with that exception as its cause.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The session refresh does not depend on whether the priority was changed.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Adds an attachment to a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>attachmentName</code> name of the attachment to add.
     * @parameter <code>accessType</code> the accessType of attachment.
     * @parameter <code>attachment</code> represents the attachment for the
     *            task.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "addAttachment")
    public void addAttachment(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "attachmentName")
    java.lang.String attachmentName, @WebParam (name = "accessType")
    java.lang.String accessType, @WebParam (name = "attachment")
    com.emc.documentum.fs.datamodel.core.ObjectIdentity attachment) throws BpmServiceException,
        com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // This operation has four parameters, but the setup and handler check are the same as
            // for the one-argument operations.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // All four values are forwarded in the order the service method declares them. The
            // ObjectIdentity attachment is passed as the object JAX-WS unmarshalled, without
            // inspection.
            getService().addAttachment(identifier, attachmentName, accessType, attachment);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // The attachment-specific failure types, if any, all arrive as BpmServiceException
            // here and are normalized to that exact class when possible.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Failures from unmarshalled data used later by the service also land here when they
            // are not BpmServiceException.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The finally block runs after any exception has been thrown from either catch, so it
            // cannot change which fault is sent.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Get list of attachment information from the task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getAttachmentInfos")
    public java.util.List<TAttachmentInfo> getAttachmentInfos(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-locals are set before the lookup, even though this operation only reads
            // data.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The list returned by the service is passed on as it is, null included, for the
            // JAX-WS runtime to marshal. The finally block runs after this return expression is
            // evaluated and before the list leaves the method.
            return getService().getAttachmentInfos(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // No value is returned on the fault paths. The method exits only by throwing.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // A failure while the service builds the list becomes a ServiceException here unless
            // it is a BpmServiceException.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The session check runs after the return value is computed, so a failure inside
            // setJSessionId would replace the normal return with its exception.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Gets attachments with the given name.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>attachmentName</code> represents the Name of the
     *            attachment to be return.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getAttachments")
    public java.util.List<TAttachment> getAttachments(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "attachmentName")
    java.lang.String attachmentName) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // initTLCS runs before the name filter is used, like every other operation.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // attachmentName is forwarded unchanged. Whether null or an empty name selects all
            // attachments or none is decided by the service, not here.
            return getService().getAttachments(identifier, attachmentName);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // The returned list is not built when the service throws, so only a fault leaves this
            // branch.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Any non-BpmServiceException, a lookup failure included, is reported as a
            // ServiceException.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The same session refresh applies to reads and writes alike.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Deletes all attachments with given name from the task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>attachmentName</code> represent the name of the
     *            attachment to be delete.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "deleteAttachments")
    public void deleteAttachments(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "attachmentName")
    java.lang.String attachmentName) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The setup is identical for destructive operations such as this one.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The identifier and name are forwarded unchanged. Any matching of names, for example
            // deleting several attachments that share a name, happens in the service.
            getService().deleteAttachments(identifier, attachmentName);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A failure partway through deletion reaches the client in the same form as any other
            // BpmServiceException.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // This branch does not log, so an unexpected failure here is visible only through the
            // fault sent to the client.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The refresh runs after the deletion outcome is settled.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * To post a comment to a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>text</code> represents comment text.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "addComment")
    public void addComment(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "text")
    java.lang.String text) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // initTLCS runs before the comment text is used.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The text is passed as sent. No trimming, length limit or null check is applied here.
            getService().addComment(identifier, text);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A BpmServiceException from addComment is logged at error level before it is
            // normalized or rethrown.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // The wrapper's message copies e1's message, so the client sees the underlying text
            // rather than a generic one.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs on every outcome, like the other operations.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Gets comments posted to a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getComments")
    public java.util.List<TComment> getComments(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The context setup applies to read operations too.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The comment list is returned as the service produced it. An empty list and null are
            // both passed through to the runtime.
            return getService().getComments(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // Any fault raised while reading comments follows the same two-step handling: bean
            // first, then normalization.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // e1 keeps its own class as the cause of the wrapper, so the full stack stays
            // available on the fault.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The session update happens after the list has been obtained but before it is
            // returned.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Skips a Task.
     *
     * @param identifier
     * 
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     * 
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "skip")
    public void skip(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The ordering is unchanged: the thread-locals are set first.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // skip forwards only the identifier.
            getService().skip(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // If ex is a ServiceException but not a BpmServiceException and has no usable setter,
            // it is rethrown unchanged as a ServiceException in the else branch.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // A recorded handler exception or a lookup failure from getService ends here when it
            // is not a BpmServiceException.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The session handling does not depend on the operation's result.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Forwards a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>organizationalEntity</code> represents users and groups
     *            to which the task is to be forwarded.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "forward")
    public void forward(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "organizationalEntity")
    org.example.ws_ht.TOrganizationalEntity organizationalEntity) throws BpmServiceException,
        com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // Like every operation, forward begins by setting the thread-locals.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // organizationalEntity is forwarded as unmarshalled. The users and groups it lists are
            // not resolved or checked here.
            getService().forward(identifier, organizationalEntity);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A fault about an unknown user or group, if reported as a BpmServiceException, comes
            // back through normalization like any other.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // A null organizationalEntity that makes the service throw something other than
            // BpmServiceException would be wrapped here.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The refresh runs after the forward attempt, on every outcome.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Delegates a Task to other people.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>organizationalEntity</code> represents users and groups
     *            to which the task is to be delegated.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "delegate")
    public void delegate(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "organizationalEntity")
    org.example.ws_ht.TOrganizationalEntity organizationalEntity) throws BpmServiceException,
        com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // delegate shares forward's argument shape and the same setup steps.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // Both arguments are forwarded unchanged, in the same order as forward passes them.
            getService().delegate(identifier, organizationalEntity);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // The exact-class rebuild means a subclass fault thrown during delegation reaches the
            // client as a BpmServiceException.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // The message id and type are taken from e1 even when e1 is an Error, since this
            // branch catches every Throwable.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs after either fault path or after success.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Gets a rendering of the given type for a Task.
     *
     * @param identifier
     * @param renderingType
     * 
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     * 
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getRendering")
    public java.lang.Object getRendering(@WebParam (name = "identifier")
    java.lang.Object identifier, @WebParam (name = "renderingType")
    javax.xml.namespace.QName renderingType) throws BpmServiceException,
        com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // Here the identifier is an Object, unlike the String identifiers of most operations,
            // but the setup is the same.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // identifier and renderingType are forwarded unchanged. The Object result is returned
            // as the service produced it, for the JAX-WS runtime to marshal.
            return getService().getRendering(identifier, renderingType);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // Only when the bean is set is the fault rebuilt as exactly BpmServiceException.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // A rendering failure that is not a BpmServiceException becomes a ServiceException
            // here.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The refresh happens before the rendering object leaves the method.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Gets the rendering types available for a Task.
     *
     * @param identifier
     * 
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     * 
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getRenderingTypes")
    public java.util.List<javax.xml.namespace.QName> getRenderingTypes(@WebParam (name = "identifier")
    java.lang.Object identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-local setup is the same whatever type the identifier has.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The list of QName values is the service's result, passed on unchanged. The Object
            // identifier is not converted here.
            return getService().getRenderingTypes(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A BpmServiceException from the lookup of rendering types takes the
            // bean-and-normalize route.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Other failures are wrapped, keeping e1 as the cause.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs on every outcome before the list is returned.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Gets detailed information about a Task.
     *
     * @parameter <code>identifier</code> identifier of the task.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getTaskInfo")
    public TTask getTaskInfo(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-locals are in place before the task is looked up.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The TTask returned by the service is passed on as it is, null included.
            return getService().getTaskInfo(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A fault for a task that cannot be found, if raised as a BpmServiceException, follows
            // this path.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Any other throwable is wrapped in a ServiceException.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The session check runs after the task data is fetched.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Gets a description of a task in the desired content type.
     *
     * @parameter <code>identifier</code> identifier for the task.
     * @parameter <code>contentType</code> the content type for the
     *            description.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getTaskDescription")
    public java.lang.String getTaskDescription(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "contentType")
    java.lang.String contentType) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The same setup applies before the description is fetched.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // contentType is forwarded as given. Which content types are supported, and what
            // happens for an unsupported one, is up to the service.
            return getService().getTaskDescription(identifier, contentType);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A BpmServiceException for an unsupported content type, if one is thrown, is
            // normalized here.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Other failures are wrapped with their message id and type.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs before the description string is returned.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Sets an output part of the task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>partName</code> - message part name that should be set.
     * @parameter <code>taskData</code> represents the data to set for the
     *            output message.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "setOutput")
    public void setOutput(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "partName")
    java.lang.String partName, @WebParam (name = "taskData")
    java.lang.Object taskData) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-local setup runs before any output data is handled.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // partName and taskData are forwarded unchanged. taskData is a plain Object, so its
            // shape is not checked here.
            getService().setOutput(identifier, partName, taskData);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A BpmServiceException from setOutput is bean-tagged and, when possible, rebuilt as
            // exactly BpmServiceException.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // A ClassCastException or similar raised while the service interprets taskData would
            // be wrapped here.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs on every outcome of setOutput.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Deletes output of the task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "deleteOutput")
    public void deleteOutput(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-locals are set first, as in every operation.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // deleteOutput passes only the identifier.
            getService().deleteOutput(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // The fault path matches the other operations, so the client sees the same fault types
            // for any output call.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Any non-BpmServiceException failure is wrapped.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs after the deletion attempt.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Sets the fault information on a Task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>faultName</code> a qualified name of Fault message.
     * @parameter <code>faultData</code> optional fault data.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "setFault")
    public void setFault(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "faultName")
    java.lang.String faultName, @WebParam (name = "faultData")
    java.lang.Object faultData) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The same setup precedes recording the fault data.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The arguments are forwarded in the same order as for fail, unchanged.
            getService().setFault(identifier, faultName, faultData);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // If the bean cannot be set, ex is rethrown under its own declared type without
            // normalization.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Other failures become ServiceException faults with e1 as the cause.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs on every outcome.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Deletes the fault information.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "deleteFault")
    public void deleteFault(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-locals are set before the fault information is removed.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // Only the identifier is forwarded.
            getService().deleteFault(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A BpmServiceException from deleteFault is normalized when its bean could be set.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Everything else is wrapped here.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // The session handling is the same as for the other operations.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Gets the input of the task
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>partName</code> - message part name to return.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getInput")
    public java.lang.Object getInput(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "partName")
    java.lang.String partName) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-locals are set before the input is read.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // partName is forwarded unchanged, and the Object result is returned as given.
            return getService().getInput(identifier, partName);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // The fault handling is the same as for getOutput, so both reads report failures
            // identically.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Non-BpmServiceException failures are wrapped.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs before the input object is returned.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Gets the output message parts of the task.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>partName</code> - message part name to return.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getOutput")
    public java.lang.Object getOutput(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "partName")
    java.lang.String partName) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The same setup is performed before reading the output.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The output part is returned as the service produced it, null included.
            return getService().getOutput(identifier, partName);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A BpmServiceException is logged, tagged and normalized before it leaves.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Other failures become ServiceException faults.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs on every outcome.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Get Task faults.
     *
     * @parameter <code>identifier</code> identifier of the task.
     * @parameter <code>faultName</code> qualified name of the fault (inout).
     * @parameter <code>faultData</code> fault data (inout).
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getFault")
    public void getFault(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "faultName", mode = javax.jws.WebParam.Mode.INOUT)
    javax.xml.ws.Holder<java.lang.String> faultName, @WebParam (name = "faultData", mode = javax.jws.WebParam.Mode.INOUT)
    javax.xml.ws.Holder<java.lang.Object> faultData) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The setup runs before the holders are handed to the service.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // faultName and faultData are INOUT holders. The service receives the holders
            // themselves, and whatever values they hold when this method returns are written back
            // to the client in the response. On a fault, a SOAP fault replaces the response, so no
            // holder values are sent.
            getService().getFault(identifier, faultName, faultData);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A fault thrown after the service has already written to the holders still discards
            // those values, because the client receives only the fault.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Other failures are wrapped in the same way as for the other operations.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs before the runtime reads the holder values for the response.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Activates a task.
     *
     * @parameter <code>identifier</code> - identifier of the task.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "activate")
    public void activate(@WebParam (name = "identifier")
    java.lang.String identifier) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-locals are set before activation.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // Only the identifier is passed.
            getService().activate(identifier);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A BpmServiceException from activate follows the bean-and-normalize path.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Other failures are wrapped with their message id and type.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs on every outcome.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Nominates Task Instance.
     *
     * @parameter <code>identifier</code> represents a Task identifier.
     * @parameter <code>organizationalEntity</code> represents users and groups
     *            to which the task is to be nominated.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "nominate")
    public void nominate(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "organizationalEntity")
    org.example.ws_ht.TOrganizationalEntity organizationalEntity) throws BpmServiceException,
        com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The setup is the same as for forward and delegate.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // organizationalEntity is forwarded unchanged.
            getService().nominate(identifier, organizationalEntity);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // Nomination faults that are BpmServiceException are normalized here when their bean
            // could be set.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Other failures are wrapped.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs on every outcome.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Assigns an organizational entity to a generic human role of a Task.
     *
     * @param identifier
     * @param genericHumanRole
     * @param organizationalEntity
     * 
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     * 
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "setGenericHumanRole")
    public void setGenericHumanRole(@WebParam (name = "identifier")
    java.lang.String identifier, @WebParam (name = "genericHumanRole")
    java.lang.String genericHumanRole, @WebParam (name = "organizationalEntity")
    org.example.ws_ht.TOrganizationalEntity organizationalEntity) throws BpmServiceException,
        com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-locals are set before the role is assigned.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The role name and the entity are forwarded as sent. Neither is checked against a
            // list of known roles here.
            getService().setGenericHumanRole(identifier, genericHumanRole, organizationalEntity);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // The same normalization applies as elsewhere.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Other failures become ServiceException faults.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs after the assignment attempt.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Gets abstracts of the current user's tasks.
     *
     * @param taskType
     * @param genericHumanRole
     * @param workQueue
     * @param status
     * @param whereClause
     * @param createdOnClause
     * @param maxTasks
     * 
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     * 
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getMyTaskAbstracts")
    public java.util.List<TTaskAbstract> getMyTaskAbstracts(@WebParam (name = "taskType")
    java.lang.String taskType, @WebParam (name = "genericHumanRole")
    java.lang.String genericHumanRole, @WebParam (name = "workQueue")
    java.lang.String workQueue, @WebParam (name = "status")
    java.util.List<TStatus> status, @WebParam (name = "whereClause")
    java.lang.String whereClause, @WebParam (name = "createdOnClause")
    java.lang.String createdOnClause, @WebParam (name = "maxTasks")
    java.lang.Integer maxTasks) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // This query operation needs the current request's context in place before the service
            // can work out whose tasks to return.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // All seven filters are forwarded unchanged, in declaration order. status is a list,
            // and maxTasks is an Integer that may be null. Neither is defaulted or bounded here,
            // and the where and createdOn clauses are left to the service to interpret.
            return getService().getMyTaskAbstracts(taskType, genericHumanRole, workQueue, status, whereClause,
                    createdOnClause, maxTasks);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A query fault that is a BpmServiceException is logged at error level and normalized
            // when possible.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Other failures, including ones caused by a malformed clause if they are not
            // BpmServiceException, are wrapped here.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs before the result list is returned.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Gets the current user's tasks.
     *
     * @param taskType
     * @param genericHumanRole
     * @param workQueue
     * @param status
     * @param whereClause
     * @param createdOnClause
     * @param maxTasks
     * 
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     * 
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "getMyTasks")
    public java.util.List<TTask> getMyTasks(@WebParam (name = "taskType")
    java.lang.String taskType, @WebParam (name = "genericHumanRole")
    java.lang.String genericHumanRole, @WebParam (name = "workQueue")
    java.lang.String workQueue, @WebParam (name = "status")
    java.util.List<TStatus> status, @WebParam (name = "whereClause")
    java.lang.String whereClause, @WebParam (name = "createdOnClause")
    java.lang.String createdOnClause, @WebParam (name = "maxTasks")
    java.lang.Integer maxTasks) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The same setup precedes the full task query.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The arguments are the same seven, in the same order, as for getMyTaskAbstracts. Only
            // the element type of the returned list differs, full TTask objects instead of
            // abstracts.
            return getService().getMyTasks(taskType, genericHumanRole, workQueue, status, whereClause, createdOnClause,
                    maxTasks);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // The fault handling matches getMyTaskAbstracts.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Other failures are wrapped.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs on every outcome.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

    /**
     * Queries Task database.
     *
     * @parameter <code>selectClause</code> - the select clause.
     * @parameter <code>whereClause</code> - the where clause.
     * @parameter <code>orderByClause</code> - the order by clause.
     * @parameter <code>maxTasks</code> - maximum number of Tasks to return.
     * @parameter <code>taskIndexOffset</code> - offset index.
     *
     * @exception BpmServiceException
     *                if any of TaskManagement specific exceptions occurred.
     *
     * @exception com.emc.documentum.fs.rt.ServiceException
     *                if any other exception occurred.
     */
    @WebMethod (operationName = "query")
    public org.example.ws_ht.api.TTaskQueryResultSet query(@WebParam (name = "selectClause")
    java.lang.String selectClause, @WebParam (name = "whereClause")
    java.lang.String whereClause, @WebParam (name = "orderByClause")
    java.lang.String orderByClause, @WebParam (name = "maxTasks")
    java.lang.Integer maxTasks, @WebParam (name = "taskIndexOffset")
    java.lang.Integer taskIndexOffset) throws BpmServiceException, com.emc.documentum.fs.rt.ServiceException
    {
        try {
            // The thread-locals are set before the query is run.
            initTLCS();
            Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null) {
                throw throwable;
            }
            // The select, where and order-by clauses and the two Integer limits go to the service
            // unchanged. maxTasks and taskIndexOffset may be null and are not bounded here, and
            // the result set is returned as the service built it.
            return getService().query(selectClause, whereClause, orderByClause, maxTasks, taskIndexOffset);
        } catch (BpmServiceException e) {
            Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
            LOG.error(ex.getMessage(), ex);
            // A BpmServiceException from the query takes the bean-and-normalize path.
            if(setExceptionBean(ex)) {
                throw normalizeException(BpmServiceException.class, ex);
            } else {
                if (ex instanceof com.emc.documentum.fs.rt.ServiceException) {
                    throw (com.emc.documentum.fs.rt.ServiceException)ex;
                }  else {
                    throw (BpmServiceException)ex;
                }
            }
        } catch (Throwable e) {
            // Any other throwable is wrapped in a ServiceException with e1 as its cause.
            Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            com.emc.documentum.fs.rt.ServiceException se = new com.emc.documentum.fs.rt.ServiceException(e1.getMessage(),
                    e1);
            se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
            se.setMessageId(ExceptionUtil.getMessageId(e1));
            se.setExceptionType(ExceptionUtil.getExceptionType(e1));
            throw se;
        } finally {
            // Runs after the query and before the result set is returned.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
        }
    }

}
