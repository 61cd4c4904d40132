/*
 * SAXParserFactory that forwards every call to a Xerces SAXParserFactoryImpl created on first use,
 * so parsers come from Xerces regardless of the JAXP factory lookup. Each public method goes
 * through getSAXParserFactory, so settings and the parsers built later all share the one delegate.
 */
package com.emc.documentum.xml.xproc.util.impl;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;

import org.apache.xerces.jaxp.SAXParserFactoryImpl;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class ApacheXercesSAXParserFactory extends SAXParserFactory {

    private SAXParserFactory saxParserFactory;

    /**
     * Creates the delegate on the first call of any method and returns the same instance
     * afterwards, so features set before newSAXParser are kept.
     */
    private SAXParserFactory getSAXParserFactory() {
        if (saxParserFactory == null) {
            saxParserFactory = new SAXParserFactoryImpl();
        }
        return saxParserFactory;
    }

    @Override
    public boolean getFeature(String name) throws ParserConfigurationException,
            SAXNotRecognizedException, SAXNotSupportedException {
        return getSAXParserFactory().getFeature(name);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException,
            SAXException {
        // The parser reflects every feature, schema and flag set earlier through this wrapper,
        // since all were applied to the same delegate.
        return getSAXParserFactory().newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException,
            SAXNotSupportedException {
        getSAXParserFactory().setFeature(name, value);
    }

    @Override
    public Schema getSchema() {
        return getSAXParserFactory().getSchema();
    }

    @Override
    public boolean isNamespaceAware() {
        // The base class's own namespace-aware and validating flags are bypassed; only the
        // delegate's values are read and written.
        return getSAXParserFactory().isNamespaceAware();
    }

    @Override
    public boolean isValidating() {
        return getSAXParserFactory().isValidating();
    }

    @Override
    public boolean isXIncludeAware() {
        return getSAXParserFactory().isXIncludeAware();
    }

    @Override
    public void setNamespaceAware(boolean value) {
        getSAXParserFactory().setNamespaceAware(value);
    }

    @Override
    public void setSchema(Schema schema) {
        getSAXParserFactory().setSchema(schema);
    }

    @Override
    public void setValidating(boolean value) {
        getSAXParserFactory().setValidating(value);
    }

    @Override
    public void setXIncludeAware(boolean value) {
        getSAXParserFactory().setXIncludeAware(value);
    }

}
