/*
 * Pre-authentication filter that takes the user name from the first non-empty header in a
 * configurable list and the credential from a named cookie. The Spring base class turns these into
 * a PreAuthenticatedAuthenticationToken for the authentication manager. Each request first stores
 * an RSA argument, built from the dispatcher address, in RepositoryContextHolder. Success stores
 * login name, credential and RSA auth type there, and failure clears the credentials.
 * afterPropertiesSet must run after setPrincipalRequestHeader, because the header list is split
 * only then.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.security.entry.RsaClearTrustAuthEntryPoint;
import com.google.common.base.Strings;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;
import org.springframework.util.Assert;

public class RsaClearTrustAuthFilter extends AbstractPreAuthenticatedProcessingFilter {
	/**
	 * Comma-separated header names, tried left to right.
	 */
	private String principalRequestHeader  = "ct-remote-user,CT-REMOTE-USER,ct_remote_user,CT_REMOTE_USER,HTTP_CT_REMOTE_USER";
	private String credentialsCookieName = "CTSESSION";
	/**
	 * Null until afterPropertiesSet runs; getPreAuthenticatedPrincipal needs it set.
	 */
	private String[] principalRequestHeaderList = null;

	private RsaClearTrustAuthEntryPoint entryPoint;
	private String rsaDispatcherAddress = null;
    private String rsaArgument = null;

    public void setRsaDispatcherAddress(final String rsaDispatcherAddress) {
        Assert.hasText(rsaDispatcherAddress, "rsaDispatcherAddress must not be empty or null");
        this.rsaDispatcherAddress = rsaDispatcherAddress;
        // Every colon becomes a space, so "ctdisp:5608" yields "RSA ctdisp 5608 2".
        this.rsaArgument = String.format("RSA %s %d", this.rsaDispatcherAddress.replace(':', ' '), 2);
    }

	public void setEntryPoint(RsaClearTrustAuthEntryPoint entryPoint){
		this.entryPoint = entryPoint;
	}
	
	public void setPrincipalRequestHeader(String principalRequestHeader) {
		// Null or empty input keeps the current list.
		if (!Strings.isNullOrEmpty(principalRequestHeader)) {
				this.principalRequestHeader = principalRequestHeader;
		}
	}	

	public void setCredentialsRequestHeader(String credentialsRequestHeader) {
		// Despite the method name, this replaces the cookie name read in
		// getPreAuthenticatedCredentials.
		if (!Strings.isNullOrEmpty(credentialsRequestHeader)) {
			this.credentialsCookieName = credentialsRequestHeader;
    	}
	}	
	@Override
	public void afterPropertiesSet() {
		super.afterPropertiesSet();
		// Names are not trimmed, so spaces after commas become part of a header name.
		principalRequestHeaderList = principalRequestHeader.split(",");
	}

	@Override
	protected Object getPreAuthenticatedCredentials(HttpServletRequest request) {
		String currentCookieName;
		// getCookies returns null when the request has no cookies.
		Cookie[] allCookies = request.getCookies();
	    if(allCookies != null) {
	        for(int i=0; i<allCookies.length; i++) {
	        	currentCookieName = allCookies[i].getName();
	            // Exact, case-sensitive match; the first matching cookie wins.
	            if(currentCookieName.equals(credentialsCookieName)) {
	                return allCookies[i].getValue();
	            }
	        }
	    }
	    // The placeholder keeps the credential non-null when the cookie is absent.
	    return "N/A";
	}

	@Override
	protected Object getPreAuthenticatedPrincipal(HttpServletRequest request) {
		String strUser = null;
		for (int i = 0; i < principalRequestHeaderList.length; i++) {
			strUser =  request.getHeader(principalRequestHeaderList[i]);
			if (strUser != null && strUser.length() > 0) {
				break;
			}
		}
		// If no header has a non-empty value, this is whatever the last header gave, null or "". A
		// null principal makes the base class skip authentication.
		return strUser;
	}

    @Override
    public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain) throws IOException, ServletException {
        try {
            // Set before the chain runs, so the provider and later filters see it for this
            // request.
            RepositoryContextHolder.setUserArgument(this.rsaArgument);
            super.doFilter(request, response, chain);
        } catch (final AuthenticationException failed) {
            // Authentication failures that escape the chain are answered with a 401 challenge
            // instead of propagating.
            this.entryPoint.commence((HttpServletRequest) request, (HttpServletResponse) response, failed);
        }
    }

	@Override
	protected void successfulAuthentication(final HttpServletRequest request, final HttpServletResponse response, final Authentication authResult) {
	    super.successfulAuthentication(request, response, authResult);
	    // The principal and credential here come from the token returned by the provider.
	    RepositoryContextHolder.setLoginName(authResult.getPrincipal().toString());
	    RepositoryContextHolder.setPassword(authResult.getCredentials());
	    RepositoryContextHolder.setAuthType(AuthType.RSA);
	}

    @Override
    protected void unsuccessfulAuthentication(final HttpServletRequest request, final HttpServletResponse response, final AuthenticationException failed) {
        super.unsuccessfulAuthentication(request, response, failed);

        // Stops a failed attempt's credentials from staying in the repository context.
        RepositoryContextHolder.clearUserCredentials();
    }
}
