/*
 * Declared input port of a step. It holds the port name, the sequence and primary flags, the kind,
 * a default select expression and default bindings. Both flags are nullable Booleans, so "not
 * stated" can be told apart from an explicit false. The copy constructor carries that distinction
 * over by mapping unset flags back to null.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

public final class InputDeclarationImpl extends AbstractXProcObjectImpl
		implements InputDeclaration {

	private final String port;
	private final Boolean sequence;
	/**
	 * Left non-final so setPrimary() can fix the flag later. Once set, isSetPrimary() reports
	 * true.
	 */
	private Boolean primary;
	private final int kind;
	private final String select;
	private final List<Binding> bindings;

	public InputDeclarationImpl(String port, Boolean sequence,
			Boolean primary, int kind, String select,
			List<Binding> bindings, String id, String baseURI,
			ExtensionContext extensionContext,
			ExtendedNamespaceContext namespaceContext,
			Location location) {
		super(id, baseURI, extensionContext, namespaceContext, location);
		
		this.port = port;
		this.sequence = sequence;
		this.primary = primary;
		this.kind = kind;
		this.select = select;
		this.bindings = CollectionUtil.immutableList(bindings);
	}

	public InputDeclarationImpl(InputDeclaration decl) {
		// The isSet checks keep an unset flag as null instead of turning it into false, so the
		// copy answers isSet* the same way the original does.
		this(decl.getPort(), decl.isSetSequence() ? decl.isSequence() : null,
				decl.isSetPrimary() ? decl.isPrimary() : null, decl.getKind(),
				decl.getSelect(), decl.getBindings(), decl.getId(),
				decl.getBaseURI(), decl.getExtensionContext(),
				decl.getNamespaceContext(), decl.getLocation());
	}

	public String getPort() {
		return port;
	}

	public boolean isPrimary() {
		// An unset flag (null) reads as false.
		return primary != null && primary;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public boolean isSetPrimary() {
		return primary != null;
	}

	/**
	 * Parameter inputs always accept sequences, whatever the declared flag says. For other kinds,
	 * an unset flag reads as false.
	 */
	public boolean isSequence() {
		if (kind == KIND_PARAMETER) {
			return true;
		}
		return sequence != null && sequence;
	}

	public boolean isSetSequence() {
		return sequence != null;
	}

	public int getKind() {
		return kind;
	}

	public List<Binding> getBindings() {
		return bindings;
	}

	public String getSelect() {
		return select;
	}

}
