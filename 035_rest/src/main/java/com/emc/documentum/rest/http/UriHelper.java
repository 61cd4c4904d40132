/*
 * Static helpers for turning request URIs and parameter maps into link strings, and for reading
 * values back out of them. setParameters is the main path. It parses the query of the full URI
 * with Spring's UriComponentsBuilder, drops and then sets parameters, and escapes angle brackets
 * in most added values. It then rejoins the query through queryString and paramString and passes
 * the result to makeRelative. makeRelative strips the base URL when forced or when the
 * rest.use.relative.url setting is on. Other helpers extract ids from path segments, collect
 * template variable names, percent-encode and join sorted maps, decode single UTF-8 parameters,
 * and strip .xml or .json extensions. Besides constants and the logger the class holds no state,
 * and its private constructor prevents instances.
 */
package com.emc.documentum.rest.http;

import com.emc.documentum.rest.config.AppEnvironment;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;
import org.springframework.web.util.UriUtils;

public final class UriHelper {
    /**
     * Charset name used by every encode and decode call in this class.
     */
    public static final String CHARSET = "UTF-8";

    /**
     * Key read from AppEnvironment by makeRelative, with false as the default when the key is
     * absent.
     */
    private static final String USE_RELATIVE_URL = "rest.use.relative.url";

    /**
     * Captures the name inside {name}, stopping lazily at the first closing brace. A name
     * containing '?', '^' or '&' is not matched, so expansions such as {?a,b} or {&a} are skipped.
     */
    private static final Pattern VAR_PATTERN = Pattern.compile("\\{([^?^&]+?)\\}");

    private static final String JSON_EXT = ".json";

    private static final String XML_EXT = ".xml";

    /**
     * Together with dql and q, the parameter whose added values setParameters leaves without
     * angle-bracket escaping.
     */
    private static final String PARAM_FILTER = "filter";

    private static final String PARAM_DQL = "dql";

    private static final String PARAM_Q = "q";

    private static final Log LOG = LogFactory.getLog(UriHelper.class);

    private UriHelper() {
    }

    /**
     * checks if the given request URI contains an extension of the last path segment
     * @param requestUri
     * @return
     */
    public static boolean hasExtension(String requestUri) {
        // split drops trailing empty strings, so "/a/b.json/" still examines "b.json". A string
        // made only of slashes gives an empty array.
        String[] uriSegments = requestUri.split("/");
        if (uriSegments.length == 0) {
            return false;
        }
        String lastSegment = uriSegments[uriSegments.length - 1];
        // Needs at least one character before a dot, so "b.json" and "a." match but ".hidden" and
        // "file" do not. A query attached to the last segment is examined too, so "b?x=1.2"
        // matches.
        return lastSegment.matches(".+\\..*");// anything followed by . followed by anything
    }

    /**
     * get path segment id
     * @param uri
     * @param pathSegment
     * @return
     */
    public static String getPathSegmentId(String uri, String pathSegment) {
        // Wrapping the segment in slashes keeps "id" from matching inside "/uid/". Only the first
        // occurrence is used.
        String segment = '/' + pathSegment + '/';
        int idStart = uri.indexOf(segment);
        int idEnd = uri.length();
        if (idStart == -1) {
            return null;
        } else {
            idStart += segment.length();
            // Returns null when nothing follows the segment; for example "/r/objects/" with
            // pathSegment "objects".
            if (idStart >= idEnd) {
                return null;
            }
        }
        // The id ends at the next '/', '.' or '?', so "/r/objects/0901.json?x=1" with "objects"
        // gives "0901". Without such a character the id runs to the end. If the character comes
        // right after the segment, the result is an empty string, not null.
        for (int i = idStart; i < idEnd; i++) {
            char c = uri.charAt(i);
            if (c == '/' || c == '.' || c == '?') {
                idEnd = i;
                break;
            }
        }
        return uri.substring(idStart, idEnd);
    }

    /**
     * Tries the segments in the given order and returns the first non-null id, or null if none
     * matches. An empty argument list also yields null, but a null array is rejected.
     */
    public static String getFirstNonNullPathSegmentId(String uri, String... pathSegments) {
        if (pathSegments == null) {
            throw new IllegalArgumentException();
        }
        String id = null;
        for (String segment : pathSegments) {
            id = getPathSegmentId(uri, segment);
            if (id != null) {
                break;
            }
        }
        return id;
    }

