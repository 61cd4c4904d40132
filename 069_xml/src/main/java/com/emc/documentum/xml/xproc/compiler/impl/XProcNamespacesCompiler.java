/*
 * Compiles a p:namespaces element into a NamespacesImpl and pushes it as NAMESPACES compiled data
 * for the enclosing module to collect. enter attaches only the first p:namespaces and reports any
 * other element, child elements included, with XS0044, so complete works from attributes alone.
 * complete reads binding, element and except-prefixes, rejects binding together with element, and
 * checks each excluded prefix against the in-scope namespace context. The result also records the
 * XML id, the base URI, the extension and namespace contexts and the location.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.impl.NamespacesImpl;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcNamespacesCompiler
       extends CompilerModule {

  /**
   * Constructor.
   *
   */
  public XProcNamespacesCompiler(TopCompiler topCompiler,
                                 CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  public CompilerModule.Type enter(Element elt) {
    final QName eltName = XMLUtil.getQName(elt);
    // The isAttached test sends a second p:namespaces, which could only arrive as a nested child,
    // to the error branch like any other child element.
    if (matches(eltName, SchemaDictionary.XProc.ELT_NAMESPACES) &&
        !isAttached()) {
      attach(elt);
      return null;
    } else {
      compileError(XProcException.ERR_XS0044, getLocation(), "Element not allowed: " + eltName);
      // Ends the branch so enter needs no return value after the error report.
      throw new AssertionError();
    }
  }
  
  @Override
  public void complete(Element elt) {
    String bindingVal = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_BINDING, false);
    // The value is resolved as a QName against the current namespace context, so a value such as
    // "x:foo" needs x bound in scope; an absent attribute leaves binding null.
    QName binding = (bindingVal == null) ? null : XProcSchemaUtil.asQName(bindingVal, getCompilerContext().getNamespaceContext());

    String element = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_ELEMENT, false);
    if (binding != null && element != null) {
      compileError(XProcException.ERR_XS0041, getLocation(),
                   "Cannot specify both binding and element on a p:namespaces element");
    }
    
    // Unlike binding and element, this attribute is read with true as the last argument.
    final String exceptPrefixesVal = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_EXCEPT_PREFIXES, true);
    
    List<String> exceptPrefixes = (exceptPrefixesVal == null) ? null : getExceptPrefixesList(exceptPrefixesVal);

    NamespacesImpl namespaces = new NamespacesImpl(binding, element, exceptPrefixes, getXMLId(elt),
                                                   currentBaseURI(), 
                                                   getCompilerContext().getExtensionContext(),
                                                   getCompilerContext().getNamespaceContext(),
                                                   getLocation());
    pushCompiledData(CompiledData.Type.NAMESPACES, namespaces);
  }

  private List<String> getExceptPrefixesList(String exceptPrefixesVal) {
    // The value is split on whitespace, so "a b" yields the prefixes a and b; the list may come
    // back null, hence the check below.
    final List<String> prefixes = Util.stringAsList(exceptPrefixesVal, "\\s", true);
    final ExtendedNamespaceContext namespaceContext = getCompilerContext().getNamespaceContext();
    if (prefixes != null) {
      for (String prefix : prefixes) {
        if (!XMLUtil.isValidNCName(prefix)) {
          compileError(XProcException.ERR_XS0051, getLocation(),
            "Excluded prefix on p:namespaces is not a valid token: " + prefix);
        } 
        // An empty namespace URI for the prefix counts as unbound; each prefix is tested for both
        // NCName form and binding, so one bad prefix can raise two reports.
        if ("".equals(namespaceContext.getNamespaceURI(prefix))) {

          compileError(XProcException.ERR_XS0051, getLocation(),
            "Excluded prefix on p:namespaces is not bound to any in-scope namespace: " + prefix);
        }
      }
    }
    return prefixes;
  }

  @Override
  protected Set<QName> getAllowedAttributes(Element elt) {
    return ALLOWED_ATTRS; 
  }
  
  /**
   * Shared by every instance; filled once by the static block and returned for every element.
   */
  private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();

  static {
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_BINDING);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_ELEMENT);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_EXCEPT_PREFIXES);
  }
}
