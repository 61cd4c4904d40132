/*
 * Exposes the search service as a SOAP endpoint in which every operation follows the same steps.
 * It binds the request's message context and its "service-context" entry into thread-local
 * storage, then rethrows any exception left under "handler-exception". It then delegates to an
 * ISearchService looked up through ServerServiceContext, which runs after the context is bound.
 * Any throwable is logged and converted into a SerializableException carrying fields from
 * ExceptionUtil. A finally block optionally writes the session id, then clears the thread-local
 * storage as the last step of every call.
 */
package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryCluster;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryFacet;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.datamodel.core.query.QueryStatus;
import com.emc.documentum.fs.datamodel.core.query.Repository;
import com.emc.documentum.fs.rt.SerializableException;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ServerServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.ExceptionUtil;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.services.search.client.ISearchService;

import java.util.List;

import javax.annotation.Resource;
import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * The methods read the "service-context", "handler-exception" and "maintain-sticky-http-session"
 * entries from the message context, and nothing in this class sets them. They therefore have to
 * arrive with the request, for example through the handler chain declared here.
 */
@WebService(serviceName="SearchService", name="SearchServicePort", portName = "SearchServicePort")
@HandlerChain(file="authorized-service-handler-chain.xml")
public class SearchServiceWebService {
 /**
  * Injected by the container, and read again in every step rather than cached, because its message
  * context belongs to the request currently being served.
  */
 @Resource
 protected WebServiceContext m_wsContext;

 /**
  * Shared by all instances, and only used to log the throwable chosen by ExceptionUtil just before
  * it is converted.
  */
 private static final IDfsLogger     LOG = DfsLogger
 .getLogger(SearchServiceWebService.class);

 /**
  * Excluded from the WSDL so it is not a web operation. It repeats the binding done by initTLCS
  * before the lookup, so the service it returns can read the current request's context from
  * thread-local storage. When an operation calls it after initTLCS, the same values are simply set
  * twice.
  */
 @WebMethod(exclude = true)
 public ISearchService getService() throws ServiceInvocationException {
  MessageContext mctx = m_wsContext.getMessageContext();
  ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, mctx);
  // If the "service-context" entry is absent, null is stored. If it holds another type, the cast
  // throws ClassCastException, which the operation's catch turns into a SerializableException.
  ThreadLocalContextStorage.set((IServiceContext)mctx.get("service-context"));
  return (ISearchService)ServerServiceContext.getInstance().getService(ISearchService.class);
 }

 /**
  * Binds the message context and service context for this thread. Each operation calls it first,
  * so the finally block and any later lookup see this request's values.
  */
 @WebMethod(exclude = true)
 public void initTLCS() {
  MessageContext mctx = m_wsContext.getMessageContext();
  ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, mctx);
  ThreadLocalContextStorage.set((IServiceContext)mctx.get("service-context"));
 }

 /**
  * Clears every ThreadLocalStorage entry so the next request served on the same thread does not
  * inherit this request's message context. Each operation runs it in finally, after the session id
  * step that still reads m_wsContext.
  */
 @WebMethod(exclude = true)
 public void clearTLCS() {
  ThreadLocalStorage.clearAll();
 }

@WebMethod(operationName="execute")
public QueryResult execute(@WebParam(name="query") Query query, @WebParam(name="execution") QueryExecution execution, @WebParam(name="options") OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
   // The try covers initTLCS as well, so a failure while binding the context is converted like any
   // service error.
   try{
      
   initTLCS();
   // A non-null entry means the request already failed before reaching this method. Throwing it
   // here sends it through the same catch block, so the caller gets a SerializableException
   // instead of a service result.
   Throwable exception = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
   if (exception != null) {
      throw exception;
   }
   // getService is called per request, and its result is used once, not kept in a field.
   return getService().execute(query,execution,options);
   } catch (Throwable ex) {
      // The throwable returned here, not ex itself, is used for the log entry, the message and
      // every field below.
      Throwable originalException = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
      LOG.error(originalException.getMessage(), originalException);
      // The chosen throwable becomes the cause, and its message becomes the message. A null
      // message stays null.
      SerializableException ise = new SerializableException(originalException.getMessage(), originalException);
      // Each field is filled from the same throwable, so the stack trace, message id, type, cause
      // code and group all describe one exception.
      ise.setExceptionBean(ExceptionUtil.getStackTrace(originalException));
      ise.setMessageId(ExceptionUtil.getMessageId(originalException));
      ise.setExceptionType(ExceptionUtil.getExceptionType(originalException));
      ise.setCauseCode(ExceptionUtil.getCauseCode(originalException));                      
      ise.setExceptionGroup(ExceptionUtil.getExceptionGroup(originalException));
      throw ise;
   } finally {
      // Runs after a return or a throw. Any non-null value under this key triggers the step,
      // including a Boolean false.
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
         HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      }
      // Kept last so the thread is cleared even if writing the session id fails.
      clearTLCS();
   }
}

