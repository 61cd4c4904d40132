/*
 * Static helpers for the client-token cookie: they find it among the request cookies, build it and
 * add it to a response, and describe a cookie for logs with its value masked. setClientTokenCookie
 * takes the path from the request's context path and the secure flag from whether the request is
 * secure, and it passes no domain.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.config.MessageBundle;
import com.google.common.base.Objects;
import com.google.common.base.Strings;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CookieUtil {
  private static final Log LOGGER = LogFactory.getLog(CookieUtil.class);

  public static final String DCTM_CLIENT_TOKEN = "DOCUMENTUM-CLIENT-TOKEN";

  private CookieUtil() {
  }

  public static boolean hasClientTokenCookie(HttpServletRequest request) {
    return request != null && !Strings.isNullOrEmpty(getClientTokenFromCookie(request));
  }

  public static String getClientTokenFromCookie(HttpServletRequest request) {
    if (request == null) {
      return null;
    }
    Cookie[] cookies = request.getCookies();
    if (cookies == null) {
      return null;
    }
    return findClientTokenFrom(cookies);
  }

  private static String findClientTokenFrom(Cookie[] cookies) {
    for (Cookie cookie : cookies) {
      // The first cookie whose name matches, ignoring case, supplies the value; any later
      // duplicates are ignored.
      if (DCTM_CLIENT_TOKEN.equalsIgnoreCase(cookie.getName())) {
        return StringUtil.trimDoubleQuote(cookie.getValue());
      }
    }
    return null;
  }

  public static Cookie constructCTCookie(String token, String domain, String contextPath, int maxAge, boolean secure) {
    Cookie cookie = new Cookie(DCTM_CLIENT_TOKEN, token);
    // A null domain leaves the cookie without a Domain attribute.
    if (domain != null) {
      cookie.setDomain(domain);
    }
    cookie.setPath(contextPath);
    // Max age is in seconds; a value of 0 tells the browser to delete the cookie, which is how the
    // token gets cleared.
    cookie.setMaxAge(maxAge);
    cookie.setSecure(secure);
    // not readable from client-side scripts
    cookie.setHttpOnly(true);
    // The debug check avoids building the cookie description when debug logging is off.
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug(MessageBundle.INSTANCE.get("L_CONSTRUCTED_SET_BACK_COOKIE", cookieString(cookie)));
    }
    return cookie;
  }

  public static void setClientTokenCookie(
          HttpServletRequest request, HttpServletResponse response, String cookieValue, int maxAge) {
    response.addCookie(constructCTCookie(cookieValue, null, request.getContextPath(), maxAge, request.isSecure()));
    LogHelper.debugWithCode(LOGGER, "L_RESET_RESPONSE_COOKIE_TO_CLIENT_TOKEN", DCTM_CLIENT_TOKEN);
  }

  /**
   * A null or empty value is shown as it is, so a cleared cookie can be seen in the log; any other
   * value appears as three asterisks.
   */
  public static String cookieString(Cookie cookie) {
    // guava; the token value is masked so it never reaches the logs
    return Objects.toStringHelper(cookie)
        .add("name", cookie.getName())
        .add("value", Strings.isNullOrEmpty(cookie.getValue()) ? cookie.getValue() : "***")
        .add("domain", cookie.getDomain())
        .add("path", cookie.getPath())
        .add("max-age", cookie.getMaxAge())
        .add("secure", cookie.getSecure())
        .add("httpOnly", cookie.isHttpOnly())
        .add("comment", cookie.getComment())
        .toString();
  }
}
