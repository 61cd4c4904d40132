/*
 * Declares an output port with its name, sequence and primary flags and its default bindings. Both
 * flags are held as Boolean, so null records that the attribute was never set; isSetSequence and
 * isSetPrimary report this, while isSequence and isPrimary read null as false. The copy
 * constructor carries that unset state across.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

public final class OutputDeclarationImpl extends AbstractXProcObjectImpl
		implements OutputDeclaration {

	private final String port;
	private final Boolean sequence;
	private Boolean primary;
	private final List<Binding> bindings;

	public OutputDeclarationImpl(final String port, final Boolean sequence,
			final Boolean primary, final List<Binding> bindings,
			final String id, final String base,
			final ExtensionContext extensionContext,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		super(id, base, extensionContext, namespaceContext, location);
		this.port = port;
		this.sequence = sequence;
		this.primary = primary;
		this.bindings = CollectionUtil.immutableList(bindings);
	}

	public OutputDeclarationImpl(final OutputDeclaration decl,
			final boolean omitBindings) {
		// Rebuilding each Boolean from the isSet and is getters keeps an unset flag null instead
		// of turning it into false. When omitBindings is true, the copy gets null bindings instead
		// of the source's.
		this(decl.getPort(), (decl.isSetSequence() ? Boolean
				.valueOf(decl.isSequence()) : null), (decl.isSetPrimary() ? Boolean
				.valueOf(decl.isPrimary()) : null),
				(omitBindings ? null : decl.getBindings()), decl.getId(),
				decl.getBaseURI(), decl.getExtensionContext(), decl
						.getNamespaceContext(), decl.getLocation());
	}

	public String getPort() {
		return port;
	}

	public boolean isPrimary() {
		return primary != null && primary.booleanValue();
	}

	public void setPrimary(final boolean primary) {
		// The boolean is autoboxed, so after this call isSetPrimary returns true even when primary
		// is false.
		this.primary = primary;
	}

	public boolean isSetPrimary() {
		return primary != null;
	}

	public boolean isSequence() {
		return sequence != null && sequence.booleanValue();
	}

	public boolean isSetSequence() {
		return sequence != null;
	}

	public List<Binding> getBindings() {
		return bindings;
	}
}
