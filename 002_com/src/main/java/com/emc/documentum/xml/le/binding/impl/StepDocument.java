/*
 * Binds a second schema type from the same named XMLBeans type system to a Java interface with the
 * same three step accessors as LocatorDataType. The type field resolves its own handle, so
 * StepDocument and LocatorDataType are distinct SchemaTypes even though they expose the same step
 * methods. The nested Factory forwards every creation, parse and validating-stream request to the
 * context type loader together with StepDocument.type. Each overload without an options argument
 * passes null for the loader's defaults.
 */
package com.emc.documentum.xml.le.binding.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XmlObject whose content is reached only through the step accessors. setStep replaces the
 * current step with the given value, and addNewStep appends an empty one to build up.
 */
public interface StepDocument extends XmlObject {
  /**
   * Looked up once at interface initialization through this class's own loader, and shared by
   * every Factory call below.
   */
  public static final SchemaType type = (SchemaType) XmlBeans
      .typeSystemForClassLoader(
          StepDocument.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14")
      .resolveHandle("step2651doctype");

  /**
   * Gets the "step" element
   */
  StepType getStep();

  /**
   * Sets the "step" element
   */
  void setStep(StepType step);

  /**
   * Appends and returns a new empty "step" element
   */
  StepType addNewStep();

  /**
   * A factory class with static methods for creating instances of this type.
   */

  public static final class Factory {
    /**
     * Returns a fresh, empty instance in its own store, with default options.
     */
    public static StepDocument newInstance() {
      return (StepDocument) XmlBeans.getContextTypeLoader().newInstance(
          StepDocument.type, null);
    }

    public static StepDocument newInstance(XmlOptions options) {
      return (StepDocument) XmlBeans.getContextTypeLoader().newInstance(
          StepDocument.type, options);
    }

    /** @param xmlAsString the string value to parse */
    public static StepDocument parse(java.lang.String xmlAsString)
        throws XmlException {
      // Parses the string as XML against StepDocument.type; a parse failure throws XmlException
      // and returns nothing.
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString,
          StepDocument.type, null);
    }

    public static StepDocument parse(java.lang.String xmlAsString,
        XmlOptions options) throws XmlException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString,
          StepDocument.type, options);
    }

    /** @param file the file from which to load an xml document */
    public static StepDocument parse(java.io.File file) throws XmlException,
        java.io.IOException {
      // File input can fail while reading as well as while parsing, so both IOException and
      // XmlException are declared.
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(file,
          StepDocument.type, null);
    }

    public static StepDocument parse(java.io.File file, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(file,
          StepDocument.type, options);
    }

    /**
     * Opens and reads the URL's content before parsing it as a StepDocument.
     */
    public static StepDocument parse(java.net.URL u) throws XmlException,
        java.io.IOException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(u,
          StepDocument.type, null);
    }

    public static StepDocument parse(java.net.URL u, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(u,
          StepDocument.type, options);
    }

    /**
     * The caller keeps ownership of the stream; the loader reads the bytes and takes the encoding
     * from the XML.
     */
    public static StepDocument parse(java.io.InputStream is)
        throws XmlException, java.io.IOException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(is,
          StepDocument.type, null);
    }

    public static StepDocument parse(java.io.InputStream is, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(is,
          StepDocument.type, options);
    }

    public static StepDocument parse(java.io.Reader r) throws XmlException,
        java.io.IOException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(r,
          StepDocument.type, null);
    }

    public static StepDocument parse(java.io.Reader r, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(r,
          StepDocument.type, options);
    }

    /**
     * Parses from a StAX reader; only XmlException is declared.
     */
    public static StepDocument parse(javax.xml.stream.XMLStreamReader sr)
        throws XmlException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(sr,
          StepDocument.type, null);
    }

    public static StepDocument parse(javax.xml.stream.XMLStreamReader sr,
        XmlOptions options) throws XmlException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(sr,
          StepDocument.type, options);
    }

    /**
     * Parses from an existing DOM node rather than from serialized text.
     */
    public static StepDocument parse(org.w3c.dom.Node node)
        throws XmlException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(node,
          StepDocument.type, null);
    }

    public static StepDocument parse(org.w3c.dom.Node node, XmlOptions options)
        throws XmlException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(node,
          StepDocument.type, options);
    }

    public static StepDocument parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      // Same parse, fed by the XMLBeans input stream type, whose stream errors are declared as
      // XMLStreamException.
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(xis,
          StepDocument.type, null);
    }

    public static StepDocument parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
        throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (StepDocument) XmlBeans.getContextTypeLoader().parse(xis,
          StepDocument.type, options);
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      // Returns a wrapping stream that validates events against StepDocument.type as they are
      // pulled; no input is consumed by this call.
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
          StepDocument.type, null);
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
        throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
          StepDocument.type, options);
    }

    private Factory() {} // No instance of this class allowed
  }
}
