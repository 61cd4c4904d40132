/*
 * Exposes an object's entry links and content source for entry rendering.
 */
package com.emc.documentum.rest.representation.builder;

import com.emc.documentum.rest.representation.Link;

import java.util.List;

public interface EntryableView {

	List<Link> entryLinks();
	String entryContentSrc();
	
}
