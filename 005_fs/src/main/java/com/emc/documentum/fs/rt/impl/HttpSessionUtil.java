/*
 * Converts cookies and headers between servlet requests, JAX-WS binding-provider contexts and
 * URLConnection headers. The reading methods pass header text through the ucf Cookie parser and
 * rebuild servlet Cookie objects keyed by name, keeping only name and value. The writing methods
 * render cookies as "name=value;" text and place it in the provider's request context or in the
 * connection's request properties. setJSessionId combines formatCookies and
 * getJSessionIdFromHttpHeader to echo a valid requested session id back in a Set-Cookie header, or
 * otherwise to obtain a session. The class holds no mutable state of its own.
 */
package com.emc.documentum.fs.rt.impl;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility methods for reading and writing HTTP cookies and headers.
 */
public class HttpSessionUtil {

    /**
     * Used only by getCookieValue, for debug tracing.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(HttpSessionUtil.class);

    /**
     * The lookup helpers match this name ignoring case, while formatSessionCookie writes it
     * exactly as spelled here.
     */
    public static final String JSESSIONID = "JSESSIONID";

    /**
     * retrieve from url
     * 
     * @param con
     */
    public static Map<String, Cookie> getCookies(URLConnection con)
    {
        List<String> values;

        // The header map lookup is an exact-key get, so the lowercase-c spelling is tried when the
        // first spelling is absent or has no values.
        values = con.getHeaderFields().get("Set-Cookie");
        if ((values == null) || (values.isEmpty()))
        {
            values = con.getHeaderFields().get("Set-cookie");
        }

        Map<String, Cookie> cookies;
        // When neither spelling is present, the result is the immutable empty map, so callers must
        // not add to it.
        if (values != null)
        {
            cookies = new HashMap<String, Cookie>();

            for (String value : values)
            {
                Collection<com.emc.documentum.fs.rt.ucf.Cookie> dfsCookies = com.emc.documentum.fs.rt.ucf.Cookie.parse(value);
                for (com.emc.documentum.fs.rt.ucf.Cookie dfsCookie : dfsCookies)
                {
                    // A later cookie with the same name overwrites an earlier one, and attributes
                    // such as path are dropped.
                    cookies.put(dfsCookie.getName(), new Cookie(dfsCookie.getName(), dfsCookie.getValue()));
                }
            }
        }

        else
        {
            cookies = Collections.emptyMap();
        }

        return cookies;
    }

    /**
     * retrieve from provider
     * 
     * @param provider
     */
    public static Map<String, Cookie> getCookies(BindingProvider provider)
    {
        // Request "Cookie" headers are read first and response "Set-Cookie" headers second, all
        // into one map. A response cookie therefore replaces a request cookie of the same name:
        // request JSESSIONID=a with response JSESSIONID=b yields b.
        Map<String, Cookie> cookies = new HashMap<String, Cookie>();
        // 1. first from the request context
        if (provider.getRequestContext() != null)
        {
            @SuppressWarnings("unchecked")
            Map<String, List<String>> headers = (Map) provider
                    .getRequestContext().get(MessageContext.HTTP_REQUEST_HEADERS);
            if (headers != null)
            {

                List<String> values = headers.get("Cookie");

                if (values != null)
                {
                    for (String value : values)
                    {
                        Collection<com.emc.documentum.fs.rt.ucf.Cookie> dfsCookies = com.emc.documentum.fs.rt.ucf.Cookie.parse(value);
                        for (com.emc.documentum.fs.rt.ucf.Cookie dfsCookie : dfsCookies)
                        {
                            cookies.put(dfsCookie.getName(),
                                    new Cookie(dfsCookie.getName(), dfsCookie.getValue()));
                        }
                    }
                }
            }
        }

        // 2. then from the response context
        if (provider.getResponseContext() != null)
        {
            @SuppressWarnings("unchecked")
            Map<String, List<String>> headers = (Map) provider
                    .getResponseContext().get(MessageContext.HTTP_RESPONSE_HEADERS);
            if (headers != null)
            {

                List<String> values = headers.get("Set-Cookie");

                if (values != null)
                {
                    for (String value : values)
                    {
                        Collection<com.emc.documentum.fs.rt.ucf.Cookie> dfsCookies = com.emc.documentum.fs.rt.ucf.Cookie.parse(value);
                        for (com.emc.documentum.fs.rt.ucf.Cookie dfsCookie : dfsCookies)
                        {
                            cookies.put(dfsCookie.getName(),
                                    new Cookie(dfsCookie.getName(), dfsCookie.getValue()));
                        }
                    }
                }
            }
        }

        return cookies;
    }

    /**
     * retrieve from request
     * 
     * @param request
     */
    public static Map<String, Cookie> getCookies(HttpServletRequest request)
    {
        Map<String, Cookie> cookies;
        // getCookies yields null when the request carries no cookies, so that case returns the
        // immutable empty map. For duplicate names, the last cookie wins.
        if (request.getCookies() != null)
        {
            cookies = new HashMap<String, Cookie>();
            for (Cookie cookie : request.getCookies())
            {
                cookies.put(cookie.getName(), cookie);
            }
        }
        else
        {
            cookies = Collections.emptyMap();
        }

        return cookies;
    }

