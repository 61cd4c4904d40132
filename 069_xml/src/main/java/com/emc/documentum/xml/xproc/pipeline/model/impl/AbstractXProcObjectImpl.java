/*
 * Shared base for the pipeline model objects that holds the five values every such object carries:
 * identifier, base URI, extension context, namespace context and source location. Subclasses pass
 * these through the constructor, and none of the fields can change afterwards. Subclasses add
 * their own port, binding or select data on top.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.XProcObject;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

public abstract class AbstractXProcObjectImpl implements
		XProcObject {
	private final String id;
	private final String baseURI;
	/**
	 * Subclasses may override the getter, as the log classes do, so getExtensionContext() need not
	 * return this stored value.
	 */
	private final ExtensionContext extensionContext;
	private final ExtendedNamespaceContext namespaceContext;
	private final Location location;

	protected AbstractXProcObjectImpl(String id, String baseURI,
			ExtensionContext extensionContext,
			ExtendedNamespaceContext namespaceContext, Location location) {
		this.id = id;
		this.baseURI = baseURI;
		this.extensionContext = extensionContext;
		this.namespaceContext = namespaceContext;
		this.location = location;
	}

	public String getBaseURI() {
		return this.baseURI;
	}

	public ExtensionContext getExtensionContext() {
		return this.extensionContext;
	}

	public String getId() {
		return this.id;
	}

	public ExtendedNamespaceContext getNamespaceContext() {
		return this.namespaceContext;
	}
	
	public Location getLocation() {
		return this.location;
	}
}
