/*
 * Compiles a p:input element that appears inside a step, in one of two modes. In enter,
 * findInputDeclaration looks up the port on the current atomic step's type. If a declaration is
 * found, the element is compiled as a concrete input. If none is found because the type is
 * unknown, the instance switches to declarationMode and hands the element over as an input
 * declaration. In complete, child results are gathered, an InputImpl or ParameterInputImpl is
 * built from the declaration's kind, and the result is pushed for the parent compiler.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.ParameterInputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.TypeInfo;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XProc;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcInputCompiler extends CompilerModule
{
	/**
	 * Attributes accepted on a concrete input; in declarationMode the larger set from
	 * XProcInputDeclarationCompiler applies instead.
	 */
	private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();
	static
	{
		ALLOWED_ATTRS.add(XProc.ATTR_PORT);
		ALLOWED_ATTRS.add(XProc.ATTR_SELECT);
	}

	/**
	 * Set once by enter when no declaration exists for the port; it changes the attribute set,
	 * drops bindings and ignores select in complete.
	 */
	private boolean declarationMode;

	public XProcInputCompiler(TopCompiler topCompiler, CompilerContext context)
	{
		super(topCompiler, context);
	}

	/**
	 * The first p:input attaches this module; any other element becomes a binding child.
	 */
	public Type enter(Element elt)
	{
		QName eltName = XMLUtil.getQName(elt);
		if (matches(eltName, XProc.ELT_INPUT))
		{
			if (!isAttached())
			{
				// A null result here means the step type has no TypeInfo; missing ports on known
				// types end in compileError inside the lookup.
				InputDeclaration inputDeclaration = findInputDeclaration(elt);

				Type result;
				if (inputDeclaration == null)
				{
					// This is set before attach(elt), so later calls on this instance, including
					// getAllowedAttributes, already see declaration mode.
					declarationMode = true;
					result = Type.INPUT_DECLARATION;
				}
				else
				{
					// A null type keeps the element with this module as a plain input.
					result = null;
				}
				attach(elt);
				return result;
			}
			else
			{
				// Reached for a p:input nested inside the one already attached.
				compileError(XProcException.ERR_XS0044, getLocation(), 
					"Element not allowed: " + eltName);
				throw new AssertionError();
			}
		}
		else
		{
			return Type.BINDING;
		}
	}

	public void complete(Element elt)
	{
		InputDeclaration inputDeclaration = null;
		IterableIterator<CompiledData> compiledData = 
			getAllCompiledData(true);
		List<Binding> bindings = null;
		if (compiledData != null)
		{
			for (CompiledData data : compiledData)
			{
				// In declarationMode, BINDING results are skipped because the declaration built
				// from the children already owns them; for a concrete input they are collected in
				// document order.
				CompiledData.Type type = data.getType();
				if (type == CompiledData.Type.INPUT_DECLARATION)
				{
					// Only the first declaration is kept; a second one is reported as an internal
					// error.
					if (inputDeclaration == null)
					{
						inputDeclaration = 
							(InputDeclaration)data.getData();
					}
					else
					{
						compileError(XProcException.INTERNAL_ERROR,
							"Multiple declarations found:" + 
							data.getData());
					}
				}
				else if (!declarationMode && 
					type == CompiledData.Type.BINDING)
				{
					if (bindings == null)
						bindings = CollectionUtil.list();
					bindings.add((Binding)data.getData());
				}
			}
		}
		// For a concrete input, no child produced a declaration, so the port lookup is repeated
		// against the step type.
		if (inputDeclaration == null)
			inputDeclaration = findInputDeclaration(elt);
		// select belongs to the concrete input only; in declaration mode it is left to the
		// declaration itself.
		String select = declarationMode ? null :
			XMLUtil.getAttributeValue(elt, XProc.ATTR_SELECT, false);

		assert inputDeclaration != null : "<null> input declaration";
		// The declaration's kind decides the output: a document port yields INPUT data, and any
		// other kind yields PARAMETER_DATA.
		if (inputDeclaration.getKind() == InputDeclaration.KIND_DOCUMENT)
		{
			InputImpl input = new InputImpl(inputDeclaration, 
				select, bindings, 
				getXMLId(elt), currentBaseURI(), 
					getCompilerContext().getExtensionContext(), 
					getCompilerContext().getNamespaceContext(),
				getLocation());
			pushCompiledData(CompiledData.Type.INPUT, input);
		}
		else
		{
			ParameterInputImpl parameterInput = 
					new ParameterInputImpl(inputDeclaration, 
					select, bindings, getXMLId(elt), currentBaseURI(), 
				getCompilerContext().getExtensionContext(), 
				getCompilerContext().getNamespaceContext(),
				getLocation());
			pushCompiledData(CompiledData.Type.PARAMETER_DATA, 
				parameterInput);
		}
	}

	/**
	 * Resolves the required port attribute against the input declarations of the step type being
	 * compiled, matching on exact port-name equality and taking the first match.
	 */
	private InputDeclaration findInputDeclaration(Element elt)
	{
		String port = XMLUtil.getRequiredAttributeValue(elt, XProc.ATTR_PORT, false);
		QName currentStepType = getCompilerContext().getCurrentAtomicStep();
		TypeInfo typeInfo = getCompilerContext().getTypeInfo(currentStepType);

		// The step type has no registered type info, so the caller treats this element as a
		// declaration.
		if (typeInfo == null)
			return null;

		StepDeclaration stepDeclaration = typeInfo.getStepDeclaration();

		List<InputDeclaration> inputDeclarations = stepDeclaration.getInputDeclarations();
		if (inputDeclarations != null)
		{
			for (InputDeclaration decl : inputDeclarations)
			{
				if (port.equals(decl.getPort()))
					return decl;
			}
		}

		QName type = typeInfo.getType();
		// An undeclared port is tolerated only on a step in the XProc namespace, and only when the
		// current XProc version puts the compiler in forwards-compatible mode.
		if ("http://www.w3.org/ns/xproc".equals(type.getNamespaceURI()))
		{
			String contextVersion = getCompilerContext().currentXProcVersion();
			if (CompilerUtil.isForwardsCompatibleMode(contextVersion))
			{
				// The synthesized declaration is a document port with sequence true and primary
				// false, so unknown ports on newer standard steps still compile.
				return new InputDeclarationImpl(port, true, false, InputDeclaration.KIND_DOCUMENT, 
					null, null, null, null, null, null, getLocation());
			}
		}

		// A known step type without this port: reported as XS0010.
		compileError(XProcException.ERR_XS0010, getLocation(), 
			"Input port not declared: " + port);
		throw new AssertionError();
	}

	@Override
	protected Set<QName> getAllowedAttributes(Element elt)
	{
		// Declaration mode also accepts sequence, primary and kind, because the element is really
		// declaring the port.
		if (declarationMode)
			return XProcInputDeclarationCompiler.ALLOWED_ATTRS;
		else
			return ALLOWED_ATTRS;
	}
}
