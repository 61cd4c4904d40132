/*
 * Builds a service-home map with one "resources" key. That key maps each link relation to its href
 * and a "hints" map of allowed HTTP methods and supported representations.
 */
package com.emc.documentum.rest.representation.builder.impl.json;

import com.emc.documentum.rest.representation.builder.ServicesViewBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonServicesViewBuilder implements ServicesViewBuilder {
	/**
	 * Holds only the "resources" key, which createMap adds in the constructor.
	 */
	private Map<String ,Map<String, Object>> map;

	public JsonServicesViewBuilder () {
		map=createMap ();
	}

	/**
	 * Returns the built view Object
	 *
	 * @return The built view Object
	 */
	@Override
	public Object build ()	
	{
		return map;	
	}
	
	@Override
	public ServicesViewBuilder resource (String linkRelation, String linkHref, List<String> allowedHttpMethods, List<String> supportedReprentations) {
		Map <String, List<String>> hintsMap=new LinkedHashMap<String, List<String>> ();
		hintsMap.put ("allow", allowedHttpMethods);
		hintsMap.put ("representations", supportedReprentations);
		Map<String,Object> resourceMap=new LinkedHashMap<String, Object> ();		
		resourceMap.put ("href", linkHref);
		resourceMap.put ("hints", hintsMap);
		// Never null, because the constructor always creates "resources". Calling this again with
		// the same relation replaces the earlier resource.
		map.get ("resources").put (linkRelation, resourceMap); 
		
		return this;
	}
	
	private Map<String, Map<String, Object>> createMap () {
		Map<String, Map<String, Object>> map=new LinkedHashMap<String, Map<String, Object>> ();
		
		map.put ("resources", new LinkedHashMap<String, Object> ());
		return map;
	}
}
