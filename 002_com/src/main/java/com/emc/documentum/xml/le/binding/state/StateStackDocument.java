/*
 * Binds an XML document whose root is a single "stateStack" element, typed as StateStackType, to
 * Java objects through Apache XMLBeans. The type constant resolves the schema type once, when the
 * interface is first initialized, by looking up a named compiled type system through
 * StateStackDocument's own class loader. Each Factory method gives that constant to the thread's
 * context type loader to create, parse or validate content. The resulting document exposes its
 * root through getStateStack, setStateStack and addNewStateStack.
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
 * Document holding a single "stateStack" element.
 */
@SuppressWarnings("all")
public interface StateStackDocument extends XmlObject
{
  /**
   * StateStackDocumentHelper.classRef caches the loaded StateStackDocument class, so the lookup by
   * name runs only while the cache is still null. A missing class becomes a NoClassDefFoundError
   * whose cause is the ClassNotFoundException, which fails this interface's initialization and
   * with it every Factory method that reads StateStackDocument.type. The system name and handle
   * are fixed strings matching the compiled schema.
   */
  public static final SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader(
          (StateStackDocumentHelper.classRef == null ?
              StateStackDocumentHelper.classRef = StateStackDocumentHelper.loadClass("com.emc.documentum.xml.le.binding.state.StateStackDocument") : StateStackDocumentHelper.classRef).getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("statestack66b5doctype");
  
  /**
   * Gets the "stateStack" element
   */
  public StateStackType getStateStack();
  
  /**
   * Sets the "stateStack" element
   */
  public void setStateStack(StateStackType stateStack);
  
  /**
   * Appends and returns a new empty "stateStack" element
   */
  public StateStackType addNewStateStack();
  
  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  
  public static final class Factory
  {
    /**
     * Creates an empty stateStack document of this schema type; null options mean the loader's
     * defaults, as in every single-argument overload here.
     */
    public static StateStackDocument newInstance() {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().newInstance(StateStackDocument.type, null);
    }
    
    public static StateStackDocument newInstance(XmlOptions options) {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().newInstance(StateStackDocument.type, options);
    }
    
    /** @param xmlAsString the string value to parse */
    public static StateStackDocument parse(java.lang.String xmlAsString) throws XmlException {
      // Parses XML text into this document type; unparseable input is reported as XmlException,
      // and the loader's result is cast to StateStackDocument.
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, StateStackDocument.type, null);
    }
    
    public static StateStackDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, StateStackDocument.type, options);
    }
    
    /** @param file the file from which to load an xml document */
    public static StateStackDocument parse(File file) throws XmlException, IOException {
      // A failure reading the file surfaces as IOException and bad XML as XmlException, and the
      // URL, InputStream and Reader overloads below follow the same contract.
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(file, StateStackDocument.type, null);
    }
    
    public static StateStackDocument parse(File file, XmlOptions options) throws XmlException, IOException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(file, StateStackDocument.type, options);
    }
    
    public static StateStackDocument parse(java.net.URL u) throws XmlException, IOException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(u, StateStackDocument.type, null);
    }
    
    public static StateStackDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(u, StateStackDocument.type, options);
    }
    
    public static StateStackDocument parse(java.io.InputStream is) throws XmlException, IOException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(is, StateStackDocument.type, null);
    }
    
    public static StateStackDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(is, StateStackDocument.type, options);
    }
    
    public static StateStackDocument parse(java.io.Reader r) throws XmlException, IOException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(r, StateStackDocument.type, null);
    }
    
    public static StateStackDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(r, StateStackDocument.type, options);
    }
    
    /**
     * Builds the document from a StAX reader; this and the DOM overloads declare only
     * XmlException, because they take no file, URL or byte source.
     */
    public static StateStackDocument parse(XMLStreamReader sr) throws XmlException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(sr, StateStackDocument.type, null);
    }
    
    public static StateStackDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(sr, StateStackDocument.type, options);
    }
    
    /**
     * Parses an existing DOM node into this schema type instead of reading text.
     */
    public static StateStackDocument parse(Node node) throws XmlException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(node, StateStackDocument.type, null);
    }
    
    public static StateStackDocument parse(Node node, XmlOptions options) throws XmlException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(node, StateStackDocument.type, options);
    }
    
    /**
     * Input from the XMLBeans XMLInputStream API can additionally fail with XMLStreamException.
     */
    public static StateStackDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(xis, StateStackDocument.type, null);
    }
    
    public static StateStackDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return (StateStackDocument) XmlBeans.getContextTypeLoader().parse(xis, StateStackDocument.type, options);
    }
    
    /**
     * Wraps the stream so that events read through the result are validated against the stateStack
     * document type; it returns a stream, not a StateStackDocument, so the caller still reads it
     * to the end.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, StateStackDocument.type, null);
    }
    
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, StateStackDocument.type, options);
    }
    
    /**
     * Factory holds only static methods, so instances serve no purpose and the private constructor
     * rules them out.
     */
    private Factory() { } // No instance of this class allowed
  }
}
