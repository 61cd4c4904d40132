/*
 * Pairs a named raw path with the SimpleUriTemplate built from it, and adds an external flag, an
 * encoding method, and an active flag that the registry changes.
 */
package com.emc.documentum.rest.http;

public class UriTemplateInfo {
	
	private String name;
	
	private String rawPath;
	
	private boolean external = false;
	
	private boolean active = false;
	
	private UrlEncodingMethod encodingMethod;
	
	private SimpleUriTemplate simpleUriTemplate;
	
	public UriTemplateInfo(String name, String rawPath, boolean isHrefTemplate, boolean isExternal, UrlEncodingMethod encodingMethod) {
		super();
		this.name = name;
		this.rawPath = rawPath;
		this.external = isExternal;
		// A null encoding method falls back to DEFAULT, so getEncodingMethod never returns null.
		this.encodingMethod = encodingMethod == null ? UrlEncodingMethod.DEFAULT : encodingMethod;
		
		// The second argument is the negation of isExternal, so external paths are built with that
		// flag set to false.
		this.simpleUriTemplate = new SimpleUriTemplate(rawPath, !isExternal, isHrefTemplate, null);
	}

	public String getName() {
		return name;
	}

	public String getRawPath() {
		return rawPath;
	}

	public boolean isExternal() {
		return external;
	}

	public boolean isActive() {
	    // External templates report active whatever setActive was given.
	    return external || active;
	}
	
	public void setActive(boolean active) {
	   this.active = active;	
	}

	public UrlEncodingMethod getEncodingMethod() {
		return encodingMethod;
	}

	public SimpleUriTemplate getSimpleUriTemplate() {
		return simpleUriTemplate;
	}

}
