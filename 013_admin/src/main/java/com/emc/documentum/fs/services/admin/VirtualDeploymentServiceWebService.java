/*
 * Exposes four repository operations (dormancy status lookup, make active, make dormant, project
 * dormant) as JAX-WS endpoints, each passing the repository name and server options unchanged to
 * the IVirtualDeploymentService from ServerServiceContext. Every operation runs the same sequence:
 * put the request's message context and service context into thread-local storage, rethrow any
 * handler-chain exception, call the service, then map failures. An AdminServiceException keeps its
 * type unless an AuthenticationException is found in it, while any other throwable becomes a
 * ServiceException filled in by ExceptionUtil. The finally block may set the session id and then
 * clears thread-local storage.
 */
package com.emc.documentum.fs.services.admin;

import com.emc.documentum.fs.datamodel.admin.virtualdeployment.RepositoryDormancyStatus;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerOptions;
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
import com.emc.documentum.fs.services.admin.client.IVirtualDeploymentService;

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
 * This is a wrapped service layer for VirtualDeployment service. It contains several framework dependent methods.
 *
 */
@WebService(
                      serviceName = "VirtualDeploymentService",
                      name = "VirtualDeploymentServicePort",
                      portName = "VirtualDeploymentServicePort",
                      targetNamespace = "http://admin.services.fs.documentum.emc.com/")

@HandlerChain(file="authorized-service-handler-chain.xml")
@SuppressWarnings({ "ALL", "PMD" })
public class VirtualDeploymentServiceWebService {

  // Injected by the container; each operation reads the current request's message context through
  // it, both in the try block and again in finally.
  @Resource
  protected WebServiceContext m_wsContext;

  private static final IDfsLogger LOG = DfsLogger.getLogger(VirtualDeploymentServiceWebService.class);

  /**
   * Gets an instance of the service from the service context
   */
  @WebMethod(exclude = true)
  public IVirtualDeploymentService getService() throws ServiceInvocationException {
    // Looked up on every operation call rather than cached in a field; any exception from the
    // lookup is thrown inside each operation's try block and mapped there.
    return (IVirtualDeploymentService) ServerServiceContext.getInstance().getService(IVirtualDeploymentService.class);
  }

    /**
     * Initializes thread local context storables
     */
  @WebMethod(exclude = true)
  public void initTLCS() {
    final MessageContext messageContext = m_wsContext.getMessageContext();
    ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
    // Must run before the service call, because the thread-local message and service contexts are
    // set only here; a missing "service-context" entry stores null.
    ThreadLocalContextStorage.set((IServiceContext) messageContext.get("service-context"));
  }

    /**
     * Clear thread local
     */
  @WebMethod(exclude = true)
  public void clearTLCS() {
    // Clears every thread-local entry, not only the two set in initTLCS, and is called last in
    // each finally block.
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
      // Only a public setExceptionBean(List) on the exception's runtime class or a superclass
      // matches; anything else ends in NoSuchMethodException.
      final Method setter = e.getClass().getMethod("setExceptionBean", List.class);
      setter.invoke(e, ExceptionUtil.getStackTrace(e));
      return true;
    } catch (NoSuchMethodException e1) {
      // Lookup and invocation failures are logged only at debug level and never propagate; each
      // falls through to return false.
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
    // Identity check on the class: an exact AdminServiceException is returned unchanged, while a
    // subclass is copied into a new AdminServiceException below.
    if (clazz == e.getClass()) return (T) e;
    try {
      final Constructor<T> c = clazz.getConstructor();
      final T normalizedException = c.newInstance();
      // Copying is done by ReflectionUtil.assignFields from the original into the new instance;
      // the result is cast to T.
      return (T) ReflectionUtil.assignFields(e, normalizedException, null);
    } catch (Exception ex) {
      // On any failure the original exception is returned, so callers may still receive a subclass
      // rather than the exact target class.
      LOG.warn("normalizeException: can`t normalize exception (doesn`t have default constructor?) ->" + ex.getClass());

      return (T) e;
    }
  }

