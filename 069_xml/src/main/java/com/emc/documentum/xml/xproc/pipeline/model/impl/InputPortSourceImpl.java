/*
 * Source attached to an input port, made of a select expression and a list of bindings, on top of
 * the common object data. The select is fixed at construction. The bindings start as an immutable
 * wrapping of the given list and can later be replaced by a single binding through setBinding().
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InputPortSource;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

public final class InputPortSourceImpl extends AbstractXProcObjectImpl
		implements InputPortSource {

	private final String select;
	/**
	 * Non-final so setBinding() can swap in a one-element list after construction.
	 */
	private List<Binding> bindings;

	public InputPortSourceImpl(String select, List<Binding> bindings,
			String id, String baseURI, ExtensionContext extensionContext,
			ExtendedNamespaceContext namespaceContext, Location location) {
		super(id, baseURI, extensionContext, namespaceContext, location);
		
		this.select = select;
		this.bindings = CollectionUtil.immutableList(bindings);
	}
	
	public String getSelect() {
		return select;
	}

	public List<Binding> getBindings() {
		return bindings;
	}
	
	/**
	 * Replaces every existing binding with a list that holds only the given one.
	 */
	public void setBinding(Binding binding) {
		bindings = CollectionUtil.immutableList(binding);
	}
}
