/*
 * A parameter is an option that also names the port it belongs to. It reuses OptionImpl's two
 * construction forms and its name-based equality, and reports itself as always specified.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Namespaces;
import com.emc.documentum.xml.xproc.pipeline.model.Parameter;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

import java.util.List;

import javax.xml.namespace.QName;

public final class ParameterImpl extends OptionImpl implements Parameter {

	private final String port;

	public ParameterImpl(final QName name, final String select,
			final String port, final Binding binding,
			final List<Namespaces> namespaces, final String id,
			final String base, final ExtensionContext extensionContext,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		// Parameters are never required, so false is passed.
		super(name, false, select, binding, namespaces, id, base,
				extensionContext, namespaceContext, location);
		this.port = port;
	}

	public ParameterImpl(final QName name, final String staticValue,
			final String base,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		super(name, staticValue, base, namespaceContext, location);
		// A static value parameter has no port, so getPort returns null for it.
		port = null;
	}

	/**
	 * Returns TYPE_PARAMETER. ParameterInputImpl returns TYPE_PARAMETER_INPUT here.
	 */
	public int getParameterDataType() {
		return TYPE_PARAMETER;
	}

	public String getPort() {
		return port;
	}

	public boolean isSpecified() {
		// Always true whatever setSpecified was given; OptionImpl still stores that flag, but it
		// no longer affects this result.
		return true;
	}

	public String toString() {
		return "Parameter[name=" + getName() + ", port=" + port + ", select="
				+ getSelect() + ", value=" + getValue() + ", binding="
				+ getBinding() + "]";
	}

	public boolean equals(final Object obj) {
		// Delegating keeps equality on the name alone, so a parameter equals any Option that has
		// the same name.
		return super.equals(obj);
	}

	public int hashCode() {
		return super.hashCode();
	}
}