  // Operation: getDormancyStatus
  @WebMethod(operationName = "getDormancyStatus")
  public RepositoryDormancyStatus getDormancyStatus(
          @WebParam(name = "repositoryName")
          String repositoryName,
          @WebParam(name = "serverOptions")
          ServerOptions serverOptions)
          throws AdminServiceException, ServiceException {
    try {
      initTLCS();
      // A throwable stored by the handler chain under "handler-exception" aborts the call before
      // the service runs and is mapped like any service failure.
      final Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
      if (throwable != null) throw throwable;
      return this.getService().getDormancyStatus(repositoryName, serverOptions);
    } catch (AdminServiceException e) {
      // The result of ExceptionUtil replaces e from here on, so logging, the authentication check
      // and rethrowing all use it.
      final Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
      LOG.error(ex.getMessage(), ex);
      if (ex instanceof AuthenticationException) { throw (AuthenticationException) ex; }

      // Example: an exception that accepts its bean and is a subclass of AdminServiceException
      // leaves as a new AdminServiceException; one without the setter is rethrown as
      // ServiceException or AdminServiceException as it stands.
      if (setExceptionBean(ex)) {
        throw normalizeException(AdminServiceException.class, ex);
      } else {
        if (ex instanceof ServiceException) throw (ServiceException) ex;
        else throw (AdminServiceException) ex;
      }

    } catch (Throwable e) {
      // Reached for every throwable other than AdminServiceException; exceptions thrown from the
      // previous catch clause go straight to finally instead.
      final Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
      // The message, cause, stack-trace bean, message id, type, cause code and group of the
      // ServiceException are all taken from the unwrapped throwable.
      final ServiceException se = new ServiceException(e1.getMessage(), e1);
      se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
      se.setMessageId(ExceptionUtil.getMessageId(e1));
      se.setExceptionType(ExceptionUtil.getExceptionType(e1));
      se.setCauseCode(ExceptionUtil.getCauseCode(e1));
      se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
      LOG.error(se.getMessage(), se);
      throw se;
    } finally {
      // Runs on success and failure alike; the session id is set only when the message context
      // holds the "maintain-sticky-http-session" key.
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      // Clearing last means the session-id step above still runs with this request's thread-local
      // state in place.
      clearTLCS();
    }
  }

  // Operation: makeActive
  @WebMethod(operationName = "makeActive")
  public void makeActive(
          @WebParam(name = "repositoryName")
          String repositoryName,
          @WebParam(name = "serverOptions")
          ServerOptions serverOptions)
          throws AdminServiceException, ServiceException {
    try {
      initTLCS();
      // Same handler-exception check as in getDormancyStatus: a stored throwable stops the call
      // before the service is reached.
      final Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
      if (throwable != null) throw throwable;
      // No result is returned; success is signalled only by the absence of an exception.
      this.getService().makeActive(repositoryName, serverOptions);
    } catch (AdminServiceException e) {
      // An AuthenticationException found by ExceptionUtil is logged and rethrown unchanged,
      // bypassing the bean and normalization steps.
      final Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
      LOG.error(ex.getMessage(), ex);
      if (ex instanceof AuthenticationException) { throw (AuthenticationException) ex; }

      // The bean setter decides the path: true leads to normalization into AdminServiceException,
      // false to rethrowing under its own declared type.
      if (setExceptionBean(ex)) {
        throw normalizeException(AdminServiceException.class, ex);
      } else {
        if (ex instanceof ServiceException) throw (ServiceException) ex;
        else throw (AdminServiceException) ex;
      }

    } catch (Throwable e) {
      // Wraps any non-AdminServiceException throwable, including runtime errors from the service,
      // into a ServiceException carrying ExceptionUtil's details.
      final Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
      final ServiceException se = new ServiceException(e1.getMessage(), e1);
      se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
      se.setMessageId(ExceptionUtil.getMessageId(e1));
      se.setExceptionType(ExceptionUtil.getExceptionType(e1));
      se.setCauseCode(ExceptionUtil.getCauseCode(e1));
      se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
      LOG.error(se.getMessage(), se);
      throw se;
    } finally {
      // Thread locals are cleared even when the service throws, so a later call on the same thread
      // starts without this request's context.
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      clearTLCS();
    }
  }

