package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.pipeline.model.InputPortSource;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputPortSourceImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.ForEachImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XProc;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Compiles a p:for-each element into a ForEachImpl step and pushes it as a STEP. enter attaches
 * the p:for-each itself and routes each child element to a compiler type. p:iteration-source,
 * p:output, p:log and p:variable get their own types; every other element is compiled as a
 * contained step. complete gathers the results of those children through a handler that also
 * records the iteration source. It then builds the step arguments and the contained step list, and
 * puts them into the ForEachImpl together with the context's version and type information.
 */
public class XProcForEachCompiler extends XProcCompoundStepCompiler {

  public XProcForEachCompiler(TopCompiler topCompiler, CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  public CompilerModule.Type enter(Element elt) {
    QName eltName = XMLUtil.getQName(elt);
    // The order of the tests matters: a nested p:for-each element fails the first test only once
    // attached, and then falls through to the STEP branch as an inner step.
    if (matches(eltName, XProc.ELT_FOR_EACH) && !isAttached()) {
      attach(elt);
    } else if (matches(eltName, XProc.ELT_ITERATION_SOURCE)) {
      return CompilerModule.Type.ITERATION_SOURCE;
    } else if (matches(eltName, XProc.ELT_OUTPUT)) {
      return CompilerModule.Type.OUTPUT;
    } else if (matches(eltName, XProc.ELT_LOG)) {
      return CompilerModule.Type.LOG;
    } else if (matches(eltName, XProc.ELT_VARIABLE)) {
      return CompilerModule.Type.VARIABLE;
    } else {
      return CompilerModule.Type.STEP;
    }
    // Reached only after attaching the p:for-each element itself, which needs no child compiler
    // type.
    return null;
  }

  @Override
  public void complete(Element elt) {
    Location location = getLocation();
    CharSequence name = getStepName();
    IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    // The handler sorts each compiled child by type; it must run over all the data before
    // getStepArguments and getContainedSteps read from it.
    ForEachCompiledDataHandler handler = new ForEachCompiledDataHandler();
    processCompiledData(compiledData, handler);
    StepArguments args = getStepArguments(handler, elt, null, location);
    List<Step> steps = handler.getContainedSteps(location);
    InputPortSource iterationSource = handler.getIterationSource();
    // Without a p:iteration-source child, a source is built with no explicit bindings, using the
    // current base URI, namespace context and location.
    if (iterationSource == null)
      iterationSource = new InputPortSourceImpl(null, null, null,
              currentBaseURI(), null, getCompilerContext()
                      .getNamespaceContext(), location);
    // The port name "current", which XProc gives to the for-each iteration source, is passed to
    // the uniqueness check along with the declared ports.
    checkPortsUnique(args, location, "current");
    ForEachImpl forEach = new ForEachImpl(name, args, steps, iterationSource,
            getCompilerContext().currentXProcVersion(), getCompilerContext()
                    .currentXPathVersion(), getCompilerContext()
                    .currentInScopeTypesInfo(), getXMLId(elt),
            currentBaseURI(), getCompilerContext().getExtensionContext(),
            getCompilerContext().getNamespaceContext(), location);
    pushCompiledData(CompiledData.Type.STEP, forEach);
  }

  /**
   * Extends the compound-step handler to also capture ITERATION_SOURCE data, which a plain group
   * has no use for.
   */
  private static final class ForEachCompiledDataHandler extends
          XProcCompoundStepCompiler.CompoundStepCompiledDataHandler {

    private InputPortSource inputPortSource;

    public InputPortSource getIterationSource() {
      return inputPortSource;
    }

    @Override
    public boolean handle(CompiledData data) {
      // Types the base handler knows take precedence; only data it declines is checked for an
      // iteration source.
      if (super.handle(data)) {
        return true;
      } else if (data.getType() == CompiledData.Type.ITERATION_SOURCE) {
        // If more than one ITERATION_SOURCE arrives, the last one overwrites the earlier ones.
        inputPortSource = (InputPortSource) data.getData();
        return true;
      }
      return false;
    }

  }

}
