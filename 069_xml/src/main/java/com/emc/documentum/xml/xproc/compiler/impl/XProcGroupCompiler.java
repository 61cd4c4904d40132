package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.GroupImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XProc;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Compiles a p:group element into a GroupImpl step and pushes it as a STEP. enter attaches the
 * group element and gives each child element a compiler type. p:output, p:log and p:variable are
 * handled as such; everything else is a contained step. complete runs the compiled children
 * through the plain compound-step handler, derives the step arguments and the contained steps, and
 * builds the group. The group carries the current XProc and XPath versions and the in-scope type
 * information.
 */
public class XProcGroupCompiler extends XProcCompoundStepCompiler {

  public XProcGroupCompiler(TopCompiler topCompiler, CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  public CompilerModule.Type enter(Element elt) {
    QName eltName = XMLUtil.getQName(elt);
    // A p:group nested inside this one fails this test once attached, so it is compiled as a
    // separate inner step.
    if (matches(eltName, XProc.ELT_GROUP) && !isAttached()) {
      attach(elt);
    } else if (matches(eltName, XProc.ELT_OUTPUT)) {
      return CompilerModule.Type.OUTPUT;
    } else if (matches(eltName, XProc.ELT_LOG)) {
      return CompilerModule.Type.LOG;
    } else if (matches(eltName, XProc.ELT_VARIABLE)) {
      return CompilerModule.Type.VARIABLE;
    } else {
      // There is no p:iteration-source branch here, so such an element would be routed to the step
      // compiler.
      return CompilerModule.Type.STEP;
    }
    return null;
  }

  @Override
  public void complete(Element elt) {
    Location location = getLocation();
    CharSequence name = getStepName();
    IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    // The base handler is enough here, since a group collects no data beyond outputs, logs,
    // variables and steps.
    CompoundStepCompiledDataHandler handler = new CompoundStepCompiledDataHandler();
    processCompiledData(compiledData, handler);
    StepArguments args = getStepArguments(handler, elt, null, location);
    List<Step> steps = handler.getContainedSteps(location);
    GroupImpl group = new GroupImpl(name, args, steps, getCompilerContext()
            .currentXProcVersion(), getCompilerContext()
            .currentXPathVersion(), getCompilerContext()
            .currentInScopeTypesInfo(), getXMLId(elt), currentBaseURI(),
            getCompilerContext().getExtensionContext(), getCompilerContext()
                    .getNamespaceContext(), location);
    pushCompiledData(CompiledData.Type.STEP, group);
  }

}