  // Operation: makeDormant
  @WebMethod(operationName = "makeDormant")
  public void makeDormant(
          @WebParam(name = "repositoryName")
          String repositoryName,
          @WebParam(name = "serverOptions")
          ServerOptions serverOptions)
          throws AdminServiceException, ServiceException {
    try {
      initTLCS();
      // Handler-chain failures recorded in the message context are rethrown here so they reach the
      // client through the same mapping.
      final Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
      if (throwable != null) throw throwable;
      // Passes the repository name and server options straight through; any checking of them is
      // left to the service implementation.
      this.getService().makeDormant(repositoryName, serverOptions);
    } catch (AdminServiceException e) {
      // Authentication failures found in the exception are rethrown as AuthenticationException
      // after being logged at error level.
      final Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
      LOG.error(ex.getMessage(), ex);
      if (ex instanceof AuthenticationException) { throw (AuthenticationException) ex; }

      // Only exceptions that accept the stack-trace bean are normalized to AdminServiceException;
      // others keep their own class.
      if (setExceptionBean(ex)) {
        throw normalizeException(AdminServiceException.class, ex);
      } else {
        if (ex instanceof ServiceException) throw (ServiceException) ex;
        else throw (AdminServiceException) ex;
      }

    } catch (Throwable e) {
      // Every other throwable is wrapped in a ServiceException with its message, cause,
      // stack-trace bean and ExceptionUtil's classification fields.
      final Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
      final ServiceException se = new ServiceException(e1.getMessage(), e1);
      se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
      se.setMessageId(ExceptionUtil.getMessageId(e1));
      se.setExceptionType(ExceptionUtil.getExceptionType(e1));
      se.setCauseCode(ExceptionUtil.getCauseCode(e1));
      se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
      LOG.error(se.getMessage(), se);
      throw se;
    } finally {
      // The session id is set only when the sticky-session key is present in the message context,
      // then the thread locals are cleared.
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      clearTLCS();
    }
  }

  // Operation: projectDormant
  @WebMethod(operationName = "projectDormant")
  public void projectDormant(
          @WebParam(name = "repositoryName")
          String repositoryName,
          @WebParam(name = "serverOptions")
          ServerOptions serverOptions)
          throws AdminServiceException, ServiceException {
    try {
      initTLCS();
      // As in the other operations, a throwable left by the handler chain is thrown before the
      // service is called.
      final Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
      if (throwable != null) throw throwable;
      // Delegates with the arguments unchanged; like makeActive and makeDormant it returns
      // nothing.
      this.getService().projectDormant(repositoryName, serverOptions);
    } catch (AdminServiceException e) {
      final Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
      LOG.error(ex.getMessage(), ex);
      if (ex instanceof AuthenticationException) { throw (AuthenticationException) ex; }

      // A true result from the bean setter sends the exception through normalizeException;
      // otherwise it is rethrown as ServiceException or AdminServiceException.
      if (setExceptionBean(ex)) {
        throw normalizeException(AdminServiceException.class, ex);
      } else {
        if (ex instanceof ServiceException) throw (ServiceException) ex;
        else throw (AdminServiceException) ex;
      }

    } catch (Throwable e) {
      // Catches what the AdminServiceException clause does not, and builds one ServiceException
      // from it.
      final Throwable e1 = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
      final ServiceException se = new ServiceException(e1.getMessage(), e1);
      se.setExceptionBean(ExceptionUtil.getStackTrace(e1));
      se.setMessageId(ExceptionUtil.getMessageId(e1));
      se.setExceptionType(ExceptionUtil.getExceptionType(e1));
      se.setCauseCode(ExceptionUtil.getCauseCode(e1));
      se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e1));
      LOG.error(se.getMessage(), se);
      throw se;
    } finally {
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      // Last step on every exit path, leaving no thread-local entries behind after the operation.
      clearTLCS();
    }
  }
}
