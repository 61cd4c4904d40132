/*
 * Gives typed XMLBeans access to a schema type with one optional free-text attribute, and offers
 * factories that create, parse or validate instances. The SchemaType is resolved once, when the
 * interface is initialized, from a type system found through the class loader of this interface's
 * class, which the helper loads and caches on first use. Every factory method passes that
 * SchemaType and the caller's options to the context type loader, then casts the result to
 * TitleAttribute.
 */
package org.w3.xlink;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface TitleAttribute extends XmlObject
{
    /**
     * The class object serves only to supply its class loader, in which the named type system is
     * looked up; resolveHandle then picks this type from it. A class that cannot be found surfaces
     * as NoClassDefFoundError during initialization.
     */
    SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(
        (TitleAttributeHelper.cachedTitleAttributeClass == null
            ? (TitleAttributeHelper.cachedTitleAttributeClass = TitleAttributeHelper.loadClass("org.w3.xlink.TitleAttribute"))
            : TitleAttributeHelper.cachedTitleAttributeClass).getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("titleb972attrtypetype");
    
    /**
     * getTitle and setTitle use a plain String, while xgetTitle and xsetTitle use the XmlString
     * view of the same attribute.
     */
    java.lang.String getTitle();
    
    XmlString xgetTitle();
    
    /**
     * The attribute is optional: isSetTitle tells whether it is present and unsetTitle removes it.
     */
    boolean isSetTitle();
    
    void setTitle(java.lang.String title);
    
    void xsetTitle(XmlString title);
    
    void unsetTitle();
    
    /**
     * Static entry points only; each method tells the loader to produce TitleAttribute.type.
     */
    public static final class Factory
    {
        
        /**
         * Null options mean the loader's defaults; the overload below passes the caller's options
         * instead.
         */
        public static TitleAttribute newInstance()
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().newInstance(TitleAttribute.type, null);
        }
        
        public static TitleAttribute newInstance(XmlOptions xmloptions)
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().newInstance(TitleAttribute.type, xmloptions);
        }
        
        /**
         * Text that cannot be parsed is reported as XmlException.
         */
        public static TitleAttribute parse(String text)
            throws XmlException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(text, TitleAttribute.type, null);
        }
        
        public static TitleAttribute parse(String text, XmlOptions xmloptions)
            throws XmlException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(text, TitleAttribute.type, xmloptions);
        }
        
        /**
         * The File, URL, InputStream and Reader overloads also declare IOException for failures
         * while reading the source.
         */
        public static TitleAttribute parse(java.io.File file)
            throws XmlException, java.io.IOException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(file, TitleAttribute.type, null);
        }
        
        public static TitleAttribute parse(java.io.File file, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(file, TitleAttribute.type, xmloptions);
        }
        
        public static TitleAttribute parse(java.net.URL url)
            throws XmlException, java.io.IOException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(url, TitleAttribute.type, null);
        }
        
        public static TitleAttribute parse(java.net.URL url, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(url, TitleAttribute.type, xmloptions);
        }
        
        public static TitleAttribute parse(java.io.InputStream inputstream)
            throws XmlException, java.io.IOException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(inputstream, TitleAttribute.type, null);
        }
        
        public static TitleAttribute parse(java.io.InputStream inputstream, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(inputstream, TitleAttribute.type, xmloptions);
        }
        
        public static TitleAttribute parse(java.io.Reader reader)
            throws XmlException, java.io.IOException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(reader, TitleAttribute.type, null);
        }
        
        public static TitleAttribute parse(java.io.Reader reader, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(reader, TitleAttribute.type, xmloptions);
        }
        
        /**
         * A StAX reader is already open, so only XmlException is declared.
         */
        public static TitleAttribute parse(javax.xml.stream.XMLStreamReader xmlstreamreader)
            throws XmlException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(xmlstreamreader, TitleAttribute.type, null);
        }
        
        public static TitleAttribute parse(javax.xml.stream.XMLStreamReader xmlstreamreader, XmlOptions xmloptions)
            throws XmlException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(xmlstreamreader, TitleAttribute.type, xmloptions);
        }
        
        /**
         * Builds an instance from an existing DOM node rather than from serialized text.
         */
        public static TitleAttribute parse(Node node)
            throws XmlException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(node, TitleAttribute.type, null);
        }
        
        public static TitleAttribute parse(Node node, XmlOptions xmloptions)
            throws XmlException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(node, TitleAttribute.type, xmloptions);
        }
        
        /**
         * Streaming-API failures arrive as XMLStreamException alongside XmlException.
         */
        public static TitleAttribute parse(XMLInputStream xmlinputstream)
            throws XmlException, XMLStreamException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(xmlinputstream, TitleAttribute.type, null);
        }
        
        public static TitleAttribute parse(XMLInputStream xmlinputstream, XmlOptions xmloptions)
            throws XmlException, XMLStreamException
        {
            return (TitleAttribute)XmlBeans.getContextTypeLoader().parse(xmlinputstream, TitleAttribute.type, xmloptions);
        }
        
        /**
         * Returns a wrapper that checks events against TitleAttribute.type as they are read,
         * without building an instance.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream)
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream, TitleAttribute.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream, XmlOptions xmloptions)
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream, TitleAttribute.type, xmloptions);
        }
        
        private Factory()
        { }
    }
}
