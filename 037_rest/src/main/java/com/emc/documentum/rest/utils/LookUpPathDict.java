/*
 * Maps a concrete request path back to the registered URL pattern it matches. For example, after
 * set of /repositories/{id}/objects, get of /repositories/r1/objects returns that pattern. set
 * stores every path prefix of a pattern, with each {...} segment turned into *, and marks each
 * prefix with an empty placeholder and the full key with the pattern itself. get then walks the
 * request path one segment at a time through those keys.
 */
package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.http.SupportedMediaTypes;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.StringUtils;

public class LookUpPathDict {
	private Map<String, String> map = new TreeMap<String, String>();
	private static final String DUMMY = "";
	private static final String ANY = "*";
	private static final String PATH_SEPARATOR = "/";
	
	public String get (String requestPath) {
		String path = trimExt (requestPath);
		List<String> segments = toSegments (path);
		
		if (segments.size()> 1) {
			StringBuilder pathKey = new StringBuilder ();
			pathKey.append (PATH_SEPARATOR).append(segments.get(0));
			
			for (int i = 1; i < segments.size(); i++) {
				pathKey.append(PATH_SEPARATOR);
				// A literal segment is tried before the wildcard, so /a/b registered beside /a/{x}
				// wins for /a/b.
				if (map.containsKey(pathKey + segments.get(i))) {
					pathKey.append(segments.get(i));
				}
				else if (map.containsKey(pathKey + ANY)) {
					pathKey.append(ANY);
				}
				else {
					// No key matches at this depth, so the request path is returned unchanged,
					// extension included.
					return requestPath;
				}
			}
			
			String lookUpPath = map.get(pathKey.toString());
			// An empty value means the path ended on a prefix of a longer pattern, so the trimmed
			// path is returned.
			if (!DUMMY.equals(lookUpPath))
				return lookUpPath;
		}
		
		return path;
	}
	
	public void set (String[] urlPatterns) {
		for (String p : urlPatterns) {
			set (p);
		}
	}
	
	public void set (String urlPattern) {
		List<String> segments = toSegments(urlPattern);
		// A pattern with fewer than two segments is not recorded, just as get never looks up such
		// paths.
		if (segments.size() > 1) {
			StringBuilder pathKey = new StringBuilder ();
			for (int i = 0; i < segments.size(); i++) {
				pathKey.append(PATH_SEPARATOR).append(segments.get(i));
				if (!map.containsKey(pathKey.toString())) {
					// Existing keys are left alone, so a pattern stored earlier is not overwritten
					// when it is the prefix of a longer one.
					map.put(pathKey.toString(), DUMMY);
				}
			}
			
			map.put(pathKey.toString(), urlPattern);	
		}
	}
	
	private String trimExt (String requestPath) {
		String ext = SupportedMediaTypes.standardFormatExt(requestPath);
		return Strings.isNullOrEmpty(ext) ? requestPath
				: requestPath.substring(0, requestPath.length() - ext.length());
	}
	
	private List<String> toSegments (String path) {
		List<String> segments = new ArrayList<String>();
		String[] pathSegments = path.split(PATH_SEPARATOR);
		
		for (String s : pathSegments) {
			s = s.trim();
			if (StringUtils.isEmpty(s)) {
				continue;
			}
			if (s.endsWith("}") && s.startsWith("{")) {
				s = ANY;
			}
			
			segments.add(s);
		}
		
		return segments;
	}
}
