/*
 * Compiles a p:viewport element into a ViewportImpl step. enter is called for the viewport element
 * and for each of its children. The first viewport element is attached to this module. Each child
 * is classified as a viewport source, output, log, variable or, by default, a nested step, so that
 * other modules compile it. complete then drains the data those children pushed through a handler
 * that keeps the viewport source along with the usual compound-step data. It builds the arguments
 * and contained steps, checks the ports, and pushes the finished viewport as STEP data for the
 * enclosing compiler.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.InputPortSource;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputPortSourceImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.ViewportImpl;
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

public class XProcViewportCompiler extends XProcCompoundStepCompiler {
  /**
   * Attributes permitted on p:viewport, filled once in the static block and returned for every
   * element by getAllowedAttributes.
   */
  private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();

  static {
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_NAME);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_MATCH);
  }

  public XProcViewportCompiler(TopCompiler topCompiler,
          CompilerContext context) {
    super(topCompiler, context);
  }

  /**
   * match is never treated as an option attribute, even when the superclass would accept it,
   * because complete reads it as the viewport's match pattern.
   */
  protected boolean isOptionAttribute(QName attr, Element stepElt) {
    return super.isOptionAttribute(attr, stepElt)
            && !SchemaDictionary.XProc.ATTR_MATCH.equals(attr);
  }

  public Type enter(Element elt) {
    QName eltName = XMLUtil.getQName(elt);
    // Because of the isAttached check, only the first p:viewport reaching this module is attached.
    // A nested p:viewport falls through to STEP and is compiled as a contained step.
    if (matches(eltName, SchemaDictionary.XProc.ELT_VIEWPORT) && !isAttached()) {
      attach(elt);
      return null;
    }
    if (matches(eltName, SchemaDictionary.XProc.ELT_VIEWPORT_SOURCE)) {
      return Type.VIEWPORT_SOURCE;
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
    String match = XMLUtil.getRequiredAttributeValue(elt,
            SchemaDictionary.XProc.ATTR_MATCH, false);

    IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    ViewportCompiledDataHandler handler = new ViewportCompiledDataHandler();
    processCompiledData(compiledData, handler);
    StepArguments args = getStepArguments(handler, elt, null, location);

    List<Step> steps = handler.getContainedSteps(location);

    InputPortSource viewportSource = handler.getIterationSource();
    // With no p:viewport-source child, a fallback source with null bindings is built that carries
    // only the base URI, the namespace context and the location.
    if (viewportSource == null) {
      viewportSource = new InputPortSourceImpl(null, null, null,
              currentBaseURI(), null, getCompilerContext().getNamespaceContext(), location);
    }

    // Zero or one output port is accepted. For example, two p:output children produce the message
    // "p:viewport with 2 p:output element(s) found".
    if (args.getOutputPorts() != null && args.getOutputPorts().size() > 1) {
      compileError(XProcException.XPROC_ERROR, location,
              "p:viewport with "
                      + (args.getOutputPorts() == null ? 0 : args
                              .getOutputPorts().size())
                      + " p:output element(s) found");
    }
    checkPortsUnique(args, location, "current");

    ViewportImpl viewport = new ViewportImpl(name, args, steps, match,
            viewportSource, getCompilerContext().currentXProcVersion(),
            getCompilerContext().currentXPathVersion(), getCompilerContext()
                    .currentInScopeTypesInfo(), getXMLId(elt),
            currentBaseURI(), getCompilerContext().getExtensionContext(),
            getCompilerContext().getNamespaceContext(), location);
    // Pushing the viewport as STEP lets the enclosing compound compiler collect it like any other
    // contained step.
    pushCompiledData(CompiledData.Type.STEP, viewport);
  }

  protected Set<QName> getAllowedAttributes(Element elt) {
    return ALLOWED_ATTRS;
  }

  /**
   * Handles data in order: the base compound-step handler gets the first chance, and
   * VIEWPORT_SOURCE is considered only if the base handler declines it. If several sources arrive,
   * each overwrites the last, so the final one is kept.
   */
  private static final class ViewportCompiledDataHandler extends
          CompoundStepCompiledDataHandler {
    private InputPortSource inputPortSource;

    public InputPortSource getIterationSource() {
      return inputPortSource;
    }

    public boolean handle(CompiledData data) {
      if (super.handle(data)) {
        return true;
      }

      if (data.getType() == CompiledData.Type.VIEWPORT_SOURCE) {
        inputPortSource = (InputPortSource) data.getData();
        return true;
      }

      return false;
    }
  }
}
