/*
 * Compiles a p:output element into an OutputImpl pushed as OUTPUT data, in one of two modes chosen
 * in enter. When the current atomic step has type info, the port's declaration is looked up there
 * and child elements are compiled as bindings. When it has none, declarationMode is set and enter
 * returns OUTPUT_DECLARATION, so the element is also compiled as a declaration; complete picks up
 * that result and reuses its bindings. The mode also selects which allowed-attribute set applies.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.TypeInfo;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcOutputCompiler
       extends CompilerModule {

  /**
   * Constructor.
   *
   */
  public XProcOutputCompiler(TopCompiler topCompiler,
                             CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  public CompilerModule.Type enter(Element elt) {
    final QName eltName = XMLUtil.getQName(elt);
    if (matches(eltName, SchemaDictionary.XProc.ELT_OUTPUT)) { 
      if (!isAttached()) {
        final OutputDeclaration outputDeclaration = findOutputDeclaration(elt);
        final Type result;
        // Null here comes only from missing type info; a known step without this port is reported
        // inside the lookup instead.
        if (outputDeclaration == null) { // p:output in declaration
          // Set here because complete and getAllowedAttributes both read it later.
          this.declarationMode = true;
          result = Type.OUTPUT_DECLARATION;
        } else {
          result = null;
        }
        attach(elt);
        return result;
      } else {
        compileError(XProcException.ERR_XS0044, getLocation(), "Element not allowed: " + eltName);
        throw new AssertionError();
      }
    } else {
      // Any child element other than p:output is compiled as a binding.
      return Type.BINDING;
    }
  }

  @Override
  public void complete(Element elt) {
    final IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    OutputDeclaration outputDeclaration = null;
    List<Binding> bindings = null;
    if (compiledData != null) {
      for (CompiledData data : compiledData) {
        final CompiledData.Type type = data.getType();
        // At most one declaration is expected; a second one is reported as an internal error
        // rather than a user error.
        if (type == CompiledData.Type.OUTPUT_DECLARATION) {
          if (outputDeclaration == null) {
            outputDeclaration = (OutputDeclaration) data.getData();
          } else {
            compileError(XProcException.INTERNAL_ERROR,
                         "Multiple declarations found:" + data.getData());
          }
        } else if (!declarationMode && type == CompiledData.Type.BINDING) {
          if (bindings == null) {
            bindings = CollectionUtil.list();
          }
          bindings.add((Binding) data.getData());
        }
      }
    }
    // In normal mode no declaration was pushed, so it is looked up again from the port attribute.
    if (outputDeclaration == null) {
      outputDeclaration = findOutputDeclaration(elt);
    }
    assert(outputDeclaration != null) : "<null> output declaration";
    if (declarationMode) {
      // Replaces any bindings gathered above with the declaration's own list.
      bindings = outputDeclaration.getBindings();
    }
    OutputImpl output = new OutputImpl(outputDeclaration, bindings, getXMLId(elt),
                                       currentBaseURI(), 
                                       getCompilerContext().getExtensionContext(),
                                       getCompilerContext().getNamespaceContext(),
                                       getLocation());
    pushCompiledData(CompiledData.Type.OUTPUT, output);
  }

  private OutputDeclaration findOutputDeclaration(Element elt) {
    final String port = XMLUtil.getRequiredAttributeValue(elt, SchemaDictionary.XProc.ATTR_PORT, false);
    return findOutputDeclaration(port);
  }

  private OutputDeclaration findOutputDeclaration(String port) {
    // The declaration is resolved through the step type the compiler context reports as current,
    // so the lookup depends on that atomic step being the one under compilation.
    final QName currentStepType = getCompilerContext().getCurrentAtomicStep();
    final TypeInfo typeInfo = getCompilerContext().getTypeInfo(currentStepType);
    if (typeInfo == null) {
      // undeclared step in step declaration section
      return null;
    }
    final StepDeclaration stepDeclaration = typeInfo.getStepDeclaration();
    final List<OutputDeclaration> outputDeclarations = stepDeclaration.getOutputDeclarations();
    if (outputDeclarations != null) {
      for (OutputDeclaration decl : outputDeclarations) {
        // Ports are compared by exact string; port "result" matches only a declaration whose port
        // is "result".
        if (port.equals(decl.getPort())) {
          return decl;
        }
      }
    }
    // Reached when the step has type info but none of its output declarations, or no list at all,
    // names this port.
    compileError(XProcException.ERR_XS0010, getLocation(), "Output port not declared: " + port);
    throw new AssertionError();
  }
  
  @Override
  protected Set<QName> getAllowedAttributes(Element elt) {
    if (declarationMode) {
      return XProcOutputDeclarationCompiler.ALLOWED_ATTRS;
    } else {
      return ALLOWED_ATTRS;
    }
  }

  private boolean declarationMode;

  private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();
  
  static {
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_PORT);
  }
}
