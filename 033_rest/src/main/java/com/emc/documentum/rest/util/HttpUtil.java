package com.emc.documentum.rest.util;

import com.google.common.base.Objects;
import com.google.common.base.Strings;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A utility class for handling HTTP-related operations.
 *
 * 1. Provides methods for cookie handling
 *
 */
public class HttpUtil {

    public static final String DCTM_CLIENT_TOKEN = "DOCUMENTUM-CLIENT-TOKEN";
    public static final String WWW_AUTHENTICATE = "WWW-Authenticate";

    /**
     * Checks if request has a client token cookie.
     *
     * @param request The request to check
     * @return true, if there is a client token cookie in the request; false otherwise.
     */
    public static boolean hasClientTokenCookie(HttpServletRequest request) {
        // An empty token value counts the same as no cookie.
        return request != null && !Strings.isNullOrEmpty(getClientTokenFromCookie(request));
    }

    /**
     * Extracts the client token from the request.
     *
     * @param request The request to extract
     * @return The client token; null if no client token is available.
     */
    public static String getClientTokenFromCookie(HttpServletRequest request) {
        if (request == null) {
            return null;
        }

        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return null;
        }

        for (Cookie cookie : cookies) {
            // The name match ignores case, and the first matching cookie wins even if its value is
            // empty.
            if (DCTM_CLIENT_TOKEN.equalsIgnoreCase(cookie.getName())) {
                String cookieValue = cookie.getValue();
                // Strips one pair of surrounding double quotes, which version 1 cookies may carry.
                // Requiring length above 1 keeps a lone quote from counting as both ends:
                // "\"abc\"" yields abc.
                if (cookieValue!= null && cookieValue.length() > 1 && cookieValue.startsWith("\"") && cookieValue.endsWith("\"")) {
                    cookieValue = cookieValue.substring(1, cookieValue.length() - 1);
                }
                return cookieValue;
            }
        }

        return null;
    }


    /**
     * Constructs the DOCUMENTUM-CLIENT-TOKEN cookie.
     *
     * 1. name value: "DOCUMENTUM-CLIENT-TOKEN"
     * 2. path value: context path.
     * 3. version value: 1
     * 4. maxAge value: the given max-age
     * 5. secure flag: the given secure flag
     * 6. httpOnly flag: true
     *
     * @param cookieValue   The value used to set the cookie.
     * @param domain    The domain value to set.
     * @param contextPath   The path to set.
     * @param maxAge    The max-age to set.
     * @param secure    The secure flag to set.
     * @return A DOCUMENTUM-CLIENT-TOKEN cookie built from the cookieValue.
     */
    public static Cookie constructCTCookie(String cookieValue, String domain, String contextPath, int maxAge, boolean secure) {
        final Cookie newCookie = new Cookie(DCTM_CLIENT_TOKEN, cookieValue);
        // A null domain leaves the attribute unset, so the cookie stays with the host that sent
        // it.
        if (domain != null) {
            newCookie.setDomain(domain);
        }

        newCookie.setPath(contextPath);
        newCookie.setVersion(1);
        newCookie.setMaxAge(maxAge);
        newCookie.setSecure(secure);
        newCookie.setHttpOnly(true);

        // The guard skips building the cookie string when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("Constructed the set-back cookie : " + cookieString(newCookie));
        }

        return newCookie;
    }

    /**
     * Adds the client token cookie to response.
     * Also sets a special flag as a request attribute so that to identify
     * the usage of client token authorization in the following code.
     *
     * @param request   The request to set
     * @param response  The response to add the client token cookie.
     * @param cookieValue  The client token value.
     * @param maxAge The max-age to set.
     */
    public static void setClientTokenCookie(HttpServletRequest request, HttpServletResponse response, String cookieValue, int maxAge) {
        // No domain is set, the path is the context path, and the secure flag follows whether this
        // request arrived over HTTPS.
        response.addCookie(constructCTCookie(cookieValue, null, request.getContextPath(), maxAge, request.isSecure()));

        // Marks the request so later code in the same request can tell that client token
        // authorization was used.
        request.setAttribute("DOCUMENTUM_CLIENT_TOKEN_SET", true);
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("Response cookie '%s' has been reset to the client token value.", DCTM_CLIENT_TOKEN));
        }
    }

    /**
     * Get string-representation of the given Cookie instance.
     * The cookie value is masked.
     *
     * @param cookie the Cookie instance
     * @return the string-representation of the given Cookie instance
     */
    public static String cookieString(Cookie cookie) {
        return Objects.toStringHelper(cookie)
                .add("name", cookie.getName())
                .add("value", cookie.getValue() == null ? null : "****")
                .add("domain", cookie.getDomain())
                .add("path", cookie.getPath())
                .add("max-age", cookie.getMaxAge())
                .add("secure", cookie.getSecure())
                .add("httpOnly", cookie.isHttpOnly())
                .add("version", cookie.getVersion())
                .add("comment", cookie.getComment())
                .toString();
    }

    private static final Log logger = LogFactory.getLog(HttpUtil.class);
}
