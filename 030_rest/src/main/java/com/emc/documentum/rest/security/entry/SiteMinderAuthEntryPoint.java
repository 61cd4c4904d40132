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
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;

/**
 * This entry point sends back a SiteMinder challenge to the user on unauthorized access.
 *
 */
public class SiteMinderAuthEntryPoint implements AuthenticationEntryPoint {
   private static final Log LOG = LogFactory.getLog(SiteMinderAuthEntryPoint.class);
   private String realmName;

   @Autowired ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver;

   @Override
   public void commence(HttpServletRequest request, HttpServletResponse response,
      AuthenticationException ex) throws IOException, ServletException {
      LogHelper.debugWithCode(LOG, "L_SENDING_BACK_WWW_AUTHENTICATE_HEADER",
         request.getRequestURL());
      response.setStatus(HttpStatus.UNAUTHORIZED.value());
      // A WWW-Authenticate header already set on the response is kept; the SiteMinder challenge is
      // added only when none exists.
      if (!response.containsHeader(HttpHeaders.WWW_AUTHENTICATE)) {
         // get the challenges from the configured authscheme list
         response.addHeader(HttpHeaders.WWW_AUTHENTICATE,
            getChallenge(request, AuthSchemes.SITEMINDER.value()));
      }
      // Status and challenge are set first, so the resolver writes its error body onto a response
      // already marked 401.
      exceptionHandlerExceptionResolver.resolveException(request, response, null, ex);
   }

   /**
    * Retrieves the realm name.
    *
    * @return realmName the realm name.
    */
   public String getRealmName() {
      return realmName;
   }

   /**
    * Sets the realm name.
    *
    * @param realmName the realm name.
    */
   public void setRealmName(String realmName) {
      this.realmName = realmName;
   }

   /**
    * Returns the challenge header.
    *
    * @param request the http servlet request. Never null. Used to check whether a custom challenge
    * is requested by checking the value of the custom challenge header.
    * @param defaultScheme gets the scheme value that typically depends on the security mode. Never
    * null.
    * @return the challenge header value. Never null.
    */
   protected String getChallenge(HttpServletRequest request, String defaultScheme) {
      String customUnauthHeader = request
         .getHeader("DOCUMENTUM-CUSTOM-UNAUTH-SCHEME");
      // Only "true", in any case, selects the custom scheme; a missing header or any other value
      // keeps the default.
      boolean custom = Boolean.parseBoolean(customUnauthHeader);
      // For scheme S and realm docs this yields S realm="docs"; an unset realm prints as
      // realm="null".
      return String.format("%s realm=\"%s\"", ChallengeConfig.INSTANCE.getSchemeType
            (custom, defaultScheme),
         getRealmName());
   }
}
