/*
 * Pre-authentication filter for RSA ClearTrust. The user name is the first non-empty value among a
 * comma-separated list of headers, and the credential is a session cookie; Spring's base filter
 * hands both to the authentication manager. Before each request it stores the RSA user argument in
 * RepositoryContextHolder. On success it records the login name, credential and AuthType.RSA
 * there, and on failure it clears them. Setters must run before afterPropertiesSet splits the
 * header list, and setRsaDispatcherAddress must be called or the argument stays null.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.config.MessageBundle;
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
   * split(",") keeps surrounding spaces, so "a, b" would look up a header named " b".
   */
  private String                       principalRequestHeader     = "ct-remote-user,CT-REMOTE-USER,ct_remote_user,CT_REMOTE_USER,HTTP_CT_REMOTE_USER";
  private String                       credentialsCookieName      = "CTSESSION";
  private String[]                     principalRequestHeaderList = null;
  private RsaClearTrustAuthEntryPoint entryPoint;
  private String                       rsaDispatcherAddress       = null;
  private String                       rsaArgument                = null;

  public void setRsaDispatcherAddress(String rsaDispatcherAddress) {
    // This assertion rejects a null or empty address before it is used below.
    Assert.hasText(rsaDispatcherAddress, MessageBundle.INSTANCE.get("E_NULL_RSA_DISPATCHER_ADDRESS"));
    this.rsaDispatcherAddress = rsaDispatcherAddress;
    // Example: address "host:1234" becomes "RSA host 1234 2".
    this.rsaArgument = String.format("RSA %s 2",
                                     this.rsaDispatcherAddress.replace(':', ' '));
  }

  public void setEntryPoint(RsaClearTrustAuthEntryPoint entryPoint) {
    this.entryPoint = entryPoint;
  }

  /**
   * A null or empty value keeps the default list.
   */
  public void setPrincipalRequestHeader(String principalRequestHeader) {
    if (!Strings.isNullOrEmpty(principalRequestHeader)) {
      this.principalRequestHeader = principalRequestHeader;
    }
  }

  /**
   * Despite the name, this sets the cookie name read by getPreAuthenticatedCredentials; null or
   * empty keeps "CTSESSION".
   */
  public void setCredentialsRequestHeader(String credentialsCookieName) {
    if (!Strings.isNullOrEmpty(credentialsCookieName)) {
      this.credentialsCookieName = credentialsCookieName;
    }
  }

  @Override
  public void afterPropertiesSet() {
    super.afterPropertiesSet();
    // Make the comma separated principalRequestHeader list array.
    // so it can be used later by getPreAuthenticatedPrincipal
    this.principalRequestHeaderList = this.principalRequestHeader.split(",");
  }

  protected Object getPreAuthenticatedCredentials(HttpServletRequest request) {
    Cookie[] allCookies = request.getCookies();
    if(allCookies != null) {
      for(int i=0; i<allCookies.length; i++) {
        String currentCookieName = allCookies[i].getName();
        if(currentCookieName.equals(this.credentialsCookieName)) {
          return allCookies[i].getValue();
        }
      }
    }
    // A fixed placeholder is returned instead of null when there are no cookies or none has the
    // configured name.
    return "N/A";
  }

  protected Object getPreAuthenticatedPrincipal(HttpServletRequest request) {
    String strUser = null;
    // Requires afterPropertiesSet to have run; otherwise the list is null. If no header is
    // non-empty, the last header's value (null or empty) is returned.
    for(int i=0; i<this.principalRequestHeaderList.length; i++) {
      strUser = request.getHeader(this.principalRequestHeaderList[i]);
      if((strUser != null) && (strUser.length() > 0)) break;      
    }
    return strUser;
  }

  @Override
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
          ServletException {
    try {
      // Set before the chain runs, so the authentication it triggers can read the argument.
      RepositoryContextHolder.setUserArgument(this.rsaArgument);
      super.doFilter(request, response, chain);
    } catch (AuthenticationException failed) {
      // Handles authentication failures that propagate out of the base filter and its chain,
      // answering them with the 401 challenge.
      entryPoint.commence((HttpServletRequest) request, (HttpServletResponse) response, failed);
    }
  }

  @Override
  protected void successfulAuthentication(HttpServletRequest request, HttpServletResponse response, Authentication authResult) {
    super.successfulAuthentication(request, response, authResult);
    // The principal is stored as its string form.
    RepositoryContextHolder.setLoginName(authResult.getPrincipal().toString());
    RepositoryContextHolder.setPassword(authResult.getCredentials());
    RepositoryContextHolder.setAuthType(AuthType.RSA);
  }

  @Override
  protected void unsuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response,
                                            AuthenticationException failed) {
    super.unsuccessfulAuthentication(request, response, failed);
    // Called after the base class handles the failure, so no credentials from this attempt remain
    // in the context.
    RepositoryContextHolder.clearUserCredentials();
  }

}
