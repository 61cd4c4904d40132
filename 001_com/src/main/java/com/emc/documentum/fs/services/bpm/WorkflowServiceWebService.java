/*
 * Server-side JAX-WS endpoint that publishes the workflow operations and forwards each to an
 * IWorkflowService obtained from ServerServiceContext. Every operation runs the same steps:
 * initTLCS copies the current message context, and the service context stored in it, into
 * thread-local storage; an exception a handler left under "handler-exception" is rethrown;
 * otherwise getService repeats that setup and returns the implementation to call. Any Throwable
 * becomes a runtime SerializableException carrying stack trace, message id and type, and a finally
 * block writes back the session id when the request asks for a sticky HTTP session.
 */
package com.emc.documentum.fs.services.bpm;

import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ServerServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.ExceptionUtil;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.services.bpm.client.IWorkflowService;

import javax.annotation.Resource;
import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * Exposes WorkflowService as a web service.
 * 
 */
@WebService(serviceName = "WorkflowService", name = "WorkflowServicePort", portName = "WorkflowServicePort")
@HandlerChain(file="authorized-service-handler-chain.xml")
public class WorkflowServiceWebService {
    
    /**
     * Injected by the container; its message context belongs to the request being served on the
     * current thread, which is why every method reads it afresh instead of keeping a copy.
     */
    @Resource
    protected WebServiceContext m_wsContext;
    
    private static final IDfsLogger LOG = DfsLogger.getLogger(WorkflowServiceWebService.class);

    /**
     * Exclude the service creation on each web service call from
     * being published as a web service method. 
     */
    @WebMethod(exclude=true)
    public IWorkflowService getService() throws ServiceInvocationException {
        MessageContext messageContext = m_wsContext.getMessageContext();
        
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
        // The value under "service-context" is cast without a check; one of another type throws
        // ClassCastException here, which the operations' catch blocks then wrap like any other
        // failure.
        ThreadLocalContextStorage.set((IServiceContext) messageContext.get("service-context"));
        
        // Runs after the thread-local setup, so the lookup takes place with this request's
        // contexts already in place.
        return (IWorkflowService) ServerServiceContext.getInstance().getService(IWorkflowService.class);
    }
    
    /**
     * Exclude initTLCS to be called by any other would be client code and
     * be published as a web service operation.
     */
    
