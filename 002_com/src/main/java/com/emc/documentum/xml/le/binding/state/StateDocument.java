/*
 * Binds an XML document whose root is a single "state" element, typed as StateType, to Java
 * objects through Apache XMLBeans. The type constant resolves the document's schema type once, on
 * first initialization of the interface, by asking StateDocument's own class loader for a named
 * compiled type system. Every Factory method passes that constant to the thread's context type
 * loader, which creates or parses the instance. The root is then read or replaced through
 * getState, setState or addNewState.
 */
package com.emc.documentum.xml.le.binding.state;

import java.io.File;
import java.io.IOException;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Document holding a single "state" element.
 */
@SuppressWarnings("all")
public interface StateDocument extends XmlObject
{
  /**
   * StateDocumentHelper.classRef holds the loaded StateDocument class after the first lookup, so
   * Class.forName runs only while it is null. If the class is absent, the helper rethrows the
   * ClassNotFoundException as the cause of a NoClassDefFoundError, and initializing this interface
   * fails. The type system name and handle are fixed strings tied to the compiled schema.
   */
  public static final SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader(
          (StateDocumentHelper.classRef == null ?
              StateDocumentHelper.classRef = StateDocumentHelper.loadClass("com.emc.documentum.xml.le.binding.state.StateDocument") : StateDocumentHelper.classRef).getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("state17addoctype");
  
  /**
   * Gets the "state" element
   */
  public StateType getState();
  
  /**
   * Sets the "state" element
   */
  public void setState(StateType state);
  
  /**
   * Appends and returns a new empty "state" element
   */
  public StateType addNewState();
  
  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  
  public static final class Factory
  {
    /**
     * Creates an empty state document of this schema type; a null options argument selects the
     * loader's defaults.
     */
    public static StateDocument newInstance() {
      return (StateDocument) XmlBeans.getContextTypeLoader().newInstance(StateDocument.type, null);
    }
    
    public static StateDocument newInstance(XmlOptions options) {
      return (StateDocument) XmlBeans.getContextTypeLoader().newInstance(StateDocument.type, options);
    }
    
    /** @param xmlAsString the string value to parse */
    public static StateDocument parse(java.lang.String xmlAsString) throws XmlException {
      // Text that cannot be parsed is reported as XmlException; on success the loader's result is
      // cast to StateDocument.
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, StateDocument.type, null);
    }
    
    public static StateDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, StateDocument.type, options);
    }
    
    /** @param file the file from which to load an xml document */
    public static StateDocument parse(File file) throws XmlException, IOException {
      // File read errors surface as IOException and XML errors as XmlException, the same contract
      // as the URL, InputStream and Reader overloads below.
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(file, StateDocument.type, null);
    }
    
    public static StateDocument parse(File file, XmlOptions options) throws XmlException, IOException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(file, StateDocument.type, options);
    }
    
    public static StateDocument parse(java.net.URL u) throws XmlException, IOException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(u, StateDocument.type, null);
    }
    
    public static StateDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(u, StateDocument.type, options);
    }
    
    public static StateDocument parse(java.io.InputStream is) throws XmlException, IOException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(is, StateDocument.type, null);
    }
    
    public static StateDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(is, StateDocument.type, options);
    }
    
    public static StateDocument parse(java.io.Reader r) throws XmlException, IOException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(r, StateDocument.type, null);
    }
    
    public static StateDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(r, StateDocument.type, options);
    }
    
    /**
     * Reads the document from a StAX reader; like the DOM variants, this overload declares no
     * IOException.
     */
    public static StateDocument parse(XMLStreamReader sr) throws XmlException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(sr, StateDocument.type, null);
    }
    
    public static StateDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(sr, StateDocument.type, options);
    }
    
    /**
     * Parses an existing DOM node into this schema type; only XmlException is declared.
     */
    public static StateDocument parse(Node node) throws XmlException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(node, StateDocument.type, null);
    }
    
    public static StateDocument parse(Node node, XmlOptions options) throws XmlException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(node, StateDocument.type, options);
    }
    
    /**
     * The XMLInputStream variants use the XMLBeans stream API and can also throw its
     * XMLStreamException.
     */
    public static StateDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(xis, StateDocument.type, null);
    }
    
    public static StateDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return (StateDocument) XmlBeans.getContextTypeLoader().parse(xis, StateDocument.type, options);
    }
    
    /**
     * Returns a stream that checks the events read through it against StateDocument's schema type;
     * no StateDocument object is built, so the caller consumes the stream.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, StateDocument.type, null);
    }
    
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, StateDocument.type, options);
    }
    
    private Factory() { } // No instance of this class allowed
  }
}
