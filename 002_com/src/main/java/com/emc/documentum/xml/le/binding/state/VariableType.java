/*
 * Binds one XML element type from an XmlBeans-compiled schema to a Java interface: a variable with
 * a Name string and two children, Value and Set, which are read, replaced, created or removed
 * through matching accessor groups. The static type handle is resolved once, and every Factory
 * method passes it to the context type loader, so each object created or parsed here is typed
 * against this schema type rather than as a generic XmlObject.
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
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface VariableType extends XmlObject {
    /**
     * Resolved once, when the interface is initialized, by looking up a handle in the compiled
     * type system found through this interface's own class loader; every Factory method below
     * reuses this value, so a failed lookup here breaks all of them.
     */
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(VariableType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("variabletype6426type");
    
    /**
     * Value and Set each come with isSet and unset methods, which is how XmlBeans marks an
     * optional child; check isSetValue before relying on what getValue returns.
     */
    ValueType getValue();
    
    boolean isSetValue();
    
    void setValue(ValueType value);
    
    /**
     * Creates an empty Value child inside this element and returns it so its fields can be filled
     * in place, instead of building a separate ValueType and passing it to setValue.
     */
    ValueType addNewValue();
    
    void unsetValue();
    
    /**
     * Same optional-child group as Value, for the Set child.
     */
    SetType getSet();
    
    boolean isSetSet();
    
    void setSet(SetType set);
    
    SetType addNewSet();
    
    void unsetSet();
    
    /**
     * Name has no isSet or unset method, unlike Value and Set; getName gives the plain String,
     * while xgetName and xsetName work with the XmlString typed form of the same value.
     */
    String getName();
    
    XmlString xgetName();
    
    void setName(String name);
    
    void xsetName(XmlString name);
    
    /**
     * Static helpers that build or parse VariableType instances; each overload without options
     * passes null, so the loader's default options apply.
     */
    public static final class Factory {
        public static VariableType newInstance() {
            // The cast relies on the loader producing an instance of VariableType.type, which is
            // the type handed to it.
            return (VariableType)XmlBeans.getContextTypeLoader().newInstance(VariableType.type, (XmlOptions)null);
        }
        
        public static VariableType newInstance(final XmlOptions options) {
            return (VariableType)XmlBeans.getContextTypeLoader().newInstance(VariableType.type, options);
        }
        
        /**
         * The String is the XML text itself, not a path; parsing throws XmlException on malformed
         * text or when the content cannot be bound to this type.
         */
        public static VariableType parse(final String s) throws XmlException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(s, VariableType.type, (XmlOptions)null);
        }
        
        public static VariableType parse(final String s, final XmlOptions options) throws XmlException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(s, VariableType.type, options);
        }
        
        /**
         * The File, URL, InputStream and Reader overloads read an external source, so they can
         * also throw IOException.
         */
        public static VariableType parse(final File file) throws XmlException, IOException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(file, VariableType.type, (XmlOptions)null);
        }
        
        public static VariableType parse(final File file, final XmlOptions options) throws XmlException, IOException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(file, VariableType.type, options);
        }
        
        public static VariableType parse(final URL url) throws XmlException, IOException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(url, VariableType.type, (XmlOptions)null);
        }
        
        public static VariableType parse(final URL url, final XmlOptions options) throws XmlException, IOException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(url, VariableType.type, options);
        }
        
        public static VariableType parse(final InputStream is) throws XmlException, IOException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(is, VariableType.type, (XmlOptions)null);
        }
        
        public static VariableType parse(final InputStream is, final XmlOptions options) throws XmlException, IOException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(is, VariableType.type, options);
        }
        
        public static VariableType parse(final Reader r) throws XmlException, IOException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(r, VariableType.type, (XmlOptions)null);
        }
        
        public static VariableType parse(final Reader r, final XmlOptions options) throws XmlException, IOException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(r, VariableType.type, options);
        }
        
        /**
         * The XMLStreamReader and Node overloads take input that is already parsed into events or
         * a DOM tree, so only XmlException is declared.
         */
        public static VariableType parse(final XMLStreamReader sr) throws XmlException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(sr, VariableType.type, (XmlOptions)null);
        }
        
        public static VariableType parse(final XMLStreamReader sr, final XmlOptions options) throws XmlException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(sr, VariableType.type, options);
        }
        
        public static VariableType parse(final Node node) throws XmlException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(node, VariableType.type, (XmlOptions)null);
        }
        
        public static VariableType parse(final Node node, final XmlOptions options) throws XmlException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(node, VariableType.type, options);
        }
        
        /**
         * These overloads take the XmlBeans stream API and can also throw its XMLStreamException.
         */
        public static VariableType parse(final XMLInputStream xis) throws XmlException, XMLStreamException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(xis, VariableType.type, (XmlOptions)null);
        }
        
        public static VariableType parse(final XMLInputStream xis, final XmlOptions options) throws XmlException, XMLStreamException {
            return (VariableType)XmlBeans.getContextTypeLoader().parse(xis, VariableType.type, options);
        }
        
        /**
         * Returns a stream that wraps xis and checks its events against this type while they are
         * read, instead of building an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, VariableType.type, (XmlOptions)null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xis, final XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, VariableType.type, options);
        }
        
        /**
         * Factory is used only through its static methods.
         */
        private Factory() {
        }
    }
}
