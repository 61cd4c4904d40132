/*
 * Binds an XML document whose root element holds dialog information to a typed Java object through
 * Apache XmlBeans, in the same way DialogGroupDocument does for a dialog group. Every Factory call
 * passes the static type, taken from the same type system, to the thread's context type loader.
 * The loader either creates an empty document or parses one from text, a file, a URL, a stream, a
 * reader, a StAX reader, a DOM node or an XmlBeans input stream. The result is cast to this
 * interface, and its content is then read or built through the DialogInfo accessors, which work
 * with DialogInfoType.
 */
package com.emc.documentum.xml.le.binding.dialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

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
 *  DialogInfoDocument is the root of an xml document holding a "DialogInfo" element.
 */
public interface DialogInfoDocument extends XmlObject
{
    /**
     * Initialized once with the interface, through this interface's own class loader. The handle
     * selects the dialog info document type from the type system it shares with the dialog group
     * types, and every Factory method depends on it.
     */
    static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(DialogInfoDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("dialoginfo9ec3doctype");
    
    /**
     * Gets the "DialogInfo" element
     */
    com.emc.documentum.xml.le.binding.dialog.DialogInfoType getDialogInfo();
    
    /**
     * Sets the "DialogInfo" element
     */
    void setDialogInfo(com.emc.documentum.xml.le.binding.dialog.DialogInfoType dialogInfo);
    
    /**
     * Appends and returns a new empty "DialogInfo" element
     */
    com.emc.documentum.xml.le.binding.dialog.DialogInfoType addNewDialogInfo();
    
    /**
     * Static-only entry points in which every overload comes in a pair. The one without XmlOptions
     * passes null, so the loader uses its defaults.
     */
    public static final class Factory
    {
        /**
         * Returns an empty document with no DialogInfo element yet. addNewDialogInfo or
         * setDialogInfo must run before content can be read back through getDialogInfo.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument newInstance()
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().newInstance(com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, null);
        }
        
        /**
         * The given options go straight to the loader for the new document.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument newInstance(XmlOptions options)
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().newInstance(com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, options);
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(String xmlAsString) throws XmlException
        {
            // Bad XML, or a root that does not fit this document type, is reported as
            // XmlException. This means the cast here only ever sees an object the loader accepted
            // for this type.
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(String xmlAsString, XmlOptions options) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, options);
        }
        
        /** @param file the file from which to load an xml document */
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(File file) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(file, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(File file, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(file, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, options);
        }
        
        /**
         * The URL overloads read from the location the URL names, so besides XmlException they can
         * fail with IOException when it cannot be opened or read.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(URL u) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(u, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(URL u, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(u, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, options);
        }
        
        /**
         * Byte-stream parsing leaves character decoding to the parser, while the Reader overloads
         * below take characters that are already decoded.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(InputStream is) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(is, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(is, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, options);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(Reader r) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(r, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(Reader r, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(r, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, options);
        }
        
        /**
         * StAX and DOM inputs are already turned into events or nodes, so these overloads declare
         * only XmlException and no IOException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(XMLStreamReader sr) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(sr, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(sr, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, options);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(Node node) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(node, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(Node node, XmlOptions options) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(node, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, options);
        }
        
        /**
         * Takes the XmlBeans XMLInputStream, which reports its own read errors as
         * XMLStreamException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(xis, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument) XmlBeans.getContextTypeLoader().parse(xis, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, options);
        }
        
        /**
         * Returns a wrapping stream that validates each event against this document type as it is
         * read, rather than building a document object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument.type, options);
        }
        
        /**
         * A private constructor keeps Factory from being instantiated.
         */
        private Factory()
        {
        }
    }
}
