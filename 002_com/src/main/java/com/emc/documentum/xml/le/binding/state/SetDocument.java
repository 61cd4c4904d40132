/*
 * Binds an XML document whose root is a single "set" element to a typed Java view through Apache
 * XMLBeans. The static type constant resolves the document's schema type once, when the interface
 * is first initialized, by using SetDocument's own class loader to find a named compiled type
 * system. Every Factory method hands that constant to the thread's context type loader, so new and
 * parsed objects carry the same schema type. Callers get an instance from Factory and then reach
 * the root element through getSet, setSet or addNewSet.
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
 * Document holding a single "set" element.
 */
@SuppressWarnings("all")
public interface SetDocument extends XmlObject
{
  /**
   * SetDocumentHelper.classRef caches the loaded class so the lookup by name runs only while the
   * cache is null. If the class cannot be found, the helper throws NoClassDefFoundError with the
   * ClassNotFoundException as its cause, and initialization of this interface fails. The type
   * system name and the handle are fixed strings that must match the compiled schema on the class
   * path.
   */
  public static final SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader(
          (SetDocumentHelper.classRef == null ?
              SetDocumentHelper.classRef = SetDocumentHelper.loadClass("com.emc.documentum.xml.le.binding.state.SetDocument") : SetDocumentHelper.classRef).getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("set117cdoctype");
  
  /**
   * Gets the "set" element
   */
  public SetType getSet();
  
  /**
   * Sets the "set" element
   */
  public void setSet(SetType set);
  
  /**
   * Appends and returns a new empty "set" element
   */
  public SetType addNewSet();
  
  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  
  public static final class Factory
  {
    /**
     * Creates an empty document of this schema type; passing null options selects the loader's
     * defaults.
     */
    public static SetDocument newInstance() {
      return (SetDocument) XmlBeans.getContextTypeLoader().newInstance(SetDocument.type, null);
    }
    
    public static SetDocument newInstance(XmlOptions options) {
      return (SetDocument) XmlBeans.getContextTypeLoader().newInstance(SetDocument.type, options);
    }
    
    /**
     * Parses XML text into a set document; input that cannot be parsed is reported as
     * XmlException, and the loader's result is cast to SetDocument.
     */
    public static SetDocument parse(java.lang.String xmlAsString) throws XmlException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, SetDocument.type, null);
    }
    
    public static SetDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, SetDocument.type, options);
    }
    
    /**
     * Reads the document from a file; read failures surface as IOException and XML problems as
     * XmlException, as with the URL, InputStream and Reader overloads that follow.
     */
    public static SetDocument parse(File file) throws XmlException, IOException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(file, SetDocument.type, null);
    }
    
    public static SetDocument parse(File file, XmlOptions options) throws XmlException, IOException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(file, SetDocument.type, options);
    }
    
    public static SetDocument parse(java.net.URL u) throws XmlException, IOException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(u, SetDocument.type, null);
    }
    
    public static SetDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(u, SetDocument.type, options);
    }
    
    public static SetDocument parse(java.io.InputStream is) throws XmlException, IOException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(is, SetDocument.type, null);
    }
    
    public static SetDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(is, SetDocument.type, options);
    }
    
    public static SetDocument parse(java.io.Reader r) throws XmlException, IOException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(r, SetDocument.type, null);
    }
    
    public static SetDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(r, SetDocument.type, options);
    }
    
    /**
     * Unlike the file, URL, stream and reader overloads, the StAX and DOM variants declare no
     * IOException, so callers catch only XmlException.
     */
    public static SetDocument parse(XMLStreamReader sr) throws XmlException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(sr, SetDocument.type, null);
    }
    
    public static SetDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(sr, SetDocument.type, options);
    }
    
    public static SetDocument parse(Node node) throws XmlException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(node, SetDocument.type, null);
    }
    
    public static SetDocument parse(Node node, XmlOptions options) throws XmlException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(node, SetDocument.type, options);
    }
    
    /**
     * The XMLInputStream overloads read through the XMLBeans stream API and can also throw its
     * XMLStreamException.
     */
    public static SetDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(xis, SetDocument.type, null);
    }
    
    public static SetDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return (SetDocument) XmlBeans.getContextTypeLoader().parse(xis, SetDocument.type, options);
    }
    
    /**
     * Wraps the stream so that the events read from the result are checked against this schema
     * type; it returns a stream rather than a SetDocument, so the caller still drives the reading.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, SetDocument.type, null);
    }
    
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, SetDocument.type, options);
    }
    
    private Factory() { } // No instance of this class allowed
  }
}
