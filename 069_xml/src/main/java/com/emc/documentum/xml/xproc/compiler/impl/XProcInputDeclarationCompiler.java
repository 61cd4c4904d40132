/*
 * Compiles a p:input that declares a port rather than feeding one. enter attaches to the element
 * and accepts children other than p:pipe as bindings. complete validates the port name, parses the
 * select, primary, sequence and kind attributes, and checks the rules for parameter ports. It then
 * pushes an InputDeclarationImpl as INPUT_DECLARATION data. XProcInputCompiler reads the same
 * attribute set and consumes the pushed declaration when it delegates to this module.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputDeclarationImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XProc;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcInputDeclarationCompiler extends CompilerModule
{
	/**
	 * Package-visible so XProcInputCompiler can reuse it in its declaration mode.
	 */
	final static Set<QName> ALLOWED_ATTRS = CollectionUtil.set();
	static
	{
		ALLOWED_ATTRS.add(XProc.ATTR_PORT);
		ALLOWED_ATTRS.add(XProc.ATTR_SEQUENCE);
		ALLOWED_ATTRS.add(XProc.ATTR_PRIMARY);
		ALLOWED_ATTRS.add(XProc.ATTR_KIND);
		ALLOWED_ATTRS.add(XProc.ATTR_SELECT);
	}

	public XProcInputDeclarationCompiler(TopCompiler topCompiler, CompilerContext context)
	{
		super(topCompiler, context);
	}

	public Type enter(Element elt)
	{
		QName eltName = XMLUtil.getQName(elt);
		// Only the first p:input attaches; a nested p:input is treated as a binding. A p:pipe is
		// rejected, since a declaration's default bindings are checked here without any connection
		// to another step's port.
		if (matches(eltName, XProc.ELT_INPUT) && !isAttached())
		{
			attach(elt);
			return null;
		}
		else if (matches(eltName, XProc.ELT_PIPE))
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
		// The port must also be a valid NCName, otherwise XD0028 is raised.
		String port = XMLUtil.getRequiredAttributeValue(elt, XProc.ATTR_PORT, false);
		if (!XMLUtil.isValidNCName(port))
		{
			compileError(XProcException.ERR_XD0028, getLocation(), 
				"Port name not a valid NCName: " + port);
		}

		String select = XMLUtil.getAttributeValue(elt, XProc.ATTR_SELECT, false);

		IterableIterator<CompiledData> compiledData = 
			getAllCompiledData(true);
		BindingsCompiledDataHandler handler = 
			new BindingsCompiledDataHandler();
		// Child bindings are collected by the handler and become the declaration's default
		// connections.
		processCompiledData(compiledData, handler);
		List<Binding> bindings = handler.getBindings();

		String primaryVal = XMLUtil.getAttributeValue(elt, XProc.ATTR_PRIMARY, false);
		// primary and sequence stay as Boolean, not boolean, so an absent attribute can be told
		// apart from an explicit false.
		Boolean primary = XProcSchemaUtil.asBoolean(primaryVal);

		String sequenceVal = XMLUtil.getAttributeValue(elt, XProc.ATTR_SEQUENCE, false);
		Boolean sequence = XProcSchemaUtil.asBoolean(sequenceVal);

		String kindStr = XMLUtil.getAttributeValue(elt, XProc.ATTR_KIND, false);
		int kind;
		// A missing kind attribute defaults to a document port.
		if (kindStr != null)
		{
			if ("document".equals(kindStr))
			{
				kind = InputDeclaration.KIND_DOCUMENT;
			}
			else if ("parameter".equals(kindStr))
			{
				kind = InputDeclaration.KIND_PARAMETER;

				// The null check comes first so unboxing never meets null; for example,
				// kind="parameter" with sequence="false" gives Boolean.FALSE and raises XS0040.
				if (sequence != null && sequence != true)
				{
					compileError(XProcException.ERR_XS0040, getLocation(), 
						"Parameter inputs always accept sequences, port: " + port);
				}
				// A parameter port may not carry default bindings, so any collected binding raises
				// XS0035.
				if (bindings != null && !bindings.isEmpty())
				{
					compileError(XProcException.ERR_XS0035, getLocation(), 
						"Parameter input declaration contains bindings, port: " + port);
				}
			}
			else
			{
				// Any kind other than document or parameter, for example "Document" with different
				// case, is rejected.
				compileError(XProcException.ERR_XS0033, getLocation(), 
					"Unsupported input port kind: " + kindStr);
				throw new AssertionError();
			}
		}
		else
		{
			kind = InputDeclaration.KIND_DOCUMENT;
		}

		InputDeclarationImpl inputDeclaration = 
			new InputDeclarationImpl(port, sequence, primary, kind, 
			select, bindings, getXMLId(elt), currentBaseURI(), 
			getCompilerContext().getExtensionContext(), 
			getCompilerContext().getNamespaceContext(),
			getLocation());
		// The select and bindings captured above travel with the declaration.
		pushCompiledData(CompiledData.Type.INPUT_DECLARATION, inputDeclaration);
	}

	@Override
	protected Set<QName> getAllowedAttributes(Element elt)
	{
		return ALLOWED_ATTRS;
	}
}
