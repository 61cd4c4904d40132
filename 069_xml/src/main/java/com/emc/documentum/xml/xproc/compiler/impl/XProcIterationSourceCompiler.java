/*
 * Compiles a p:iteration-source element into an InputPortSourceImpl. enter attaches to the element
 * and accepts only p:empty, p:pipe, p:document and p:inline as binding children. complete then
 * combines the optional select with the collected bindings and pushes the result as
 * ITERATION_SOURCE data for the enclosing compiler.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputPortSourceImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XProc;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcIterationSourceCompiler extends CompilerModule
{
	private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();
	static
	{
		// select is the only attribute allowed; the bindings come from child elements.
		ALLOWED_ATTRS.add(XProc.ATTR_SELECT);
	}

	public XProcIterationSourceCompiler(TopCompiler topCompiler, CompilerContext context)
	{
		super(topCompiler, context);
	}

	public Type enter(Element elt)
	{
		QName eltName = XMLUtil.getQName(elt);
		// A second p:iteration-source nested inside the first fails the isAttached test and then
		// matches none of the four binding names, so it raises XS0044.
		if (matches(eltName, XProc.ELT_ITERATION_SOURCE) && !isAttached())
		{
			attach(elt);
			return null;
		}
		else if (!matches(eltName, XProc.ELT_EMPTY) &&
			!matches(eltName, XProc.ELT_PIPE) &&
			!matches(eltName, XProc.ELT_DOCUMENT) &&
			!matches(eltName, XProc.ELT_INLINE))
		{
			compileError(XProcException.ERR_XS0044, getLocation(), 
				"Element not allowed: " + eltName);
			throw new AssertionError();
		}
		else
		{
			return Type.BINDING;
		}
	}

	public void complete(Element elt)
	{
		// select may be absent, in which case null is passed through unchanged.
		String select = XMLUtil.getAttributeValue(elt, XProc.ATTR_SELECT, false);

		IterableIterator<CompiledData> compiledData = 
			getAllCompiledData(true);
		BindingsCompiledDataHandler handler = 
			new BindingsCompiledDataHandler();
		processCompiledData(compiledData, handler);
		List<Binding> bindings = handler.getBindings();

		InputPortSourceImpl iterationSource = new InputPortSourceImpl(
			select, bindings, getXMLId(elt), currentBaseURI(), 
			getCompilerContext().getExtensionContext(), 
			getCompilerContext().getNamespaceContext(),
			getLocation());
		// Pushed for the enclosing compiler to pick up as its iteration source.
		pushCompiledData(CompiledData.Type.ITERATION_SOURCE, iterationSource);
	}

	protected Set<QName> getAllowedAttributes(Element elt)
	{
		return ALLOWED_ATTRS;
	}
}
