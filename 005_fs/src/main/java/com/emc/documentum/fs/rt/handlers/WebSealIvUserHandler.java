/*
 * Inbound SOAP handler that turns the user name a WebSEAL proxy sends in the iv-user HTTP header
 * into DFS service context identities. For a message from a configured proxy address, it reduces
 * each header value to its CN and adds it as a PrincipalIdentity to the current service context,
 * then sets a token derived from the name. The resulting context and token are stored in the
 * message context at application scope. Outbound messages, faults and requests it does not accept
 * pass through unchanged, since each handler method returns true.
 */
package com.emc.documentum.fs.rt.handlers;

import com.emc.documentum.fs.datamodel.core.context.PrincipalIdentity;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class WebSealIvUserHandler implements SOAPHandler<SOAPMessageContext> {

	private static final String IV_USER_HEADER = "iv-user";

	/**
	 * Runtime setting naming the addresses of the WebSEAL servers (key, key.1, key.2, ...). The
	 * header is only believed on a request from one of them, because any other caller can send it
	 * itself; with none set, no request is trusted.
	 */
	private static final String TRUSTED_PROXY_KEY = "dfs.webseal.trusted_proxy";

	/**
	 * Captures the text after the first CN= up to the next comma, in any letter case:
	 * "cn=jsmith,ou=staff" yields "jsmith", and "CN=,O=x" yields an empty name.
	 */
	private static final Pattern PATTERN = Pattern.compile("CN=([^,]*)", Pattern.CASE_INSENSITIVE);

	private static final IDfsLogger LOG = DfsLogger.getLogger(WebSealIvUserHandler.class);

	public boolean handleMessage(SOAPMessageContext context) {
		System.setProperty("com.sun.xml.ws.fault.SOAPFaultBuilder.disableCaptureStackTrace", "false");
		Boolean outboundProperty = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
		if (outboundProperty) {
			return true;
		}
		Map<String, List<String>> headers = (Map<String, List<String>>) context.get(MessageContext.HTTP_REQUEST_HEADERS);
		HttpServletRequest request = (HttpServletRequest) context.get(MessageContext.SERVLET_REQUEST);
		// Missing headers, a non-servlet transport or a remote address absent from the configured
		// list all return straight away without touching the service context.
		if (headers == null || request == null
				|| !Arrays.asList(ConfigurationBuilder.RUNTIME.getStringArray(TRUSTED_PROXY_KEY)).contains(request.getRemoteAddr())) {
			return true;
		}
		List<String> userList = null;
		if (headers.containsKey(IV_USER_HEADER)) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Found HTTP header: " + IV_USER_HEADER);
			}
			userList = headers.get(IV_USER_HEADER);
		}
		if (userList != null) {
			ServiceContextAdapter serviceContext = null;
			String userName = null;
			for (String userNameComplexFormat : userList) {
				// Use the CN part of a distinguished name, otherwise the raw header value
				Matcher m = PATTERN.matcher(userNameComplexFormat);
				userName = m.find() ? m.group(1) : userNameComplexFormat;
				if (userName != null) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("WebSEAL integration - enabling privileged DFC for user: " + userName);
					}
					// Each header value adds one more identity to the same context obtained from
					// the factory, so several values produce several identities.
					serviceContext = (ServiceContextAdapter) ContextFactory.getInstance().getContext();
					serviceContext.addIdentityBypassingTokenGeneration(new PrincipalIdentity(userName));
					String token = getPrincipalToken(userName);
					// The token is set only when the context holds exactly one identity after this
					// add, so with values "CN=a" and "CN=b" on a fresh context the token stays the
					// one built for a.
					if (serviceContext.getIdentityCount() == 1) {
						serviceContext.setToken(token);
					}
				} else {
					LOG.warn("WebSEAL integration - Not found a user in " + IV_USER_HEADER + " header... ");
				}
			}
			// Runs only if at least one header value was processed; both token keys receive the
			// same token, and application scope makes them visible to the endpoint and later
			// handlers.
			if (serviceContext != null) {
				context.put("service-context", serviceContext);
				context.setScope("service-context", MessageContext.Scope.APPLICATION);
				context.put("service-context-token", serviceContext.getToken());
				context.setScope("service-context-token", MessageContext.Scope.APPLICATION);
				context.put("delta-context-token", serviceContext.getToken());
				context.setScope("delta-context-token", MessageContext.Scope.APPLICATION);
			}
		} else {
			LOG.warn("No " + IV_USER_HEADER + " was found in HTTP headers...");
		}
		return true;
	}

	/**
	 * Returning null claims no SOAP header blocks as understood by this handler.
	 */
	public Set<QName> getHeaders() {
		return null;
	}

	public boolean handleFault(SOAPMessageContext context) {
		return true;
	}

	public void close(MessageContext context) {
	}

	/**
	 * Builds the token by appending the user name to a fixed prefix, so equal names always get
	 * equal tokens.
	 */
	private String getPrincipalToken(String username) {
		return "dfs-sso-temp-token-for-6.7-" + username;
	}
}
