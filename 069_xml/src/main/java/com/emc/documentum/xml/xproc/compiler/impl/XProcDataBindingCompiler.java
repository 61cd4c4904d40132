/*
 * Compiles a p:data element into a DataBinding and pushes it onto the compiler's results as a
 * BINDING. enter accepts only the first p:data element and rejects anything else, so p:data takes
 * no child elements. complete then reads the attributes and builds the binding together with the
 * current base URI, extension context, namespace context and location.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.DataBinding;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XProc;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcDataBindingCompiler extends CompilerModule {

  /**
   * Attribute names that getAllowedAttributes reports for p:data; the static block fills the set
   * once, when the class loads.
   */
  private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();
  static {
    ALLOWED_ATTRS.add(XProc.ATTR_HREF);
    ALLOWED_ATTRS.add(XProc.ATTR_WRAPPER);
    ALLOWED_ATTRS.add(XProc.ATTR_WRAPPER_NAMESPACE);
    ALLOWED_ATTRS.add(XProc.ATTR_WRAPPER_PREFIX);
    ALLOWED_ATTRS.add(XProc.ATTR_CONTENT_TYPE);
  }

  public XProcDataBindingCompiler(TopCompiler topCompiler,
          CompilerContext context) {
    super(topCompiler, context);
  }

  @Override
  public CompilerModule.Type enter(Element elt) {
    QName eltName = XMLUtil.getQName(elt);
    // The second p:data and any child element both land in the error branch, because attach has
    // already been called for the first one.
    if (matches(eltName, XProc.ELT_DATA) && !isAttached()) {
      attach(elt);
    } else {
      compileError(XProcException.ERR_XS0044, getLocation(),
              "Element not allowed: " + eltName);
      // Makes the branch end abruptly even if compileError were to return, so enter never falls
      // through to return null.
      throw new AssertionError();
    }
    return null;
  }

  @Override
  public void complete(Element elt) {
    DataBinding binding = compileDataBinding(elt);
    pushCompiledData(CompiledData.Type.BINDING, binding);
  }

  private DataBinding compileDataBinding(Element elt) {
    // href is the only attribute read through the required-attribute call; the others are read as
    // optional values.
    String href = XMLUtil.getRequiredAttributeValue(elt, XProc.ATTR_HREF,
            false);
    QName wrapperDefault = XMLUtil.getAttributeValueAsQName(elt,
            XProc.ATTR_WRAPPER, false, true);
    String wrapperPrefix = XMLUtil.getAttributeValue(elt,
            XProc.ATTR_WRAPPER_PREFIX, true);
    String wrapperNamespace = XMLUtil.getAttributeValue(elt,
            XProc.ATTR_WRAPPER_NAMESPACE, true);
    // The wrapper QName is built from the wrapper value together with the separate wrapper-prefix
    // and wrapper-namespace attributes.
    QName wrapper = XProcSchemaUtil.buildQName(wrapperDefault, wrapperPrefix,
            wrapperNamespace);
    String contentType = XMLUtil.getAttributeValue(elt,
            XProc.ATTR_CONTENT_TYPE, true);
    return new DataBinding(href, wrapper, contentType, getXMLId(elt),
            currentBaseURI(),
            getCompilerContext().getExtensionContext(),
            getCompilerContext().getNamespaceContext(),
            getLocation());
  }

  @Override
  protected Set<QName> getAllowedAttributes(Element elt) {
    return ALLOWED_ATTRS;
  }

}
