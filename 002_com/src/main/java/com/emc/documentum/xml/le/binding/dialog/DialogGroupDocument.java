/*
 * Binds an XML document whose root element holds a single dialog group to a typed Java object
 * through Apache XmlBeans. The static type field locates the schema type once, and every Factory
 * method passes that type to the context type loader. The loader either builds an empty document
 * or parses one from a string, file, URL, byte or character stream, StAX reader, DOM node or
 * XmlBeans input stream, and the result is cast to this interface. Callers then reach the content
 * through the dialog group accessors, which return or take a DialogGroupType.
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

public interface DialogGroupDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized. The type system is loaded through
     * this interface's own class loader, not the thread context loader, and the named handle picks
     * out the document type within it. Every Factory method asks the loader for exactly this type,
     * which is what lets each one cast its result to this interface.
     */
    static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(DialogGroupDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("dialoggroup54f2doctype");
    
    /**
     * Reads the single root dialog group. On a document fresh from newInstance, call
     * addNewDialogGroup or setDialogGroup before relying on this getter.
     */
    com.emc.documentum.xml.le.binding.dialog.DialogGroupType getDialogGroup();
    
    /**
     * Puts the given group in the root element position, replacing any group already there.
     */
    void setDialogGroup(com.emc.documentum.xml.le.binding.dialog.DialogGroupType dialogGroup);
    
    /**
     * Creates an empty group as the root element and returns it, so the caller can fill it in
     * place. Its title, child lists and separator all start absent.
     */
    com.emc.documentum.xml.le.binding.dialog.DialogGroupType addNewDialogGroup();
    
    /**
     * Static entry points for obtaining instances. The overloads come in pairs that differ only in
     * whether XmlOptions are supplied; the one-argument form passes null, so the loader's defaults
     * apply.
     */
    public static final class Factory
    {
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument newInstance()
        {
            // The context type loader follows the calling thread's context class loader, so the
            // result depends on which loader is set on that thread.
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().newInstance(com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument newInstance(XmlOptions options)
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().newInstance(com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, options);
        }
        
        /**
         * Parses the whole string as XML. Malformed text, or a root element that does not fit this
         * document type, is reported as XmlException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(String xmlAsString) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(String xmlAsString, XmlOptions options) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, options);
        }
        
        /**
         * The file, URL, stream and reader overloads can also fail with IOException when the
         * source cannot be read.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(File file) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(file, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(File file, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(file, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, options);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(URL u) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(u, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(URL u, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(u, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, options);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(InputStream is) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(is, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(is, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, options);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(Reader r) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(r, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(Reader r, XmlOptions options) throws XmlException, IOException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(r, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, options);
        }
        
        /**
         * StAX and DOM sources are already tokenized or built, so these overloads declare only
         * XmlException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(XMLStreamReader sr) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(sr, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(sr, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, options);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(Node node) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(node, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(Node node, XmlOptions options) throws XmlException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(node, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, options);
        }
        
        /**
         * XMLInputStream is the XmlBeans streaming interface rather than StAX, and its read errors
         * surface as XMLStreamException.
         */
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(xis, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, null);
        }
        
        public static com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return (com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument) XmlBeans.getContextTypeLoader().parse(xis, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, options);
        }
        
        /**
         * Returns a stream that wraps the given one and checks its events against this document
         * type as they are read, instead of building an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument.type, options);
        }
        
        /**
         * Private so Factory cannot be instantiated; all of its members are static.
         */
        private Factory()
        {
        }
    }
}
