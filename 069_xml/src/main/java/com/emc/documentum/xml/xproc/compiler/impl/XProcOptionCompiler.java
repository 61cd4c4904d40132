/*
 * Compiles p:option and p:with-option elements into an OptionImpl pushed as OPTION compiled data.
 * The type given at construction selects the form: OPTION_DECLARATION accepts name, select and
 * required, gets an EmptyBinding and allows no binding children, while other types accept name and
 * select only and may carry one binding child. enter hands p:namespaces children to the NAMESPACES
 * module and other children to BINDING. complete then gathers what those modules pushed, checks
 * the name, the select/required combination and the binding count, and builds the option.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.EmptyBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Namespaces;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OptionImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcOptionCompiler
       extends CompilerModule {

  /**
   * Constructor.
   *
   */
  public XProcOptionCompiler(TopCompiler topCompiler,
                             CompilerContext context,
                             CompilerModule.Type type) {
    super(topCompiler, context);
    this.type = type;
  }

  @Override
  public CompilerModule.Type enter(Element elt) {
    final QName eltName = XMLUtil.getQName(elt);
    // Either element name attaches this module; which form applies is decided by the type field,
    // not by the element name.
    if (matches(eltName, SchemaDictionary.XProc.ELT_OPTION) || matches(eltName, SchemaDictionary.XProc.ELT_WITH_OPTION)) {
      if (!isAttached()) {
        attach(elt);
        return null;
      } else {
        compileError(XProcException.ERR_XS0044, getLocation(), "Element not allowed: " + eltName);
        throw new AssertionError();
      }
    } else if (matches(eltName, SchemaDictionary.XProc.ELT_NAMESPACES)) {
      // Nested p:namespaces are compiled by their own module and come back as NAMESPACES data in
      // complete.
      return Type.NAMESPACES;
    } else {
      // In the declaration form anything other than p:namespaces is an error; in the other forms
      // it is compiled as a binding.
      if (type == Type.OPTION_DECLARATION) {
        compileError(XProcException.ERR_XS0044, getLocation(), "Element not allowed: " + eltName);
        throw new AssertionError();
      } else {
        return Type.BINDING;
      }
    }
  }

  @Override
  public void complete(Element elt) {
    final String nameVal = XMLUtil.getRequiredAttributeValue(elt, SchemaDictionary.XProc.ATTR_NAME, false);
    final QName name = XProcSchemaUtil.asQName(nameVal, getCompilerContext().getNamespaceContext());
    // A name in the XProc namespace is reported with XS0028; for example p:foo where p is bound to
    // that URI.
    if ("http://www.w3.org/ns/xproc".equals(name.getNamespaceURI())) {
        compileError(XProcException.ERR_XS0028, getLocation(), 
                     "Option in the XProc namespace: " + name);
      }
    // An absent attribute falls back to the false passed as the second argument.
    boolean required = XProcSchemaUtil.asBoolean(XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_REQUIRED, false), false);
    String select = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_SELECT, false);

    // Only BINDING and NAMESPACES entries are kept from the pushed child data; entries of any
    // other type are ignored.
    final IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    List<Binding> bindings = null; 
    List<Namespaces> namespaces = null;
    if (compiledData != null) {
      for (CompiledData data : compiledData) {
        final CompiledData.Type dType = data.getType();
        if (dType == CompiledData.Type.BINDING) {
          if (bindings == null) {
            bindings = CollectionUtil.list();
          }
          bindings.add((Binding) data.getData());
        } else if (dType == CompiledData.Type.NAMESPACES) {
          if (namespaces == null) {
            namespaces = CollectionUtil.list();
          }
          namespaces.add((Namespaces) data.getData());
        }
      }
    }
    // At most one binding is allowed; two binding children give a two-element list and this error.
    if (bindings != null && bindings.size() > 1) {
      compileError(XProcException.XPROC_ERROR, getLocation(),
                   "Specifying multiple bindings not allowed for options, option: " + name);
    }
    
    Binding binding;
    // A declaration always gets an EmptyBinding; for the other forms a missing binding stays null.
    if (type == Type.OPTION_DECLARATION) {
      binding = new EmptyBinding();
    } else {
      binding = (bindings == null || bindings.isEmpty()) ? null : bindings.get(0);
    }

    // Only the OPTION type demands a select expression; the declaration form may omit it.
    if (type == Type.OPTION && select == null) {
      compileError(XProcException.ERR_XS0038, getLocation(),
                   "Missing select expression: " + name);
    }
    // Being required and having a default select exclude each other, so required="true" with
    // select set reports XS0017.
    if (required && select != null) {
      compileError(XProcException.ERR_XS0017, getLocation(),
                   "Option is required and has a default value: " + name);
    }
    OptionImpl option = new OptionImpl(name, required, select, binding, namespaces,
                                       getXMLId(elt), currentBaseURI(), 
                                       getCompilerContext().getExtensionContext(),
                                       getCompilerContext().getNamespaceContext(),
                                       getLocation());
    pushCompiledData(CompiledData.Type.OPTION, option);
  }
  
  @Override
  protected Set<QName> getAllowedAttributes(Element elt) {
    if (type == Type.OPTION_DECLARATION) {
      return ALLOWED_ATTRS_DECLARATION;
    } else {
      return ALLOWED_ATTRS;
    }
  }

  /**
   * Fixed at construction; drives enter, complete and the choice of allowed attributes.
   */
  private final CompilerModule.Type type;

  private static final Set<QName> ALLOWED_ATTRS_DECLARATION = CollectionUtil.set();
  private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();

  static {
    ALLOWED_ATTRS_DECLARATION.add(SchemaDictionary.XProc.ATTR_NAME);
    ALLOWED_ATTRS_DECLARATION.add(SchemaDictionary.XProc.ATTR_SELECT);
    ALLOWED_ATTRS_DECLARATION.add(SchemaDictionary.XProc.ATTR_REQUIRED);

    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_NAME);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_SELECT);
  }
}