    /**
     * Set JSESSIONID to the message context
     * 
     * @param context
     */
    public static void setJSessionId(MessageContext context)
    {
        // Both servlet objects must be present in the context, as on a server-side endpoint,
        // because the request is dereferenced without a check.
        HttpServletRequest request = (HttpServletRequest) context
                .get(MessageContext.SERVLET_REQUEST);
        HttpServletResponse response = (HttpServletResponse) context
                .get(MessageContext.SERVLET_RESPONSE);

        // Cookies are rendered to header text and then scanned. A JSESSIONID cookie with a blank
        // value is dropped by formatCookies and so never matches.
        String formatedCookies = formatCookies(request.getCookies());
        String jSessinId = getJSessionIdFromHttpHeader(formatedCookies);
        // The header is echoed only when the cookie's id equals the container's requested id and
        // that id is still valid. Otherwise getSession() makes sure a session exists.
        if (jSessinId != null && request.isRequestedSessionIdValid()
                && jSessinId.equals(request.getRequestedSessionId()))
            response.setHeader("Set-Cookie", formatSessionCookie(jSessinId, request.isSecure()));
        else
        {
            // create session
            request.getSession();
        }
    }

    /**
     * Formats the session cookie for a Set-Cookie header
     * 
     * @param sessionId
     * @param secure
     */
    private static String formatSessionCookie(String sessionId, boolean secure)
    {
        // Example: sessionId "abc" with secure true gives "JSESSIONID=abc; HttpOnly; Secure".
        StringBuilder str = new StringBuilder();
        str.append(JSESSIONID).append("=").append(sessionId).append("; HttpOnly");
        if (secure)
        {
            str.append("; Secure");
        }
        return str.toString();
    }

    /**
     * Formats cookie to string
     * 
     * @param cookies
     */
    private static String formatCookies(Cookie[] cookies)
    {
        // A null or empty array yields the empty string.
        String formatedCookies = "";

        if (cookies != null && cookies.length != 0)
        {
            StringBuilder str = new StringBuilder();
            for (Cookie c : cookies)
            {
                // check for cookie name and value before appending
                if (StringUtils.isNotBlank(c.getName()) && StringUtils.isNotBlank(c.getValue()))
                {
                    // Each pair ends with ";", and a path becomes its own segment. Example: a=1
                    // with path /app, then b=2, gives "a=1; path=/app;b=2;".
                    str.append(c.getName()).append("=").append(c.getValue()).append(";");
                    if (StringUtils.isNotBlank(c.getPath()))
                    {
                        str.append(" path=").append(c.getPath()).append(";");
                    }
                }
            }
            formatedCookies = str.toString();
        }

        return formatedCookies;
    }

    /**
     * parses cookie
     * 
     * @param cookieHeader
     */
    public static Collection<Cookie> parse(String cookieHeader)
    {
        Collection<com.emc.documentum.fs.rt.ucf.Cookie> dfsCookies = com.emc.documentum.fs.rt.ucf.Cookie.parse(cookieHeader);

        Collection<Cookie> cookies = new ArrayList<Cookie>();

        // A null header yields an empty list, and each parsed cookie keeps only its name and
        // value.
        if (cookieHeader != null)
        {
            for (com.emc.documentum.fs.rt.ucf.Cookie c : dfsCookies)
            {
                Cookie cookie = new Cookie(c.getName(), c.getValue());
                cookies.add(cookie);
            }
        }

        return cookies;
    }

