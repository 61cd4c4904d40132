/*
 * Compiles a p:pipe element into a PipeBinding that names a step and one of that step's ports.
 * enter attaches to the p:pipe element and rejects any other element, so p:pipe accepts no child
 * elements. complete validates the step and port attributes and pushes the binding as BINDING
 * data, the kind of entry the parameter and variable compilers in this package gather from their
 * children.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.PipeBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Represents an XProc pipeline binding compiler: component for compiling the contents of a
 * <p:pipe> element.
 */
public class XProcPipeBindingCompiler extends CompilerModule
{
  /**
   * All allowed attributes on a pipe binding element.
   */
  private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();

  /*
   * Initializes the set of allowed attributes.
   */
  static
  {
    // Only step and port are accepted on p:pipe; this one set is shared by all instances.
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_STEP);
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
  public XProcPipeBindingCompiler(final TopCompiler topCompiler, final CompilerContext context)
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
    // Any element other than the first p:pipe, whether a child or a second p:pipe, is reported as
    // ERR_XS0044.
    if (matches(eltName, SchemaDictionary.XProc.ELT_PIPE) && !isAttached())
    {
      attach(elt);
    }
    else
    {
      compileError(XProcException.ERR_XS0044, getLocation(), "Element not allowed: " + eltName);
      // The throw keeps this branch from reaching the return below, even if compileError returns
      // normally.
      throw new AssertionError();
    }

    return null;
  }



  /**
   * @see com.emc.documentum.xml.xproc.compiler.impl.CompilerModule#complete(org.w3c.dom.Element)
   */
  @Override
  public void complete(final Element elt)
  {
    final PipeBinding binding = compilePipeBinding(elt);
    pushCompiledData(CompiledData.Type.BINDING, binding);
  }



  /**
   * Compiles and validates a pipeline binding.
   * 
   * @param elt
   *          Element from which to start.
   * @return The pipeline binding.
   */
  private PipeBinding compilePipeBinding(Element elt)
  {
    // Both attributes are required and each must be an NCName. For example, step="split" with
    // port="result" yields Port("split", "result").
    final String step = XMLUtil.getRequiredAttributeValue(elt, SchemaDictionary.XProc.ATTR_STEP,
        false);
    if (!XMLUtil.isValidNCName(step))
    {
      compileError(XProcException.ERR_XD0028, getLocation(), "Step name not a valid NCName: "
          + step);
    }

    final String port = XMLUtil.getRequiredAttributeValue(elt, SchemaDictionary.XProc.ATTR_PORT,
        false);
    if (!XMLUtil.isValidNCName(port))
    {
      compileError(XProcException.ERR_XD0028, getLocation(), "Port name not a valid NCName: " + port);
    }

    final Port portObj = new Port(step, port);
    return newPipeBinding(portObj, elt);
  }

  /**
   * Builds the binding for a port. With a null element only the port is set, and no XML id, base
   * URI, contexts or location are recorded; this lets a caller create a binding that has no source
   * element.
   */
  public PipeBinding newPipeBinding(final Port port, final Element elt)
  {
    return elt == null ? new PipeBinding(port) : new PipeBinding(port, getXMLId(elt),
        currentBaseURI(), getCompilerContext().getExtensionContext(), getCompilerContext()
            .getNamespaceContext(), getLocation());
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
