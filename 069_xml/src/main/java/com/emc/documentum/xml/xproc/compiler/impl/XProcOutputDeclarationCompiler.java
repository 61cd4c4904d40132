/*
 * Compiles the p:output of a step declaration into an OutputDeclarationImpl pushed as
 * OUTPUT_DECLARATION data, which XProcOutputCompiler collects in its declaration mode. enter
 * attaches the first p:output and sends every other child element to BINDING. complete gathers
 * those bindings through a BindingsCompiledDataHandler, requires a port attribute that is a valid
 * NCName, and reads the optional sequence and primary flags before building the declaration.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputDeclarationImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * p:output in p:declare-step element compiler class.
 *
 */
public class XProcOutputDeclarationCompiler
       extends CompilerModule {

  /**
   * Constructor.
   *
   */
  public XProcOutputDeclarationCompiler(TopCompiler topCompiler,
                                        CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  public CompilerModule.Type enter(Element elt) {
    final QName eltName = XMLUtil.getQName(elt);
    // A second p:output after attachment is not rejected here; it falls to the binding branch.
    if (matches(eltName, SchemaDictionary.XProc.ELT_OUTPUT) && !isAttached()) {
      attach(elt);
      return null;
    } else {
      return Type.BINDING;
    }
  }

  @Override
  public void complete(Element elt) {
    final IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    final BindingsCompiledDataHandler handler = new BindingsCompiledDataHandler();
    // Bindings must be gathered from the child data before the declaration is built, since they
    // are passed into it.
    processCompiledData(compiledData, handler);
    List<Binding> bindings = handler.getBindings();
    final String port = XMLUtil.getRequiredAttributeValue(elt, SchemaDictionary.XProc.ATTR_PORT, false);
    // Port names must be NCNames, so "my port" or "a:b" reports XD0028.
    if (!XMLUtil.isValidNCName(port)) {
      compileError(XProcException.ERR_XD0028, getLocation(), "Port name not a valid NCName: " + port);
    }
    final String sequenceVal = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_SEQUENCE, false);
    // This asBoolean form takes no fallback value, unlike the two-argument form used for the
    // option required flag.
    final Boolean sequence = XProcSchemaUtil.asBoolean(sequenceVal);
    final String primaryVal = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_PRIMARY, false);
    final Boolean primary = XProcSchemaUtil.asBoolean(primaryVal);
    final OutputDeclarationImpl outputDeclaration =
      new OutputDeclarationImpl(port, sequence, primary, bindings, getXMLId(elt),
                                currentBaseURI(), getCompilerContext().getExtensionContext(),
                                getCompilerContext().getNamespaceContext(), getLocation());
    pushCompiledData(CompiledData.Type.OUTPUT_DECLARATION, outputDeclaration);
  }

  @Override
  protected Set<QName> getAllowedAttributes(Element elt) {
    return ALLOWED_ATTRS;
  }
  
  /**
   * Package-private so XProcOutputCompiler can apply the same set in its declaration mode.
   */
  static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();
  
  static {
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_PORT);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_SEQUENCE);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_PRIMARY);
  }
}
