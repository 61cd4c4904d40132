/*
 * Declares the typed view of an XML document whose root is one dialogRefData element holding a
 * DialogRefDataType. The type constant ties the interface to its compiled schema type, and each
 * method of the nested Factory passes that constant to the XmlBeans context type loader so new or
 * parsed documents come back cast to this interface. Callers obtain instances through Factory,
 * then read, replace or append the root through the three accessors. Each creation or parse method
 * comes in a pair, one forwarding caller XmlOptions and one passing null.
 */
package com.emc.documentum.xml.le.binding.impl;

/**
 * A document containing one dialogRefData element.
 *
 * This is a complex type.
 */
public interface DialogRefDataDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first initialised, by looking up the handle in the type
     * system that this interface's own class loader finds. The Factory methods pass this constant
     * on, while themselves going through the context type loader of the calling thread.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(DialogRefDataDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("dialogrefdata3768doctype");

    /**
     * Gets the "dialogRefData" element
     */
    com.emc.documentum.xml.le.binding.impl.DialogRefDataType getDialogRefData();

    /**
     * Sets the "dialogRefData" element
     */
    void setDialogRefData(com.emc.documentum.xml.le.binding.impl.DialogRefDataType dialogRefData);

    /**
     * Appends and returns a new empty "dialogRefData" element
     */
    com.emc.documentum.xml.le.binding.impl.DialogRefDataType addNewDialogRefData();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    final class Factory
    {
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument newInstance()
        {
            // Creates an empty document of this type with default options; its dialogRefData root
            // is not present until added or set.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument newInstance(org.apache.xmlbeans.XmlOptions options)
        {
            // Options reach the loader unchanged; passing null here behaves exactly like the
            // no-argument form above.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException
        {
            // The argument is the XML text itself, not a file name; parse problems surface as
            // XmlException, the only checked exception declared.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            // Same string parse with caller options forwarded; null options match the
            // single-argument call.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reading from the file can also raise IOException, which is declared alongside
            // XmlException.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // File parse with options passed straight through to the loader.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, options );
        }

        /** @param u the URL from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // The loader opens and reads the URL, so access failures arrive as IOException rather
            // than XmlException.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // URL parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, options );
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // This method itself does not close the stream; it only hands it to the loader, which
            // reads raw bytes from it.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Byte stream parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, options );
        }

        /** @param r the Reader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Takes characters already decoded by the Reader, unlike the InputStream form, which
            // receives raw bytes.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reader parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, options );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException
        {
            // Reads from a StAX XMLStreamReader; unlike the stream, reader, file and URL forms, no
            // IOException is declared.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            // StAX parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, options );
        }

        /** @param node the Node from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException
        {
            // Starts from an in-memory DOM node, so only XmlException is declared.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            // DOM parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, options );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Takes the XmlBeans XMLInputStream type rather than StAX, so that stream's own
            // XMLStreamException is declared as well.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, null );
        }

        public static com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // XMLInputStream parse with options forwarded unchanged.
            return (com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, options );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Returns a wrapper stream that checks the given stream against this document type as
            // it is read, instead of building a document.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Validating wrapper with options forwarded to the loader.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument.type, options );
        }

        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
