/*
 * Compiles a p:variable element into a VariableImpl, following the same steps as
 * XProcParameterCompiler but without a port. enter attaches to the first p:variable and sends
 * p:namespaces children as NAMESPACES and any other child as BINDING. complete checks the name and
 * select attributes, gathers at most one binding and any namespace declarations, and pushes the
 * result as VARIABLE data.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Namespaces;
import com.emc.documentum.xml.xproc.pipeline.model.impl.VariableImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Represents an XProc variable declaration compiler: component for compiling the contents of a
 * <p:variable> element.
 */
public class XProcVariableCompiler extends CompilerModule
{
  /**
   * All allowed attributes on a variable declaration element.
   */
  private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();

  /*
   * Initializes the set of allowed attributes.
   */
  static
  {
    // Only name and select are accepted; unlike the parameter compiler, no port attribute is in
    // this set.
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_NAME);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_SELECT);
  }



  /**
   * Full constructor.
   * 
   * @param topCompiler
   *          Top-level compiler.
   * @param context
   *          Compilation context.
   */
  public XProcVariableCompiler(final TopCompiler topCompiler, final CompilerContext context)
  {
    super(topCompiler, context);
  }



  /**
   * @see com.emc.documentum.xml.xproc.compiler.impl.CompilerModule#enter(org.w3c.dom.Element)
   */
  @Override
  public Type enter(final Element elt)
  {
    final QName eltName = XMLUtil.getQName(elt);
    // Only the first p:variable attaches; later elements that arrive here are treated as children.
    if (matches(eltName, SchemaDictionary.XProc.ELT_VARIABLE) && !isAttached())
    {
      attach(elt);
      return null;
    }

    // may be namespace or binding
    if (matches(eltName, SchemaDictionary.XProc.ELT_NAMESPACES))
    {
      return Type.NAMESPACES;
    }

    // Every element other than p:namespaces, unknown ones included, is handed over as a binding.
    return Type.BINDING;
  }



  /**
   * @see com.emc.documentum.xml.xproc.compiler.impl.CompilerModule#complete(org.w3c.dom.Element)
   */
  @Override
  public void complete(final Element elt)
  {
    // required: name
    final QName name = XMLUtil.getAttributeValueAsQName(elt, SchemaDictionary.XProc.ATTR_NAME,
        true, false);
    // A variable name in the XProc namespace is reported as ERR_XS0028.
    if ("http://www.w3.org/ns/xproc".equals(name.getNamespaceURI()))
    {
      compileError(XProcException.ERR_XS0028, getLocation(), "Variable in the XProc namespace: "
          + name);
    }

    // required data: select
    final String select = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_SELECT, false);
    // select is required, but only a null (absent) value is reported; an empty string passes.
    if (select == null)
    {
      compileError(XProcException.ERR_XS0038, getLocation(), "Missing select expression: " + name);
    }

    // optional children: binding, namespace definitions
    final IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    // The lists start as null and are created on the first matching child, so VariableImpl
    // receives null namespaces when the element declares none.
    List<Binding> bindings = null;
    List<Namespaces> namespaces = null;
    if (compiledData != null)
    {
      for (final CompiledData data : compiledData)
      {
        // Entries other than BINDING and NAMESPACES are skipped.
        final CompiledData.Type dType = data.getType();
        if (dType == CompiledData.Type.BINDING)
        {
          if (bindings == null)
          {
            bindings = CollectionUtil.list();
          }
          bindings.add((Binding) data.getData());
        }
        else if (dType == CompiledData.Type.NAMESPACES)
        {
          if (namespaces == null)
          {
            namespaces = CollectionUtil.list();
          }
          namespaces.add((Namespaces) data.getData());
        }
      }
    }
    // Two or more bindings trigger the error, since a variable takes its input from at most one
    // binding.
    if (bindings != null && bindings.size() > 1)
    {
      compileError(XProcException.XPROC_ERROR, getLocation(),
          "Specifying multiple bindings not allowed for variables, variable: " + name);
    }
    // Uses the single binding if there is one, and null otherwise.
    final Binding binding = bindings == null || bindings.isEmpty() ? null : bindings.get(0);

    // create the variable
    final VariableImpl variable = new VariableImpl(name, select, binding, namespaces, getXMLId(elt),
        currentBaseURI(), getCompilerContext().getExtensionContext(), getCompilerContext()
            .getNamespaceContext(), getLocation());
    // Pushed as VARIABLE compiled data, the counterpart of the BINDING and NAMESPACES entries this
    // method reads from its own children.
    pushCompiledData(CompiledData.Type.VARIABLE, variable);
  }



  /**
   * @see com.emc.documentum.xml.xproc.compiler.impl.CompilerModule#getAllowedAttributes(org.w3c.dom.Element)
   */
  @Override
  protected Set<QName> getAllowedAttributes(final Element elt)
  {
    return ALLOWED_ATTRS;
  }

}
