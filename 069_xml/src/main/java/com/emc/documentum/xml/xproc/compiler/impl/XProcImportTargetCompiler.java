package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XProc;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Compiles the root element of an imported resource by handing it to a compiler chosen on the
 * first element. p:library goes to the library compiler. p:pipeline or p:declare-step goes to a
 * declare-step compiler created with true. Every later enter, complete and attribute query is
 * forwarded to that chosen compiler.
 */
public class XProcImportTargetCompiler extends CompilerModule {

  private CompilerModule targetCompiler;

  public XProcImportTargetCompiler(TopCompiler topCompiler,
          CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  public CompilerModule.Type enter(Element elt) {
    // Once a target exists, child elements go straight to it, and its returned type tells the
    // caller how to compile them.
    if (targetCompiler != null)
      return targetCompiler.enter(elt);

    if (targetCompiler == null) {
      QName eltName = XMLUtil.getQName(elt);
      if (matches(eltName, XProc.ELT_LIBRARY))
        targetCompiler = new XProcLibraryCompiler(getTopCompiler(),
                getCompilerContext());
      else if (matches(eltName, XProc.ELT_PIPELINE)
              || matches(eltName, XProc.ELT_DECLARE_STEP))
        targetCompiler = new XProcDeclareStepCompiler(getTopCompiler(),
                getCompilerContext(), true);
      else {
        // Any other root element is reported as an XS0052 error, and no target is created.
        compileError(XProcException.ERR_XS0052, getLocation(),
                "Element not allowed: " + eltName);
      }
    }

    // The first element is forwarded as well, so that the chosen compiler attaches it itself; this
    // enter returns null for that first element.
    targetCompiler.enter(elt);
    return null;
  }

  @Override
  public void complete(Element elt) {
    targetCompiler.complete(elt);
  }

  /**
   * Left empty because the delegate attaches the root; isAttached reports the delegate's state
   * instead.
   */
  @Override
  protected void attach(Element elt) {
    // do nothing
  }

  @Override
  protected Set<QName> getAllowedAttributes(Element elt) {
    // Before a target is chosen there is no attribute set to report, so null is returned.
    return targetCompiler == null ? null : targetCompiler
            .getAllowedAttributes(elt);
  }

  @Override
  protected boolean isAttached() {
    return targetCompiler != null && targetCompiler.isAttached();
  }

  @Override
  protected boolean isIgnorableElement(Element elt) {
    return targetCompiler != null && targetCompiler.isIgnorableElement(elt);
  }

}