    @WebMethod(exclude=true)
    public void initTLCS() {
        MessageContext messageContext = m_wsContext.getMessageContext();
        
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);
        ThreadLocalContextStorage.set((IServiceContext) messageContext.get("service-context"));
    }

    @WebMethod(operationName="getProcessTemplates")
    public com.emc.documentum.fs.datamodel.core.DataPackage getProcessTemplates(
            @WebParam(name = "repositoryName") java.lang.String repositoryName,
            @WebParam(name = "folderPath") java.lang.String folderPath,
            @WebParam(name="additionalAttrs") java.lang.String additionalAttrs)
            throws com.emc.documentum.fs.rt.SerializableException {
    	
    	
    	
        try{
        
        	// Runs before the handler-exception check so that, on either path, this thread already
        	// holds the current request's contexts.
        	initTLCS();
            
        	
        	
        	// A handler may have failed before the endpoint was reached; rethrowing its exception
        	// skips the operation and sends that failure through the same wrapping as a service
        	// error.
        	Throwable t = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if(t != null) { 
            	throw t;
            } else {
            
        	return this.getService()
                    .getProcessTemplates(repositoryName, folderPath, additionalAttrs);
            }
        }
        catch ( Throwable t ){
        
            // Whatever Throwable this returns replaces t, so the log entry, message and wrapped
            // cause below all come from it.
            t = ExceptionUtil.checkAuthenticationExceptionInThrowable(t);
        
            LOG.error( t.getMessage(), t );
        
            // Every failure, even a SerializableException thrown by the service, leaves as a new
            // one with the original as cause and its stack trace, message id and type copied into
            // fields a client can read after serialization.
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException( t.getMessage(), t );
                    
            se.setExceptionBean( ExceptionUtil.getStackTrace( t ) );
            se.setMessageId( ExceptionUtil.getMessageId( t ) );
            se.setExceptionType( ExceptionUtil.getExceptionType( t ) );            
            throw se;
        }
        finally
        {                  
            // Runs on success and failure alike; the session id is written back only when the
            // "maintain-sticky-http-session" entry is present.
            if ( m_wsContext.getMessageContext().get( "maintain-sticky-http-session" ) != null ) {
                HttpSessionUtil.setJSessionId( m_wsContext.getMessageContext() );          
            }                        
        }
        
    }

    /**
     * Same steps as getProcessTemplates: thread-local setup, handler-exception check, delegation
     * to the service, then identical exception wrapping and session handling.
     */
    @WebMethod(operationName="getProcessInfo")
    public com.emc.documentum.fs.datamodel.core.bpm.ProcessInfo getProcessInfo(
        @WebParam(name = "process") com.emc.documentum.fs.datamodel.core.ObjectIdentity process)
        throws com.emc.documentum.fs.rt.SerializableException {
        try{
        	
        	initTLCS();
            
            Throwable t = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
            if(t != null) { 
            	throw t;
            } else {
            	com.emc.documentum.fs.datamodel.core.bpm.ProcessInfo processInfo = 
        	this.getService()
                    .getProcessInfo(process);
            return processInfo;
            }
        }
        catch ( Throwable t ){
       
    
            t = ExceptionUtil.checkAuthenticationExceptionInThrowable(t);
        
            LOG.error( t.getMessage(), t );
        
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException( t.getMessage(), t );
            se.setExceptionBean( ExceptionUtil.getStackTrace( t ) );
            se.setMessageId( ExceptionUtil.getMessageId( t ) );
            se.setExceptionType( ExceptionUtil.getExceptionType( t ) );
            throw se;
        }
        finally
        {                  
            if ( m_wsContext.getMessageContext().get( "maintain-sticky-http-session" ) != null ) {
                HttpSessionUtil.setJSessionId( m_wsContext.getMessageContext() );          
            }                        
        }
    	
    }

    /**
     * Same steps again, delegating to startProcess and returning the ObjectIdentity the service
     * gives back.
     */
    @WebMethod(operationName="startProcess")
    public com.emc.documentum.fs.datamodel.core.ObjectIdentity startProcess(
        @WebParam(name = "info") com.emc.documentum.fs.datamodel.core.bpm.ProcessInfo info)
        throws com.emc.documentum.fs.rt.SerializableException {
    	try{
        	
    		initTLCS();
           
    	Throwable t = (Throwable) m_wsContext.getMessageContext().get("handler-exception");
        if(t != null) { 
        	throw t;
        } else {
        com.emc.documentum.fs.datamodel.core.ObjectIdentity objectId = 
        this.getService()
                    .startProcess(info);
        return objectId;
        }
        }
        catch ( Throwable t ){
    
    
            t = ExceptionUtil.checkAuthenticationExceptionInThrowable(t);
        
            LOG.error( t.getMessage(), t );
        
            com.emc.documentum.fs.rt.SerializableException se = new com.emc.documentum.fs.rt.SerializableException( t.getMessage(), t );
            se.setExceptionBean( ExceptionUtil.getStackTrace( t ) );
            se.setMessageId( ExceptionUtil.getMessageId( t ) );
            se.setExceptionType( ExceptionUtil.getExceptionType( t ) );
            throw se;
        }
        finally
        {                  
            if ( m_wsContext.getMessageContext().get( "maintain-sticky-http-session" ) != null ) {
                HttpSessionUtil.setJSessionId( m_wsContext.getMessageContext() );          
            }                        
        }
    	
    }

}
