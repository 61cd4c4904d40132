/*
 * Answers unauthenticated requests with a CAS challenge: a 401 status, a WWW-Authenticate header
 * naming the configured realm, and a Location header pointing at the CAS ticket URL. The error
 * body is produced by passing an InsufficientAuthenticationException to Spring's exception handler
 * resolver, together with a handler method built once in the constructor. This lets the exception
 * handling found for that controller write the response. The realm and ticket URL come from
 * setters and must be set before the first request.
 */
package com.emc.documentum.rest.security.entry;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.controller.ServicesController;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;

public class CasAuthEntryPoint implements AuthenticationEntryPoint,
		InitializingBean {
	@Autowired
	ExceptionHandlerExceptionResolver exceptionResolver;

	private HandlerMethod authenticationFailureHandlerMethod;

	private String realmName;

	private String casServerTicketUrl;

	public CasAuthEntryPoint() {
		// Reflection picks the first public method of ServicesController; the resolver searches
		// for exception handlers based on this handler method's controller type.
		Method getRepositoryMethod = ServicesController.class.getMethods()[0];
		authenticationFailureHandlerMethod = new HandlerMethod(
				new ServicesController(), getRepositoryMethod);

	}

	public void commenceAsError(HttpServletRequest request,
			HttpServletResponse response, String casServerTicketUrl,
			Exception cause) {
		response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
		response.addHeader("WWW-Authenticate", "CAS realm=\"" + getRealmName()
				+ "\"");

		response.addHeader("Location", casServerTicketUrl);

		// A null cause yields the no-ticket message. A non-null cause yields the
		// authentication-failed message with that cause chained.
		InsufficientAuthenticationException authFailed = cause == null ? new InsufficientAuthenticationException(
				MessageBundle.INSTANCE.get("E_NO_CAS_TICKET_FOUND"))
				: new InsufficientAuthenticationException(
						MessageBundle
								.INSTANCE
								.get("E_CAS_AUTHENTICATION_FAILED"), cause);

		exceptionResolver.resolveException(request, response,
				authenticationFailureHandlerMethod, authFailed);
	}

	public String getRealmName() {
		return realmName;
	}

	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}

	public String getCasServerTicketUrl() {
		return casServerTicketUrl;
	}

	public void setCasServerTicketUrl(String casServerTicketUrl) {
		this.casServerTicketUrl = casServerTicketUrl;
	}

	@Override
	public void commence(HttpServletRequest request,
			HttpServletResponse response, AuthenticationException authException)
			throws IOException, ServletException {
		// The incoming exception is dropped and a null cause is passed, so this path always
		// reports the no-ticket message.
		commenceAsError(request, response, getCasServerTicketUrl(), null);
	}

	public void afterPropertiesSet() throws Exception {
	}
}
