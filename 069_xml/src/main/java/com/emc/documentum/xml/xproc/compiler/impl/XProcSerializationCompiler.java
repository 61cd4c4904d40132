/*
 * Compiles a p:serialization element into a PortSerialization that pairs a port name with
 * serialization options. enter attaches to the p:serialization element and rejects any other
 * element, so the element takes no children. complete reads the port and each optional
 * serialization attribute and converts them to typed values: Booleans, a QName, or a set of
 * QNames. It then combines them through XProcSerializationUtil.getSerializationOptions, wraps the
 * options in a SerializationImpl along with the element's id, base URI and contexts, and pushes
 * the port/serialization pair as PORT_SERIALIZATION.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.impl.SerializationImpl;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSerializationUtil;

import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Represents a port-serialization settings compiler: component for compiling the contents of a
 * <p:serialization> element.
 */
public class XProcSerializationCompiler extends CompilerModule
{
  /**
   * All allowed attributes for the serialization settings element.
   */
  private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();

  /*
   * Initializes the set of allowed attributes.
   */
  static
  {
    // Each attribute that complete reads has an entry here, and getAllowedAttributes returns this
    // same shared set for every element.
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_PORT);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_BYTE_ORDER_MARK);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_CDATA_SECTION_ELEMENTS);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_DOCTYPE_PUBLIC);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_DOCTYPE_SYSTEM);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_ENCODING);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_ESCAPE_URI_ATTRIBUTES);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_INCLUDE_CONTENT_TYPE);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_INDENT);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_MEDIA_TYPE);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_METHOD);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_NORMALIZATION_FORM);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_OMIT_XML_DECLARATION);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_STANDALONE);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_UNDECLARE_PREFIXES);
    ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_VERSION);
  }



  /**
   * Full constructor.
   * 
   * @param topCompiler
   *          Top-level compiler.
   * @param context
   *          Compilation context.
   */
  public XProcSerializationCompiler(final TopCompiler topCompiler, final CompilerContext context)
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
    // Only the first p:serialization attaches; any other element, a child included, is reported as
    // ERR_XS0044.
    if (matches(eltName, SchemaDictionary.XProc.ELT_SERIALIZATION) && !isAttached())
    {
      attach(elt);
    }
    else
    {
      compileError(XProcException.ERR_XS0044, getLocation(), "Element not allowed: " + eltName);
      // The throw prevents the method from falling through to the return below.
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
    // port is the only required attribute and must be an NCName; it names the port these options
    // apply to.
    final String port = XMLUtil
        .getRequiredAttributeValue(elt, SchemaDictionary.XProc.ATTR_PORT, false);
    if (!XMLUtil.isValidNCName(port))
    {
      compileError(XProcException.ERR_XD0028, getLocation(), "Port name not a valid NCName: "
          + port);
    }

    // Each boolean-valued attribute goes through XProcSchemaUtil.asBoolean, so the options builder
    // receives Boolean objects rather than raw strings.
    final Boolean byteOrderMark = XProcSchemaUtil.asBoolean(XMLUtil.getAttributeValue(elt,
        SchemaDictionary.XProc.ATTR_BYTE_ORDER_MARK, false));

    // This is the only attribute read with the third argument set to true. Its list of element
    // names is resolved to a set of QNames against the current namespace context.
    final String cdataSectionElements = XMLUtil.getAttributeValue(elt,
        SchemaDictionary.XProc.ATTR_CDATA_SECTION_ELEMENTS, true);
    final Set<QName> cdataSectionElementsSet = XProcSerializationUtil.getCDATASectionElements(
        cdataSectionElements, getCompilerContext().getNamespaceContext());

    final String doctypePublic = XMLUtil.getAttributeValue(elt,
        SchemaDictionary.XProc.ATTR_DOCTYPE_PUBLIC, false);
    final String doctypeSystem = XMLUtil.getAttributeValue(elt,
        SchemaDictionary.XProc.ATTR_DOCTYPE_SYSTEM, false);
    final String encoding = XMLUtil.getAttributeValue(elt,
        SchemaDictionary.XProc.ATTR_ENCODING, false);
    final Boolean escapeURIAttributes = XProcSchemaUtil.asBoolean(XMLUtil.getAttributeValue(
        elt, SchemaDictionary.XProc.ATTR_ESCAPE_URI_ATTRIBUTES, false));
    final Boolean includeContentType = XProcSchemaUtil.asBoolean(XMLUtil.getAttributeValue(
        elt, SchemaDictionary.XProc.ATTR_INCLUDE_CONTENT_TYPE, false));
    final Boolean indent = XProcSchemaUtil.asBoolean(XMLUtil.getAttributeValue(elt,
        SchemaDictionary.XProc.ATTR_INDENT, false));
    final String mediaType = XMLUtil.getAttributeValue(elt,
        SchemaDictionary.XProc.ATTR_MEDIA_TYPE, false);
    // method is read as a QName rather than a string, so a prefixed method name becomes a
    // namespace-qualified QName.
    final QName method = XMLUtil.getAttributeValueAsQName(elt,
        SchemaDictionary.XProc.ATTR_METHOD, false, false);
    final String normalizationForm = XMLUtil.getAttributeValue(elt,
        SchemaDictionary.XProc.ATTR_NORMALIZATION_FORM, false);
    final Boolean omitXMLDeclaration = XProcSchemaUtil.asBoolean(XMLUtil.getAttributeValue(
        elt, SchemaDictionary.XProc.ATTR_OMIT_XML_DECLARATION, false));

    final String standaloneStr = XMLUtil.getAttributeValue(elt,
        SchemaDictionary.XProc.ATTR_STANDALONE, false);
    // Unlike the other flags, standalone does not go through asBoolean. Instead its raw string is
    // handed to getStandaloneBoolean.
    final Boolean standalone = XProcSerializationUtil.getStandaloneBoolean(standaloneStr);

    final Boolean undeclarePrefixes = XProcSchemaUtil.asBoolean(XMLUtil.getAttributeValue(
        elt, SchemaDictionary.XProc.ATTR_UNDECLARE_PREFIXES, false));
    final String version = XMLUtil.getAttributeValue(elt,
        SchemaDictionary.XProc.ATTR_VERSION, false);

    // All fifteen values are passed by position, so any change here must keep the same order as
    // the parameters of getSerializationOptions.
    final SerializationOptions options = XProcSerializationUtil.getSerializationOptions(
        byteOrderMark, cdataSectionElementsSet, doctypePublic, doctypeSystem, encoding,
        escapeURIAttributes, includeContentType, indent, mediaType, method, normalizationForm,
        omitXMLDeclaration, standalone, undeclarePrefixes, version);

    // The element's id, base URI, extension and namespace contexts, and location are stored
    // together with the options.
    final Serialization serialization = new SerializationImpl(getXMLId(elt), currentBaseURI(),
        getCompilerContext().getExtensionContext(), getCompilerContext().getNamespaceContext(),
        options, getLocation());

    XProcSerializationUtil.serialize(elt, options);

    // The port string is paired with the serialization object, so a single PORT_SERIALIZATION
    // entry carries both.
    final PortSerialization portSerialization = new PortSerialization(port, serialization);
    pushCompiledData(CompiledData.Type.PORT_SERIALIZATION, portSerialization);
  }



  /**
   * @see com.emc.documentum.xml.xproc.compiler.impl.CompilerModule#getAllowedAttributes(org.w3c.dom.Element)
   */
  @Override
  protected Set<QName> getAllowedAttributes(final Element elt)
  {
    // Returns the shared static set filled above.
    return ALLOWED_ATTRS;
  }

}
