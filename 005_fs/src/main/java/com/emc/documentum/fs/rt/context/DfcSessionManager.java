/*
 * Builds the DFC session manager for the current service call and attaches end-user tracking data
 * to it: client address, client product and client location. getSessionManager takes the thread's
 * service context, or a new empty one, gets the manager from the factory, and then calls
 * setEndUserInfo. setEndUserInfo does anything only when the DFC preference
 * dfc.client.should_use_enduserinfo is "T". The product name comes from the context's ProductInfo,
 * then the request context path, then a runtime property. The address joins the servlet remote
 * address with the client host from UserInfo.
 */
package com.emc.documentum.fs.rt.context;

import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.impl.connection.docbase.EndUserInfo;
import com.documentum.fc.client.impl.session.ISessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfPreferences;
import com.emc.documentum.fs.datamodel.core.context.ProductInfo;
import com.emc.documentum.fs.datamodel.core.context.UserInfo;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.SessionManagerFactory;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.ServiceFrameworkException;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;

import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.handler.MessageContext;

public final class DfcSessionManager {
    /**
     * Caches the product name taken from the first request context path that yields one. While it
     * is null, each path is examined; once it is set, it is returned for every later request on
     * any thread, whatever that request's path.
     */
    private static String PRODUCT_NAME_FROM_CONTEXT_PATH = null;
    /**
     * Read once when the class loads. It is the last fallback for the product name and is also
     * used for context paths under services/.
     */
    private static String PRODUCT_NAME_FROM_RUNTIME_PROP = ConfigurationBuilder.RUNTIME.getString("dfs.product_name");
    private static final IDfsLogger LOG = DfsLogger.getLogger(DfcSessionManager.class);

	public static IDfSessionManager getSessionManager()
			throws ResourceLookupException {
		
		// Without a thread-local context, a new empty adapter is used instead, so the factory call
		// and the error tokens still have a context.
		ServiceContextAdapter context = (ServiceContextAdapter) ThreadLocalContextStorage.get();
		
		if (context == null) {
			context = new ServiceContextAdapter();
		}
		
		IDfSessionManager sessionManager = null;
		
		try {
			SessionManagerFactory smf = SessionManagerFactory.getInstance();
			sessionManager = smf.getSessionManager(context);

			// End user info is set again on each call, so the returned manager carries the data of
			// the current call.
			setEndUserInfo(sessionManager, context);

		} catch (ServiceFrameworkException e) {
			throw new ResourceLookupException(
					"E_FAILED_TO_CREATE_SESSION_MANAGER", e,
					context.getToken());
		}

		// A null manager returned without an exception is reported with its own error code,
		// separate from a factory failure.
		if (sessionManager == null) {
			throw new ResourceLookupException(
					"E_FAILED_TO_RETRIEVE_SESSION_MANAGER",
					context.getToken());
		}
		return sessionManager;
	}

	/**
	 * If a request is made using WS, get the request and set the end user info.
	 */
	public static void setEndUserInfo(IDfSessionManager sessionManager, ServiceContextAdapter serviceContext) {

	    // Checked first, so when tracking is off neither the message context nor the service
	    // context is read.
	    if (!isEndUserTrackingSupported()) {
	    	LOG.trace("END_USER_TRACKING_DISABLED");
	    	return;
	    }
	    
	    HttpServletRequest request = null;
	    // Only a JAX-WS call finds a message context here. Otherwise request stays null, and both
	    // the context-path product name and the discovered address are skipped.
	    MessageContext messageContext = (MessageContext) ThreadLocalStorage.get(ThreadLocalStorage.Entry.MESSAGE_CONTEXT);
	    
	    if (messageContext != null) {
	    	request = (HttpServletRequest) messageContext.get(MessageContext.SERVLET_REQUEST);
	    } 
	    
	    if (sessionManager == null || serviceContext == null) {
	    	return;
	    }
	    
	    String actualClientProduct = null;
	    String clientIPAddress = "";
	    String discoveredIPAddress = "";
	    String providedIPAddress = "";
	    String clientProduct = null;
	    String IP_DELIMITER = ";";
	    String endUserClientAddress = "";
	    String clientLocation = "";

	    // Product name precedence: service context, then context path, then runtime property
	    actualClientProduct = getClientProductNameFromServiceContext(serviceContext);

	    // The context path is consulted only when ProductInfo gave no usable name.
	    if ((request != null) && (actualClientProduct == null || actualClientProduct.isBlank())) {
	    	actualClientProduct = getClientProductNameFromContextPath(request);
	    }	    
	    if (actualClientProduct != null && !actualClientProduct.isBlank()) {
	        clientProduct = actualClientProduct;
	    }
	    
	    if (clientProduct == null || clientProduct.isBlank()) {
	        clientProduct = PRODUCT_NAME_FROM_RUNTIME_PROP;
	    }

	    // Client address: the discovered remote address and the address provided in the user info
	    if (request != null) {
	        discoveredIPAddress = getRemoteAddress(request);
	    }

	    UserInfo userInfo = serviceContext.getUserInfo();
	    if (userInfo != null) {
	        providedIPAddress = getProvidedIP(userInfo);
	        clientLocation = getClientLocation(userInfo);
	    } else {
	    	LOG.trace("USER_INFO_NOT_PROVIDED");
	    }
	    
	    // Joining both.
	    if (discoveredIPAddress.isBlank()) {
	        clientIPAddress = providedIPAddress;
	    } else {
	    	clientIPAddress = discoveredIPAddress + IP_DELIMITER + providedIPAddress;
	    }

	    endUserClientAddress = clientIPAddress;
	    
	    LOG.trace("Client Address :" + endUserClientAddress);
	    LOG.trace("Client Product :" + clientProduct);
	    LOG.trace("Client Location :" + clientLocation);
	    // Passing the end user info to the session manager
	    ((ISessionManager) sessionManager).setEndUserInfo(new EndUserInfo(endUserClientAddress, clientProduct, clientLocation));

	    LOG.trace("End User Information Logged");
	}

