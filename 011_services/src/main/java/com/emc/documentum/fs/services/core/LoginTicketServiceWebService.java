/*
 * Exposes two SOAP operations that return login tickets as Strings. getLoginTicket takes a
 * RepositoryName and LoginTicketOptions, and getDCTMLoginTicket takes a repository name and a
 * login user. Both follow the same path. initTLCS binds the request's MessageContext and service
 * context to thread-locals, a handler exception recorded by the handler chain is rethrown, the
 * call goes to ILoginTicketService from ServerServiceContext, and finally clears the
 * thread-locals. They differ only in the checked exception each normalizes to:
 * LoginTicketServiceException for the first and CoreServiceException for the second. Any other
 * Throwable becomes a new ServiceException carrying the codes ExceptionUtil derives.
 */
package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.loginticket.LoginTicketOptions;
import com.emc.documentum.fs.datamodel.core.loginticket.RepositoryName;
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
import com.emc.documentum.fs.services.core.client.ILoginTicketService;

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
 * Defines acquire service to get Login Ticket
 * 
 */
@WebService(
		serviceName="LoginTicketService", 
		name="LoginTicketServicePort", 
		portName="LoginTicketServicePort", 
		targetNamespace="http://core.services.fs.documentum.emc.com/"
)
@HandlerChain(file = "authorized-service-handler-chain.xml")
public class LoginTicketServiceWebService
{
  @Resource
  protected WebServiceContext m_wsContext;

  private static final IDfsLogger LOG = DfsLogger.getLogger(LoginTicketServiceWebService.class);

  /**
   * Performs no thread-local binding. Each operation calls initTLCS first, then calls this.
   */
  @WebMethod(exclude=true)
  public ILoginTicketService getService()
    throws ServiceInvocationException
  {
    return 
    		(ILoginTicketService)ServerServiceContext.getInstance().getService(ILoginTicketService.class);
  }
  @WebMethod(exclude=true)
  public void initTLCS()
  {
    MessageContext messageContext = m_wsContext.getMessageContext();
    
    ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
    ThreadLocalContextStorage.set((IServiceContext)messageContext.get("service-context"));
  }
  /**
   * Called from each operation's finally, so thread-local state is cleared whether the call
   * returns or throws.
   */
  @WebMethod(exclude=true)
  public void clearTLCS()
  {
    ThreadLocalStorage.clearAll();
  }

  /**
   * Returns true only when a public setExceptionBean(List) exists on the exception's runtime class
   * and the reflective call to it with ExceptionUtil.getStackTrace(ex) succeeds. A missing method,
   * an inaccessible method, or a method that throws each logs at debug level and gives false.
   */
  private static boolean setExceptionBean(Exception ex) throws ServiceException
  {
    try
    {
      Method m = ex.getClass().getMethod("setExceptionBean", new Class[] { List.class });
      m.invoke(ex, new Object[] { ExceptionUtil.getStackTrace(ex) });
      return true;
    }
    catch (NoSuchMethodException e)
    {
      if (LOG.isDebugEnabled()) {
        LOG.debug("setExceptionBean: setExceptionBean method was not found");
      }
    }
    catch (IllegalAccessException e)
    {
      if (LOG.isDebugEnabled()) {
        LOG.debug("setExceptionBean: setExceptionBean method has private access");
      }
    }
    catch (InvocationTargetException e)
    {
      if (LOG.isDebugEnabled()) {
        LOG.debug("setExceptionBean: can't call setExceptionBean method");
      }
    }
    ServiceException se = new ServiceException(ex);
    se.setExceptionBean(ExceptionUtil.getStackTrace(ex));

    return false;
  }

