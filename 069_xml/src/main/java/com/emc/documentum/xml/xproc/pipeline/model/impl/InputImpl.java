/*
 * An actual input on a step, tied to its declaration. The port, kind and sequence flag always come
 * from the declaration. The select and bindings given at the call site override the declaration's
 * defaults, and the declaration's defaults fill in when the call site gives none. Primary status
 * combines the declared flag with an implicit flag that can be set from outside.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

public class InputImpl extends AbstractXProcObjectImpl implements Input {

	private final InputDeclaration declaration;
	private final String select;
	/**
	 * Non-final because setBinding() can replace the list with a single binding after
	 * construction.
	 */
	private List<Binding> bindings;
	private boolean implicitPrimary;

	public InputImpl(InputDeclaration declaration, String select,
			List<Binding> bindings, String id, String base,
			ExtensionContext extensionContext,
			ExtendedNamespaceContext namespaceContext, Location location) {
		super(id, base, extensionContext, namespaceContext, location);

		this.declaration = declaration;
		this.select = select;		
		this.bindings = CollectionUtil.immutableList(bindings);
	}

	public InputImpl(InputDeclaration declaration,
			ExtendedNamespaceContext namespaceContext, Location location) {
		// This shorter constructor gives no id, base URI, extension context, select or bindings of
		// its own.
		this(declaration, null, null, null, null, null, namespaceContext,
				location);
	}

	public InputDeclaration getDeclaration() {
		return declaration;
	}

	public String getPort() {
		return declaration.getPort();
	}

	public boolean isSequence() {
		return declaration.isSequence();
	}

	public int getKind() {
		return declaration.getKind();
	}

	/**
	 * The declaration's select is used only when this input has neither its own select nor its own
	 * bindings, and the declaration does supply default bindings. That way the default select
	 * always travels with the default bindings it was written for. For example, with no local
	 * select, no local bindings, and a declaration holding one binding and select "/a", the result
	 * is "/a".
	 */
	public String getSelect() {
		if (select == null) {
			String declarationSelect = declaration.getSelect();
			List<Binding> declarationBindings = declaration.getBindings();
			if (bindings.isEmpty() && !declarationBindings.isEmpty()) {
				return declarationSelect;
			}
		}

		return select;
	}

	public List<Binding> getBindings() {
		// An empty local list falls back to the declaration's default bindings.
		return bindings.isEmpty() ? declaration.getBindings() : bindings;
	}
	
	public void setBinding(Binding binding) {
		bindings = CollectionUtil.immutableList(binding);
	}

	public boolean isPrimary() {
		// True if either the implicit flag or the declaration marks this input as primary.
		// Clearing the implicit flag cannot override a declared primary.
		return implicitPrimary || declaration.isPrimary();
	}

	public void setImplicitPrimary(boolean implicitPrimary) {
		this.implicitPrimary = implicitPrimary;
	}
	
	public boolean mustBeConnected() {
		return true;
	}

	/**
	 * Shows the raw local select and bindings, not the declaration fallbacks that getSelect() and
	 * getBindings() would return.
	 */
	public String toString() {
		return "Input[port=" + declaration.getPort() + ", select=" + select
				+ ", sequence=" + declaration.isSequence() + ", primary="
				+ isPrimary() + ", bindings=" + bindings + "]";
	}
}
