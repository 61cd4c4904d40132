/*
 * Exposes the user-management get operation as a JAX-WS endpoint that delegates to the
 * IUserManagementService obtained from ServerServiceContext. Each call first copies the request's
 * message context and its "service-context" entry into thread-local storage, rethrows any
 * exception the handler chain left in the message context, then invokes the service. Failures are
 * mapped on the way out: a CoreServiceException keeps its type unless an AuthenticationException
 * is found in it, and any other throwable is wrapped in a ServiceException filled in from
 * ExceptionUtil. A finally block may set the session id and then clears the thread locals.
 */
package com.emc.documentum.fs.services.admin;

import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentitySet;
import com.emc.documentum.fs.datamodel.admin.usermanagement.PrincipalPackage;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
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
import com.emc.documentum.fs.services.admin.client.IUserManagementService;
import com.emc.documentum.fs.services.core.CoreServiceException;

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
 * This is a wrapped service layer for UserManagement service. It contains several framework dependent methods.
 *
 */
@WebService(
                      serviceName = "UserManagementService",
                      name = "UserManagementServicePort",
                      portName = "UserManagementServicePort",
                      targetNamespace = "http://admin.services.fs.documentum.emc.com/")

@HandlerChain(file="authorized-service-handler-chain.xml")
@SuppressWarnings({ "ALL", "PMD" })
public class UserManagementServiceWebService {

  // Injected by the JAX-WS container; its getMessageContext() gives the context of the request
  // being served, so every read of it below refers to the current call.
  @Resource
  protected WebServiceContext m_wsContext;

  private static final IDfsLogger LOG = DfsLogger.getLogger(UserManagementServiceWebService.class);

  /**
   * Gets an instance of the service from the service context
   */
  @WebMethod(exclude = true)
  public IUserManagementService getService() throws ServiceInvocationException {
    return (IUserManagementService) ServerServiceContext.getInstance().getService(IUserManagementService.class);
  }

    /**
     * Initializes thread local context storables
     */
  @WebMethod(exclude = true)
  public void initTLCS() {
    final MessageContext messageContext = m_wsContext.getMessageContext();
    ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
    // The "service-context" entry is cast and passed on as is, so a request without that entry
    // stores null.
    ThreadLocalContextStorage.set((IServiceContext) messageContext.get("service-context"));
  }

    /**
     * Clear thread local
     */
  @WebMethod(exclude = true)
  public void clearTLCS() {
    // Called on every exit of an operation so a later request handled by the same thread does not
    // see this request's message context.
    ThreadLocalStorage.clearAll();
  }

    /**
     * If the service exception has a 'setExceptionBean' method, sets the bean of the exception
     * @param e service exception
     * @return true if user defined service exception has method 'setExceptionBean'
     * @throws ServiceException
     */
  private static boolean setExceptionBean(Exception e) throws ServiceException {
    try {
      // Found by public signature on the runtime class, so only a public setExceptionBean(List),
      // declared or inherited, matches.
      final Method setter = e.getClass().getMethod("setExceptionBean", List.class);
      // The argument is the stack-trace list built by ExceptionUtil; a successful invoke returns
      // true, which tells the caller to normalize the exception.
      setter.invoke(e, ExceptionUtil.getStackTrace(e));
      return true;
    } catch (NoSuchMethodException e1) {
      // Each of the three reflection failures is only logged at debug level and falls through to
      // return false, so the caller rethrows the exception without normalizing it.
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

    final ServiceException se = new ServiceException(e);
    se.setExceptionBean(ExceptionUtil.getStackTrace(e));
    return false;
  }

  /**
   * Normalize the given exception to the new target class
   *
   * @param clazz
   *          is the target class
   * @param e
   *          pre-normalized exception
   * @return normalized exception of the target class
   */
  <T extends Exception> T normalizeException(Class<T> clazz, Exception e) {
    // Exact class match only: a plain CoreServiceException comes back unchanged, while a subclass
    // of it goes on to be rebuilt as an instance of the target class.
    if (clazz == e.getClass()) return (T) e;
    try {
      final Constructor<T> c = clazz.getConstructor();
      final T normalizedException = c.newInstance();
      // A fresh instance from the no-argument constructor is passed with the original to
      // ReflectionUtil.assignFields, and that call's result is returned as T.
      return (T) ReflectionUtil.assignFields(e, normalizedException, null);
    } catch (Exception ex) {
      // Any failure, such as a target class with no public no-argument constructor, is logged and
      // the original exception is returned; because T is erased, the cast does not check its type.
      LOG.warn("normalizeException: can`t normalize exception (doesn`t have default constructor?) ->" + ex.getClass());

      return (T) e;
    }
  }

  // Operation: get
  @WebMethod(operationName = "get")
  public PrincipalPackage get(
          @WebParam(name = "adminObjectIdentitySet")
          AdminObjectIdentitySet adminObjectIdentitySet,
          @WebParam(name = "options")
          OperationOptions options)
          throws CoreServiceException, ServiceException {
    try {
      initTLCS();
      // The handler chain may leave a throwable under "handler-exception"; throwing it here sends
      // it through the same catch clauses as a failure from the service.
      final Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
      if (throwable != null) throw throwable;
      return this.getService().get(adminObjectIdentitySet, options);
    } catch (CoreServiceException e) {
      // If ExceptionUtil yields an AuthenticationException it is rethrown as is, before any bean
      // is set or class normalized.
      final Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
      LOG.error(ex.getMessage(), ex);
      if (ex instanceof AuthenticationException) { throw (AuthenticationException) ex; }

      // True means the exception accepted its stack-trace bean and is rebuilt as
      // CoreServiceException; false means it is rethrown as a ServiceException when it is one,
      // otherwise as CoreServiceException.
      if (setExceptionBean(ex)) {
        throw normalizeException(CoreServiceException.class, ex);
      } else {
        if (ex instanceof ServiceException) throw (ServiceException) ex;
        else throw (CoreServiceException) ex;
      }

    } catch (Throwable e) {
      // Exceptions thrown from the clause above skip this sibling clause; it handles every other
      // throwable, including a handler exception that is not a CoreServiceException.
      final Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
      // The wrapper takes the unwrapped throwable's message and cause, and the lines below copy
      // the message id, type, cause code and group that ExceptionUtil derives from it.
      final ServiceException se = new ServiceException(e1.getMessage(), e1);
      se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
      se.setMessageId(ExceptionUtil.getMessageId(e1));
      se.setExceptionType(ExceptionUtil.getExceptionType(e1));
      se.setCauseCode(ExceptionUtil.getCauseCode(e1));
      se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
      LOG.error(se.getMessage(), se);
      throw se;
    } finally {
      // The session id is set only when the message context holds "maintain-sticky-http-session";
      // it runs before the thread locals are cleared, on success and on every exception path.
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      clearTLCS();
    }
  }
}
