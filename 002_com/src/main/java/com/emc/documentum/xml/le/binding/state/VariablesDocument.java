/*
 * Binds a whole XML document whose single root element holds a VariablesType, the container for a
 * list of variables. getVariables, setVariables and addNewVariables reach that root element, and
 * the Factory creates an empty document or parses one from a source, passing the document type
 * from the static field to the context type loader each time. Unlike VariablesType.Factory, these
 * methods yield a document object, and the variable list is then reached through getVariables.
 */
package com.emc.documentum.xml.le.binding.state;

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

public interface VariablesDocument extends XmlObject {
    /**
     * Resolved from the same compiled type system as VariableType and VariablesType, but with a
     * handle for the document type, not for an element's content type.
     */
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(VariablesDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("variables2687doctype");
    
    /**
     * The root has no isSet or unset method; a document from newInstance starts empty, so call
     * addNewVariables before filling it.
     */
    VariablesType getVariables();
    
    void setVariables(VariablesType variables);
    
    /**
     * Creates the root element in place and returns it, ready for variables to be added through
     * VariablesType.addNewVariable.
     */
    VariablesType addNewVariables();
    
    /**
     * Static helpers for this document type; each overload without options passes null, so the
     * loader's default options apply.
     */
    public static final class Factory {
        public static VariablesDocument newInstance() {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().newInstance(VariablesDocument.type, (XmlOptions)null);
        }
        
        public static VariablesDocument newInstance(final XmlOptions options) {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().newInstance(VariablesDocument.type, options);
        }
        
        /**
         * The String is parsed as XML text; a file path or address must go through the File or URL
         * overloads instead.
         */
        public static VariablesDocument parse(final String s) throws XmlException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(s, VariablesDocument.type, (XmlOptions)null);
        }
        
        public static VariablesDocument parse(final String s, final XmlOptions options) throws XmlException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(s, VariablesDocument.type, options);
        }
        
        /**
         * Reading the file can fail with IOException as well as XmlException when its content is
         * not a valid document of this type.
         */
        public static VariablesDocument parse(final File file) throws XmlException, IOException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(file, VariablesDocument.type, (XmlOptions)null);
        }
        
        public static VariablesDocument parse(final File file, final XmlOptions options) throws XmlException, IOException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(file, VariablesDocument.type, options);
        }
        
        public static VariablesDocument parse(final URL url) throws XmlException, IOException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(url, VariablesDocument.type, (XmlOptions)null);
        }
        
        public static VariablesDocument parse(final URL url, final XmlOptions options) throws XmlException, IOException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(url, VariablesDocument.type, options);
        }
        
        /**
         * The stream is read as the document source; these overloads declare IOException for read
         * failures.
         */
        public static VariablesDocument parse(final InputStream is) throws XmlException, IOException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(is, VariablesDocument.type, (XmlOptions)null);
        }
        
        public static VariablesDocument parse(final InputStream is, final XmlOptions options) throws XmlException, IOException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(is, VariablesDocument.type, options);
        }
        
        public static VariablesDocument parse(final Reader r) throws XmlException, IOException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(r, VariablesDocument.type, (XmlOptions)null);
        }
        
        public static VariablesDocument parse(final Reader r, final XmlOptions options) throws XmlException, IOException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(r, VariablesDocument.type, options);
        }
        
        /**
         * The XMLStreamReader and Node overloads take input that is already parsed, so only
         * XmlException is declared.
         */
        public static VariablesDocument parse(final XMLStreamReader sr) throws XmlException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(sr, VariablesDocument.type, (XmlOptions)null);
        }
        
        public static VariablesDocument parse(final XMLStreamReader sr, final XmlOptions options) throws XmlException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(sr, VariablesDocument.type, options);
        }
        
        public static VariablesDocument parse(final Node node) throws XmlException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(node, VariablesDocument.type, (XmlOptions)null);
        }
        
        public static VariablesDocument parse(final Node node, final XmlOptions options) throws XmlException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(node, VariablesDocument.type, options);
        }
        
        /**
         * XmlBeans stream overloads; they may also throw that API's XMLStreamException.
         */
        public static VariablesDocument parse(final XMLInputStream xis) throws XmlException, XMLStreamException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(xis, VariablesDocument.type, (XmlOptions)null);
        }
        
        public static VariablesDocument parse(final XMLInputStream xis, final XmlOptions options) throws XmlException, XMLStreamException {
            return (VariablesDocument)XmlBeans.getContextTypeLoader().parse(xis, VariablesDocument.type, options);
        }
        
        /**
         * Wraps xis in a stream that validates its events against the document type while they are
         * read, without building an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, VariablesDocument.type, (XmlOptions)null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xis, final XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, VariablesDocument.type, options);
        }
        
        /**
         * Factory is used only through its static methods.
         */
        private Factory() {
        }
    }
}
