/*
 * Gives typed XMLBeans access to a schema type with one optional NMTOKEN attribute, and offers
 * factories that create, parse or validate instances. The SchemaType is resolved once, when the
 * interface is initialized, from a type system reached through the class loader of this
 * interface's class, which the helper loads and caches. Each factory method hands that SchemaType
 * and the caller's options to the context type loader and casts what comes back.
 */
package org.w3.xlink;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlNMTOKEN;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface ToAttribute extends XmlObject
{
    /**
     * Only the class loader of the cached class object matters; the named type system is looked up
     * in it, and resolveHandle selects this type. A class that cannot be found raises
     * NoClassDefFoundError during initialization.
     */
    SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(
        (ToAttributeHelper.cachedToAttributeClass == null
            ? (ToAttributeHelper.cachedToAttributeClass = ToAttributeHelper.loadClass("org.w3.xlink.ToAttribute"))
            : ToAttributeHelper.cachedToAttributeClass).getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("to7539attrtypetype");
    
    /**
     * The value is exposed both as a plain String through getTo and setTo and as an XmlNMTOKEN
     * through xgetTo and xsetTo; unlike the show attribute, no enumeration is attached here.
     */
    java.lang.String getTo();
    
    XmlNMTOKEN xgetTo();
    
    /**
     * The attribute is optional: isSetTo checks whether it is present and unsetTo removes it.
     */
    boolean isSetTo();
    
    void setTo(java.lang.String to);
    
    void xsetTo(XmlNMTOKEN to);
    
    void unsetTo();
    
    /**
     * Static entry points only; every method names ToAttribute.type so the loader produces this
     * schema type.
     */
    public static final class Factory
    {
        
        /**
         * Null options make the loader use its defaults; the overload below forwards the caller's
         * options.
         */
        public static ToAttribute newInstance()
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().newInstance(ToAttribute.type, null);
        }
        
        public static ToAttribute newInstance(XmlOptions xmloptions)
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().newInstance(ToAttribute.type, xmloptions);
        }
        
        /**
         * Unparseable text is reported as XmlException.
         */
        public static ToAttribute parse(String text)
            throws XmlException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(text, ToAttribute.type, null);
        }
        
        public static ToAttribute parse(String text, XmlOptions xmloptions)
            throws XmlException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(text, ToAttribute.type, xmloptions);
        }
        
        /**
         * Overloads that read a File, URL, InputStream or Reader also declare IOException.
         */
        public static ToAttribute parse(java.io.File file)
            throws XmlException, java.io.IOException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(file, ToAttribute.type, null);
        }
        
        public static ToAttribute parse(java.io.File file, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(file, ToAttribute.type, xmloptions);
        }
        
        public static ToAttribute parse(java.net.URL url)
            throws XmlException, java.io.IOException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(url, ToAttribute.type, null);
        }
        
        public static ToAttribute parse(java.net.URL url, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(url, ToAttribute.type, xmloptions);
        }
        
        public static ToAttribute parse(java.io.InputStream inputstream)
            throws XmlException, java.io.IOException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(inputstream, ToAttribute.type, null);
        }
        
        public static ToAttribute parse(java.io.InputStream inputstream, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(inputstream, ToAttribute.type, xmloptions);
        }
        
        public static ToAttribute parse(java.io.Reader reader)
            throws XmlException, java.io.IOException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(reader, ToAttribute.type, null);
        }
        
        public static ToAttribute parse(java.io.Reader reader, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(reader, ToAttribute.type, xmloptions);
        }
        
        /**
         * Reads from an open StAX reader and declares only XmlException.
         */
        public static ToAttribute parse(javax.xml.stream.XMLStreamReader xmlstreamreader)
            throws XmlException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(xmlstreamreader, ToAttribute.type, null);
        }
        
        public static ToAttribute parse(javax.xml.stream.XMLStreamReader xmlstreamreader, XmlOptions xmloptions)
            throws XmlException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(xmlstreamreader, ToAttribute.type, xmloptions);
        }
        
        /**
         * Builds the instance from an existing DOM node.
         */
        public static ToAttribute parse(Node node)
            throws XmlException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(node, ToAttribute.type, null);
        }
        
        public static ToAttribute parse(Node node, XmlOptions xmloptions)
            throws XmlException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(node, ToAttribute.type, xmloptions);
        }
        
        /**
         * Failures from the XMLBeans streaming API arrive as XMLStreamException.
         */
        public static ToAttribute parse(XMLInputStream xmlinputstream)
            throws XmlException, XMLStreamException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(xmlinputstream, ToAttribute.type, null);
        }
        
        public static ToAttribute parse(XMLInputStream xmlinputstream, XmlOptions xmloptions)
            throws XmlException, XMLStreamException
        {
            return (ToAttribute)XmlBeans.getContextTypeLoader().parse(xmlinputstream, ToAttribute.type, xmloptions);
        }
        
        /**
         * Returns a wrapper stream that checks events against ToAttribute.type as they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream)
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream, ToAttribute.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream, XmlOptions xmloptions)
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream, ToAttribute.type, xmloptions);
        }
        
        private Factory()
        { }
    }
}
