/*
 * Exposes a schema-lookup service as a SOAP endpoint whose seven operations each hand their
 * arguments unchanged to an ISchemaService obtained from ServerServiceContext. Every operation
 * follows the same order. First, initTLCS copies the current message context, and the service
 * context held in it, into thread-local storage. Next, any Throwable stored under the
 * message-context key "handler-exception" is rethrown, and otherwise getService resolves the
 * delegate and the call is made. Any failure, Errors included, is logged and rebuilt as a
 * SerializableException. The finally block adds the HTTP session id when the sticky-session key is
 * present and then clears ThreadLocalStorage.
 */
package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ServerServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.ExceptionUtil;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.services.core.client.ISchemaService;

import javax.annotation.Resource;
import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * Only methods not marked exclude=true become SOAP operations, so getService, initTLCS and
 * clearTLCS stay out of the service contract even though they are public; the handler chain named
 * in the XML file runs around every exposed operation.
 */
@WebService(serviceName = "SchemaService", name = "SchemaServicePort", portName = "SchemaServicePort")
@HandlerChain(file = "authorized-service-handler-chain.xml")
public class SchemaServiceWebService 
{

	/**
	 * Injected by the container; getMessageContext returns the context of the request the calling
	 * thread is serving, which is why every operation asks it again rather than keeping the
	 * context in a field shared by all requests.
	 */
	@Resource protected WebServiceContext m_wsContext;

	/**
	 * Shared by all operations to log each failure, with its stack trace, before it is wrapped for
	 * the client.
	 */
	private static final IDfsLogger LOG = DfsLogger.getLogger(SchemaServiceWebService.class);

	@WebMethod(exclude=true)
	public ISchemaService getService()
	 	throws 	ServiceInvocationException
	{
    	// Sets the same two thread-local entries as initTLCS, so this method yields a usable
    	// service even when called without initTLCS first.
    	MessageContext messageContext = m_wsContext.getMessageContext();
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
        // A null "service-context" casts to null and is stored as is; a value of any other type
        // throws ClassCastException, which the operations catch and wrap like any failure.
        ThreadLocalContextStorage.set((IServiceContext) messageContext.get("service-context"));
        // The cast relies on the registry returning an implementation of the interface it was
        // asked for.
        return (ISchemaService) ServerServiceContext.getInstance().getService(ISchemaService.class);
	}

	/**
	 * Called first in every operation, before the handler-exception check, so even a rethrown
	 * handler failure is handled with this request's contexts in place.
	 */
	@WebMethod(exclude=true)
	public void initTLCS()
	{
		//Store messagecontext into thread local.
		//Get servicecontext from messagecontext and store it into thread local context storage.
		javax.xml.ws.handler.MessageContext messageContext = m_wsContext.getMessageContext();
        com.emc.documentum.fs.rt.impl.ThreadLocalStorage.set(com.emc.documentum.fs.rt.impl.ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
        com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage.set((com.emc.documentum.fs.rt.context.IServiceContext) messageContext.get("service-context"));
	}

	@WebMethod(exclude=true)
	public void clearTLCS()
	{
		// Removes all ThreadLocalStorage entries, including the message context set in initTLCS;
		// container threads may be reused, and a leftover entry would carry one request's context
		// into the next.
		com.emc.documentum.fs.rt.impl.ThreadLocalStorage.clearAll();
	}
	// start available methods
    @WebMethod(operationName = "getRepositoryInfo")
	public com.emc.documentum.fs.datamodel.core.schema.RepositoryInfo getRepositoryInfo(@WebParam(name = "repositoryName") String repositoryName, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
    // Returns the delegate's result unchanged. The SOAP operation name comes from @WebMethod and
    // the parameter names from @WebParam, so renaming the Java method or parameters leaves the
    // contract alone, but editing those annotation values changes it.
    try
    {
        initTLCS();
        // A Throwable found under this key is rethrown before the delegate runs, so it reaches the
        // caller through the same catch block as any service failure; a non-Throwable value fails
        // the cast and is wrapped the same way.
        Throwable t = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
        if(t != null)
        	throw t;
		return getService().getRepositoryInfo(repositoryName, options);

    }
    catch (Throwable e)
    {
    	// ExceptionUtil inspects the caught throwable for an authentication failure, and
    	// everything logged and wrapped below uses what it returns, not e itself.
    	Throwable throwable = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
		LOG.error(throwable.getMessage(), throwable);
        // The wrapper takes the throwable's message and keeps the throwable as its cause; each
        // setter below fills a field for the client, derived by ExceptionUtil from that same
        // throwable.
        com.emc.documentum.fs.rt.SerializableException ex = new com.emc.documentum.fs.rt.SerializableException(throwable.getMessage(), throwable);
        ex.setExceptionBean(ExceptionUtil.getStackTrace(throwable));
        ex.setMessageId(ExceptionUtil.getMessageId(throwable));
        ex.setExceptionType(ExceptionUtil.getExceptionType(throwable));
        ex.setCauseCode(ExceptionUtil.getCauseCode(throwable));
        ex.setExceptionGroup(ExceptionUtil.getExceptionGroup(throwable));
        // Because Throwable is caught, even an Error or unchecked exception leaves this method as
        // a SerializableException, the only exception type the operation declares.
        throw ex;
	}
	finally
	{
		// If maintainHttpSession then add session-id
		if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null)
			HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
        // Runs on success and failure alike; the session-id step before it happens only when the
        // "maintain-sticky-http-session" key holds any non-null value.
        clearTLCS();
	}
}