    public static String queryString(MultiValueMap<String, String> queryParams) {
        // Each entry becomes one or more key=value pairs via ParamStringFunction, and the entries
        // are joined with '&'. Keys and values are written as stored, without encoding.
        return Joiner.on("&").join(Iterables.transform(queryParams.entrySet(), new ParamStringFunction()));
    }

    /**
     * Returns placeholder names in first-seen order without duplicates, leaving out baseUri,
     * repositoryUri, repositoryName and ext. For example
     * "{baseUri}/{repositoryName}/objects/{objectId}{ext}" gives only objectId.
     */
    public static Set<String> extractCustomVariablesFromUriTemplatePath(String path) {
        Matcher matcher = VAR_PATTERN.matcher(path);
        Set<String> pathVariables = new LinkedHashSet<>();
        while (matcher.find()) {
            String variable = matcher.group(1);
            if (!"baseUri".equals(variable) &&
                    !"repositoryUri".equals(variable) &&
                    !"repositoryName".equals(variable) &&
                    !"ext".equals(variable)) {
                pathVariables.add(variable);
            }
        }
        return pathVariables;
    }

    public static String setParameters(UriInfo uriInfo,
                                       SortedMap<String, String> addParams,
                                       String... removeParams) {
        // Takes the base, full and request URIs from the UriInfo, so makeRelative can strip the
        // real base URI.
        return setParameters(uriInfo.getBaseUri(), uriInfo.getFullUri(), uriInfo.getRequestUri(),
                addParams, removeParams);
    }

    public static String setParameters(String fullUri,
                                       String requestUri,
                                       SortedMap<String, String> addParams,
                                       String... removeParams) {
        // With "/" as the base, makeRelative returns the built URL unchanged: "/r/x" loses its
        // leading slash and gets it back, and an absolute URL does not start with "/".
        return setParameters("/", fullUri, requestUri, addParams, removeParams);
    }

    private static String setParameters(String baseUri,
                                        String fullUri,
                                        String requestUri,
                                        SortedMap<String, String> addParams,
                                        String... removeParams) {
        // Query values are parsed without decoding, so existing parameters keep their original
        // encoding. They are copied into a LinkedMultiValueMap so that removals and additions do
        // not touch the parsed map.
        MultiValueMap<String, String> existingParams = getQueryParams(fullUri);
        MultiValueMap<String, String> modifiableParams = new LinkedMultiValueMap(existingParams);
        if (removeParams != null) {
            // Removals run before additions, so a name given in both removeParams and addParams
            // ends up with the added value.
            for (String removeParam : removeParams) {
                modifiableParams.remove(removeParam);
            }
        }
        if (addParams != null) {
            for (Map.Entry<String, String> entry : addParams.entrySet()) {
                String value = entry.getValue();
                // Values of filter, dql and q keep their angle brackets; every other non-null
                // value has '<' and '>' replaced and is trimmed.
                if (value != null
                        && !entry.getKey().equals(PARAM_FILTER)
                        && !entry.getKey().equals(PARAM_DQL)
                        && !entry.getKey().equals(PARAM_Q)) {
                      value = convertAngleBrackets(value);
                   }
                // set replaces all existing values of the key with one value. A null value is
                // stored and later written as "key=" by paramString.
                modifiableParams.set(entry.getKey(), value);
            }
        }
        String queryString = queryString(modifiableParams);
        // Built on requestUri, not fullUri. When no parameters remain the '?' is omitted, so
        // removing the only parameter of "/r/objects?page=2" gives "/r/objects".
        String fullUrl = Strings.isNullOrEmpty(queryString) ? requestUri : requestUri + '?' + queryString;
        return makeRelative(baseUri, fullUrl, false);
    }

