/*
 * Compiles a p:xpath-context element into a ChooseXPathContext built from one binding. enter
 * attaches the first such element and treats every child as a binding. complete collects the
 * bindings, reports an error if none was produced or more than one was, and pushes the wrapped
 * binding as CHOOSE_XPATH_CONTEXT data for the when compiler's handler to pick up.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.ChooseXPathContext;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcXPathContextCompiler extends CompilerModule {
  public XProcXPathContextCompiler(TopCompiler topCompiler,
          CompilerContext context) {
    super(topCompiler, context);
  }

  public Type enter(Element elt) {
    QName eltName = XMLUtil.getQName(elt);
    if (matches(eltName, SchemaDictionary.XProc.ELT_XPATH_CONTEXT)
            && !isAttached()) {
      attach(elt);
      return null;
    }

    return Type.BINDING;
  }

  public void complete(Element elt) {
    IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    BindingsCompiledDataHandler handler = new BindingsCompiledDataHandler();
    processCompiledData(compiledData, handler);

    List<Binding> bindings = handler.getBindings();
    if (bindings == null) {
      compileError(XProcException.XPROC_ERROR, getLocation(),
              "p:xpath-context must specify a binding");
    }
    // A list of two or more bindings is reported as an error, since the context is built from
    // exactly one.
    if (bindings.size() > 1) {
      compileError(XProcException.XPROC_ERROR, getLocation(),
              "p:xpath-context cannot contain more than one binding");
    }

    // The single binding is wrapped together with the element's xml:id, the base URI, the
    // extension context, the namespace context and the location.
    Binding binding = bindings.get(0);
    ChooseXPathContext xpathContext = new ChooseXPathContext(binding,
            getXMLId(elt), currentBaseURI(), getCompilerContext()
                    .getExtensionContext(), getCompilerContext()
                    .getNamespaceContext(), getLocation());
    pushCompiledData(CompiledData.Type.CHOOSE_XPATH_CONTEXT, xpathContext);
  }
}
