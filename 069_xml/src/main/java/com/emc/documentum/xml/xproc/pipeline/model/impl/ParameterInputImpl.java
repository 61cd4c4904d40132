/*
 * An input port that carries parameters. It adds no state to InputImpl and differs only in
 * reporting TYPE_PARAMETER_INPUT and in its toString label.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

import java.util.List;

public final class ParameterInputImpl extends InputImpl implements
		ParameterInput {

	public ParameterInputImpl(final InputDeclaration declaration,
			final String select, final List<Binding> bindings,
			final String id, final String base,
			final ExtensionContext extensionContext,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		super(declaration, select, bindings, id, base, extensionContext,
				namespaceContext, location);
	}

	public ParameterInputImpl(final InputDeclaration declaration,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		// Passes null select, bindings, id, base and extension context, keeping only the
		// declaration, namespace context and location.
		this(declaration, null, null, null, null, null, namespaceContext,
				location);
	}

	/**
	 * Returns TYPE_PARAMETER_INPUT. ParameterImpl returns TYPE_PARAMETER here.
	 */
	public int getParameterDataType() {
		return TYPE_PARAMETER_INPUT;
	}

	public String toString() {
		// Port and sequence are read from the declaration, so one must be set before this is
		// called.
		return "ParameterInput[port=" + getDeclaration().getPort()
				+ ", select=" + getSelect() + ", sequence="
				+ getDeclaration().isSequence() + ", primary=" + isPrimary()
				+ ", bindings=" + getBindings() + "]";
	}
}
