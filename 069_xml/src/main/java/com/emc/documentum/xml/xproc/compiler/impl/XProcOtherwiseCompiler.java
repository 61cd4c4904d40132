/*
 * Compiles a p:otherwise branch into an OtherwiseImpl pushed as STEP data. enter attaches the
 * first p:otherwise, routes p:output, p:log and p:variable children to their modules, and sends
 * every other child to STEP. complete runs all child results through a
 * CompoundStepCompiledDataHandler, builds step arguments with no binding and takes the contained
 * steps from the same handler. The current XProc and XPath versions and the in-scope type info are
 * recorded with the result.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.OtherwiseImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcOtherwiseCompiler
       extends XProcCompoundStepCompiler {

  /**
   * Constructor.
   *
   */
  public XProcOtherwiseCompiler(TopCompiler topCompiler,
                                CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  public CompilerModule.Type enter(Element elt) {
    final QName eltName = XMLUtil.getQName(elt);
    // A p:otherwise met after attachment fails this test and is treated as a nested step by the
    // final branch.
    if (matches(eltName, SchemaDictionary.XProc.ELT_OTHERWISE) && !isAttached()) {
      attach(elt);
      return null;
    } else if (matches(eltName, SchemaDictionary.XProc.ELT_OUTPUT)) {
      return Type.OUTPUT;
    } else if (matches(eltName, SchemaDictionary.XProc.ELT_LOG)) {
      return Type.LOG;
    } else if (matches(eltName, SchemaDictionary.XProc.ELT_VARIABLE)) {
      return Type.VARIABLE;
    } else {
      return Type.STEP;
    }
  }

  @Override
  public void complete(Element elt) {
    Location location = getLocation();
    CharSequence name = getStepName();
    final IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    CompoundStepCompiledDataHandler handler = new CompoundStepCompiledDataHandler();
    // The handler sorts the pushed child data; it must run before getStepArguments and
    // getContainedSteps, which read from it.
    processCompiledData(compiledData, handler);

    // binding should be null for p:otherwise
    StepArguments args = getStepArguments(handler, elt, null, location);
    List<Step> steps = handler.getContainedSteps(location);
    
    // Versions and type info are read from the compiler context at completion, so they reflect the
    // scope in effect for this element.
    OtherwiseImpl otherwise = new OtherwiseImpl(name, args, steps,
                                                getCompilerContext().currentXProcVersion(),
                                                getCompilerContext().currentXPathVersion(),
                                                getCompilerContext().currentInScopeTypesInfo(),
                                                getXMLId(elt), currentBaseURI(), 
                                                getCompilerContext().getExtensionContext(),
                                                getCompilerContext().getNamespaceContext(), 
                                                location);
    pushCompiledData(CompiledData.Type.STEP, otherwise);
  }

  @Override
  protected Set<QName> getAllowedAttributes(Element elt) {
    return null;
  }
}
