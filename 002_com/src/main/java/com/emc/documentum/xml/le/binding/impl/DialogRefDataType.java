/*
 * Declares the typed view of the dialogRefDataType complex type, which carries one id value
 * readable and writable either as a Java String or as an XmlString. DialogRefDataDocument returns
 * and accepts this type for its root element, and the nested Factory here can create or parse a
 * value of this type on its own, outside such a document. Every Factory method routes through the
 * XmlBeans context type loader with the type constant below and casts the result to this
 * interface.
 */
package com.emc.documentum.xml.le.binding.impl;

/**
 * An XML dialogRefDataType.
 *
 * This is a complex type.
 */
public interface DialogRefDataType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Looked up once at interface initialisation, through the class loader that loaded this
     * interface, in the same type system as DialogRefDataDocument.type but under a separate
     * handle.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(DialogRefDataType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("dialogrefdatatypeac32type");

    /**
     * Gets the "id" value
     */
    java.lang.String getId();

    /**
     * Gets (as xml) the "id" value
     */
    org.apache.xmlbeans.XmlString xgetId();

    /**
     * Sets the "id" value
     */
    void setId(java.lang.String id);

    /**
     * Sets (as xml) the "id" value
     */
    void xsetId(org.apache.xmlbeans.XmlString id);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    final class Factory
    {
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType newInstance()
        {
            // Creates a standalone value of this complex type with default options, which can then
            // be handed to setDialogRefData on a document.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType newInstance(org.apache.xmlbeans.XmlOptions options)
        {
            // Options reach the loader unchanged; null here matches the no-argument form.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException
        {
            // Expects XML text whose content fits this complex type; parse problems surface as
            // XmlException.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            // String parse with caller options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // File form; read failures raise IOException in addition to XmlException.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // File parse with options passed straight through.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, options );
        }

        /** @param u the URL from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // The loader opens and reads the URL, so connection and read failures arrive as
            // IOException.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // URL parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, options );
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Byte stream form; this call passes the stream on and does not close it itself.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Byte stream parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, options );
        }

        /** @param r the Reader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Character form for text the Reader has already decoded.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reader parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, options );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException
        {
            // StAX form; as with DOM input, no IOException is declared.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            // StAX parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, options );
        }

        /** @param node the Node from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException
        {
            // DOM form, where the given node is the source of the value.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            // DOM parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, options );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Form for the XmlBeans XMLInputStream type, which brings its own XMLStreamException.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // XMLInputStream parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, options );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Wraps the stream so its events are checked against this type as they are pulled,
            // without building an object.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Validating wrapper with options forwarded to the loader.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.impl.DialogRefDataType.type, options );
        }

        /**
         * Private constructor: Factory only groups static methods and is never instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
