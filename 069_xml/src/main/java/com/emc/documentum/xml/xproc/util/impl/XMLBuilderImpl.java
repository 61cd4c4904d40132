/*
 * Creates empty documents through the injected DOMImplementation and parses XML into DOM with a
 * new Xerces DOMParser on each call. Each parseDocument overload ends in parse. parse sets the
 * system and public IDs, turns on namespaces and full node expansion, inlines entities, optionally
 * validates, wires up the resolver and error handler, and wraps any failure other than an
 * XProcException as XD0011. When the injected implementation is not the Xerces one, the parsed
 * document is rebuilt under it. getXMLReader gives SAX users the same resolver wiring.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.util.XMLBuilder;

import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.SAXParserFactory;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMError;
import org.w3c.dom.DOMErrorHandler;
import org.w3c.dom.DOMLocator;
import org.w3c.dom.Node;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Builds DOM documents through the DOM implementation; parsed ones are read by the Xerces
 * parser, with entities resolved through the processor's resolver.
 */
public class XMLBuilderImpl implements XMLBuilder {

    /**
     * Used by createDocument, and when it is not the Xerces implementation, it becomes the owner
     * of parsed documents; the parsing itself is always done by Xerces.
     */
    private final DOMImplementation domImplementation;

    public XMLBuilderImpl(DOMImplementation domImplementation) {
        this.domImplementation = domImplementation;
    }

    public Document createDocument(String namespaceURI, String qualifiedName, DocumentType doctype) {
        return domImplementation.createDocument(namespaceURI, qualifiedName, doctype);
    }

    public Document parseDocument(InputStream is, String encoding, String baseURI,
            String publicID, Resolver resolver) {
        // The short overloads mean no error handler and no validation, so warnings and recoverable
        // errors are ignored.
        return parseDocument(is, encoding, baseURI, publicID, resolver, null, false);
    }

    public Document parseDocument(InputStream is, String encoding, String baseURI,
            String publicID, Resolver resolver, DOMErrorHandler errorHandler, boolean validating) {
        InputSource inputSource = new InputSource(is);
        // The encoding hint may be null, which leaves the parser to detect the encoding from the
        // bytes.
        inputSource.setEncoding(encoding);
        return parse(inputSource, baseURI, publicID, resolver, errorHandler, validating);
    }

    public Document parseDocument(Reader reader, String encoding, String baseURI,
            String publicID, Resolver resolver) {
        return parseDocument(reader, encoding, baseURI, publicID, resolver, null, false);
    }

    public Document parseDocument(Reader reader, String encoding, String baseURI,
            String publicID, Resolver resolver, DOMErrorHandler errorHandler, boolean validating) {
        // No encoding is set on the source: the Reader already yields characters, so the encoding
        // argument goes unused.
        InputSource inputSource = new InputSource(reader);
        return parse(inputSource, baseURI, publicID, resolver, errorHandler, validating);
    }

    /**
     * A namespace-aware SAX reader resolving entities through the resolver.
     */
    public XMLReader getXMLReader(Resolver resolver) {
        try {
            // A new factory and reader on each call, so readers returned by separate calls share
            // no parser state.
            SAXParserFactory factory = new ApacheXercesSAXParserFactory();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            if (resolver != null) {
                reader.setEntityResolver(new EntityResolverAdapter(resolver));
            }
            return reader;
        } catch (Exception e) {
            // A failure to create the parser is reported as an instantiation error, not as a parse
            // error.
            throw new XProcException(XProcException.INSTANTIATION_ERROR, e);
        }
    }

