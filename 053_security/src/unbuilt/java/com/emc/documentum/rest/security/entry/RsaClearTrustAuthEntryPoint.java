/*
 * Answers a request that failed authentication with status 401 and an RSA challenge header naming
 * the configured realm. It then passes the exception to the injected Spring MVC exception resolver
 * so that it can write the error response.
 */
package com.emc.documentum.rest.security.entry;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;

public class RsaClearTrustAuthEntryPoint implements AuthenticationEntryPoint {

	private static final Log LOG = LogFactory
			.getLog(RsaClearTrustAuthEntryPoint.class);
	private String realmName;

	@Autowired
	ExceptionHandlerExceptionResolver exceptionResolver;

	public RsaClearTrustAuthEntryPoint() {
	}

	public void commence(HttpServletRequest request,
			HttpServletResponse response, AuthenticationException ex)
			throws IOException, ServletException {
		if (LOG.isDebugEnabled())
			LOG.debug("Sending back WWW-Authenticate Header for request: "
					+ request.getRequestURL());
		response.setStatus(401);
		// A challenge header already on the response is kept; otherwise, with realm "corp", the
		// header becomes RSA realm="corp".
		if (!response.containsHeader("WWW-Authenticate"))
			response.addHeader("WWW-Authenticate", "RSA realm=\"" + getRealmName()
					+ "\"");

		// The handler argument is null because no controller method is involved. The resolver is
		// field-injected, so Spring must wire it before commence runs.
		exceptionResolver.resolveException(request, response, null, ex);
	}

	public String getRealmName() {
		return realmName;
	}

	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}
}
