/*
 * Exposes saved-query operations (listing, loading and saving queries in a repository) as a JAX-WS
 * SOAP endpoint by forwarding each call to the IQueryStoreService implementation from
 * ServerServiceContext. Every operation runs the same sequence: initTLCS publishes the request's
 * message and service contexts to thread-local storage, any exception stored under
 * "handler-exception" is rethrown, the service is called, and failures are mapped to
 * AuthenticationException, CoreServiceException or a filled-in ServiceException. The finally block
 * sets the sticky session id when asked and clears the thread-local entries, so that shared
 * per-thread state lasts for one request.
 */
package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.PagingInfo;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.RichQuery;
import com.emc.documentum.fs.datamodel.core.query.SavedQuery;
import com.emc.documentum.fs.datamodel.core.query.SavedQueryFilter;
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
import com.emc.documentum.fs.services.core.client.IQueryStoreService;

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
 * QueryStoreService services provide means to manage queries stored in a Repository.
 */
@WebService(serviceName="QueryStoreService", targetNamespace="http://core.services.fs.documentum.emc.com/", name="QueryStoreServicePort", portName="QueryStoreServicePort")
@HandlerChain(file="authorized-service-handler-chain.xml")
public class QueryStoreServiceWebService
{
    /**
     * Injected by the JAX-WS container; its message context belongs to the request being handled,
     * and every operation and helper reads it through this field.
     */
    @Resource
    protected WebServiceContext m_wsContext;

    /**
     * Default logger.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(QueryStoreServiceWebService.class);

    /**
     * Excluded from the WSDL like the other helpers; the implementation is looked up on each call,
     * and a lookup failure goes through the calling operation's catch clauses like any other
     * exception.
     */
    @WebMethod(exclude=true)
    public IQueryStoreService getService()
        throws ServiceInvocationException
    {
        return (IQueryStoreService) ServerServiceContext.getInstance().getService(IQueryStoreService.class);
    }

    /**
     * Stores the message context under MESSAGE_CONTEXT and the "service-context" property as the
     * thread's IServiceContext, so code run by the service on this thread can reach them without
     * parameters. A missing property stores null, and a value of another type throws
     * ClassCastException, which the caller wraps as a ServiceException.
     */
    @WebMethod(exclude=true)
    public void initTLCS()
    {
        MessageContext messageContext = m_wsContext.getMessageContext();
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
        ThreadLocalContextStorage.set((IServiceContext) messageContext.get("service-context"));
    }

    /**
     * Called from every operation's finally block, so the entries stored by initTLCS do not stay
     * on the thread after the request.
     */
    @WebMethod(exclude=true)
    public void clearTLCS()
    {
        ThreadLocalStorage.clearAll();
    }

    ///////////////////////////////////////////////////////////////////////
    //  Exceptions Helper Methods
    ///////////////////////////////////////////////////////////////////////
    private static boolean setExceptionBean(Exception e) throws ServiceException{
        // Looks up a public setExceptionBean(List) method on e's runtime class, inherited ones
        // included, and calls it with the stack trace from ExceptionUtil; it returns true on
        // success. A missing method, an inaccessible method or an exception from the setter is
        // logged at debug level only and yields false, which sends the caller to its
        // rethrow-unchanged branch.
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

    /**
     * Returns e itself when its class is exactly clazz; otherwise creates a clazz through its
     * public no-argument constructor and returns what ReflectionUtil.assignFields gives for e and
     * that instance. For example, a subclass of CoreServiceException comes back as a plain
     * CoreServiceException. Any failure is logged as a warning and the original e is returned.
     */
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

	/**
	 * Returns the repository's saved queries as a DataPackage; all arguments reach the service
	 * unchecked.
	 */
	@WebMethod(operationName="listSavedQueries")
	public DataPackage listSavedQueries(@WebParam(name="repository") String repository,
                                     @WebParam(name="exec") QueryExecution exec,
                                     @WebParam(name="filter") SavedQueryFilter filter,
                                     @WebParam(name="options") OperationOptions options)
        throws CoreServiceException, ServiceException
    {
        try
        {
            initTLCS();
            // A failure already stored in the message context under "handler-exception" is
            // rethrown before the service is touched, so it goes through the same mapping as a
            // service error.
            final Throwable throwable = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if (throwable != null)
            {
                throw throwable;
            }
			return getService().listSavedQueries(repository,exec,filter,options);
		}
        catch (CoreServiceException e)
        {
            // ex is what ExceptionUtil returns for e; an AuthenticationException is rethrown as
            // is, skipping the bean and normalization steps.
            final Exception ex = ExceptionUtil.checkAuthenticationExceptionInException(e);

            LOG.error(ex.getMessage(), ex);

            if (ex instanceof AuthenticationException) throw (AuthenticationException)ex;

            // Throws from this clause are not caught by the Throwable clause below, so they reach
            // the client once finally has run. After a successful setExceptionBean, the exception
            // is reduced to exactly CoreServiceException.
            if (setExceptionBean(ex)){ // has this method

                // normalization for particular service
                throw normalizeException(CoreServiceException.class, ex);
            }
            else{

                // No usable setter: ex is rethrown unchanged, cast to the declared type it
                // matches.
                if (ex instanceof ServiceException){
                    throw (ServiceException)ex;
                }else{
                    throw (CoreServiceException)ex;
                }
            }
        }

        catch (Throwable e)
        {
            // Catches everything else, including Error: it wraps ex in a new ServiceException that
            // carries its message, cause, stack trace bean, message id, type, cause code and
            // group, so the client always gets a declared fault type.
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
            // Runs on success and failure alike; any non-null "maintain-sticky-http-session" value
            // triggers the session id update.
            if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null)
            {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
            }
            clearTLCS();
        }
    }

	/**
	 * Loads one saved query by identity, passing pagingInfo and options through unchanged; the
	 * setup, checks, error mapping and cleanup match listSavedQueries.
	 */
	@WebMethod(operationName="loadSavedQuery")
	public SavedQuery loadSavedQuery(@WebParam(name="savedQueryId") ObjectIdentity savedQueryId,
                                     @WebParam(name="pagingInfo") PagingInfo pagingInfo,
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
			return getService().loadSavedQuery(savedQueryId,pagingInfo,options);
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

	/**
	 * Saves the query described by object, richQuery, exec and results and returns the
	 * ObjectIdentity the service produces, with the same wrapper sequence as the other two
	 * operations.
	 */
	@WebMethod(operationName="saveQuery")
	public ObjectIdentity saveQuery(@WebParam(name="object") DataObject object,
                                   @WebParam(name="richQuery") RichQuery richQuery,
                                   @WebParam(name="exec") QueryExecution exec,
                                   @WebParam(name="results") ObjectIdentitySet results,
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
			return getService().saveQuery(object,richQuery,exec,results,options);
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
