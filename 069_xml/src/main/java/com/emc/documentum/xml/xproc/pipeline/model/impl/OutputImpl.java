/*
 * Ties an output to its declaration, which can be swapped later, and reads port, sequence and the
 * declared primary flag from it. It also keeps its own bindings and an implicit primary flag.
 * Every getter that reads the declaration needs it to be non-null.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

/**
 * An output that reverts to its port declaration for port, sequence and
 * bindings unless bindings have been set on the output itself.
 */
public final class OutputImpl extends AbstractXProcObjectImpl implements Output {

	private OutputDeclaration declaration;
	private List<Binding> bindings;
	private boolean implicitPrimary;

	public OutputImpl(final OutputDeclaration declaration,
			final List<Binding> bindings, final String id, final String base,
			final ExtensionContext extensionContext,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		super(id, base, extensionContext, namespaceContext, location);
		this.declaration = declaration;
		this.bindings = CollectionUtil.immutableList(bindings);
	}

	public OutputImpl(final OutputDeclaration declaration,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		// Passes null bindings, id, base and extension context.
		this(declaration, null, null, null, null, namespaceContext, location);
	}

	public OutputDeclaration getDeclaration() {
		return declaration;
	}

	public void setDeclaration(final OutputDeclaration declaration) {
		this.declaration = declaration;
	}

	public String getPort() {
		return declaration.getPort();
	}

	public boolean isSequence() {
		return declaration.isSequence();
	}

	public boolean isPrimary() {
		// Either flag makes the output primary: with the declared primary unset and
		// implicitPrimary true, the result is true, and implicitPrimary can never turn off a
		// declared primary.
		return implicitPrimary || declaration.isPrimary();
	}

	public List<Binding> getBindings() {
		// An empty own list falls back to the declaration's bindings; a non-empty one replaces
		// them entirely and is not merged with them.
		return (bindings.isEmpty() ? declaration.getBindings() : bindings);
	}

	public void setBinding(final Binding binding) {
		// Replaces any earlier bindings with a one-element list, after which the declaration's
		// bindings are no longer returned.
		this.bindings = CollectionUtil.immutableList(binding);
	}

	public void setImplicitPrimary(final boolean implicitPrimary) {
		this.implicitPrimary = implicitPrimary;
	}

	public String toString() {
		// Prints the output's own bindings field, which may be empty even when getBindings returns
		// the declaration's bindings.
		return "Output[port=" + declaration.getPort() + ", sequence="
				+ declaration.isSequence() + ", primary=" + isPrimary()
				+ ", bindings=" + bindings + "]";
	}
}
