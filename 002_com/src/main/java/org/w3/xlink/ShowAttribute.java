/*
 * Gives typed XMLBeans access to a schema type with one optional attribute limited to five NMTOKEN
 * words, plus factories that build, parse or validate instances. Both this type and the nested
 * Show type fetch their SchemaType once, when the interface is initialized, from a compiled type
 * system found through the class loader of a class that the helper loads and caches. Every factory
 * method passes that SchemaType and the caller's options to the context type loader and casts the
 * result. Show.Enum keeps one shared instance per word, so values compare by identity and switch
 * by int code.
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

public interface ShowAttribute extends XmlObject
{
    /**
     * The class object serves only to supply a class loader in which the named type system is
     * looked up; it comes from the helper's cache, filled on first use, and a failed load surfaces
     * as NoClassDefFoundError. resolveHandle then selects this type from that system.
     */
    SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(
        (ShowAttributeHelper.cachedShowAttributeClass == null
            ? (ShowAttributeHelper.cachedShowAttributeClass = ShowAttributeHelper.loadClass("org.w3.xlink.ShowAttribute"))
            : ShowAttributeHelper.cachedShowAttributeClass).getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("show06b7attrtypetype");
    
    /**
     * The plain pair getShow and setShow works with shared Show.Enum instances, while xgetShow and
     * xsetShow work with the XmlObject view of the same attribute.
     */
    Show.Enum getShow();
    
    Show xgetShow();
    
    /**
     * The attribute is optional: isSetShow reports whether it is present and unsetShow removes it.
     */
    boolean isSetShow();
    
    void setShow(Show.Enum show);
    
    void xsetShow(Show show);
    
    void unsetShow();
    
    /**
     * Static entry points only; each method gives the loader ShowAttribute.type so it knows which
     * schema type to produce.
     */
    public static final class Factory
    {
        
        /**
         * A null options argument leaves the loader on its defaults; the overload below differs
         * only in passing the caller's options.
         */
        public static ShowAttribute newInstance()
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().newInstance(ShowAttribute.type, null);
        }
        
        public static ShowAttribute newInstance(XmlOptions xmloptions)
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().newInstance(ShowAttribute.type, xmloptions);
        }
        
        /**
         * Input that cannot be parsed is reported as XmlException.
         */
        public static ShowAttribute parse(String text)
            throws XmlException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(text, ShowAttribute.type, null);
        }
        
        public static ShowAttribute parse(String text, XmlOptions xmloptions)
            throws XmlException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(text, ShowAttribute.type, xmloptions);
        }
        
        /**
         * The File, URL, InputStream and Reader overloads can also throw IOException while reading
         * the source.
         */
        public static ShowAttribute parse(java.io.File file)
            throws XmlException, java.io.IOException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(file, ShowAttribute.type, null);
        }
        
        public static ShowAttribute parse(java.io.File file, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(file, ShowAttribute.type, xmloptions);
        }
        
        public static ShowAttribute parse(java.net.URL url)
            throws XmlException, java.io.IOException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(url, ShowAttribute.type, null);
        }
        
        public static ShowAttribute parse(java.net.URL url, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(url, ShowAttribute.type, xmloptions);
        }
        
        public static ShowAttribute parse(java.io.InputStream inputstream)
            throws XmlException, java.io.IOException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(inputstream, ShowAttribute.type, null);
        }
        
        public static ShowAttribute parse(java.io.InputStream inputstream, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(inputstream, ShowAttribute.type, xmloptions);
        }
        
        public static ShowAttribute parse(java.io.Reader reader)
            throws XmlException, java.io.IOException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(reader, ShowAttribute.type, null);
        }
        
        public static ShowAttribute parse(java.io.Reader reader, XmlOptions xmloptions)
            throws XmlException, java.io.IOException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(reader, ShowAttribute.type, xmloptions);
        }
        
        /**
         * Reads from a StAX reader, so no IOException is declared.
         */
        public static ShowAttribute parse(javax.xml.stream.XMLStreamReader xmlstreamreader)
            throws XmlException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(xmlstreamreader, ShowAttribute.type, null);
        }
        
        public static ShowAttribute parse(javax.xml.stream.XMLStreamReader xmlstreamreader, XmlOptions xmloptions)
            throws XmlException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(xmlstreamreader, ShowAttribute.type, xmloptions);
        }
        
        public static ShowAttribute parse(Node node)
            throws XmlException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(node, ShowAttribute.type, null);
        }
        
        public static ShowAttribute parse(Node node, XmlOptions xmloptions)
            throws XmlException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(node, ShowAttribute.type, xmloptions);
        }
        
        /**
         * XMLInputStream is the XMLBeans streaming API, whose failures arrive as
         * XMLStreamException.
         */
        public static ShowAttribute parse(XMLInputStream xmlinputstream)
            throws XmlException, XMLStreamException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(xmlinputstream, ShowAttribute.type, null);
        }
        
        public static ShowAttribute parse(XMLInputStream xmlinputstream, XmlOptions xmloptions)
            throws XmlException, XMLStreamException
        {
            return (ShowAttribute)XmlBeans.getContextTypeLoader().parse(xmlinputstream, ShowAttribute.type, xmloptions);
        }
        
        /**
         * Wraps the stream so events read through it are checked against ShowAttribute.type; no
         * instance is built.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream)
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream, ShowAttribute.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlinputstream, XmlOptions xmloptions)
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlinputstream, ShowAttribute.type, xmloptions);
        }
        
        private Factory()
        { }
    }
    
    /**
     * Value type of the attribute, readable as a string or as Show.Enum.
     */
    public static interface Show extends XmlNMTOKEN
    {
        /**
         * Resolved like ShowAttribute.type, but through its own cached class object.
         */
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(
            (ShowAttributeHelper.cachedShowAttributeShowClass == null
                ? (ShowAttributeHelper.cachedShowAttributeShowClass = ShowAttributeHelper.loadClass("org.w3.xlink.ShowAttribute$Show"))
                : ShowAttributeHelper.cachedShowAttributeShowClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("show4344attrtype");
        
        /**
         * enumValue returns the current value as a shared enum instance; set replaces it with one.
         */
        org.apache.xmlbeans.StringEnumAbstractBase enumValue();
        
        void set(org.apache.xmlbeans.StringEnumAbstractBase stringEnumAbstractBase);
        
        /**
         * Taken from Enum's table, so Show.NEW == Show.Enum.forString("new") holds.
         */
        final Enum NEW = Enum.forString("new");
        final Enum REPLACE = Enum.forString("replace");
        final Enum EMBED = Enum.forString("embed");
        final Enum OTHER = Enum.forString("other");
        final Enum NONE = Enum.forString("none");
        
        /**
         * Enum's codes are package-private, while interface fields are implicitly public, so
         * outside code uses these copies, for example in a switch on enumValue().intValue().
         */
        static final int INT_NEW = Enum.INT_NEW;
        static final int INT_REPLACE = Enum.INT_REPLACE;
        static final int INT_EMBED = Enum.INT_EMBED;
        static final int INT_OTHER = Enum.INT_OTHER;
        static final int INT_NONE = Enum.INT_NONE;
        
        /**
         * The constructor is private, so the only instances are those in the table.
         */
        public static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
        {
            
            /**
             * Exact-word lookup, for example "embed" gives EMBED; a word not in the table yields
             * null.
             */
            public static Enum forString(String s)
            {
                return (Enum)table.forString(s);
            }
            
            /**
             * Lookup by code, 1 for NEW through 5 for NONE.
             */
            public static Enum forInt(int i)
            {
                return (Enum)table.forInt(i);
            }
            
            private Enum(String s, int i)
            {
                super(s, i);
            }
            
            /**
             * Codes start at 1 and must stay distinct, because the table finds instances by code.
             */
            static final int INT_NEW = 1;
            static final int INT_REPLACE = 2;
            static final int INT_EMBED = 3;
            static final int INT_OTHER = 4;
            static final int INT_NONE = 5;
            /**
             * Built during class initialization; Show's constants above trigger it through
             * forString.
             */
            public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
                new org.apache.xmlbeans.StringEnumAbstractBase.Table(new Enum[] {
                    new Enum("new", INT_NEW),
                    new Enum("replace", INT_REPLACE),
                    new Enum("embed", INT_EMBED),
                    new Enum("other", INT_OTHER),
                    new Enum("none", INT_NONE),
                });
            private static final long serialVersionUID = 1L;
            
            /**
             * Deserialization makes a new object, so this swaps it for the table instance with the
             * same code, keeping identity checks valid: a deserialized value with code 3 resolves
             * to EMBED.
             */
            private Object readResolve()
            {
                return forInt(intValue());
            }
        }
        
        public static final class Factory
        {
            /**
             * Converts an object such as the string "replace" to a Show value through Show.type.
             */
            public static Show newValue(Object obj)
            {
                return (Show)Show.type.newValue(obj);
            }
            
            /**
             * Creates a Show value with default options, or with the caller's options in the
             * overload below.
             */
            public static Show newInstance()
            {
                return (Show)XmlBeans.getContextTypeLoader().newInstance(Show.type, null);
            }
            
            public static Show newInstance(XmlOptions xmloptions)
            {
                return (Show)XmlBeans.getContextTypeLoader().newInstance(Show.type, xmloptions);
            }
            
            private Factory()
            { }
        }
    }
}