    /**
     * Set cookies to request headers
     * 
     * @param cookies
     * @param provider
     */
    public static void setCookies(Collection<Cookie> cookies, BindingProvider provider)
    {
        if (cookies != null && cookies.size() != 0)
        {
            Map<String, List<String>> headers = new HashMap<String, List<String>>();
            // The request-headers entry is replaced by a new map holding only Cookie, so headers
            // set earlier, for example by addHeader, are no longer in the context. A null or empty
            // collection leaves the context untouched.
            headers.put("Cookie", Collections.singletonList(formatCookies(cookies.toArray(new Cookie[cookies.size()]))));

            provider.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS, headers);
        }
    }

    /**
     * Adds cookie to request headers
     * 
     * @param cookieName
     * @param cookieValue
     * @param provider
     */
    public static void addCookie(String cookieName, String cookieValue, BindingProvider provider)
    {
        Map<String, List<String>> headers = new HashMap<String, List<String>>();

        // When a header map already exists, it is edited in place and put back.
        if (provider.getRequestContext().get(MessageContext.HTTP_REQUEST_HEADERS) != null)
        {
            headers = (Map) provider.getRequestContext().get(MessageContext.HTTP_REQUEST_HEADERS);

            if (headers.get("Cookie") != null)
            {
                StringBuilder cookieString = new StringBuilder();
                // Existing Cookie values are joined, each followed by ";", and the new pair is
                // appended. Example: ["a=1"] plus name b, value 2 gives the single value
                // "a=1;b=2".
                for (String cookie : headers.get("Cookie"))
                    cookieString.append(cookie).append(";");
                cookieString.append(cookieName).append("=").append(cookieValue);

                headers.put("Cookie", Collections.singletonList(cookieString.toString()));
                provider.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS, headers);
                return;
            }
            else
            {
                // The map has other headers but no Cookie entry, so those headers are kept and a
                // Cookie entry is added.
                String cookie = cookieName + "=" + cookieValue;
                headers.put("Cookie", Collections.singletonList(cookie));
                headers.putAll(headers);

                provider.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS, headers);
            }
        }
        else
        {
            // With no header map yet, a fresh one holding just this cookie is stored.
            String cookie = cookieName + "=" + cookieValue;
            headers.put("Cookie", Collections.singletonList(cookie));

            provider.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS, headers);
        }
    }

    /**
     * Set cookies to the connection's request headers
     * 
     * @param cookies
     * @param connection
     */
    public static void setCookies(Collection<Cookie> cookies, URLConnection connection)
    {
        // setRequestProperty replaces any earlier Cookie property. URLConnection accepts it only
        // before the connection is opened.
        if (cookies != null && !cookies.isEmpty())
        {
            connection.setRequestProperty("Cookie",
                    formatCookies(cookies.toArray(new Cookie[0])));
        }
    }

    /**
     * Adds header to request headers
     * 
     * @param userNameHeaderName
     * @param userNameHeaderValue
     * @param provider
     */
    public static void addHeader(String userNameHeaderName, String userNameHeaderValue, BindingProvider provider)
    {
        // A null or empty header name is ignored. An existing header of the same name is replaced
        // by a single-value list, and a null value is stored as-is.
        if (userNameHeaderName != null && userNameHeaderName.length() > 0)
        {
            @SuppressWarnings("unchecked")
            Map<String, List<String>> headers = (Map) provider
                    .getRequestContext().get(MessageContext.HTTP_REQUEST_HEADERS);
            if (headers == null)
                headers = new HashMap<String, List<String>>();

            headers.put(userNameHeaderName, Collections.singletonList(userNameHeaderValue));
            provider.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS, headers);
        }
    }

    /**
     * Get cookie value from the request
     */
    public static String getCookieValue(String strCookieName, HttpServletRequest request)
    {
        // Returns the value of the first cookie whose name matches exactly, case-sensitively
        // unlike the JSESSIONID helpers, or null when no cookie matches or the request has none.
        String strCookievalue = null;
        Cookie[] allCookies = request.getCookies();
        if (allCookies != null)
        {
            for (Cookie cookie : allCookies)
            {
                String cookieName = cookie.getName();
                if (LOG.isDebugEnabled())
                    LOG.debug(String.format(
                            "Retrieving cookie value from request, " +
                                    "cookie name is %s",
                            cookieName));
                if (cookieName.equals(strCookieName))
                {
                    if (LOG.isDebugEnabled())
                        LOG.debug(String.format("Matched cookie %s is found",
                                cookieName));
                    strCookievalue = cookie.getValue();
                    return strCookievalue;
                }
            }
        }
        // The not-found message is logged only when the loop finished without a match.
        if (strCookievalue == null && LOG.isDebugEnabled())
            LOG.debug(String.format("No cookie can be found with name %s",
                    strCookieName));

        return strCookievalue;
    }

    /**
     * Splits the header on ";" and each piece on "=", accepting only pieces that split into
     * exactly two parts. This skips "JSESSIONID=" and values containing "=". Example: "a=1;
     * JSESSIONID=XYZ ; path=/" gives "XYZ". Returns null for a null header or no match.
     */
    public static String getJSessionIdFromHttpHeader(String cookieHeader)
    {
        String jSessinId = null;

        if (cookieHeader != null)
        {
            String[] cookiePairs = cookieHeader.split(";");
            for (String cookiePair : cookiePairs)
            {
                String[] keyValuePair = cookiePair.split("=");
                if (keyValuePair != null && keyValuePair.length == 2
                        && JSESSIONID.equalsIgnoreCase(keyValuePair[0].trim()))
                {
                    jSessinId = keyValuePair[1].trim();
                    break;
                }
            }
        }

        return jSessinId;
    }

    /**
     * Returns the value of the first cookie whose name is JSESSIONID in any letter case, or null
     * for a null collection or no match.
     */
    public static String getJSessionIdFromCollection(Collection<Cookie> cookies)
    {
        String jSessionId = null;
        if (cookies != null)
        {
            for (Cookie cookie : cookies)
            {
                if (isJSessionIdCookie(cookie.getName()))
                {
                    jSessionId = cookie.getValue();
                    break;
                }
            }
        }

        return jSessionId;
    }

    /**
     * Null-safe: a null name is never a session cookie, and the comparison ignores case, so
     * "jsessionid" also matches.
     */
    public static boolean isJSessionIdCookie(String cookieName)
    {
        boolean isJSessionCookie = false;
        if (cookieName != null && JSESSIONID.equalsIgnoreCase(cookieName))
        {
            isJSessionCookie = true;
        }

        return isJSessionCookie;
    }
}
