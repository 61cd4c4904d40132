/*
 * Holds a namespaces declaration: a binding QName, an element string and a list of excluded
 * prefixes, each set once in the constructor. The superclass keeps the common id, base URI,
 * extension context, namespace context and location.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Namespaces;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

import javax.xml.namespace.QName;

public final class NamespacesImpl extends AbstractXProcObjectImpl implements
		Namespaces {

	private final QName binding;
	/**
	 * The element is kept as a raw string and is not resolved to a QName here.
	 */
	private final String element;
	private final List<String> exceptPrefixes;

	public NamespacesImpl(final QName binding, final String element,
			final List<String> exceptPrefixes, final String id,
			final String baseURI, final ExtensionContext extensionContext,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		super(id, baseURI, extensionContext, namespaceContext, location);
		this.binding = binding;
		this.element = element;
		// The prefix list is stored through CollectionUtil.immutableList rather than as passed,
		// and getExceptPrefixes returns that stored list.
		this.exceptPrefixes = CollectionUtil.immutableList(exceptPrefixes);
	}

	public QName getBinding() {
		return binding;
	}

	public String getElement() {
		return element;
	}

	public List<String> getExceptPrefixes() {
		return exceptPrefixes;
	}

	public String toString() {
		return "Namespaces[binding=" + binding + ", element=" + element
				+ ", except-prefixes=" + exceptPrefixes + "]";
	}
}
