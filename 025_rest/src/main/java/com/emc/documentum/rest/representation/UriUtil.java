/*
 * Turns a URI template plus optional query parameters into a full URI string. buildUri expands the
 * template, then fullUri percent-encodes the parameter values in place and joins them after a "?"
 * in the map's sorted key order.
 */
package com.emc.documentum.rest.representation;

import com.emc.documentum.rest.utils.SimpleUriTemplate;
import com.google.common.base.Joiner;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.SortedMap;

import org.springframework.web.util.UriUtils;

public class UriUtil {

    public static String buildUri(SimpleUriTemplate uriTemplate,
                                  SortedMap<String, String> params, Object... variables) {
        String requestUri = uriTemplate.expand(variables).toString();
        return fullUri(requestUri, params);
    }

    public static String fullUri(String requestUri,
                                 SortedMap<String, String> params) {
        String fullUri = requestUri;
        if (params != null) {
            // Encoding rewrites the caller's map entries, so the map must allow setValue and holds
            // encoded values afterwards. A null value becomes an empty string. A map that is not
            // null but empty still leaves a trailing "?".
            UriUtil.percentEncode(params);
            String queryString = UriUtil.params(params);
            fullUri = UriUtil.append(requestUri, "?", queryString);
        }
        return fullUri;
    }

    public static String append(String... str) {
        StringBuilder sb = new StringBuilder(str.length * 30);
        for (String s : str) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * For {"b"="x y", "a"="1"}, after encoding, this gives "a=1&b=x%20y". Only values are encoded;
     * keys are joined as they are.
     */
    public static String params(SortedMap<String, String> params) {
        return Joiner.on('&').withKeyValueSeparator("=").join(params);
    }

    public static void percentEncode(SortedMap<String, String> params) {
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    param.setValue(UriUtils.encodeQueryParam(param.getValue(),
                            "UTF-8"));
                } else {
                    param.setValue("");
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
