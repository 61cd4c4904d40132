/*
 * Sends the 401 challenge for requests that fail RSA ClearTrust pre-authentication. It logs the
 * request URL, sets status 401, and adds a WWW-Authenticate header unless one is already present.
 * It then passes the exception to the injected Spring MVC exception resolver, which handles the
 * error response. The challenge is built from a scheme chosen by ChallengeConfig plus the realm
 * set through setRealmName; if no realm is set, the text prints it as null.
 */
package com.emc.documentum.rest.security.entry;

import com.emc.documentum.rest.util.AuthSchemes;
import com.emc.documentum.rest.util.ChallengeConfig;
import com.emc.documentum.rest.util.LogHelper;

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

/**
 * ClearTrust authentication entry point.
 */
public class RsaClearTrustAuthEntryPoint implements AuthenticationEntryPoint {

  private static final Log LOG = LogFactory.getLog(RsaClearTrustAuthEntryPoint.class);

  private String realmName;

  /**
   * Must be injected before commence runs, since commence calls it unconditionally.
   */
  @Autowired
  ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver;

  public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException ex)
      throws IOException, ServletException {
    LogHelper.debugWithCode(LOG, "L_SENDING_BACK_WWW_AUTHENTICATE_HEADER", (Object) request.getRequestURL());
    response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
    // Only add the challenge if no other component has set one already
    if (!response.containsHeader("WWW-Authenticate")) {
      response.addHeader("WWW-Authenticate", this.getChallenge(request, AuthSchemes.RSA.value()));
    }
    // Runs after the status and header are set, so the resolver works on a response that already
    // carries the challenge.
    exceptionHandlerExceptionResolver.resolveException(request, response, null, ex);
  }

  public String getRealmName() {
    return realmName;
  }

  public void setRealmName(String realmName) {
    this.realmName = realmName;
  }

  /**
   * Boolean.parseBoolean gives true only for "true" in any case, so a missing or other header
   * value selects false. For example, header "TRUE" with realm "DCTM" yields the ChallengeConfig
   * scheme followed by realm="DCTM".
   */
  protected String getChallenge(HttpServletRequest request, String defaultScheme) {
    String customUnauthHeader = request.getHeader("DOCUMENTUM-CUSTOM-UNAUTH-SCHEME");
    boolean custom = Boolean.parseBoolean(customUnauthHeader);
    return String.format("%s realm=\"%s\"",
                         ChallengeConfig.INSTANCE.getSchemeType(custom, defaultScheme),
                         this.getRealmName());
  }

}
