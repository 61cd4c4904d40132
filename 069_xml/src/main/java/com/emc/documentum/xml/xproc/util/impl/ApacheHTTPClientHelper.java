/*
 * Adapts the project's HTTP request and response model to Apache HttpClient. getResponse turns the
 * request into an HttpClient method through getMethod, sets up a fresh client and context with
 * scheme preference, optional preemptive Basic auth and credentials, adds headers and, for POST or
 * PUT, a streamed entity from getRequestEntity, then executes it. The reply is converted back
 * through getHTTPResponseBody, which rewrites the Content-Type with escapeContentType, and
 * getHTTPResponseHeaders. parseHeaderValue is a separate entry point that splits a header value
 * into elements whose parameter values are unquoted by unescapeHeaderValue.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.AuthCache;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicAuthCache;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeaderValueParser;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public final class ApacheHTTPClientHelper {

    /**
     * Used when parseHeaderValue receives null, so its loop runs zero times and an empty list is
     * returned.
     */
    private static final HeaderElement[] NO_HEADER_ELEMENTS = new HeaderElement[0];

    private ApacheHTTPClientHelper() {
    }

    /**
     * Get an HTTP response.
     * 
     * @param request Request.
     * @param preserveServerBaseURI True if the base URI of the response should be
     *        taken from the request actually executed by the server connection.
     * @return HTTP response.
     * @throws IOException
     */
    public static BaseHTTPUtil.HTTPResponse getResponse(BaseHTTPUtil.HTTPRequest request,
                                           boolean preserveServerBaseURI) throws IOException {
        // Built first, so an unsupported method fails before any client or context is created.
        HttpUriRequest method = getMethod(request);
        // A new client per call means the scheme preference and credentials set below affect only
        // this request.
        DefaultHttpClient httpClient = new DefaultHttpClient();

        // The context carries the auth cache into execute, and afterwards holds the executed
        // request and target host read when preserveServerBaseURI is true.
        BasicHttpContext context = new BasicHttpContext();

        // extract the scheme, hostname and port from the URI in the request
        URI hostURI;
        try {
            // A URISyntaxException is wrapped so callers only deal with the declared IOException.
            hostURI = URIUtil.getSafeURI(request.getURI());
        } catch (URISyntaxException use) {
            throw new IOException(use);
        }
        // The extracted host is reused both as the auth cache key and for the credentials scope.
        HttpHost host = URIUtils.extractHost(hostURI);

        // set authentication challenge preferences
        BaseHTTPUtil.AuthMethod authMethod = request.getAuthenticationMethod();
        if (authMethod != null) {
            List<String> authPref;
            // Only BASIC and DIGEST map to a scheme name; any other value throws before anything
            // is executed.
            if (authMethod == BaseHTTPUtil.AuthMethod.BASIC) {
                authPref = CollectionUtil.immutableList("Basic");
            } else if (authMethod == BaseHTTPUtil.AuthMethod.DIGEST) {
                authPref = CollectionUtil.immutableList("Digest");
            } else {
                throw new IllegalArgumentException("Unsupported auth method: " + authMethod);
            }
            // A one-element list limits the schemes HttpClient will answer a target-host challenge
            // with to the chosen one.
            httpClient.getParams().setParameter("http.auth.target-scheme-pref", authPref);

            // preemptive authorization
            if (request.isSendAuthorization()) {
                // Digest needs a nonce from a server challenge, so it cannot be sent before the
                // first response.
                if (authMethod == BaseHTTPUtil.AuthMethod.DIGEST) {
                    throw new UnsupportedOperationException("Preemptive authorization not " +
                                                            "supported for auth method: " +
                                                            authMethod);
                }
                AuthCache authCache = new BasicAuthCache();
                BasicScheme basicAuth = new BasicScheme();
                // Registering a BasicScheme for the host makes HttpClient send the Authorization
                // header on the first request instead of waiting for a 401 challenge.
                authCache.put(host, basicAuth);
                ((HttpContext) context).setAttribute("http.auth.auth-cache", authCache);
            }

            // set credentials
            Credentials credentials = new UsernamePasswordCredentials(request.getUsername(),
                                                                      request.getPassword());
            // If the URI has no explicit port the extracted port is -1, which AuthScope treats as
            // any port.
            AuthScope authScope = new AuthScope(host.getHostName(), host.getPort());
            httpClient.getCredentialsProvider().setCredentials(authScope, credentials);
        }

        // add the headers defined in the request, if any
        Set<HTTPUtil.HTTPHeader> headers = request.getHeaders();
        if (headers != null) {
            for (HTTPUtil.HTTPHeader header : headers) {
                method.addHeader(header.getName(), header.getValue());
            }
        }

        // get the body from the request, if any
        HTTPUtil.HTTPBody body = request.getBody();

        // if there is a body defined, the method is restricted to POST or PUT
        if (body != null) {
            // Only POST and PUT may carry a body; the cast below depends on this, since these are
            // the entity-enclosing types getMethod creates for them.
            if (request.getMethod() != BaseHTTPUtil.Method.POST &&
                    request.getMethod() != BaseHTTPUtil.Method.PUT) {
                throw new UnsupportedOperationException(
                        "Request body allowed only for the POST method");
            }
            HttpEntityEnclosingRequest post = (HttpEntityEnclosingRequest) method;
            HttpEntity requestEntity = getRequestEntity(body);
            post.setEntity(requestEntity);
        }

        // execute the method
        HttpResponse response = httpClient.execute(method, (HttpContext) context);
        // The status code is passed on as is; error statuses do not throw here.
        StatusLine statusLine = response.getStatusLine();
        int status = statusLine.getStatusCode();

        // The entity stream is handed into the result unread and is not closed here, so the caller
        // consumes it.
        HTTPUtil.HTTPBody responseBody = getHTTPResponseBody(response);
        Set<HTTPUtil.HTTPHeader> responseHeaders = getHTTPResponseHeaders(response);

        // base URI to be attached to the result for resolving URI references
        // in the response entity
        String responseBaseURI;
        if (preserveServerBaseURI) {
            HttpUriRequest currentReq = (HttpUriRequest) ((HttpContext) context).getAttribute("http.request");
            HttpHost currentHost = (HttpHost) ((HttpContext) context).getAttribute("http.target_host");
            responseBaseURI = currentHost.toURI() + currentReq.getURI();
        } else {
            responseBaseURI = request.getURI();
        }

        return new BaseHTTPUtil.HTTPResponse(status, responseBody, responseHeaders, responseBaseURI);
    }

    /**
     * Get an HTTPMethod out of a HTTPRequest.
     * 
     * @param request Request to parse.
     * @return HTTP method.
     */
    private static HttpUriRequest getMethod(BaseHTTPUtil.HTTPRequest request) {
        // Each of the five supported methods maps to its HttpClient request class; anything else
        // throws a RuntimeException.
        String href = request.getURI();
        HttpUriRequest method;
        if (request.getMethod() == BaseHTTPUtil.Method.GET) {
            method = new HttpGet(href);

        } else if (request.getMethod() == BaseHTTPUtil.Method.POST) {
            method = new HttpPost(href);

        } else if (request.getMethod() == BaseHTTPUtil.Method.PUT) {
            method = new HttpPut(href);

        } else if (request.getMethod() == BaseHTTPUtil.Method.HEAD) {
            method = new HttpHead(href);

        } else if (request.getMethod() == BaseHTTPUtil.Method.DELETE) {
            method = new HttpDelete(href);

        } else {
            throw new RuntimeException("Unsupported method: " + request.getMethod());
        }
        return method;
    }

    /**
     * Get a RequestEntity out of a HTTPBody.
     * 
     * @param body HTTP body to parse.
     * @return Request entity.
     * @throws IOException
     */
    private static HttpEntity getRequestEntity(HTTPUtil.HTTPBody body) throws IOException {
        // Precondition: getResponse only calls this with a non-null body.
        if (body == null) {
            throw new NullPointerException("<null> body");
        }
        String contentType = body.getContentType();

        InputStream is = body.getInputStream();
        if (is != null) {
            // The declared length is passed through; a negative value makes InputStreamEntity
            // treat the length as unknown.
            int length = body.getContentLength();
            InputStreamEntity entity = new InputStreamEntity(is, length);
            entity.setContentType(contentType);
            return entity;

        } else {
            // A body without a stream is rejected rather than sent as an empty entity.
            throw new IOException("Body with no content");
        }
    }

    /**
     * Get an HTTPBody out of a HttpResponse.
     * 
     * @param response HTTP response.
     * @return HTTP response body.
     * @throws IOException
     */
    private static HTTPUtil.HTTPBody getHTTPResponseBody(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        // Responses without an entity, such as those to HEAD, yield a null stream instead of
        // failing.
        InputStream is = entity == null ? null : entity.getContent();

        // When a header repeats, only its last occurrence is used for each of these body fields.
        Header contentTypeHeader = response.getLastHeader("Content-Type");
        String contentType = escapeContentType(contentTypeHeader);

        Header contentDescriptionHeader = response.getLastHeader("Content-Description");
        String contentDescription = contentDescriptionHeader == null ? null : contentDescriptionHeader.getValue();

        Header contentTransferEncodingHeader = response.getLastHeader("Content-Transfer-Encoding");
        String contentTransferEncoding = contentTransferEncodingHeader == null ? null : contentTransferEncodingHeader.getValue();

        Header idHeader = response.getLastHeader("Content-ID");
        String id = idHeader == null ? null : idHeader.getValue();

        Header dispositionHeader = response.getLastHeader("Content-Disposition");
        String disposition = dispositionHeader == null ? null : dispositionHeader.getValue();

        return new HTTPUtil.HTTPBody(is, contentType, id, contentDescription, disposition,
                contentTransferEncoding);
    }

    private static String escapeContentType(Header contentTypeHeader) {
        if (contentTypeHeader == null) {
            return null;
        }

        // Returns null when the header has no parsable element, so the body gets no content type.
        HeaderElement[] elems = contentTypeHeader.getElements();
        if (elems == null || elems.length == 0) {
            return null;
        }

        // we are interested only in the first element
        HeaderElement contentTypeElem = elems[0];
        // Only the first element is kept, so extra comma-separated media types are dropped.
        String contentType = contentTypeElem.getName();

        StringBuilder buff = new StringBuilder();
        buff.append(contentType);

        NameValuePair[] params = contentTypeElem.getParameters();
        if (params != null) {
            for (int i = 0; i < params.length; i++) {

                String name = params[i].getName();
                String value = params[i].getValue();
                // by default wrap parameter value in double quotes
                buff.append("; ").append(name).append("=");
                // A value is wrapped in double quotes unless it has at least two characters and
                // starts and ends with the same quote character. Example: charset=UTF-8 becomes
                // charset="UTF-8", while "UTF-8" or 'UTF-8' is appended unchanged.
                if (value == null || value.length() <= 1 ||
                    ((value.charAt(0) != '"' || value.charAt(value.length() - 1) != '"') &&
                    (value.charAt(0) != '\'' || value.charAt(value.length() - 1) != '\''))) {

                    buff.append("\"").append(value).append("\"");
                } else {
                    // add value as it is
                    buff.append(value);
                }
            }
        }

        return buff.toString();
    }

    /**
     * Get a set of HTTPHeader objects out of a HTTPResponse.
     * 
     * @return Headers.
     */
    private static Set<HTTPUtil.HTTPHeader> getHTTPResponseHeaders(HttpResponse response) {
        // An insertion-ordered set keeps the headers in the order the server sent them.
        Set<HTTPUtil.HTTPHeader> result = CollectionUtil.orderedSet();

        Header[] headers = response.getAllHeaders();
        if (headers != null) {
            for (Header header : headers) {
                // Each raw name and value pair is converted through HTTPHeader.parse before being
                // collected.
                HTTPUtil.HTTPHeader newHeader = HTTPUtil.HTTPHeader.parse(header.getName(), header.getValue());
                result.add(newHeader);
            }
        }

        return result;
    }

    /**
     * Parse the value of an HTTP header and produce a list of elements.
     * 
     * @param value Value to parse.
     * @return List of elements.
     */
    public static List<BaseHTTPUtil.BaseHTTPHeader.Element> parseHeaderValue(String value) {
        // A null parser argument makes BasicHeaderValueParser use its default parser. Example:
        // "text/html; q=0.5, text/plain" yields two elements, the first with parameter q.
        HeaderElement[] elements = value == null ? NO_HEADER_ELEMENTS :
                BasicHeaderValueParser.parseElements(value, null);

        List<BaseHTTPUtil.BaseHTTPHeader.Element> result = CollectionUtil.list();
        if (elements != null) {
            for (HeaderElement he : elements) {
                String heName = he.getName();
                String heValue = he.getValue();
                // A new map per element keeps parameters from leaking between elements; a repeated
                // parameter name keeps its last value.
                Map<String, String> heParams = CollectionUtil.map();

                NameValuePair[] tmp = he.getParameters();
                if (tmp != null) {
                    for (NameValuePair param : tmp) {
                        String heParamName = param.getName();
                        // Strip surrounding quotes
                        String heParamValue = unescapeHeaderValue(param.getValue());
                        heParams.put(heParamName, heParamValue);
                    }
                }

                BaseHTTPUtil.BaseHTTPHeader.Element elt = new BaseHTTPUtil.BaseHTTPHeader.Element(heName, heValue,
                        heParams);
                result.add(elt);
            }
        }

        return result;
    }

    private static String unescapeHeaderValue(String value) {
        // Values shorter than two characters cannot hold a quote pair, so they and null are
        // returned unchanged.
        if (value == null || value.length() < 2) {
            return value;
        }

        char ch = value.charAt(0);
        // Strips one pair of matching quotes only. Example: 'abc' becomes abc, "abc' stays
        // unchanged, and "" becomes the empty string.
        if ((ch == '"' || ch == '\'') && value.charAt(value.length() - 1) == ch) {
            return value.substring(1, value.length() - 1);
        } else {
            return value;
        }
    }

}