    @WebMethod(operationName = "getSchemaInfo")
	public com.emc.documentum.fs.datamodel.core.schema.SchemaInfo getSchemaInfo(@WebParam(name = "repositoryName") String repositoryName, @WebParam(name = "schemaName") String schemaName, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
    // Same order as getRepositoryInfo with the schema name added; neither name is checked here, so
    // null or empty values reach the delegate exactly as sent.
    try
    {
        initTLCS();
        Throwable t = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
        if(t != null)
        	throw t;
		// The delegate is looked up on each call instead of being held in a field, because
		// getService binds it to the thread-local context of this request.
		return getService().getSchemaInfo(repositoryName, schemaName, options);

    }
    catch (Throwable e)
    {
    	Throwable throwable = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
		LOG.error(throwable.getMessage(), throwable);
        com.emc.documentum.fs.rt.SerializableException ex = new com.emc.documentum.fs.rt.SerializableException(throwable.getMessage(), throwable);
        ex.setExceptionBean(ExceptionUtil.getStackTrace(throwable));
        ex.setMessageId(ExceptionUtil.getMessageId(throwable));
        ex.setExceptionType(ExceptionUtil.getExceptionType(throwable));
        ex.setCauseCode(ExceptionUtil.getCauseCode(throwable));
        ex.setExceptionGroup(ExceptionUtil.getExceptionGroup(throwable));
        throw ex;
	}
	finally
	{
		// If maintainHttpSession then add session-id
		if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null)
			HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
        clearTLCS();
	}
}

    @WebMethod(operationName = "getTypeInfos")
	public java.util.List<com.emc.documentum.fs.datamodel.core.schema.TypeInfo> getTypeInfos(@WebParam(name = "repositoryName") String repositoryName, @WebParam(name = "schemaName") String schemaName, @WebParam(name = "filter") com.emc.documentum.fs.datamodel.core.schema.TypeFilter filter, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
    // Returns the delegate's list as is, so whatever the filter selects, an empty list included,
    // is exactly what the client receives.
    try
    {
        initTLCS();
        Throwable t = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
        if(t != null)
        	throw t;
		return getService().getTypeInfos(repositoryName, schemaName, filter, options);

    }
    catch (Throwable e)
    {
    	Throwable throwable = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
		LOG.error(throwable.getMessage(), throwable);
        com.emc.documentum.fs.rt.SerializableException ex = new com.emc.documentum.fs.rt.SerializableException(throwable.getMessage(), throwable);
        ex.setExceptionBean(ExceptionUtil.getStackTrace(throwable));
        ex.setMessageId(ExceptionUtil.getMessageId(throwable));
        ex.setExceptionType(ExceptionUtil.getExceptionType(throwable));
        ex.setCauseCode(ExceptionUtil.getCauseCode(throwable));
        ex.setExceptionGroup(ExceptionUtil.getExceptionGroup(throwable));
        throw ex;
	}
	finally
	{
		// If maintainHttpSession then add session-id
		if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null)
			HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
        clearTLCS();
	}
}

    @WebMethod(operationName = "getTypeInfo")
	public com.emc.documentum.fs.datamodel.core.schema.TypeInfo getTypeInfo(@WebParam(name = "repositoryName") String repositoryName, @WebParam(name = "schemaName") String schemaName, @WebParam(name = "typeName") String typeName, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
    // Looks up one type by repository, schema and type name through the same init, check,
    // delegate, wrap and clean-up order as the other operations.
    try
    {
        initTLCS();
        Throwable t = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
        if(t != null)
        	throw t;
		return getService().getTypeInfo(repositoryName, schemaName, typeName, options);

    }
    catch (Throwable e)
    {
    	Throwable throwable = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
		LOG.error(throwable.getMessage(), throwable);
        com.emc.documentum.fs.rt.SerializableException ex = new com.emc.documentum.fs.rt.SerializableException(throwable.getMessage(), throwable);
        ex.setExceptionBean(ExceptionUtil.getStackTrace(throwable));
        ex.setMessageId(ExceptionUtil.getMessageId(throwable));
        ex.setExceptionType(ExceptionUtil.getExceptionType(throwable));
        ex.setCauseCode(ExceptionUtil.getCauseCode(throwable));
        ex.setExceptionGroup(ExceptionUtil.getExceptionGroup(throwable));
        throw ex;
	}
	finally
	{
		// If maintainHttpSession then add session-id
		if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null)
			HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
        clearTLCS();
	}
}

    @WebMethod(operationName = "getPropertyInfo")
	public com.emc.documentum.fs.datamodel.core.schema.PropertyInfo getPropertyInfo(@WebParam(name = "repositoryName") String repositoryName, @WebParam(name = "schemaName") String schemaName, @WebParam(name = "typeName") String typeName, @WebParam(name = "propertyName") String propertyName, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
    // Adds the property name below typeName; a bad value for any of the four names surfaces only
    // as the delegate's exception, wrapped by the catch block.
    try
    {
        initTLCS();
        Throwable t = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
        if(t != null)
        	throw t;
		return getService().getPropertyInfo(repositoryName, schemaName, typeName, propertyName, options);

    }
    catch (Throwable e)
    {
    	Throwable throwable = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
		LOG.error(throwable.getMessage(), throwable);
        com.emc.documentum.fs.rt.SerializableException ex = new com.emc.documentum.fs.rt.SerializableException(throwable.getMessage(), throwable);
        ex.setExceptionBean(ExceptionUtil.getStackTrace(throwable));
        ex.setMessageId(ExceptionUtil.getMessageId(throwable));
        ex.setExceptionType(ExceptionUtil.getExceptionType(throwable));
        ex.setCauseCode(ExceptionUtil.getCauseCode(throwable));
        ex.setExceptionGroup(ExceptionUtil.getExceptionGroup(throwable));
        throw ex;
	}
	finally
	{
		// If maintainHttpSession then add session-id
		if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null)
			HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
        clearTLCS();
	}
}

    @WebMethod(operationName = "getDynamicAssistValues")
	public com.emc.documentum.fs.datamodel.core.schema.ValueAssist getDynamicAssistValues(@WebParam(name = "repositoryName") String repositoryName, @WebParam(name = "schemaName") String schemaName, @WebParam(name = "typeName") String typeName, @WebParam(name = "propertyName") String propertyName, @WebParam(name = "propertySet") com.emc.documentum.fs.datamodel.core.properties.PropertySet propertySet, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
    // The propertySet argument goes to the delegate together with the four names; this layer
    // neither reads nor changes it.
    try
    {
        initTLCS();
        Throwable t = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
        if(t != null)
        	throw t;
		return getService().getDynamicAssistValues(repositoryName, schemaName, typeName, propertyName, propertySet, options);

    }
    catch (Throwable e)
    {
    	Throwable throwable = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
		LOG.error(throwable.getMessage(), throwable);
        com.emc.documentum.fs.rt.SerializableException ex = new com.emc.documentum.fs.rt.SerializableException(throwable.getMessage(), throwable);
        ex.setExceptionBean(ExceptionUtil.getStackTrace(throwable));
        ex.setMessageId(ExceptionUtil.getMessageId(throwable));
        ex.setExceptionType(ExceptionUtil.getExceptionType(throwable));
        ex.setCauseCode(ExceptionUtil.getCauseCode(throwable));
        ex.setExceptionGroup(ExceptionUtil.getExceptionGroup(throwable));
        throw ex;
	}
	finally
	{
		// If maintainHttpSession then add session-id
		if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null)
			HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
        clearTLCS();
	}
}

    @WebMethod(operationName = "getValueAssistSnapshot")
	public com.emc.documentum.fs.datamodel.core.schema.ValueAssistSnapshot getValueAssistSnapshot(@WebParam(name = "request") com.emc.documentum.fs.datamodel.core.schema.ValueAssistRequest request, @WebParam(name = "changedProperties") com.emc.documentum.fs.datamodel.core.properties.PropertySet changedProperties, @WebParam(name = "options") com.emc.documentum.fs.datamodel.core.OperationOptions options) throws com.emc.documentum.fs.rt.SerializableException {
    // Unlike the other operations, this one takes a single request object instead of separate
    // names and passes it, with changedProperties, to the delegate unchanged.
    try
    {
        initTLCS();
        Throwable t = (Throwable)m_wsContext.getMessageContext().get("handler-exception");
        if(t != null)
        	throw t;
		return getService().getValueAssistSnapshot(request, changedProperties, options);

    }
    catch (Throwable e)
    {
    	Throwable throwable = ExceptionUtil.checkAuthenticationExceptionInThrowable(e);
		LOG.error(throwable.getMessage(), throwable);
        com.emc.documentum.fs.rt.SerializableException ex = new com.emc.documentum.fs.rt.SerializableException(throwable.getMessage(), throwable);
        ex.setExceptionBean(ExceptionUtil.getStackTrace(throwable));
        ex.setMessageId(ExceptionUtil.getMessageId(throwable));
        ex.setExceptionType(ExceptionUtil.getExceptionType(throwable));
        ex.setCauseCode(ExceptionUtil.getCauseCode(throwable));
        ex.setExceptionGroup(ExceptionUtil.getExceptionGroup(throwable));
        throw ex;
	}
	finally
	{
		// If maintainHttpSession then add session-id
		if(m_wsContext.getMessageContext().get("maintain-sticky-http-session") != null)
			HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());
        // clearTLCS comes last in every finally block, so the thread-local entries are cleared
        // only after HttpSessionUtil has been given the message context.
        clearTLCS();
	}
}

	// end available methods

}
