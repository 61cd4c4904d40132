/*
 * Handles CAS single sign-out by clearing the client token cookie and redirecting the browser to
 * the configured CAS logout URL. The filter ends the request itself and never passes it down the
 * chain.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.util.HttpUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.filter.GenericFilterBean;

public class CasSingleSignOutFilter extends GenericFilterBean {
	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		// The casts assume an HTTP request and response; any other type fails with
		// ClassCastException.
		HttpServletRequest servletRequest = (HttpServletRequest) request;
		HttpServletResponse servletResponse = (HttpServletResponse) response;

		// construct cookie
		Cookie cookie = HttpUtil.constructCTCookie("", null,
				servletRequest.getContextPath(), 0, request.isSecure());
		// reset the client token cookie
		servletResponse.addCookie(cookie);
		if (log.isDebugEnabled()) {
			log.debug(String
					.format("Response cookie '%s' has been reset to null.",
							"DOCUMENTUM-CLIENT-TOKEN"));
			log.debug(String
					.format("Request is redicted to CAS Server logout URL '%s'.",
							casServerLogoutUrl));
		}
		// Sending the redirect commits the response, so the cookie has to be added before this
		// call, as it is above.
		servletResponse.sendRedirect(casServerLogoutUrl);
	}

	public final void setCasServerLogoutUrl(String casServerLogoutUrl) {
		this.casServerLogoutUrl = casServerLogoutUrl;
	}

	/**
	 * Must be set before the first request, since it is the only redirect target.
	 */
	private String casServerLogoutUrl;
	private Log log = LogFactory.getLog(ClientTokenAuthFilter.class);
}
