/*
 * Publishes repository inquiries (the list of repositories, and repository information for given
 * object ids) as a JAX-WS endpoint whose handler chain comes from
 * anonymous-service-handler-chain.xml. Each operation fetches the IRepositoryInquiryService
 * implementation, sets thread-local message and service contexts around the call, and rethrows any
 * exception the message context holds under "handler-exception". Errors become
 * AuthenticationException, CoreServiceException or an enriched ServiceException. The finally block
 * refreshes the sticky session id when requested, then clears the thread-local entries.
 */
package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Repository;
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
import com.emc.documentum.fs.services.core.client.IRepositoryInquiryService;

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

@WebService (
    serviceName="RepositoryInquiryService",
    targetNamespace="http://core.services.fs.documentum.emc.com/",
    name="RepositoryInquiryServicePort",
    portName="RepositoryInquiryServicePort")
@HandlerChain (file="anonymous-service-handler-chain.xml")
public class RepositoryInquiryServiceWebService
{
    // Container-injected per-request context; it is the only source of the message context used by
    // the helpers and operations.
    @Resource
    protected WebServiceContext m_wsContext;

    /**
     * Default logger.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(RepositoryInquiryServiceWebService.class);

    // Not published as an operation; it resolves the service implementation on every call through
    // ServerServiceContext.
    @WebMethod(exclude=true)
    public IRepositoryInquiryService getService()
        throws ServiceInvocationException
    {
        return (IRepositoryInquiryService) ServerServiceContext.getInstance().getService(IRepositoryInquiryService.class);
    }

    // Puts this request's message context and its "service-context" property into thread-local
    // storage; a wrong property type throws ClassCastException, which reaches the caller's
    // Throwable clause.
    @WebMethod(exclude=true)
    public void initTLCS()
    {
        MessageContext messageContext = m_wsContext.getMessageContext();
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
        ThreadLocalContextStorage.set((IServiceContext) messageContext.get("service-context"));
    }

    // Clears the thread-local storage filled by initTLCS; each operation calls it last in its
    // finally block.
    @WebMethod(exclude=true)
    public void clearTLCS()
    {
        ThreadLocalStorage.clearAll();
    }

    ///////////////////////////////////////////////////////////////////////
    //  Exceptions Helper Methods
    ///////////////////////////////////////////////////////////////////////
    private static boolean setExceptionBean(Exception e) throws ServiceException{
        // Gives true only when e's runtime class has a public setExceptionBean(List) and the call
        // succeeds; the three reflection failures caught below are logged at debug level and give
        // false.
        try{
            Method setter = e.getClass().getMethod("setExceptionBean", new Class[]{List.class});
            setter.invoke(e, ExceptionUtil.getStackTrace(e));
            return true;
        }catch (NoSuchMethodException e1) {
            if (LOG.isDebugEnabled()){
             LOG.debug("setExceptionBean: setExceptionBean method was not found");
            }
        } catch (IllegalAccessException e1) {
            if (LOG.isDebugEnabled()){
             LOG.debug("setExceptionBean: setExceptionBean method has private access");
            }
        } catch (InvocationTargetException e1) {
            if (LOG.isDebugEnabled()){
                LOG.debug("setExceptionBean: can't call setExceptionBean method");
            }
        }
        ServiceException se = new ServiceException(e);
        se.setExceptionBean(ExceptionUtil.getStackTrace(e));
        return false;
    }

    // Fast path when e is already exactly clazz; otherwise a fresh clazz from its no-argument
    // constructor is passed with e to ReflectionUtil.assignFields, and on any failure the original
    // e comes back after a warning.
    @SuppressWarnings({"unchecked"})
    <T extends Exception> T normalizeException(Class<T> clazz, Exception e){
        if (clazz == e.getClass()) return (T)e;
        try{
            Constructor c = clazz.getConstructor();
            T normalizedException = (T) c.newInstance();
            return (T)ReflectionUtil.assignFields(e,normalizedException, null);
        }catch (Exception ex){
            LOG.warn("normalizeException: can`t normalize exception (doesn`t have default constructor?) ->" +
                ex.getClass());
        }
        return (T)e;
    }

	// Lists the repositories visible to this service, passing options through unchanged.
	@WebMethod(operationName="getRepositoryList")
	public List<Repository> getRepositoryList(@WebParam(name="options") OperationOptions options)
        throws CoreServiceException, ServiceException
    {
        try
        {
            initTLCS();
            // Lets a failure recorded earlier in the message context abort the call before the
            // service runs.
            final Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null)
            {
                throw throwable;
            }
			return getService().getRepositoryList(options);
		}
        catch (CoreServiceException e)
        {
            // When the returned exception is an AuthenticationException it goes out untouched;
            // other cases either get normalized to CoreServiceException after the bean is set, or
            // are rethrown unchanged when no setter could be called.
            final Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);

            LOG.error(ex.getMessage(), ex);

            if (ex instanceof AuthenticationException) throw (AuthenticationException)ex;

            if (setExceptionBean(ex)){ // has this method

                // normalization for particular service
                throw normalizeException(CoreServiceException.class, ex);
            }
            else{

                if (ex instanceof ServiceException){
                    throw (ServiceException)ex;
                }else{
                    throw (CoreServiceException)ex;
                }
            }
        }

        catch (Throwable e)
        {
            // Any other Throwable, including Error, is wrapped in a ServiceException that carries
            // its message, cause, stack trace bean, message id, type, cause code and group.
            final Throwable ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            ServiceException se = new ServiceException(ex.getMessage(),ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            LOG.error(se.getMessage(), se);
            throw se;
        }
        finally
        {
            // Executes on every exit path; the session id is only touched when the sticky-session
            // property is present.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null)
            {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }

	// Sends the list of ObjectId values and the options to the service and returns the
	// ObjectIdentitySet it builds; the wrapper steps are the same as in getRepositoryList.
	@WebMethod(operationName="getRepositoryNameByObjectId")
	public ObjectIdentitySet getRepositoryNameByObjectId(@WebParam(name="objectIdList") List<ObjectId> objectIdList,
                                                          @WebParam(name="options") OperationOptions options)
        throws CoreServiceException, ServiceException
    {
        try
        {
            initTLCS();
            final Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null)
            {
                throw throwable;
            }
			return getService().getRepositoryNameByObjectId(objectIdList,options);
		}
        catch (CoreServiceException e)
        {
            final Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);

            LOG.error(ex.getMessage(), ex);

            if (ex instanceof AuthenticationException) throw (AuthenticationException)ex;

            if (setExceptionBean(ex)){ // has this method

                // normalization for particular service
                throw normalizeException(CoreServiceException.class, ex);
            }
            else{

                if (ex instanceof ServiceException){
                    throw (ServiceException)ex;
                }else{
                    throw (CoreServiceException)ex;
                }
            }
        }

        catch (Throwable e)
        {
            final Throwable ex = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
            ServiceException se = new ServiceException(ex.getMessage(),ex);
            se.setExceptionBean(ExceptionUtil.getStackTrace(ex));
            se.setMessageId(ExceptionUtil.getMessageId(ex));
            se.setExceptionType(ExceptionUtil.getExceptionType(ex));
            se.setCauseCode(ExceptionUtil.getCauseCode(ex));
            se.setExceptionGroup(ExceptionUtil.getExceptionGroup(ex));
            LOG.error(se.getMessage(), se);
            throw se;
        }
        finally
        {
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null)
            {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }
}
