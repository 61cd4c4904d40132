/*
 * Compiles a p:library root element. On entry it records the library's XProc version, XPath
 * version, PSVI requirement and excluded inline namespaces on context stacks. It also registers
 * the library's local step declarations before its children are compiled. Children are routed by
 * name: p:import, or p:declare-step and p:pipeline, which are both treated as step declarations.
 * complete pops the same four stacks that enter pushed, so every entry must be matched by a
 * completion.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XProc;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcLibraryCompiler extends CompilerModule
{
	private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();
	static
	{
		ALLOWED_ATTRS.add(XProc.ATTR_VERSION);
		ALLOWED_ATTRS.add(XProc.ATTR_PSVI_REQUIRED);
		ALLOWED_ATTRS.add(XProc.ATTR_XPATH_VERSION);
		ALLOWED_ATTRS.add(XProc.ATTR_EXCLUDE_INLINE_PREFIXES);
	}

	public XProcLibraryCompiler(TopCompiler topCompiler, CompilerContext context)
	{
		super(topCompiler, context);
	}

	public Type enter(Element elt)
	{
		QName eltName = XMLUtil.getQName(elt);
		/* Libraries can have only the following allowed
		 * children:
		 *
		 * xproc:declare-step
		 * xproc:pipeline
		 * xproc:import
		 *
		 */
		if (matches(eltName, XProc.ELT_LIBRARY) && !isAttached())
		{
			// The context type is set only while it is still unknown; a library reached later,
			// after the type has been set, leaves it unchanged.
			if (getCompilerContext().getType() == 
				CompilerContext.Type.UNKNOWN)
				getCompilerContext().setType(CompilerContext.Type.LIBRARY);
			String xprocVersion = getXProcVersion(elt, null);
			getCompilerContext().pushXProcVersion(xprocVersion);
			String xpathVersion = getXPathVersion(elt, null);
			getCompilerContext().pushXPathVersion(xpathVersion);
			Boolean psviRequired = getPSVIRequired(elt, null);
			getCompilerContext().pushPSVIRequired(psviRequired);

			// Local step declarations are registered right after attaching, so steps declared in
			// this library are known before any child is compiled.
			attach(elt);

			// Register all local step declarations
			CompilerUtil.registerLocalStepDeclarations(elt, 
				getCompilerContext(), getTopCompiler());

			// Excluded inline namespaces are pushed after attach and registration, so they cover
			// only this library's contents.
			Set<String> excludeInlinePrefixes = 
			CompilerUtil.getExcludedInlineNamespaceURIs(elt, 
				getCompilerContext());
			getCompilerContext().pushExcludeInlineNamespaceURIs(
				excludeInlinePrefixes);
			return null;
		}
		else if (matches(eltName, XProc.ELT_IMPORT))
		{
			return Type.IMPORT;
		}
		else if (matches(eltName, XProc.ELT_DECLARE_STEP))
		{
			return Type.DECLARE_STEP;
		}
		else if (matches(eltName, XProc.ELT_PIPELINE))
		{
			// p:pipeline is routed to the same handler as p:declare-step.
			return Type.DECLARE_STEP;
		}
		else
		{
			// Any other child raises XS0044, including a nested p:library, which fails the
			// isAttached test.
			compileError(XProcException.ERR_XS0044, getLocation(), 
				"Element not allowed: " + eltName);
			throw new AssertionError();
		}
	}

	public void complete(Element elt)
	{
		// Each pop undoes one push from enter; the four stacks are separate, so leaving one out
		// would leak this library's setting into whatever is compiled next.
		getCompilerContext().popExcludeInlineNamespaceURIs();
		getCompilerContext().popXProcVersion();
		getCompilerContext().popXPathVersion();
		getCompilerContext().popPSVIRequired();
	}

	@Override
	protected Set<QName> getAllowedAttributes(Element elt)
	{
		return ALLOWED_ATTRS;
	}
}