/**
 * Same wrapper as execute, with no OperationOptions argument. The query and execution are passed
 * on unchanged.
 */
@WebMethod(operationName="stopSearch")
public QueryStatus stopSearch(@WebParam(name="query") Query query, @WebParam(name="execution") QueryExecution execution) throws com.emc.documentum.fs.rt.SerializableException {
   try{
      
   initTLCS();
   Throwable exception = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
   if (exception != null) {
      throw exception;
   }
   // Only the delegated call differs from execute. The handler check, error conversion and cleanup
   // are identical.
   return getService().stopSearch(query,execution);
   } catch (Throwable ex) {
      Throwable originalException = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
      LOG.error(originalException.getMessage(), originalException);
      SerializableException ise = new SerializableException(originalException.getMessage(), originalException);
      ise.setExceptionBean(ExceptionUtil.getStackTrace(originalException));
      ise.setMessageId(ExceptionUtil.getMessageId(originalException));
      ise.setExceptionType(ExceptionUtil.getExceptionType(originalException));
      ise.setCauseCode(ExceptionUtil.getCauseCode(originalException));                      
      ise.setExceptionGroup(ExceptionUtil.getExceptionGroup(originalException));
      throw ise;
   } finally {
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
         HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      }
      clearTLCS();
   }
}

/**
 * Same wrapper, taking only OperationOptions. The returned list is passed to the caller as the
 * service produced it.
 */
@WebMethod(operationName="getRepositoryList")
public List<Repository> getRepositoryList(@WebParam(name="options") OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
   try{
      
   initTLCS();
   Throwable exception = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
   if (exception != null) {
      throw exception;
   }
   // A handler exception stops the call before this line, so no repository lookup happens for a
   // request that already failed.
   return getService().getRepositoryList(options);
   } catch (Throwable ex) {
      Throwable originalException = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
      LOG.error(originalException.getMessage(), originalException);
      SerializableException ise = new SerializableException(originalException.getMessage(), originalException);
      ise.setExceptionBean(ExceptionUtil.getStackTrace(originalException));
      ise.setMessageId(ExceptionUtil.getMessageId(originalException));
      ise.setExceptionType(ExceptionUtil.getExceptionType(originalException));
      ise.setCauseCode(ExceptionUtil.getCauseCode(originalException));                      
      ise.setExceptionGroup(ExceptionUtil.getExceptionGroup(originalException));
      throw ise;
   } finally {
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
         HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      }
      clearTLCS();
   }
}

/**
 * Same wrapper as execute with the same three arguments, returning the service's QueryFacet.
 */
@WebMethod(operationName="getFacets")
public QueryFacet getFacets(@WebParam(name="query") Query query, @WebParam(name="execution") QueryExecution execution, @WebParam(name="options") OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
   try{
      
   initTLCS();
   Throwable exception = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
   if (exception != null) {
      throw exception;
   }
   // The options reach the service as received, and a null argument is not checked here.
   return getService().getFacets(query,execution,options);
   } catch (Throwable ex) {
      Throwable originalException = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
      LOG.error(originalException.getMessage(), originalException);
      SerializableException ise = new SerializableException(originalException.getMessage(), originalException);
      ise.setExceptionBean(ExceptionUtil.getStackTrace(originalException));
      ise.setMessageId(ExceptionUtil.getMessageId(originalException));
      ise.setExceptionType(ExceptionUtil.getExceptionType(originalException));
      ise.setCauseCode(ExceptionUtil.getCauseCode(originalException));                      
      ise.setExceptionGroup(ExceptionUtil.getExceptionGroup(originalException));
      throw ise;
   } finally {
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
         HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      }
      clearTLCS();
   }
}