    public static String makeRelative(String baseUrl, String fullUrl, boolean force) {
        String relativeUrl = fullUrl;
        // force bypasses the rest.use.relative.url setting. When neither applies, the URL is
        // returned as given.
        boolean useRelativeUrl = force || AppEnvironment.INSTANCE.get(USE_RELATIVE_URL, Boolean.class, false);
        if (useRelativeUrl) {
            // in case full url points to a different host,
            // return full url back
            if (fullUrl.startsWith(baseUrl)) {
                relativeUrl = fullUrl.substring(baseUrl.length());
                if (!relativeUrl.startsWith("/")) {
                    relativeUrl = "/" + relativeUrl;
                }
            }
        }

        return relativeUrl;
    }

    public static MultiValueMap<String, String> getQueryParams(String uri) {
        UriComponents uriComponents = UriComponentsBuilder.fromUriString(uri).build(false); // false - not encoded
        return uriComponents.getQueryParams();
    }

    @Deprecated
    public static String buildUri(SimpleUriTemplate uriTemplate,
                                  SortedMap<String, String> params,
                                  Object... variables) {
        return uriTemplate.fullExpand(variables, params, null);
    }

    public static String fullUri(String requestUri, SortedMap<String, String> params) {
        String fullUri = requestUri;
        // Null or empty params return requestUri unchanged. Otherwise the map is percent-encoded
        // in place, so the caller's map holds encoded values afterwards. The sorted keys fix the
        // order: {b="x y", a="1"} gives "?a=1&b=x%20y".
        if (params != null && !params.isEmpty()) {
            percentEncode(params);
            String queryString = params(params);
            fullUri = append(requestUri, "?", queryString);
        }
        return fullUri;
    }

