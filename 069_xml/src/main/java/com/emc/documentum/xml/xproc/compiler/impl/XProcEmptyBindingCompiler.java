package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.EmptyBinding;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XProc;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Compiles a p:empty element into an EmptyBinding and pushes it as a BINDING. enter accepts only
 * the first p:empty element and treats any child element as an error, so the element must be
 * empty. The binding carries only the XML id, the base URI, the extension context and the
 * location.
 */
public class XProcEmptyBindingCompiler extends CompilerModule {

  public XProcEmptyBindingCompiler(TopCompiler topCompiler,
          CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  public CompilerModule.Type enter(Element elt) {
    QName eltName = XMLUtil.getQName(elt);
    // A second p:empty element, or any element nested inside one, fails this test and is rejected.
    if (matches(eltName, XProc.ELT_EMPTY) && !isAttached()) {
      attach(elt);
    } else {
      compileError(XProcException.ERR_XS0044, getLocation(),
              "Element not allowed: " + eltName);
      throw new AssertionError();
    }
    return null;
  }

  @Override
  public void complete(Element elt) {
    EmptyBinding binding = compileEmptyBinding(elt);
    pushCompiledData(CompiledData.Type.BINDING, binding);
  }

  private EmptyBinding compileEmptyBinding(Element elt) {
    // Unlike the other binding compilers, this one passes null in place of the compiler context's
    // namespace context.
    return new EmptyBinding(getXMLId(elt), currentBaseURI(),
            getCompilerContext().getExtensionContext(), null, getLocation());
  }

}