/**
 * Same wrapper, returning the service's QueryCluster for the given query and execution.
 */
@WebMethod(operationName="getClusters")
public QueryCluster getClusters(@WebParam(name="query") Query query, @WebParam(name="execution") QueryExecution execution, @WebParam(name="options") OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
   try{
      
   initTLCS();
   Throwable exception = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
   if (exception != null) {
      throw exception;
   }
   // Errors raised by the clustering call are converted by the catch below into a
   // SerializableException, as in the other operations.
   return getService().getClusters(query,execution,options);
   } catch (Throwable ex) {
      Throwable originalException = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
      LOG.error(originalException.getMessage(), originalException);
      SerializableException ise = new SerializableException(originalException.getMessage(), originalException);
      ise.setExceptionBean(ExceptionUtil.getStackTrace(originalException));
      ise.setMessageId(ExceptionUtil.getMessageId(originalException));
      ise.setExceptionType(ExceptionUtil.getExceptionType(originalException));
      ise.setCauseCode(ExceptionUtil.getCauseCode(originalException));                      
      ise.setExceptionGroup(ExceptionUtil.getExceptionGroup(originalException));
      throw ise;
   } finally {
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
         HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      }
      clearTLCS();
   }
}

/**
 * Same wrapper with an added ObjectIdentitySet, passed first to the service in the order received.
 */
@WebMethod(operationName="getSubclusters")
public QueryCluster getSubclusters(@WebParam(name="objectsToClusterize") ObjectIdentitySet objectsToClusterize, @WebParam(name="query") Query query, @WebParam(name="execution") QueryExecution execution, @WebParam(name="options") OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
   try{
      
   initTLCS();
   Throwable exception = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
   if (exception != null) {
      throw exception;
   }
   // The object set is forwarded untouched, so its contents are not checked at this layer.
   return getService().getSubclusters(objectsToClusterize,query,execution,options);
   } catch (Throwable ex) {
      Throwable originalException = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
      LOG.error(originalException.getMessage(), originalException);
      SerializableException ise = new SerializableException(originalException.getMessage(), originalException);
      ise.setExceptionBean(ExceptionUtil.getStackTrace(originalException));
      ise.setMessageId(ExceptionUtil.getMessageId(originalException));
      ise.setExceptionType(ExceptionUtil.getExceptionType(originalException));
      ise.setCauseCode(ExceptionUtil.getCauseCode(originalException));                      
      ise.setExceptionGroup(ExceptionUtil.getExceptionGroup(originalException));
      throw ise;
   } finally {
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
         HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      }
      clearTLCS();
   }
}

/**
 * Same wrapper with an ObjectIdentitySet placed first, returning the service's DataPackage.
 */
@WebMethod(operationName="getResultsProperties")
public DataPackage getResultsProperties(@WebParam(name="forClustersObjects") ObjectIdentitySet forClustersObjects, @WebParam(name="query") Query query, @WebParam(name="execution") QueryExecution execution, @WebParam(name="options") OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
   try{
      
   initTLCS();
   Throwable exception = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
   if (exception != null) {
      throw exception;
   }
   // All four arguments are forwarded in declaration order, matching the service method's
   // parameters.
   return getService().getResultsProperties(forClustersObjects,query,execution,options);
   } catch (Throwable ex) {
      Throwable originalException = ExceptionUtil.checkAuthenticationExceptionInThrowable(ex);
      LOG.error(originalException.getMessage(), originalException);
      SerializableException ise = new SerializableException(originalException.getMessage(), originalException);
      ise.setExceptionBean(ExceptionUtil.getStackTrace(originalException));
      ise.setMessageId(ExceptionUtil.getMessageId(originalException));
      ise.setExceptionType(ExceptionUtil.getExceptionType(originalException));
      ise.setCauseCode(ExceptionUtil.getCauseCode(originalException));                      
      ise.setExceptionGroup(ExceptionUtil.getExceptionGroup(originalException));
      throw ise;
   } finally {
      if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
         HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
      }
      // As in every operation, clearing runs even when the service call threw, so no request
      // leaves its context bound to the thread.
      clearTLCS();
   }
}

}
