/*
 * Holds an option's string value together with the namespace context used to interpret it.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

public class OptionBindingImpl implements OptionBinding {

	private final String value;
	private final ExtendedNamespaceContext namespaceContext;

	public OptionBindingImpl(final String value) {
		this(value, null);
	}

	public OptionBindingImpl(final String value,
			final ExtendedNamespaceContext namespaceContext) {
		this.value = value;
		// A null context is replaced with XMLUtil.EMPTY_NAMESPACE_CONTEXT, so the one-argument
		// constructor and callers that pass null both get that shared context back from
		// getNamespaceContext.
		this.namespaceContext = (namespaceContext == null ? XMLUtil.EMPTY_NAMESPACE_CONTEXT
				: namespaceContext);
	}

	public String getValue() {
		return value;
	}

	public ExtendedNamespaceContext getNamespaceContext() {
		return namespaceContext;
	}

	public String toString() {
		return getValue();
	}
}
