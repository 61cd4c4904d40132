/*
 * Compiles a p:try element into a TryImpl step. enter attaches to the p:try element and routes
 * p:variable, p:group and p:catch children to their own modules, rejecting anything else. complete
 * hands the children's compiled data to a CompoundStepCompiledDataHandler and derives the step
 * arguments. It then checks that the contained steps are exactly a group followed by a catch, and
 * pushes the TryImpl as STEP data, built with the compiler context's current XProc and XPath
 * versions.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.CatchImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.GroupImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.TryImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Represents a try step compiler: component for compiling <p:try> elements.
 */
public class XProcTryCompiler extends XProcCompoundStepCompiler
{

  /**
   * Full constructor.
   * 
   * @param topCompiler
   *          Top-level compiler.
   * @param context
   *          Compilation context.
   */
  public XProcTryCompiler(final TopCompiler topCompiler, final CompilerContext context)
  {
    super(topCompiler, context);
  }



  /**
   * @see com.emc.documentum.xml.xproc.compiler.impl.CompilerModule#enter(org.w3c.dom.Element)
   */
  @Override
  public Type enter(final Element elt)
  {
    final QName eltName = XMLUtil.getQName(elt);
    // Only the first p:try attaches; a nested p:try reaches the final branch and is reported
    // there.
    if (matches(eltName, SchemaDictionary.XProc.ELT_TRY) && !isAttached())
    {
      attach(elt);
    }
    else if (matches(eltName, SchemaDictionary.XProc.ELT_VARIABLE))
    {
      return Type.VARIABLE;
    }
    else if (matches(eltName, SchemaDictionary.XProc.ELT_GROUP))
    {
      return Type.GROUP;
    }
    else if (matches(eltName, SchemaDictionary.XProc.ELT_CATCH))
    {
      return Type.CATCH;
    }
    else
    {
      // Any other element, atomic steps included, is reported as ERR_XS0044, and the throw stops
      // the branch from returning.
      compileError(XProcException.ERR_XS0044, getLocation(), "Element not allowed: " + eltName);
      throw new AssertionError();
    }

    return null;
  }



  /**
   * @see com.emc.documentum.xml.xproc.compiler.impl.CompilerModule#complete(org.w3c.dom.Element)
   */
  @Override
  public void complete(final Element elt)
  {
    final Location location = getLocation();
    final CharSequence name = getStepName();
    final IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    // The handler sorts the children's compiled data, and both the step arguments and the
    // contained steps are read from it afterwards, so processCompiledData must run first.
    final CompoundStepCompiledDataHandler handler = new CompoundStepCompiledDataHandler();
    processCompiledData(compiledData, handler);
    final StepArguments args = getStepArguments(handler, elt, null, location);

    final List<Step> steps = handler.getContainedSteps(location);
    // The check looks at both order and type: [group, catch] passes, while [catch, group], a lone
    // group, a null list or three steps all fail.
    final boolean ok = steps != null && steps.size() == 2 && steps.get(0) instanceof GroupImpl
        && steps.get(1) instanceof CatchImpl;
    if (!ok)
    {
      compileError(XProcException.XPROC_ERROR, location,
          "Try must contain two steps: a group and a catch, got: " + steps);
    }

    // The XProc and XPath versions and the in-scope type info come from the compiler context as it
    // stands when this p:try completes.
    final TryImpl tryStep = new TryImpl(name, args, steps, getCompilerContext().currentXProcVersion(),
        getCompilerContext().currentXPathVersion(), getCompilerContext().currentInScopeTypesInfo(),
        getXMLId(elt), currentBaseURI(), getCompilerContext().getExtensionContext(),
        getCompilerContext().getNamespaceContext(), getLocation());

    pushCompiledData(CompiledData.Type.STEP, tryStep);
  }

}
