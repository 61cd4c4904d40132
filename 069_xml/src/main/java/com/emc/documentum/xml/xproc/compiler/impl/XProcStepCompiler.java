package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Represents a compiler for XProc elements that define steps: <p:for-each>, <p:choose>,
 * <p:viewport>, <p:group>, <p:try>, and atomic steps.
 */
public class XProcStepCompiler extends XProcAbstractStepCompiler
{

  /**
   * Full constructor.
   * 
   * @param topCompiler
   *          Top-level compiler.
   * @param context
   *          Compilation context.
   */
  public XProcStepCompiler(final TopCompiler topCompiler, final CompilerContext context)
  {
    super(topCompiler, context);
  }



  /**
   * @see com.emc.documentum.xml.xproc.compiler.impl.CompilerModule#enter(org.w3c.dom.Element)
   */
  @Override
  public Type enter(final Element elt)
  {
    // This compiler only dispatches and never attaches. The returned type selects the compiler
    // that handles the element.
    final QName eltName = XMLUtil.getQName(elt);

    if (matches(eltName, SchemaDictionary.XProc.ELT_FOR_EACH))
    {
      return Type.FOR_EACH;
    }
    else if (matches(eltName, SchemaDictionary.XProc.ELT_VIEWPORT))
    {
      return Type.VIEWPORT;
    }
    else if (matches(eltName, SchemaDictionary.XProc.ELT_CHOOSE))
    {
      return Type.CHOOSE;
    }
    else if (matches(eltName, SchemaDictionary.XProc.ELT_GROUP))
    {
      return Type.GROUP;
    }
    else if (matches(eltName, SchemaDictionary.XProc.ELT_TRY))
    {
      return Type.TRY;
    }
    else
    {
      // Any name that is not one of the compound steps above, including an unknown one, is treated
      // as an atomic step.
      return Type.ATOMIC_STEP;
    }
  }



  /**
   * @see com.emc.documentum.xml.xproc.compiler.impl.CompilerModule#complete(org.w3c.dom.Element)
   */
  @Override
  public void complete(final Element elt)
  {
    // should not be called - delegated to children
  }

}
