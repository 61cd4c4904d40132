package com.emc.documentum.rest.search.utils;

import com.google.common.collect.Maps;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.SortedMap;

import org.springframework.web.util.UriUtils;

/**
 * Utility methods of {@link org.springframework.web.util.UriUtils}
 * 
 * 
 */
public class SearchUriUtil {

    /**
     * encode the entire sorted-map according to both keys and values in it. this
     * method depends on {@link UriUtils} of Spring framework.
     * 
     * @param params
     * @return
     */
    public static SortedMap<String, String> encodeEntireMapRfc3986(
            SortedMap<String, String> params) {
        // Builds a new map, so the caller's map is left unchanged. Ordering follows the encoded
        // keys.
        SortedMap<String, String> treeMap = Maps.newTreeMap();
        try {
            for (Map.Entry<String, String> linkParam : params.entrySet()) {
                treeMap.put(UriUtils.encodeQueryParam(linkParam.getKey(),
                        "UTF-8"), UriUtils.encodeQueryParam(
                        linkParam.getValue(), "UTF-8"));
            }
            return treeMap;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform is required to support UTF-8, so this path is not expected to
            // run.
            throw new IllegalArgumentException(e);
        }
    }

}
