/*
 * Binds an XML schema type that holds one "step" element of type StepType to a Java interface
 * built on Apache XMLBeans. The static type field looks up the schema type once, through this
 * interface's own class loader, from a named type system. Each Factory method passes that one
 * SchemaType to the thread's context type loader. The loader then creates an empty instance or
 * parses XML from a string, file, URL, byte stream, reader, StAX reader, DOM node or XMLBeans
 * input stream, and the result is cast to LocatorDataType. Every overload without an options
 * argument passes null, so the loader's default settings apply.
 */
package com.emc.documentum.xml.le.binding.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Instances are XmlObject views over an XMLBeans store. The three accessors read, replace or
 * create the step child, and addNewStep returns the new empty StepType so that it can be filled
 * in.
 */
public interface LocatorDataType extends XmlObject {
  /**
   * Resolved once when the interface is initialized, using the class loader that loaded this
   * interface. Every Factory method below reuses this single SchemaType.
   */
  public static final SchemaType type = (SchemaType) XmlBeans
      .typeSystemForClassLoader(
          LocatorDataType.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14")
      .resolveHandle("locatordatatypea39dtype");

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
     * Creates a new, empty instance of the schema type; null options means the loader's default
     * settings.
     */
    public static LocatorDataType newInstance() {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().newInstance(
          LocatorDataType.type, null);
    }

    public static LocatorDataType newInstance(XmlOptions options) {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().newInstance(
          LocatorDataType.type, options);
    }

    /** @param xmlAsString the string value to parse */
    public static LocatorDataType parse(java.lang.String xmlAsString)
        throws XmlException {
      // Parses the whole string as XML and returns it typed as LocatorDataType; text that cannot
      // be parsed is reported as XmlException.
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(
          xmlAsString, LocatorDataType.type, null);
    }

    public static LocatorDataType parse(java.lang.String xmlAsString,
        XmlOptions options) throws XmlException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(
          xmlAsString, LocatorDataType.type, options);
    }

    /** @param file the file from which to load an xml document */
    public static LocatorDataType parse(java.io.File file) throws XmlException,
        java.io.IOException {
      // Reads and parses the file. Read failures propagate as IOException and XML errors as
      // XmlException.
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(file,
          LocatorDataType.type, null);
    }

    public static LocatorDataType parse(java.io.File file, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(file,
          LocatorDataType.type, options);
    }

    /**
     * Fetches the URL's content and parses it, with the same two exception kinds as the file
     * overload.
     */
    public static LocatorDataType parse(java.net.URL u) throws XmlException,
        java.io.IOException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(u,
          LocatorDataType.type, null);
    }

    public static LocatorDataType parse(java.net.URL u, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(u,
          LocatorDataType.type, options);
    }

    /**
     * Parses bytes from the stream; the loader takes the character encoding from the XML itself.
     */
    public static LocatorDataType parse(java.io.InputStream is)
        throws XmlException, java.io.IOException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(is,
          LocatorDataType.type, null);
    }

    public static LocatorDataType parse(java.io.InputStream is,
        XmlOptions options) throws XmlException, java.io.IOException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(is,
          LocatorDataType.type, options);
    }

    public static LocatorDataType parse(java.io.Reader r) throws XmlException,
        java.io.IOException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(r,
          LocatorDataType.type, null);
    }

    public static LocatorDataType parse(java.io.Reader r, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(r,
          LocatorDataType.type, options);
    }

    /**
     * Parses from a StAX reader; unlike the byte, character, file and URL overloads, it declares
     * no IOException.
     */
    public static LocatorDataType parse(javax.xml.stream.XMLStreamReader sr)
        throws XmlException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(sr,
          LocatorDataType.type, null);
    }

    public static LocatorDataType parse(javax.xml.stream.XMLStreamReader sr,
        XmlOptions options) throws XmlException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(sr,
          LocatorDataType.type, options);
    }

    /**
     * Builds the instance from an existing DOM node rather than from text or bytes.
     */
    public static LocatorDataType parse(org.w3c.dom.Node node)
        throws XmlException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(node,
          LocatorDataType.type, null);
    }

    public static LocatorDataType parse(org.w3c.dom.Node node,
        XmlOptions options) throws XmlException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(node,
          LocatorDataType.type, options);
    }

    public static LocatorDataType parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(xis,
          LocatorDataType.type, null);
    }

    public static LocatorDataType parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
        throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (LocatorDataType) XmlBeans.getContextTypeLoader().parse(xis,
          LocatorDataType.type, options);
    }

    /**
     * Wraps the given stream so that its events are checked against this schema type while the
     * caller reads them; nothing is read here.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
          LocatorDataType.type, null);
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
        throws XmlException,
        org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
          LocatorDataType.type, options);
    }

    private Factory() {} // No instance of this class allowed
  }
}
