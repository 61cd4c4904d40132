/*
 * Describes a hypermedia link. The rel and template flag are fixed at construction, and href and
 * title can be changed later through setters. Every shorter constructor delegates to the
 * five-argument one.
 */
package com.emc.documentum.rest.representation;

public class Link {

	private final String rel;
	private final boolean isTemplate;
	
	/**
	 * The type field has no setter, so it keeps its constructor value even though it is not final.
	 */
	private String href;
	private String title;
	private String type;

	public Link(String rel, String href) {
		this(rel, href, false);
	}
	
	public Link(String rel, String href, boolean isTemplate) {
		this(rel, href, null, null, isTemplate);
	}
	
	public Link(String rel, String href, String title) {
		this(rel, href, title, null, false);
	}
	
	/**
	 * All other constructors end here. For example, Link("self", "/x") yields a null title, a null
	 * type and isTemplate false.
	 */
	public Link(String rel, String href, String title, String type, boolean isTemplate) {
		this.rel = rel;
		this.isTemplate = isTemplate;
		this.type = type;
		this.title = title;
		this.href = href;
	}
	
	public void setHref(String href) {
		this.href = href;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRel() {
		return rel;
	}

	public String getHref() {
		return href;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public boolean isTemplate() {
		return isTemplate;
	}
			
}
