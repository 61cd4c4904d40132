/*
 * Models a step option: a name, a required flag, and either a select expression with an optional
 * binding or a fixed value. Both public constructors feed one private constructor. The binding and
 * the specified flag can still be changed after construction, and identity rests on the name
 * alone.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Namespaces;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

import javax.xml.namespace.QName;

public class OptionImpl extends AbstractXProcObjectImpl implements Option {

	private final QName name;
	private final boolean required;
	private final String select;
	private final String value;
	private Binding binding;
	private final List<Namespaces> namespaces;
	private boolean specified;

	public OptionImpl(final QName name, final boolean required,
			final String select, final Binding binding,
			final List<Namespaces> namespaces, final String id,
			final String base, final ExtensionContext extensionContext,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		// In the declared form the value is null, and the select expression, binding and
		// namespaces come from the caller.
		this(name, required, null, select, binding, namespaces, id, base,
				extensionContext, namespaceContext, location);
	}

	public OptionImpl(final QName name, final String value, final String base,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		// In the static value form the option is not required, and select, binding, namespaces, id
		// and extension context are all null.
		this(name, false, value, null, null, null, null, base, null,
				namespaceContext, location);
	}

	/**
	 * Here value comes before select, unlike the first public constructor, where select is the
	 * third argument.
	 */
	private OptionImpl(final QName name, final boolean required,
			final String value, final String select, final Binding binding,
			final List<Namespaces> namespaces, final String id,
			final String base, final ExtensionContext extensionContext,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		super(id, base, extensionContext, namespaceContext, location);
		this.name = name;
		this.required = required;
		this.value = value;
		this.select = select;
		this.binding = binding;
		this.namespaces = CollectionUtil.immutableList(namespaces);
	}

	public QName getName() {
		return name;
	}

	public boolean isRequired() {
		return required;
	}

	public String getSelect() {
		return select;
	}

	public String getValue() {
		return value;
	}

	public Binding getBinding() {
		return binding;
	}

	public void setBinding(final Binding binding) {
		this.binding = binding;
	}

	public List<Namespaces> getNamespaces() {
		return namespaces;
	}

	/**
	 * The specified flag starts false and changes only through this setter.
	 */
	public void setSpecified(final boolean specified) {
		this.specified = specified;
	}

	public boolean isSpecified() {
		return specified;
	}

	public String toString() {
		return "Option[name=" + name + ", select=" + select + ", value="
				+ value + ", binding=" + binding + "]";
	}

	/**
	 * Only the name is compared, and any Option is accepted, so an OptionImpl and a ParameterImpl
	 * with the same name are equal even if their select or value differ.
	 */
	public boolean equals(final Object obj) {
		if (!(obj instanceof Option)) {
			return false;
		}
		return name.equals(((Option) obj).getName());
	}

	/**
	 * Hashes the name alone so that it matches equals.
	 */
	public int hashCode() {
		return name.hashCode();
	}
}
