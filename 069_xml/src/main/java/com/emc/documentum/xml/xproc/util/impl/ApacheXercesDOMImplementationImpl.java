/*
 * Wraps a Xerces DOMImplementation, taken from a namespace-aware DocumentBuilder, and exposes both
 * the core DOM and the DOM Load and Save factory methods. The constructor fails with
 * XProcConfigurationException if the builder cannot be configured or Load and Save support is
 * absent; every other method delegates to the wrapped implementation unchanged.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcConfigurationException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSParser;
import org.w3c.dom.ls.LSSerializer;

public class ApacheXercesDOMImplementationImpl implements DOMImplementation, DOMImplementationLS {
    
    /**
     * Set once in the constructor; every method below forwards to it.
     */
    private final DOMImplementation domImpl;
    
    public ApacheXercesDOMImplementationImpl() {
        try {
            // The Xerces factory is instantiated directly instead of through JAXP lookup, so the
            // implementation is Xerces whatever the system properties say.
            DocumentBuilderFactory dbFactory = new DocumentBuilderFactoryImpl();
            dbFactory.setNamespaceAware(true);
            DocumentBuilder builder = dbFactory.newDocumentBuilder();
            domImpl = builder.getDOMImplementation();
        } catch (ParserConfigurationException pce) {
            throw new XProcConfigurationException(pce);
        }
        // Passes if the implementation either reports the LS 3.0 feature or implements
        // DOMImplementationLS; the LS methods below cast domImpl to DOMImplementationLS directly.
        if (!(domImpl.hasFeature("LS", "3.0") || domImpl instanceof DOMImplementationLS)) {
            throw new XProcConfigurationException("DOM LS not supported by the default DOM implementation: " + domImpl);
        }
    }
    
    // DOMImplementationLS
    
    @Override
    public LSInput createLSInput() {
        return ((DOMImplementationLS) domImpl).createLSInput();
    }
    
    @Override
    public LSOutput createLSOutput() {
        return ((DOMImplementationLS) domImpl).createLSOutput();
    }
    
    @Override
    public LSParser createLSParser(short mode, String schemaType) {
        // mode is DOMImplementationLS.MODE_SYNCHRONOUS or MODE_ASYNCHRONOUS; both it and
        // schemaType are passed through unchecked.
        return ((DOMImplementationLS) domImpl).createLSParser(mode, schemaType);
    }
    
    @Override
    public LSSerializer createLSSerializer() {
        return ((DOMImplementationLS) domImpl).createLSSerializer();
    }
    
    // DOMImplementation
    
    @Override
    public Document createDocument(String namespaceURI, String qualifiedName,
            DocumentType doctype) {
        // Delegates unchanged; a null doctype creates a document without a document type node.
        return domImpl.createDocument(namespaceURI, qualifiedName, doctype);
    }
    
    @Override
    public DocumentType createDocumentType(String qualifiedName,
            String publicId, String systemId) {
        return domImpl.createDocumentType(qualifiedName, publicId, systemId);
    }
    
    @Override
    public Object getFeature(String feature, String version) {
        return domImpl.getFeature(feature, version);
    }
    
    @Override
    public boolean hasFeature(String feature, String version) {
        return domImpl.hasFeature(feature, version);
    }
    
}
