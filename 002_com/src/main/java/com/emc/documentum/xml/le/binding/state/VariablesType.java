/*
 * Binds the container element type that holds an ordered, repeatable list of VariableType
 * children, managed by zero-based index through array-style accessors. Callers read the whole list
 * or one entry, replace it, insert or append a new empty child, or remove one, and positions shift
 * when entries are inserted or removed. The Factory creates or parses standalone instances of this
 * type through the context type loader, using the handle resolved in the static field.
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

public interface VariablesType extends XmlObject {
    /**
     * Resolved from the same compiled type system as the other bindings in this package, using
     * this type's own handle.
     */
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(VariablesType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9A498368F54FEB43798B1E0526EA7E14").resolveHandle("variablestype83fdtype");
    
    /**
     * Returns all Variable children as an array in document order; the int overload returns just
     * one of them. Valid indexes run from 0 to sizeOfVariableArray() minus one.
     */
    VariableType[] getVariableArray();
    
    VariableType getVariableArray(int n);
    
    int sizeOfVariableArray();
    
    /**
     * The array form replaces the whole list with the given elements; the indexed form replaces
     * only entry n and leaves the rest in place.
     */
    void setVariableArray(VariableType[] array);
    
    void setVariableArray(int n, VariableType variable);
    
    /**
     * Creates an empty child at position n and shifts later entries up by one: with three
     * variables, inserting at 1 moves the old index 1 to 2 and makes the size 4. addNewVariable
     * appends at the end instead.
     */
    VariableType insertNewVariable(int n);
    
    VariableType addNewVariable();
    
    /**
     * Deletes entry n and shifts later entries down, so delete several by index from the highest
     * down: when removing 1 and 3 from five entries, removing 1 first would move the old entry 3
     * to index 2.
     */
    void removeVariable(int n);
    
    /**
     * Static helpers for this type; each overload without options passes null, so the loader's
     * default options apply.
     */
    public static final class Factory {
        public static VariablesType newInstance() {
            return (VariablesType)XmlBeans.getContextTypeLoader().newInstance(VariablesType.type, (XmlOptions)null);
        }
        
        public static VariablesType newInstance(final XmlOptions options) {
            return (VariablesType)XmlBeans.getContextTypeLoader().newInstance(VariablesType.type, options);
        }
        
        /**
         * The String is parsed as XML text and must bind to VariablesType, or XmlException is
         * thrown.
         */
        public static VariablesType parse(final String s) throws XmlException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(s, VariablesType.type, (XmlOptions)null);
        }
        
        public static VariablesType parse(final String s, final XmlOptions options) throws XmlException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(s, VariablesType.type, options);
        }
        
        public static VariablesType parse(final File file) throws XmlException, IOException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(file, VariablesType.type, (XmlOptions)null);
        }
        
        public static VariablesType parse(final File file, final XmlOptions options) throws XmlException, IOException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(file, VariablesType.type, options);
        }
        
        public static VariablesType parse(final URL url) throws XmlException, IOException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(url, VariablesType.type, (XmlOptions)null);
        }
        
        public static VariablesType parse(final URL url, final XmlOptions options) throws XmlException, IOException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(url, VariablesType.type, options);
        }
        
        /**
         * The stream overloads can also fail with IOException while reading.
         */
        public static VariablesType parse(final InputStream is) throws XmlException, IOException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(is, VariablesType.type, (XmlOptions)null);
        }
        
        public static VariablesType parse(final InputStream is, final XmlOptions options) throws XmlException, IOException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(is, VariablesType.type, options);
        }
        
        public static VariablesType parse(final Reader r) throws XmlException, IOException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(r, VariablesType.type, (XmlOptions)null);
        }
        
        public static VariablesType parse(final Reader r, final XmlOptions options) throws XmlException, IOException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(r, VariablesType.type, options);
        }
        
        public static VariablesType parse(final XMLStreamReader sr) throws XmlException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(sr, VariablesType.type, (XmlOptions)null);
        }
        
        public static VariablesType parse(final XMLStreamReader sr, final XmlOptions options) throws XmlException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(sr, VariablesType.type, options);
        }
        
        /**
         * The Node overloads bind an existing DOM node instead of reading raw text.
         */
        public static VariablesType parse(final Node node) throws XmlException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(node, VariablesType.type, (XmlOptions)null);
        }
        
        public static VariablesType parse(final Node node, final XmlOptions options) throws XmlException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(node, VariablesType.type, options);
        }
        
        public static VariablesType parse(final XMLInputStream xis) throws XmlException, XMLStreamException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(xis, VariablesType.type, (XmlOptions)null);
        }
        
        public static VariablesType parse(final XMLInputStream xis, final XmlOptions options) throws XmlException, XMLStreamException {
            return (VariablesType)XmlBeans.getContextTypeLoader().parse(xis, VariablesType.type, options);
        }
        
        /**
         * Returns a stream that checks the events of xis against this type while they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, VariablesType.type, (XmlOptions)null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xis, final XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, VariablesType.type, options);
        }
        
        /**
         * Factory is used only through its static methods.
         */
        private Factory() {
        }
    }
}
