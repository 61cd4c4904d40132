/*
 * Compiles a p:viewport-source element into an InputPortSourceImpl. enter attaches the first such
 * element, rejects a p:empty child with ERR_XS0044, and treats any other child as a binding.
 * complete gathers those bindings and pushes the source as VIEWPORT_SOURCE data, which the
 * viewport compiler's handler stores as its iteration source.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputPortSourceImpl;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcViewportSourceCompiler extends CompilerModule {
  public XProcViewportSourceCompiler(TopCompiler topCompiler,
          CompilerContext context) {
    super(topCompiler, context);
  }

  public Type enter(Element elt) {
    QName eltName = XMLUtil.getQName(elt);
    if (matches(eltName, SchemaDictionary.XProc.ELT_VIEWPORT_SOURCE) 
            && !isAttached()) {
      attach(elt);
      return null;
    }

    if (matches(eltName, SchemaDictionary.XProc.ELT_EMPTY)) {
      compileError(XProcException.ERR_XS0044, getLocation(),
              "Element not allowed: " + eltName);
      // This line is reached only if compileError returns. It also gives the branch an exit so the
      // method needs no return value here.
      throw new AssertionError();
    }

    return Type.BINDING;
  }

  public void complete(Element elt) {
    IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    BindingsCompiledDataHandler handler = new BindingsCompiledDataHandler();
    processCompiledData(compiledData, handler);

    List<Binding> bindings = handler.getBindings();
    // The bindings list is passed on whatever its size, because this compiler does no count check,
    // unlike p:xpath-context.
    InputPortSourceImpl viewportSource = new InputPortSourceImpl(null, bindings, getXMLId(elt),
            currentBaseURI(), getCompilerContext().getExtensionContext(),getCompilerContext().getNamespaceContext(), getLocation());

    pushCompiledData(CompiledData.Type.VIEWPORT_SOURCE, viewportSource);
  }
}