  <T extends Exception> T normalizeException(Class<T> addressedClass, Exception srcException) {
    // The exact class comparison means a subclass is never returned directly; it goes through
    // copying instead.
    if (addressedClass == srcException.getClass()) {
      return (T) srcException;
    }
    try {
      // Needs a public no-argument constructor. Without one, the catch below logs a warning and
      // the source exception is returned unchanged.
      Constructor<T> c = addressedClass.getConstructor();
      T normalizedException = c.newInstance();
      // ReflectionUtil.assignFields copies fields from the source exception into the fresh
      // instance, so the caller receives exactly addressedClass.
      return (T) ReflectionUtil.assignFields(srcException, normalizedException, null);
    }
    catch (Exception ex) {
      LOG.warn("normalizeException: can`t normalize exception (doesn`t have default constructor?) ->" + ex.getClass());
    }
    return (T) srcException;
  }
	/**
	 * This method acquires Login Ticket.
	 * 
	 * @param repositoryName To which a Login Ticket is to be acquired.
	 * @param options the options for login ticket
	 * @return the acquired Login Ticket and related information.
	 */
	@WebMethod(operationName = "getLoginTicket")
  	public String getLoginTicket(@WebParam(name = "repositoryName") RepositoryName repositoryName
		,@WebParam(name = "options") LoginTicketOptions options
	)
      throws  LoginTicketServiceException, ServiceException
	{
    	try	{
            initTLCS();
            // The handler chain records an earlier failure under this key instead of aborting the
            // request. Rethrowing it here means the service is never called for that request.
            Throwable handlerException = (Throwable)m_wsContext.getMessageContext().get("handler-exception");

            if (handlerException != null) {
              throw handlerException;
            }
            return getService().getLoginTicket(repositoryName
              ,options
            );
		}
		catch (LoginTicketServiceException e) {
                  // May swap in a different exception found in the chain. Every check below tests
                  // the swapped value, not e.
                  Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
                  LOG.error(ex.getMessage(), ex);
                  if ((ex instanceof AuthenticationException)) {
                    throw ((AuthenticationException)ex);
                  }
                  // After the stack trace is attached, the exception leaves as exactly
                  // LoginTicketServiceException. For example, a subclass instance is copied into a
                  // new LoginTicketServiceException by normalizeException.
                  if (setExceptionBean(ex)) {
                    throw normalizeException(LoginTicketServiceException.class, ex);
                  }
                  // Reached only when the stack trace could not be attached. The exception is
                  // rethrown without normalization, as a ServiceException if it is one.
                  if ((ex instanceof ServiceException)) {
                    throw ((ServiceException)ex);
                  }
                  throw (LoginTicketServiceException) ex;
		} catch (Throwable e) {
                  // Also catches the rethrown handler exception and any failure of getService.
                  // Each is wrapped with its message, stack trace, message id, type, cause code
                  // and group, then logged.
                  e = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
                  ServiceException se = new ServiceException(e.getMessage(), e);
                  se.setExceptionBean(ExceptionUtil.getStackTrace(e));
                  se.setMessageId(ExceptionUtil.getMessageId(e));
                  se.setExceptionType(ExceptionUtil.getExceptionType(e));
                  se.setCauseCode(ExceptionUtil.getCauseCode(e));
                  se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e));
                  LOG.error(se.getMessage(), se);
                  throw se;
		}
		finally {
                  // The session id is set before clearTLCS, while the message context is still
                  // reachable through the endpoint field.
                  if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                    HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
                  }
                  clearTLCS();
		}
	}

	/**
	 * This method acquires DCTM Login Ticket.
	 * @param repositoryName To which a Login Ticket is to be acquired.
	 * @param loginUser string login user
	 * @return the acquired Login Ticket
	 */
	@WebMethod(operationName = "getDCTMLoginTicket")
  	public String getDCTMLoginTicket(@WebParam(name = "repositoryName") String repositoryName
		,@WebParam(name = "loginUser") String loginUser
	)
      throws  CoreServiceException, ServiceException
	{
    	try	{
            initTLCS();
            // Same handler-exception check as getLoginTicket. A non-null value skips the service
            // call and takes the Throwable branch.
            Throwable handlerException = (Throwable)m_wsContext.getMessageContext().get("handler-exception");

            if (handlerException != null) {
              throw handlerException;
            }
            return getService().getDCTMLoginTicket(repositoryName
              ,loginUser
            );
		}
		catch (CoreServiceException e) {
                  // This operation's checked type is CoreServiceException, so normalization below
                  // targets that class rather than LoginTicketServiceException.
                  Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);
                  LOG.error(ex.getMessage(), ex);
                  if ((ex instanceof AuthenticationException)) {
                    throw ((AuthenticationException)ex);
                  }
                  // As in getLoginTicket, a successful reflective stack-trace attachment leads to
                  // a normalized CoreServiceException. Otherwise the exception is rethrown as it
                  // stands.
                  if (setExceptionBean(ex)) {
                    throw normalizeException(CoreServiceException.class, ex);
                  }
                  if ((ex instanceof ServiceException)) {
                    throw ((ServiceException)ex);
                  }
                  throw (CoreServiceException) ex;
		} catch (Throwable e) {
                  // A LoginTicketServiceException raised here, unless it is also a
                  // CoreServiceException, lands in this branch and is wrapped as a generic
                  // ServiceException.
                  e = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
                  ServiceException se = new ServiceException(e.getMessage(), e);
                  se.setExceptionBean(ExceptionUtil.getStackTrace(e));
                  se.setMessageId(ExceptionUtil.getMessageId(e));
                  se.setExceptionType(ExceptionUtil.getExceptionType(e));
                  se.setCauseCode(ExceptionUtil.getCauseCode(e));
                  se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e));
                  LOG.error(se.getMessage(), se);
                  throw se;
		}
		finally {
                  // Runs on every exit, followed by clearing all thread-locals for this request.
                  if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                    HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
                  }
                  clearTLCS();
		}
	}
}