	private static String getClientLocation(UserInfo userInfo) {
	    String endUserClientLocation = userInfo.getClientLocation();
	    if (endUserClientLocation == null || endUserClientLocation.isBlank()) {
	        endUserClientLocation = "";
	        // A missing location is sent as "" rather than null, and a warning is logged.
	        LOG.warn("USER_LOCATION_NOT_PROVIDED");
	    }
	    return endUserClientLocation;
	}

	private static String getProvidedIP(UserInfo userInfo) {
	    String providedIPAddress = userInfo.getClientHost();
	    if (providedIPAddress == null || providedIPAddress.isBlank()){
	        providedIPAddress = "";
	        LOG.warn("USER_IP_ADDRESS_NOT_PROVIDED");
	    } else {
	        // The "P:" prefix marks the client-supplied host, while getRemoteAddress uses "D:" for
	        // the address seen on the connection. This keeps the two apart in the joined string.
	        providedIPAddress = "P:" + providedIPAddress;
	    }
	    return providedIPAddress;
	}

	private static String getRemoteAddress(HttpServletRequest request) {
	    String endUserClientAddress;

	    String discoveredIPAddress = request.getRemoteAddr();
	    if (discoveredIPAddress == null) {
	        LOG.warn("Failed to get remote address");
	        endUserClientAddress = "";
	    } else {
	    	endUserClientAddress = "D:" + discoveredIPAddress;
	    }
	    return endUserClientAddress;
	}

	/**
	 * Is end user tracking supported. Returns true if dfc.client.should_use_enduserinfo is set to T.
	 * 
	 * @return boolean
	 */
	private static boolean isEndUserTrackingSupported() {
	    boolean isSupported = false;
	    try {
	        // checks if the key dfc.client.should_use_enduserinfo is set to T 
	        if (DfPreferences.getInstance().getString("dfc.client.should_use_enduserinfo") != null && "T".equals(DfPreferences.getInstance().getString("dfc.client.should_use_enduserinfo"))) {
	            isSupported = true;
	        }
	    } catch (DfException e) {
	    	LOG.warn("END_USER_TRACKING_FEATURE_NOT_SUPPORTED");
	    }

	    return isSupported;
	}

	private static String getClientProductNameFromServiceContext(IServiceContext serviceContext) {

		ProductInfo productInfo = serviceContext.getProductInfo();
		String result = null;
		if (productInfo != null) {
			result = getProductName(productInfo);
		}
		return result;
	}

	/**
	 * Example: name "App" with version "2" gives "App 2", and name "App" with a blank version
	 * gives "App". A blank name gives null even when a version is set, so the caller falls through
	 * to the context path.
	 */
	private static String getProductName(ProductInfo productInfo) {
		String result = null;
		String clientProduct = productInfo.getProductName();
		String version = productInfo.getProductVersion();
		
		if(clientProduct != null && !clientProduct.isBlank()) {
			if (version != null && !version.isBlank()) {
				result = clientProduct + " " + version;
			} else {
				result = clientProduct;
			}
		}
		return result;
	}
	
	/*
	 * Derives the product name from the context path of the request and caches it.
	 */
	private static String getClientProductNameFromContextPath(HttpServletRequest request) {
		String result = null;
		// Once cached, the value is returned without looking at this request's path.
		if (PRODUCT_NAME_FROM_CONTEXT_PATH != null) {
			result = PRODUCT_NAME_FROM_CONTEXT_PATH;
		} else if ((request.getContextPath() != null) && !request.getContextPath().isBlank()) {
			// Drops the leading slash, so "/myapp" becomes "myapp". A path of just "/" becomes "",
			// which caches nothing and returns null.
			String contextPathString = request.getContextPath().substring(1);
			if (contextPathString != null && !contextPathString.isBlank()) {
				// The check is case-insensitive, so "/Services/x" also maps to the runtime
				// property name. That value is cached like any other.
				if (contextPathString.toLowerCase().startsWith("services/")) {
					// a context path under services/ falls back to the runtime product name
					PRODUCT_NAME_FROM_CONTEXT_PATH = PRODUCT_NAME_FROM_RUNTIME_PROP;
				} else {
					PRODUCT_NAME_FROM_CONTEXT_PATH = contextPathString;
				}
				result = PRODUCT_NAME_FROM_CONTEXT_PATH;
			}
		}
		return result;
	}

}
