/*
 * Compiles a p:when branch into a WhenImpl step. enter attaches the first p:when element and
 * classifies its children as xpath-context, output, log, variable or, by default, a nested step.
 * complete reads the required test attribute and drains the children's compiled data through a
 * handler that also captures the ChooseXPathContext pushed by the xpath-context compiler. It then
 * builds the branch from the test, the context, the arguments and the contained steps. The result
 * is pushed as STEP data for the enclosing compiler to collect.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.ChooseXPathContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.WhenImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcWhenCompiler extends XProcCompoundStepCompiler {
  /**
   * Only test is permitted on p:when, and getAllowedAttributes returns this set for every element.
   */
  private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();

  static {
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_TEST);
  }

  public XProcWhenCompiler(TopCompiler topCompiler, CompilerContext context) {
    super(topCompiler, context);
  }

  public Type enter(Element elt) {
    QName eltName = XMLUtil.getQName(elt);
    // A nested p:when arriving after attachment is not attached again; it falls through to STEP
    // and is compiled as a contained step.
    if (matches(eltName, SchemaDictionary.XProc.ELT_WHEN) && !isAttached()) {
      attach(elt);
      return null;
    }

    if (matches(eltName, SchemaDictionary.XProc.ELT_XPATH_CONTEXT)) {
      return Type.XPATH_CONTEXT;
    }
    if (matches(eltName, SchemaDictionary.XProc.ELT_OUTPUT)) {
      return Type.OUTPUT;
    }
    if (matches(eltName, SchemaDictionary.XProc.ELT_LOG)) {
      return Type.LOG;
    }
    if (matches(eltName, SchemaDictionary.XProc.ELT_VARIABLE)) {
      return Type.VARIABLE;
    }

    return Type.STEP;
  }

  public void complete(Element elt) {
    Location location = getLocation();
    CharSequence name = getStepName();
    String test = XMLUtil.getRequiredAttributeValue(elt,
            SchemaDictionary.XProc.ATTR_TEST, false);

    IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    WhenCompiledDataHandler handler = new WhenCompiledDataHandler();
    processCompiledData(compiledData, handler);
    StepArguments args = getStepArguments(handler, elt, null, location);

    List<Step> steps = handler.getContainedSteps(location);
    // xpathContext stays null when the branch has no p:xpath-context child, and WhenImpl then
    // receives null.
    ChooseXPathContext xpathContext = handler.getChooseXPathContext();

    // Unlike the viewport compiler, this method makes no check on the output count or on port
    // uniqueness before building the step.
    WhenImpl when = new WhenImpl(name, args, steps, test, xpathContext,
    		getCompilerContext().currentXProcVersion(),
            getCompilerContext().currentXPathVersion(), getCompilerContext()
                    .currentInScopeTypesInfo(), getXMLId(elt),
            currentBaseURI(), getCompilerContext().getExtensionContext(), getCompilerContext().getNamespaceContext(), location);
    pushCompiledData(CompiledData.Type.STEP, when);
  }

  protected Set<QName> getAllowedAttributes(Element elt) {
    return ALLOWED_ATTRS;
  }

  /**
   * The base compound-step handler sees each item first. CHOOSE_XPATH_CONTEXT is stored only if
   * the base handler declines it, and a later context replaces an earlier one.
   */
  private static final class WhenCompiledDataHandler extends
          CompoundStepCompiledDataHandler {
    private ChooseXPathContext chooseXPathContext;

    public ChooseXPathContext getChooseXPathContext() {
      return chooseXPathContext;
    }

    public boolean handle(CompiledData data) {
      if (super.handle(data)) {
        return true;
      }

      if (data.getType() == CompiledData.Type.CHOOSE_XPATH_CONTEXT) {
        chooseXPathContext = (ChooseXPathContext) data.getData();
        return true;
      }

      return false;
    }
  }
}