    private Document parse(InputSource inputSource, String baseURI, String publicID,
            Resolver resolver, final DOMErrorHandler errorHandler, boolean validating) {
        // The base URI becomes the system ID, so relative entity and DTD references resolve
        // against it.
        inputSource.setSystemId(baseURI);
        inputSource.setPublicId(publicID);
        DOMParser parser = new DOMParser();
        try {
            parser.setFeature("http://xml.org/sax/features/namespaces", true);
            // With deferred expansion off, every node is built at once; with entity reference
            // nodes off, replacement text is placed inline.
            parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
            parser.setFeature("http://apache.org/xml/features/dom/create-entity-ref-nodes", false);
            parser.setFeature("http://xml.org/sax/features/validation", validating);
            if (validating) {
                // Dynamic validation checks only documents that declare a grammar.
                parser.setFeature("http://apache.org/xml/features/validation/dynamic", true);
            }
            if (resolver != null) {
                parser.setEntityResolver(new EntityResolverAdapter(resolver));
            }
            if (errorHandler != null) {
                parser.setErrorHandler(new DOMErrorAdapter(errorHandler));
            } else {
                // Without a caller's handler, warnings and validity errors are ignored, and only
                // fatal (well-formedness) errors stop parsing.
                parser.setErrorHandler(new ErrorHandler() {
                    public void warning(SAXParseException e) {
                    }

                    public void error(SAXParseException e) {
                    }

                    public void fatalError(SAXParseException e) throws SAXParseException {
                        throw e;
                    }
                });
            }
            parser.parse(inputSource);
        } catch (XProcException xpe) {
            // An XProcException, such as one thrown by the resolver, passes through unchanged and
            // keeps its error code.
            throw xpe;
        } catch (Exception e) {
            // Any other failure, a SAXParseException included, becomes XD0011 naming the URI, or
            // <unknown> when there is none.
            throw new XProcException(XProcException.ERR_XD0011, e,
                baseURI == null ? "<unknown>" : baseURI);
        }
        Document doc = parser.getDocument();
        // A DOM implementation other than the default one (a plug-in's) holds the parsed nodes in
        // a document of its own; the document type node is not carried over. importNode drops
        // attributes that are not specified (DTD defaults), so these are first set explicitly.
        if (!(domImplementation instanceof ApacheXercesDOMImplementationImpl)) {
            Document parsed = doc;
            // Every element of the parsed document, in document order.
            NodeList elements = parsed.getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                NamedNodeMap attributes = elements.item(i).getAttributes();
                for (int j = 0; j < attributes.getLength(); j++) {
                    Attr attr = (Attr) attributes.item(j);
                    if (!attr.getSpecified()) {
                        attr.setValue(attr.getValue());
                    }
                }
            }
            // The new document starts empty, and its top-level children are imported deep in their
            // original order.
            doc = domImplementation.createDocument(null, null, null);
            for (Node child = parsed.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() != Node.DOCUMENT_TYPE_NODE) {
                    doc.appendChild(doc.importNode(child, true));
                }
            }
        }
        // Set after any rebuild, so the returned document carries the URI; with no base URI, the
        // document URI is left as the implementation set it.
        if (baseURI != null) {
            doc.setDocumentURI(baseURI);
        }
        return doc;
    }

    /**
     * Reports the parser's SAX errors to a DOM error handler; fatal errors still stop parsing.
     */
    private static final class DOMErrorAdapter implements ErrorHandler {

        /**
         * The caller's handler; warnings, errors and fatal errors are all passed to it.
         */
        private final DOMErrorHandler handler;

        DOMErrorAdapter(DOMErrorHandler handler) {
            this.handler = handler;
        }

        public void warning(SAXParseException e) {
            handler.handleError(newDOMError(DOMError.SEVERITY_WARNING, e));
        }

        public void error(SAXParseException e) {
            handler.handleError(newDOMError(DOMError.SEVERITY_ERROR, e));
        }

        public void fatalError(SAXParseException e) throws SAXParseException {
            handler.handleError(newDOMError(DOMError.SEVERITY_FATAL_ERROR, e));
            // Rethrown after reporting so the parse stops; parse then wraps it as XD0011.
            throw e;
        }

        private static DOMError newDOMError(final short severity, final SAXParseException e) {
            // A SAXParseException carries only a URI, line and column, so the byte and UTF-16
            // offsets are -1 and there is no related node.
            final DOMLocator locator = new DOMLocator() {
                public int getLineNumber() { return e.getLineNumber(); }
                public int getColumnNumber() { return e.getColumnNumber(); }
                public int getByteOffset() { return -1; }
                public int getUtf16Offset() { return -1; }
                public Node getRelatedNode() { return null; }
                public String getUri() { return e.getSystemId(); }
            };
            return new DOMError() {
                public short getSeverity() { return severity; }
                public String getMessage() { return e.getMessage(); }
                public String getType() { return "parse-error"; }
                public Object getRelatedException() { return e; }
                public Object getRelatedData() { return null; }
                public DOMLocator getLocation() { return locator; }
            };
        }
    }
}
