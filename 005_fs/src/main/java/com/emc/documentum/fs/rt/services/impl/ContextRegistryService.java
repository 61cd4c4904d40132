/*
 * Publishes a JAX-WS service that stores service contexts in the process-wide LocalContextRegistry
 * and returns tokens for them. register passes a context and host to the registry and returns the
 * token it issues. lookup turns a token back into a context, but only for callers whose remote
 * address equals one of the local interface addresses gathered once in the static initializer.
 * unregister drops a token. Each operation sets the CONTEXT_REGISTRY event category first, then
 * logs start and end events with the time elapsed since its own start timestamp.
 */
package com.emc.documentum.fs.rt.services.impl;

import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.impl.LocalContextRegistry;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.ServiceFrameworkRuntimeException;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Resource;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

@WebService(
	name = "ContextRegistryServicePort",
	serviceName = "ContextRegistryService",
	portName = "ContextRegistryServicePort",
	targetNamespace = "http://services.rt.fs.documentum.emc.com/"
)
public class ContextRegistryService {

	/**
	 * Injected by the JAX-WS runtime; its message context supplies the servlet request that
	 * register and lookup read.
	 */
	@Resource
   private WebServiceContext m_context;

    /**
     * Filled only in the static initializer and shared by every instance. It holds textual
     * addresses, so lookup compares plain strings against getRemoteAddr.
     */
    private static Set<String> s_localKnownIpAddresses;
    /**
     * Used only when no interface enumeration is available, so lookup then accepts loopback
     * callers alone.
     */
    private static String DEFAULT_LOCAL_IP_ADDRESS = "127.0.0.1";
    
    // Collects every address of the local network interfaces; lookups are only accepted from these
    static
    {
        Enumeration networkInterfacesEnum = null;
        s_localKnownIpAddresses = new TreeSet<String>();
        // If enumeration throws, the variable stays null and the else branch below falls back to
        // the loopback address.
        try
        {
            networkInterfacesEnum = java.net.NetworkInterface
                    .getNetworkInterfaces();
        }
        catch (SocketException e)
        {
        }

        if (networkInterfacesEnum != null)
        {
            while (networkInterfacesEnum.hasMoreElements())
            {
                NetworkInterface networkInterface = (NetworkInterface) networkInterfacesEnum
                        .nextElement();

                Enumeration addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements())
                {
                    InetAddress inetAddress = (InetAddress) addresses
                            .nextElement();
                    // Every address of every interface is stored in text form, IPv4 and IPv6
                    // alike.
                    s_localKnownIpAddresses.add(inetAddress
                            .getHostAddress());
                }
            }
        }
        else
        {
            s_localKnownIpAddresses.add(DEFAULT_LOCAL_IP_ADDRESS);
        }

    }
    
	@WebMethod(operationName = "register")
	public String register(
            @WebParam(name = "context") ServiceContext context, @WebParam(name = "host") String host) {
	    // Set before the first event so all events of this call are filed under the context
	    // registry.
	    DfsEventLogger.setEventCategory(DfsEventCategory.CONTEXT_REGISTRY);
        DfsEventLogger.logInfoEvent("RegisterOperation", DfsUtil
                .getEventData(EventData.State.START), 0);
        // Both the failure event and the end event measure their duration from this timestamp.
        long startTime = System.currentTimeMillis();
        System.out.println("Registration Start");
        
        // A null context is logged as a failure with its elapsed time and then thrown, so nothing
        // reaches the registry.
        if (context == null)
        {
            ServiceFrameworkRuntimeException serviceFrameworkException = new ServiceFrameworkRuntimeException(
                    "E_NULL_CONTEXT_CHECK_LIBRARIES");
            DfsEventLogger.logErrorEvent("RegisterOperation", DfsUtil
                    .getEventData(EventData.State.FAIL, serviceFrameworkException.getMessage()), null, null, null, DfsUtil
                    .getDuration(startTime));
            throw serviceFrameworkException;
        }
        // This console output only traces the call and does not change the result.
        System.out.println("M_Context :"+m_context);
        System.out.println("MessageContext :"+m_context.getMessageContext());
        System.out.println("Session :"+((HttpServletRequest)m_context.getMessageContext().get(MessageContext.SERVLET_REQUEST)));
        
        ((HttpServletRequest)m_context.getMessageContext().get(MessageContext.SERVLET_REQUEST)).getSession();
        System.out.println("LocalContextRegistry Instace :"+LocalContextRegistry.getInstance());
	    System.out.println("Host :"+host);
	    
		// The returned token is the key that lookup and unregister later take.
		String token = LocalContextRegistry.getInstance().register(context, host);
        DfsEventLogger.logInfoEvent("RegisterOperation", DfsUtil
            .getEventData(EventData.State.END, "Token : " + token), DfsUtil.getDuration(startTime));
		return token;
	}

	@WebMethod(operationName = "lookup")
	public ServiceContext lookup(@WebParam(name = "token") String token) {
        DfsEventLogger.setEventCategory(DfsEventCategory.CONTEXT_REGISTRY);
        DfsEventLogger.logInfoEvent("LookupOperation", DfsUtil
                .getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

 		// This key string is the value of MessageContext.SERVLET_REQUEST, which register uses.
 		HttpServletRequest servletRequest = (HttpServletRequest) m_context.getMessageContext().get(
				"javax.xml.ws.servlet.request");
		String requestIpAddress = servletRequest.getRemoteAddr();
        // For example, a call from another machine whose address was never gathered skips the
        // registry and reaches the exception below, which carries that address.
        if (s_localKnownIpAddresses.contains(requestIpAddress))
		{
			ServiceContext serviceContext = LocalContextRegistry
					.getInstance().lookup(token);
            DfsEventLogger.logInfoEvent("LookupOperation", DfsUtil
                    .getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
			return serviceContext;
		}

        ServiceInvocationRuntimeException serviceInvocationRuntimeException = new ServiceInvocationRuntimeException(
                "E_INVALID_LOOKUP_REQUEST", requestIpAddress);
        DfsEventLogger.logErrorEvent("LookupOperation", DfsUtil
                .getEventData(EventData.State.FAIL, serviceInvocationRuntimeException.getMessage()), null, null, null, DfsUtil
                .getDuration(startTime));
        throw serviceInvocationRuntimeException;
	}

	@WebMethod(operationName = "unregister")
	public void unregister(@WebParam(name = "token") String token) {
        DfsEventLogger.setEventCategory(DfsEventCategory.CONTEXT_REGISTRY);
        DfsEventLogger.logInfoEvent("UnRegisterOperation", DfsUtil
                .getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

        // Unlike lookup, no caller address check is done before removing the token.
        LocalContextRegistry.getInstance().unregister(token);
        DfsEventLogger.logInfoEvent("UnRegisterOperation", DfsUtil
                .getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
	}

	/**
	 * Package-private, and it returns the shared set itself rather than a copy.
	 */
	Set<String> getLocalKnownIPAddresses()
	{
		return s_localKnownIpAddresses;
	}
}
