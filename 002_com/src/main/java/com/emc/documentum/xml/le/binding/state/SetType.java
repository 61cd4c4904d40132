/*
 * Gives typed access to the content of a "set" element, an ordered sequence of repeatable "value"
 * elements, each exposed as ValueType, through Apache XMLBeans. Elements are addressed by an index
 * i, and sizeOfValueArray gives the count that bounds it. insertNewValue, addNewValue, removeValue
 * and the setters change the sequence in place. The type constant resolves the schema type once
 * through SetType's own class loader, and Factory passes it to the thread's context type loader
 * for every new or parsed instance.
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
 * A set of "value" elements.
 */
@SuppressWarnings("all")
public interface SetType extends XmlObject
{
  /**
   * SetTypeHelper.classRef caches the loaded SetType class so the lookup by name runs only while
   * the cache is null. A missing class ends in NoClassDefFoundError with the
   * ClassNotFoundException as its cause, which fails initialization of this interface. Later uses
   * of SetType.type, including every Factory call, then cannot proceed.
   */
  public static final SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader(
          (SetTypeHelper.classRef == null ?
              SetTypeHelper.classRef = SetTypeHelper.loadClass("com.emc.documentum.xml.le.binding.state.SetType") : SetTypeHelper.classRef).getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("settypeb872type");
  
  /**
   * Gets array of all "value" elements
   */
  public ValueType[] getValueArray();
  
  /**
   * Gets ith "value" element
   */
  public ValueType getValueArray(int i);
  
  /**
   * Returns number of "value" element
   */
  public int sizeOfValueArray();
  
  /**
   * Sets array of all "value" element
   */
  public void setValueArray(ValueType[] valueArray);
  
  /**
   * Sets ith "value" element
   */
  public void setValueArray(int i, ValueType value);
  
  /**
   * Inserts and returns a new empty value (as xml) as the ith "value" element
   */
  public ValueType insertNewValue(int i);
  
  /**
   * Appends and returns a new empty value (as xml) as the last "value" element
   */
  public ValueType addNewValue();
  
  /**
   * Removes the ith "value" element
   */
  public void removeValue(int i);
  
  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  
  public static final class Factory
  {
    /**
     * Returns new set content of this schema type with no value elements yet; fill it with
     * addNewValue or insertNewValue.
     */
    public static SetType newInstance() {
      return (SetType) XmlBeans.getContextTypeLoader().newInstance(SetType.type, null);
    }
    
    public static SetType newInstance(XmlOptions options) {
      return (SetType) XmlBeans.getContextTypeLoader().newInstance(SetType.type, options);
    }
    
    /** @param xmlAsString the string value to parse */
    public static SetType parse(java.lang.String xmlAsString) throws XmlException {
      // A null options argument means the loader's defaults; the overload that takes XmlOptions
      // passes the caller's options instead.
      return (SetType) XmlBeans.getContextTypeLoader().parse(xmlAsString, SetType.type, null);
    }
    
    public static SetType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(xmlAsString, SetType.type, options);
    }
    
    /** @param file the file from which to load an xml document */
    public static SetType parse(File file) throws XmlException, IOException {
      // Read failures on the file surface as IOException and XML problems as XmlException, and the
      // URL, InputStream and Reader overloads below behave the same way.
      return (SetType) XmlBeans.getContextTypeLoader().parse(file, SetType.type, null);
    }
    
    public static SetType parse(File file, XmlOptions options) throws XmlException, IOException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(file, SetType.type, options);
    }
    
    public static SetType parse(java.net.URL u) throws XmlException, IOException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(u, SetType.type, null);
    }
    
    public static SetType parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(u, SetType.type, options);
    }
    
    public static SetType parse(java.io.InputStream is) throws XmlException, IOException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(is, SetType.type, null);
    }
    
    public static SetType parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(is, SetType.type, options);
    }
    
    public static SetType parse(java.io.Reader r) throws XmlException, IOException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(r, SetType.type, null);
    }
    
    public static SetType parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(r, SetType.type, options);
    }
    
    /**
     * The StAX and DOM overloads declare only XmlException, so no IOException handling is needed
     * around them.
     */
    public static SetType parse(XMLStreamReader sr) throws XmlException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(sr, SetType.type, null);
    }
    
    public static SetType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(sr, SetType.type, options);
    }
    
    public static SetType parse(Node node) throws XmlException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(node, SetType.type, null);
    }
    
    public static SetType parse(Node node, XmlOptions options) throws XmlException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(node, SetType.type, options);
    }
    
    /**
     * XMLInputStream input may additionally fail with the XMLBeans stream API's
     * XMLStreamException.
     */
    public static SetType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(xis, SetType.type, null);
    }
    
    public static SetType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return (SetType) XmlBeans.getContextTypeLoader().parse(xis, SetType.type, options);
    }
    
    /**
     * Returns a wrapping stream that validates events against SetType's schema as they are read;
     * nothing is parsed into a SetType object by this call.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, SetType.type, null);
    }
    
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, SetType.type, options);
    }
    
    private Factory() { } // No instance of this class allowed
  }
}
