/*
 * DispatcherServlet that also lets code running inside a request resolve and invoke the handler
 * for another request. Every dispatched request carries the servlet under the REQUEST_DISPATCHER
 * attribute. getExecutor resolves the handler chain for a given request and pairs its handler with
 * the matching adapter in a RequestExecutor. OPTIONS requests take the normal dispatch path. At
 * startup, a post-init extension step runs, and at debug level the controller compatibility and
 * resource information is logged.
 */
package com.emc.documentum.rest.servlet;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.ResourceControllerManagerPrinter;
import com.emc.documentum.rest.context.ResourceVersionManager;
import com.emc.documentum.rest.context.handler.PostInitExtensionContextHandler;
import com.emc.documentum.rest.http.RequestAttributeName;
import com.emc.documentum.rest.http.RequestDispatcher;
import com.emc.documentum.rest.http.RequestExecutor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.HandlerAdapter;
import org.springframework.web.servlet.HandlerExecutionChain;

public class RestDispatcherServlet extends DispatcherServlet implements RequestDispatcher {
	
	private static final long serialVersionUID = 8242727457208781521L;
    
    private static final Log LOGGER = LogFactory.getLog(RestDispatcherServlet.class);
    
    @Override
    protected void doDispatch(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Set before delegating, so that anything reached during this dispatch can read the
        // servlet back from the request.
        request.setAttribute(RequestAttributeName.REQUEST_DISPATCHER.getName(), this);
        super.doDispatch(request, response);
    }
    
    /**
     * Every OPTIONS request goes through processRequest and so reaches the mapped handlers,
     * instead of the servlet's built-in OPTIONS reply.
     */
    protected void doOptions(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        processRequest(request, response);
    }

    public RequestExecutor getExecutor(HttpServletRequest request) throws Exception {
        HandlerExecutionChain handler = getRestHandler(request);
        HandlerAdapter adapter = getHandlerAdapter(handler.getHandler());
        return new DispatchRequestExecutor(adapter, handler);
    }
    
    private HandlerExecutionChain getRestHandler(HttpServletRequest request) throws Exception {
        HandlerExecutionChain mappedHandler = getHandler(request);
        if (mappedHandler == null || mappedHandler.getHandler() == null) {
            // No mapping for the request; the exception message is the unmatched request URI.
            throw new IllegalArgumentException(request.getRequestURI());
        }
        return mappedHandler;
    }
    
    private static class DispatchRequestExecutor implements RequestExecutor {
        private final HandlerExecutionChain handler;
        private final HandlerAdapter adapter;

        DispatchRequestExecutor(HandlerAdapter adapter, HandlerExecutionChain handler) {
            this.adapter = adapter;
            this.handler = handler;
        }

        /**
         * Calls the handler through its adapter only. The chain's interceptors are not applied, so
         * their preHandle and postHandle work, such as AnonymousAccess context setup, does not
         * happen here.
         */
        public Object execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
            return adapter.handle(request, response, handler.getHandler());
        }
        
        public Object getHandler () {
        	return handler.getHandler();
        }
       
    }
    
    public void initFrameworkServlet() throws ServletException {
    	// Spring calls this hook after the web application context is initialized, so the
    	// extension step below runs once at startup with that context in place.
    	super.initFrameworkServlet();
        
        new PostInitExtensionContextHandler().handle ();
        
        // The printer calls are skipped entirely unless debug logging is on.
        if (LOGGER.isDebugEnabled()) {
        	LOGGER.debug(MessageBundle.INSTANCE.get("L_PRINT_COMPATABILITY_INFO",
        			ResourceVersionManager.INSTANCE.printCompatibleControllerInfo()));
        	LOGGER.debug(MessageBundle.INSTANCE.get("L_PRINT_RESOURCE_INFO",
        			ResourceControllerManagerPrinter.INSTANCE.printResourceMetaInfo()));
        }
    }
   
}