    public static String append(String... parts) {
        // The capacity of 30 characters per part only sizes the buffer. A null part is appended as
        // the text "null".
        StringBuilder sb = new StringBuilder(parts.length * 30);
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String params(SortedMap<String, String> params) {
        // Joins entries as key=value with '&' in the map's key order. Guava's map joiner throws on
        // a null value here, so fullUri runs percentEncode first, which turns nulls into empty
        // strings.
        return Joiner.on('&').withKeyValueSeparator("=").join(params);
    }

    /**
     * Rewrites values in place through Map.Entry.setValue, so the map must support that operation.
     * Null values become empty strings.
     */
    public static void percentEncode(SortedMap<String, String> params) {
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    param.setValue(UriUtils.encodeQueryParam(param.getValue(), CHARSET));
                } else {
                    param.setValue("");
                }
            }
        } catch (UnsupportedEncodingException e) {
            // should not happen
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * get value of a single result parameter from the query string
     * assuming it was sent UTF-8 encoded
     *
     * @param queryString
     * @param param
     * @return
     */
    public static String getUTF8Parameter(String queryString, String param) {
        String value = null;
        try {
            // Only the first value of the parameter is used, and an absent or empty value leaves
            // the result null. URLDecoder turns '+' into a space, so "x=a+b%21" with param "x"
            // gives "a b!". Any failure is logged at debug level.
            String rawValue = UriComponentsBuilder.newInstance().query(queryString).build().getQueryParams().getFirst(param);
            if (!StringUtils.isEmpty(rawValue)) {
                value = URLDecoder.decode(rawValue, CHARSET);
            }
        } catch (Exception ignore) {
            // malformed input yields null
            LogHelper.debugWithCode(LOG, ignore, "L_FAILED_TO_CONVERT_ERROR");
        }
        return value;
    }

    /**
     * get value of a single result parameter from the query string of the request
     * assuming it was sent UTF-8 encoded
     *
     * @param webRequest
     * @param param
     * @return
     */
    public static String getUTF8Parameter(NativeWebRequest webRequest, String param) {
        HttpServletRequest servletRequest = webRequest.getNativeRequest(HttpServletRequest.class);
        // Requires a servlet-backed request, since the query string is read from the
        // HttpServletRequest.
        return getUTF8Parameter(servletRequest.getQueryString(), param);
    }

    /**
     * Encode value passed to a uri template variable.
     *
     * @param pathVar
     * @param safeEncoding whether to encode with NameAsPathCoder instead of plain path segment encoding
     * @return
     */
    public static String encodeUriVariable(String pathVar, boolean safeEncoding) {
        try {
            final String result;
            // safeEncoding selects NameAsPathCoder, as UriFactory uses for names. Otherwise
            // standard path-segment encoding applies, under which '/' becomes %2F.
            if (safeEncoding) {
                result = NameAsPathCoder.encode(pathVar);
            } else { // encode like in URI templates
                result = UriUtils.encodePathSegment(pathVar, CHARSET);
            }
            return result;
        } catch (UnsupportedEncodingException uee) {
            // Rethrows unchecked, with the localized E_URL_ENCODING_ERROR message built from the
            // variable and the cause.
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_URL_ENCODING_ERROR", pathVar, uee));
        }
    }

    public static String fullHrefWithTemplateParams(String uri, Set<String> set) {
        // Appends a query expansion listing the names, so "/r/objects" with {a, b} gives
        // "/r/objects{?a,b}". A URI that already holds '?' gets "{&a,b}" instead, and the names
        // follow the set's iteration order.
        return new StringBuilder(uri)
                .append("{")
                .append(uri.contains("?") ? "&" : "?")
                .append(Joiner.on(",").join(set))
                .append("}")
                .toString();
    }

    /**
     * Remove passed or detected extension.
     *
     * @param url the URL, may carry a query part
     * @param suggestedExt extension to remove; if empty, .xml or .json is detected
     * @return the URL without extension, or an empty string for an empty URL
     */
    public static String removeExtension(String url, String suggestedExt) {
        if (Strings.isNullOrEmpty(url)) {
            return "";
        }

        // Only an index above 0 counts as a query start, so a URL beginning with '?' is treated as
        // all path.
        int indexQ = url.indexOf("?");
        // store query part if any
        String q = indexQ > 0 ? url.substring(indexQ) : "";
        // get path part from URI
        String p = indexQ > 0 ? url.substring(0, indexQ) : url;
        // Matching is case-insensitive on the path while the original casing is kept, so
        // "/r/x.JSON?a=1" with no suggested extension gives "/r/x?a=1". A suggested extension
        // containing upper-case letters never matches the lower-cased path.
        String pLow = p.toLowerCase(Locale.ENGLISH);

        // use given extension or detected one
        String ext = suggestedExt;
        if (Strings.isNullOrEmpty(ext)) {
            if (pLow.endsWith(XML_EXT)) {
                ext = XML_EXT;
            } else if (pLow.endsWith(JSON_EXT)) {
                ext = JSON_EXT;
            }
        }

        // remove extension if found
        if (!Strings.isNullOrEmpty(ext) && pLow.endsWith(ext)) {
            // Cuts by the extension's length from the original path, so the query part kept in q
            // is untouched.
            p = p.substring(0, p.length() - ext.length());
        }

        // back to original URL
        return p + q;
    }

    /**
     * Adapter that lets Iterables.transform turn each query entry into its string via paramString.
     */
    private static class ParamStringFunction implements Function<Map.Entry<String, List<String>>, String> {
        @Override
        public String apply(Map.Entry<String, List<String>> param) {
            return UriHelper.paramString(param);
        }
    }

    /**
     * Repeats the key for every value, so key a with values "1" and null gives "a=1&a=". An empty
     * value list gives an empty string.
     */
    private static String paramString(Map.Entry<String, List<String>> param) {
        String key = param.getKey();
        List<String> keyValues = new LinkedList<>();
        for (String value : param.getValue()) {
            String pair = new StringBuilder(key).append("=").append(value == null ? "" : value).toString();
            keyValues.add(pair);
        }
        return Joiner.on("&").join(keyValues);
    }

    /**
     * Replaces '<' with "&lt;" and '>' with "&gt;", then trims whitespace. Example: " <a> " gives
     * "&lt;a&gt;".
     */
    private static String convertAngleBrackets(String input) {
		String reg = "[<]";
		java.util.regex.Pattern p = java.util.regex.Pattern.compile(reg);
	    Matcher m = p.matcher(input);
	    String output = m.replaceAll("&lt;").trim();

	    // '&' is not escaped, so input that already holds "&lt;" passes through unchanged next to
	    // newly escaped brackets.
	    reg = "[>]";
	    p = java.util.regex.Pattern.compile(reg);
	    m = p.matcher(output);
	    output = m.replaceAll("&gt;").trim();
	    return output;
	}
}
