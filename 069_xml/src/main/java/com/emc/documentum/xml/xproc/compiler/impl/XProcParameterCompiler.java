/*
 * Compiles a p:with-param element into a ParameterImpl. enter attaches the module to the first
 * p:with-param it sees and routes p:namespaces children as NAMESPACES and every other child as
 * BINDING. Once those children are compiled, complete reads the name, select and port attributes,
 * checks them, gathers the children's BINDING and NAMESPACES data, and pushes a single
 * PARAMETER_DATA entry. getAllowedAttributes returns the fixed name/select/port set that the
 * static block fills, and that set is shared by every instance.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Namespaces;
import com.emc.documentum.xml.xproc.pipeline.model.impl.ParameterImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Represents an XProc parameter declaration compiler: component for compiling the contents of a
 * <p:with-param> element.
 */
public class XProcParameterCompiler extends CompilerModule
{
  /**
   * All allowed attributes on a parameter declaration element.
   */
  private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();

  /*
   * Initializes the set of allowed attributes.
   */
  static
  {
    // The set is filled once at class load and returned as-is by getAllowedAttributes, so an
    // attribute added here becomes accepted on every p:with-param.
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_NAME);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_SELECT);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_PORT);
  }



  /**
   * Full constructor.
   * 
   * @param topCompiler
   *          Top-level compiler.
   * @param context
   *          Compilation context.
   */
  public XProcParameterCompiler(final TopCompiler topCompiler, final CompilerContext context)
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
    // Only the first p:with-param attaches. A second one reaching this module after that fails
    // this test and falls through to BINDING below.
    if (matches(eltName, SchemaDictionary.XProc.ELT_WITH_PARAM) && !isAttached())
    {
      attach(elt);
      return null;
    }

    // may be namespace or binding
    if (matches(eltName, SchemaDictionary.XProc.ELT_NAMESPACES))
    {
      return Type.NAMESPACES;
    }

    // Anything not matched above, unknown elements included, is treated as a binding child.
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
    // A parameter whose QName lies in the XProc namespace is reported as ERR_XD0031.
    if ("http://www.w3.org/ns/xproc".equals(name.getNamespaceURI()))
    {
      compileError(XProcException.ERR_XD0031, getLocation(), "Parameter in the XProc namespace: "
          + name);
    }

    // required data: select
    final String select = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_SELECT, false);
    // select is mandatory, but only a null (absent) value is reported here; an empty string passes
    // this check.
    if (select == null)
    {
      compileError(XProcException.ERR_XS0038, getLocation(), "Missing select expression: " + name);
    }

    // optional port name
    final String port = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_PORT, false);
    // port is optional: a null or empty value skips validation, while a present value must be an
    // NCName. For example, port="source" passes, but port="1st" fails because an NCName cannot
    // begin with a digit.
    if (!Util.isEmpty(port) && !XMLUtil.isValidNCName(port))
    {
      compileError(XProcException.ERR_XD0028, getLocation(), "Port name not a valid NCName: "
          + port);
    }

    // optional children: binding, namespace definitions
    final IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
    // Both lists stay null until the first matching child arrives, so a parameter without
    // namespace children passes null, not an empty list, to ParameterImpl.
    List<Binding> bindings = null;
    List<Namespaces> namespaces = null;
    if (compiledData != null)
    {
      for (final CompiledData data : compiledData)
      {
        // Only BINDING and NAMESPACES entries are collected; any other compiled data type is
        // ignored.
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
    // At most one binding is allowed, so two or more collected bindings are reported here.
    if (bindings != null && bindings.size() > 1)
    {
      compileError(XProcException.XPROC_ERROR, getLocation(),
          "Specifying multiple bindings not allowed for parameters, parameter: " + name);
    }
    // Takes the first collected binding, or null when the element had no binding child.
    final Binding binding = bindings == null || bindings.isEmpty() ? null : bindings.get(0);

    // create the parameter
    final ParameterImpl parameter = new ParameterImpl(name, select, port, binding, namespaces,
        getXMLId(elt), currentBaseURI(), getCompilerContext().getExtensionContext(),
        getCompilerContext().getNamespaceContext(), getLocation());
    // Pushed as PARAMETER_DATA, in the same way the BINDING and NAMESPACES entries read above were
    // pushed by child modules.
    pushCompiledData(CompiledData.Type.PARAMETER_DATA, parameter);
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
