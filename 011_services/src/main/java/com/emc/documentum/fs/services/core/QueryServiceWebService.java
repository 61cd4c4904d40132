/*
 * Exposes a SOAP execute operation that passes a Query, its QueryExecution settings and
 * OperationOptions to IQueryService and returns its QueryResult. Each request binds its
 * MessageContext and its "service-context" entry to thread-local storage, rethrows any failure the
 * handler chain recorded, and delegates. The finally block may set the sticky HTTP session id and
 * always clears the thread-locals. Any failure, of any type, leaves as a SerializableException.
 */
package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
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
import com.emc.documentum.fs.services.core.client.IQueryService;

import javax.annotation.Resource;
import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * Defines a set of operations that enable queries to be used to retrieve 
 * information from a repository.
 * 
 */
@WebService(
		serviceName = "QueryService", 
		name="QueryServicePort", 
		portName = "QueryServicePort"
)
@HandlerChain(file = "authorized-service-handler-chain.xml")
public class QueryServiceWebService
{
  @Resource
  protected WebServiceContext m_wsContext;

  private static final IDfsLogger LOG = DfsLogger.getLogger(QueryServiceWebService.class);

  /**
   * Rebinds the same thread-locals that initTLCS sets, then looks up IQueryService. It therefore
   * also works when called without initTLCS.
   */
  @WebMethod(exclude=true)
  public IQueryService getService()
    throws ServiceInvocationException
  {
    MessageContext messageContext = m_wsContext.getMessageContext();
    ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
    // The "service-context" value placed in the message context by the handler chain becomes the
    // thread's current IServiceContext.
    ThreadLocalContextStorage.set((IServiceContext)messageContext.get("service-context"));
    return (IQueryService)ServerServiceContext.getInstance().getService(IQueryService.class);
  }
  @WebMethod(exclude=true)
  public void initTLCS()
  {
    MessageContext messageContext = m_wsContext.getMessageContext();
    ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
    ThreadLocalContextStorage.set((IServiceContext)messageContext.get("service-context"));
  }
  /**
   * Drops every ThreadLocalStorage entry. execute calls it in finally so nothing from this request
   * remains bound to the thread.
   */
  @WebMethod(exclude=true)
  public void clearTLCS()
  {
    ThreadLocalStorage.clearAll();
  }

	/**
	 * This method begins query execution.
	 * @param query The parameters of the query to be run.
	 * @param execution Parameters that control the execution of the query.
	 * @param options Controls to the behavior of the operation
	 * @return the result of the query.
	 */
	@WebMethod(operationName = "execute")
  	public QueryResult execute(@WebParam(name = "query") Query query
		,@WebParam(name = "execution") QueryExecution execution
		,@WebParam(name = "options") OperationOptions options
	)
      throws  SerializableException
	{
    	try	{
            initTLCS();
            // Non-null only when a handler in the chain failed. Throwing it keeps the query from
            // running and reuses the wrapping in the catch.
            Throwable handlerException = (Throwable)m_wsContext.getMessageContext().get("handler-exception");

            if (handlerException != null) {
              throw handlerException;
            }
            // The service reads the thread-local context bound just above, which is why initTLCS
            // runs first inside the try.
            return getService().execute(query
              ,execution
              ,options
            );
		}
		catch(Throwable e) {
                  // The returned Throwable may differ from the caught one. Logging and every field
                  // of the SerializableException use that returned value.
                  e = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
                  LOG.error(e.getMessage(), e);
                  // Unlike the endpoints with typed service exceptions, every failure here,
                  // including authentication failures, leaves as a SerializableException with
                  // ExceptionUtil's stack trace, message id, type, cause code and group.
                  SerializableException se = new SerializableException(e.getMessage(), e);
                  se.setExceptionBean(ExceptionUtil.getStackTrace(e));
                  se.setMessageId(ExceptionUtil.getMessageId(e));
                  se.setExceptionType(ExceptionUtil.getExceptionType(e));
                  se.setCauseCode(ExceptionUtil.getCauseCode(e));
                  se.setExceptionGroup(ExceptionUtil.getExceptionGroup(e));
                  throw se;
		}
		finally {
              // Checked before clearTLCS, so HttpSessionUtil still gets the message context of
              // this request.
              if (m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null) {
                HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
              }
              clearTLCS();
		}
	}
}
