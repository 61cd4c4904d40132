/*
 * Reads and rewrites request URIs: it pulls the id that follows a named path segment, tests
 * whether the last path segment has a dot extension, and rebuilds a query string with some
 * parameters removed or replaced. setParameters parses the existing query with getQueryParams,
 * edits a copy of it, and turns the copy back into text through queryString, which joins each
 * key's values as key=value pairs with '&'. Every method is static and no state is shared.
 */
package com.emc.documentum.rest.http;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;

public final class UriHelper {

	public static boolean hasExtension(String requestUri){
		// split drops trailing empty strings, so "/docs/" checks "docs". A bare "/" gives an empty
		// array, which is why length 0 is checked.
		String[] uriSegments = requestUri.split("/");
		if (uriSegments.length == 0) {
			return false;
		}
		String lastSegment =  uriSegments[uriSegments.length-1];
		// At least one character must come before the dot: "file.json" and "a." match, but
		// ".hidden" does not.
		return lastSegment.matches(".+\\..*");
	}

	/**
	 * Returns the text following "/pathSegment/" up to the next '/', '.' or '?',
	 * or null if the segment is absent or nothing follows it.
	 */
	public static String getPathSegmentId(String uri, String pathSegment) {
		String id = null;
		// Example: for "/objects/123.json?x=1" with "objects", scanning starts after "/objects/"
		// and stops at '.', giving "123". Only the first occurrence counts. A uri ending right
		// after the segment gives null, and "/objects//x" gives "".
		String segment = '/' + pathSegment + '/';
		int idStart = uri.indexOf(segment);
		int idEnd = uri.length();
		if (idStart != -1) {
			idStart += segment.length();
			if (idStart < idEnd) {
				for (int i = idStart; i < idEnd; i++) {
					char c = uri.charAt(i);
					if (c == '/' || c == '.' || c == '?') {
						idEnd = i;
						break;
					}
				}
				id = uri.substring(idStart, idEnd);
			}
		}

		return id;
	}

	/**
	 * Segments are tried in order, and the first non-null id wins, even an empty one. The result
	 * is null when none match or the array is empty.
	 */
	public static String getFirstNonNullPathSegmentId(String uri, String... pathSegments){
		if(pathSegments == null){
			throw new IllegalArgumentException();
		}
		String id = null;
		for(String segment : pathSegments){
			id = UriHelper.getPathSegmentId(uri, segment);
			if (id != null) {
				break;
			}
		}

		return id;
	}

	public static String queryString(final MultiValueMap<String, String> queryParams) {
		// Pairs follow the map's entry order.
		return Joiner.on("&").join(Iterables.transform(queryParams.entrySet(), new ParamStringFunction()));
	}

	private static String paramString(Map.Entry<String, List<String>> param) {
		String key = param.getKey();

		List<String> keyValues = new LinkedList<String>();
		for (String value : param.getValue()) {
			// A null value becomes "key=". Values are written as they are, without encoding.
			keyValues.add(String.format("%s=%s", key, value == null ? "" : value));
		}
		return Joiner.on("&").join(keyValues);
	}

	public static String setParameters(final String uri, final String requestUri, SortedMap<String, String> addParams, final String... removeParams) {

		MultiValueMap<String, String> existingParams = UriHelper.getQueryParams(uri);
		// The work is done on a copy, so the parsed parameters are left untouched.
		MultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>(existingParams);

		if (removeParams != null) {
			for (String removeParam : removeParams) {
				// Removal runs before the additions, so a key in both ends with the added value.
				map.remove(removeParam);
			}
		}

		if (addParams != null) {
			for (Map.Entry<String, String> entry : addParams.entrySet()) {
				// set replaces every existing value of the key with the single new one.
				map.set(entry.getKey(), entry.getValue());
			}
		}

		String queryString = UriHelper.queryString(map);
		// The path comes from requestUri, while the parameters come from uri. Example: uri
		// "/a?x=1", requestUri "/a", add page=2 gives "/a?x=1&page=2".
		return Strings.isNullOrEmpty(queryString) ? requestUri : requestUri + '?' + queryString;
	}

	public static MultiValueMap<String, String> getQueryParams(final String uri) {
		// build(false) treats the components as not yet encoded, and no encoding is applied here.
		UriComponents uriComponents = UriComponentsBuilder.fromUriString(uri).build(false);
		return uriComponents.getQueryParams();
	}

	private static class ParamStringFunction implements Function<Map.Entry<String, List<String>>, String> {

		@Override
		public String apply(Map.Entry<String, List<String>> param) {
			return paramString(param);
		}
	}

}
