/*
 * Builds and takes apart the ETags used for conditional requests. generateETag Base64-encodes a
 * query digest and an object digest joined by a colon, and the getObjDigest and getQueryDigest
 * methods reverse that through consumeETag to recover one part. The header readers pull a single
 * If-None-Match or If-Match value from a request, answering 400 for a list of tags and, for
 * If-Match, for a weak tag. calculateQueryDigest produces the query half from request parameters,
 * so the same parameters yield the same digest whatever order they arrive in.
 */
package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.error.RestClientErrorException;
import com.google.common.base.Strings;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.util.DigestUtils;
import org.springframework.util.StringUtils;

public class ConditionalRequestUtil {

    private static final String SEPARATOR = ":";
    private static final String ASTERISK = "*";
    /**
     * Returned by consumeETag as a failure marker; callers test it by reference with ==, so every
     * failure must return this instance itself.
     */
    private static final String[] EMPTY_ARRAY = new String[0];

    private ConditionalRequestUtil() {
    }

    public static String generateETag(String queryDigest, String objDigest,
                                      boolean isWeak) {
        StringBuilder builder = new StringBuilder();
        if (isWeak) {
            builder.append("W/");
        }

        builder.append("\"");
        // The tag body is the Base64 of "queryDigest:objDigest": for example, "q" and "o" give
        // "q:o", which consumeETag later splits back on the colon.
        byte[] encoded = Base64.encodeBase64(String.format(
                "%s%s%s",
                queryDigest,
                SEPARATOR,
                objDigest)
                .getBytes(StandardCharsets.UTF_8));
        builder.append(new String(encoded, StandardCharsets.UTF_8));
        builder.append("\"");

        return builder.toString();
    }

    /**
     * <p>
     * Return the "If-None-Match" value.
     * </p>
     * <p>
     * Sends 400 Bad Request when the client sends more than one ETag in the "If-None-Match" header.
     * </p>
     *
     * @param request client HttpServletRequest
     * @return the "If-None-Match" value.
     */
    public static String getIfNoneMatch(HttpServletRequest request) {
        HttpHeaders headers = new HttpHeaders();
        // Spring's HttpHeaders parses the raw header into a list of tags, so a header holding "a",
        // "b" becomes two entries and is rejected below.
        headers.setIfNoneMatch(request.getHeader("If-None-Match"));
        List<String> etags = headers.getIfNoneMatch();

        String ret = null;
        if (etags == null || etags.isEmpty()) {
            return ret;
        }

        if (etags.size() != 1) {
            throw new RestClientErrorException("E_ONLY_SINGLE_ETAG_SUPPORTED", new Object[]{"If-None-Match"}, HttpStatus.BAD_REQUEST, null);
        }

        ret = etags.get(0);

        return ret;
    }

    /**
     * <p>
     * Return the "If-Match" value.
     * </p>
     * A wildcard("If-Match: *") means resource should exist
     */
    public static String getIfMatch(HttpHeaders headers) {
        List<String> etags = headers.getIfMatch();

        String ret = null;
        if (etags == null || etags.isEmpty()) {
            return ret;
        }

        if (etags.size() != 1) {
            throw new RestClientErrorException("E_ONLY_SINGLE_ETAG_SUPPORTED", new Object[]{"If-Match"}, HttpStatus.BAD_REQUEST, null);
        }

        ret = etags.get(0);

        // Only strong validators are accepted here; a "*" wildcard passes through unchanged.
        if (ret != null && ret.startsWith("W/")) {
            throw new RestClientErrorException("E_STRONG_VALIDATOR_NEEDED", new Object[]{"If-Match"}, HttpStatus.BAD_REQUEST, null);
        }
        return ret;
    }

    /**
     * <p>
     * Return the "If-Match" value.
     * </p>
     * A wildcard("If-Match: *") means resource should exist
     */
    public static String getIfMatch(HttpServletRequest request) {
        HttpHeaders headers = new HttpHeaders();
        headers.setIfMatch(request.getHeader("If-Match"));
        return getIfMatch(headers);
    }

    public static String calculateQueryDigest(Map<String, String[]> params) {
        SortedMap<String, String> sm = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String[]> entry : params.entrySet()) {
                String name = entry.getKey();
                String[] values = entry.getValue();
                // Values are sorted in place in the caller's arrays, and the TreeMap orders names.
                // So for {b=[2,1], a=[x]} the hashed text is "${a=x, b=1,2}" whatever the input
                // order, and null params hash "${}".
                Arrays.sort(values);
                sm.put(name, StringUtils.arrayToCommaDelimitedString(values));
            }
        }
        return DigestUtils.md5DigestAsHex(String.format("$%s", sm.toString()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Wildcard("*") means the target value should not be empty.
     */
    public static String getObjDigestFromIfMatch(String ifMatch) {
        if (ASTERISK.equals(ifMatch)) {
            return ASTERISK;
        }
        if (Strings.isNullOrEmpty(ifMatch)) {
            return null;
        }
        String[] items = consumeETag(ifMatch);
        // An If-Match that cannot be decoded can match no object, so it fails with 412 rather than
        // being ignored as the If-None-Match readers do.
        if (items == EMPTY_ARRAY) {//invalid format
            throw new RestClientErrorException("E_ETAG_NOT_MATCHED", new Object[]{ifMatch}, HttpStatus.PRECONDITION_FAILED, null);
        }
        return items[1];
    }

    public static String getObjDigestFromIfNoneMatch(String ifNoneMatch) {
        if (ASTERISK.equals(ifNoneMatch)) {
            return ASTERISK;
        }
        if (Strings.isNullOrEmpty(ifNoneMatch)) {
            return null;
        }
        String[] items = consumeETag(ifNoneMatch);
        return items == EMPTY_ARRAY ? null : items[1]; //If invalid format just ignore and let repository to decide
    }

    public static String getQueryDigestFromIfNoneMatch(String ifNoneMatch) {
        if (ASTERISK.equals(ifNoneMatch)) {
            return ASTERISK;
        }
        if (Strings.isNullOrEmpty(ifNoneMatch)) {
            return null;
        }
        String[] items = consumeETag(ifNoneMatch);
        return items == EMPTY_ARRAY ? null : items[0]; //If invalid format just ignore and let repository to decide
    }

    private static String[] consumeETag(String etag) {
        // Strips the weak prefix, then the first and last characters, which are taken to be the
        // surrounding quotes written by generateETag.
        String etag0 = etag.replaceFirst("^W/", "");
        String value = etag0.substring(1, etag0.length() - 1);

        if (!Base64.isBase64(value)) {
            return EMPTY_ARRAY;
        }

        String decoded = new String(Base64.decodeBase64(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        // The decoded text must split into exactly two parts. String.split drops trailing empty
        // strings, so "q:" yields one item and is treated as invalid, as is a digest that itself
        // contains a colon.
        String[] items = decoded.split(SEPARATOR);
        if (items == null || items.length != 2) {
            return EMPTY_ARRAY;
        }

        return items;
    }
}
