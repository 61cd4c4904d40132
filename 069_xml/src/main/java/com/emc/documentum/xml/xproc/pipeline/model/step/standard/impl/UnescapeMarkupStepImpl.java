package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.ApacheXercesSAXParserFactory;
import com.emc.documentum.xml.xproc.util.impl.CodecUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.MIMEUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;

import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.DOMErrorHandler;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Body of p:unescape-markup: takes the character content of the input's wrapper element and
 * optionally base64-decodes it. It parses the text as XML, or as HTML through TagSoup, and outputs
 * a copy of the wrapper whose children are the parsed nodes.
 */
public final class UnescapeMarkupStepImpl extends AbstractAtomicStepBody {

    /** QName for the namespace option. */
    private static final QName OPT_NAMESPACE = new QName("namespace");

    /** QName for the content-type option. */
    private static final QName OPT_CONTENT_TYPE = new QName("content-type");

    /** QName for the encoding option. */
    private static final QName OPT_ENCODING = new QName("encoding");

    /** QName for the charset option. */
    private static final QName OPT_CHARSET = new QName("charset");

    /** Value of the encoding option - base64. */
    private static final String ENCODING_BASE64 = "base64";

    /** TagSoup SAX parser factory class. */
    private static final String TAGSOUP_SAXPARSER_FACTORY_CLASS = "org.ccil.cowan.tagsoup.jaxp.SAXFactoryImpl";

    /** Creates a new instance of {@code UnescapeMarkupStepImpl}. */
    public UnescapeMarkupStepImpl() {
    }

    /** {@inheritDoc} */
    @Override
    public void run(Environment environment) {
        Source source = getPrimaryInputPortSource(environment);

        String namespace = getOptionValue(OPT_NAMESPACE, environment);
        String contentType = getOptionValue(OPT_CONTENT_TYPE, environment);
        String mimeType = MIMEUtil.getMIMEType(contentType);
        // Unsupported content types are rejected before any decoding or parsing happens.
        if (!isMIMETypeSupported(mimeType)) {
            dynamicError(XProcException.ERR_XC0051, "Content type not supported: " + contentType);
        }
        String encoding = getOptionValue(OPT_ENCODING, environment);
        String charset = getOptionValue(OPT_CHARSET, environment);

        // The source is either an element node, or a Document node whose document element
        // is the wrapper; its character content holds the escaped markup.
        Source domSource = getSourceAsDOMSource(source, false);
        Node wrapperNode = domSource.getNode();
        Document wrapperDoc = null;
        if (wrapperNode instanceof Document) {
            wrapperDoc = (Document) wrapperNode;
            wrapperNode = wrapperDoc.getDocumentElement();
        }
        assert (wrapperNode != null && wrapperNode.getNodeType() == Node.ELEMENT_NODE) :
                        "<null> wrapper node, or not an element - cannot unwrap, source: " + source;

        // Decode the contents, if needed.
        String dataRaw = XMLUtil.getCharacterContent((Element) wrapperNode, false);
        String data = decodeData(dataRaw, encoding, charset);

        // Parse the unescaped markup and replace the wrapper node's child with it.
        UnescapingXMLBuilder xmlBuilder = getXMLBuilderForMIMEType(mimeType, namespace);
        // The result document comes from the step's regular builder, because the unescaping
        // builder does not implement createDocument.
        Document resultDoc = getXMLBuilder().createDocument(null, null, null);
        Node resultWrapper = getShallowCopy(wrapperDoc, wrapperNode, resultDoc);
        // The system ID also serves as the base URI of the parsed content.
        parseInto(resultWrapper, data, source.getPublicID(), source.getSystemID(), source.getSystemID(), xmlBuilder);

        Source result = new Source(resultDoc, source.getPublicID(), source.getSystemID());
        setPrimaryOutputPortBinding(new InlineBinding(result), environment);
    }

    /**
     * Copies the wrapper into resultDoc without its children. When the input was a Document, its
     * other top-level nodes are copied in full and keep their order around the wrapper. Returns
     * the copied wrapper, which then receives the parsed content.
     */
    private Node getShallowCopy(Document wrapperDoc, Node wrapperNode, Document resultDoc) {
        Node resultWrapper = null;
        if (wrapperDoc == null) {
            resultWrapper = XMLUtil.appendChildWithImport(resultDoc, wrapperNode, false);
        } else {
            for (Node child : XMLUtil.getChildNodes(wrapperDoc)) {
                // Identity is tested first; equals is only the fallback.
                if (child == wrapperNode || child.equals(wrapperNode)) {
                    resultWrapper = XMLUtil.appendChildWithImport(resultDoc, child, false);
                } else {
                    XMLUtil.appendChildWithImport(resultDoc, child, true);
                }
            }
        }
        // Reached only when wrapperNode was not among the document's children.
        if (resultWrapper == null) {
            dynamicError(XProcException.INSTANTIATION_ERROR, "No wrapper found in the result source: " + resultDoc);
        }
        return resultWrapper;
    }

    /**
     * Parse the specified data string to a DOM document using the xmlBuilder and append the result
     * to the target wrapper node as child nodes.
     * @param targetWrapperNode The wrapper node to append to.
     * @param data Data to be parsed.
     * @param publicID Public ID to be used (or null).
     * @param systemID System ID to be used (or null).
     * @param baseURI Document base URI to be used (or null).
     * @param unescapingBuilder Unescaping XML builder.
     */
    private void parseInto(
            Node targetWrapperNode, String data, String publicID, String systemID,
            String baseURI, UnescapingXMLBuilder unescapingBuilder) {
        // The data is wrapped in a tmp element so that bare text, or several top-level elements,
        // still form one well-formed document.
        Reader wrappedReader = new ConcatStringReader("<tmp>", data, "</tmp>");
        Document tmpDoc = unescapingBuilder.parseDocument(wrappedReader, publicID,
                        systemID, baseURI, getResolver());
        Element tmpDocElement = tmpDoc.getDocumentElement();
        IterableIterator<Element> tmpChildEltsIt = XMLUtil.getChildElements(tmpDocElement);
        // The unescaping builder wraps its output in a second tmp element, so the document element
        // must hold exactly one child element, the inner tmp.
        if (!tmpChildEltsIt.hasNext()) {
            dynamicError(XProcException.ERR_XD0030,
                "The document element should have exactly one child element, got: 0");
        }
        Element tmpChildElt = tmpChildEltsIt.next();
        if (tmpChildEltsIt.hasNext()) {
            dynamicError(XProcException.ERR_XD0030,
                "The document element should have exactly one child element, got more");
        }
        // tmpChildElt is the "tmp" wrapper element added above around the data.
        IterableIterator<Node> grandChildNodes = XMLUtil.getChildNodes(tmpChildElt);
        // Every child of the inner wrapper is appended, not only elements, so text between and
        // around elements is kept.
        for (Node grandChildNode : grandChildNodes) {
            XMLUtil.appendChildWithImport(targetWrapperNode, grandChildNode, true);
        }
    }

    /**
     * Decode the data, according to the encoding options.
     * @param dataRaw Raw data.
     * @param encoding Encoding scheme, empty for none.
     * @param charset Character set.
     * @return Decoded string.
     */
    private String decodeData(String dataRaw, String encoding, String charset) {
        try {
            // Without an encoding the content is used as is, and charset is not consulted.
            if (Util.isEmpty(encoding)) {
                return dataRaw;
            } else if (!ENCODING_BASE64.equalsIgnoreCase(encoding)) {
                dynamicError(XProcException.ERR_XC0052, "Encoding scheme not supported: " + encoding);
                throw new AssertionError();
            }
            // It's base64.
            if (Util.isEmpty(charset)) {
                dynamicError(XProcException.ERR_XC0010, "Charset specified, but no encoding: " + charset);
            }
            // Base64 text is plain ASCII. For example, "aGk=" yields the bytes 0x68 0x69, which
            // read as "hi" in UTF-8.
            byte[] bytes = dataRaw.getBytes("US-ASCII");
            byte[] bytesDecoded = CodecUtil.decodeBase64(bytes);
            return new String(bytesDecoded, Util.isEmpty(charset) ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException uee) {
            dynamicError(XProcException.ERR_XC0010, "Unsupported character encoding: " + charset);
            throw new AssertionError();
        }
    }

    /**
     * Is the MIME type supported? The supported types are all XML types,
     * plus {@code text/html}, which will be parsed using {@code TagSoup} to XML.
     * @param mimeType MIME type to check.
     * @return {@code true}, if {@code mimeType} is supported: one of the XML types and {@code text/html}.
     */
    private boolean isMIMETypeSupported(String mimeType) {
        return MIMEUtil.isXMLType(mimeType) || "text/html".equals(mimeType);
    }

    /**
     * Get the appropriate XML builder for the MIME type.
     * @param mimeType MIME type.
     * @param namespace XML namespace to be used for the parsed document.
     * @return XMLBuilder appropriate for the MIME type.
     */
    private UnescapingXMLBuilder getXMLBuilderForMIMEType(String mimeType, String namespace) {
        // XML types use the Xerces factory. text/html uses TagSoup when it can be loaded. Any
        // other type, or a missing TagSoup, leaves the parser null and ends in XC0051.
        SAXParser saxParser;
        if (MIMEUtil.isXMLType(mimeType)) {
            try {
                ApacheXercesSAXParserFactory saxFactory = new ApacheXercesSAXParserFactory();
                saxParser = saxFactory.newSAXParser();
            } catch (ParserConfigurationException pce) {
                dynamicError(XProcException.INSTANTIATION_ERROR, pce);
                throw new AssertionError();
            } catch (SAXException se) {
                dynamicError(XProcException.INSTANTIATION_ERROR, se);
                throw new AssertionError();
            }
        } else if ("text/html".equals(mimeType)) {
            saxParser = getTagSoupSAXParser();
        } else {
            saxParser = null;
        }
        if (saxParser == null) {
            dynamicError(XProcException.ERR_XC0051, "No parser available for content type: " + mimeType);
        }
        return new UnescapingXMLBuilder(saxParser, namespace);
    }

    /**
     * Get a TagSoup SAX parser, by dynamically loading TagSoup SAX parser factory and
     * getting a SAX parser from it.
     * @return TagSoup SAX parser, or null, if the parser factory class is not in the class path.
     */
    private SAXParser getTagSoupSAXParser() {
        try {
            // Loaded through the thread's context class loader, so TagSoup is found wherever that
            // loader can see it.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class<?> clazz = classLoader.loadClass(TAGSOUP_SAXPARSER_FACTORY_CLASS);
            Constructor<?> constructor = clazz.getConstructor();
            Object instance = constructor.newInstance();
            SAXParserFactory factory = (SAXParserFactory) instance;
            return factory.newSAXParser();
        } catch (ClassNotFoundException cnfe) {
            return null;
        } catch (Exception e) {
            // Any other reflective or parser-creation failure becomes an instantiation error.
            dynamicError(XProcException.INSTANTIATION_ERROR, e);
            // Will never reach this point.
            throw new AssertionError();
        }
    }

    /**
     * An {@code XMLBuilder} implementation specific to the needs of {@code p:unescape-markup}.
     */
    private final class UnescapingXMLBuilder implements XMLBuilder {
        /** SAX parser to be used. */
        private final SAXParser saxParser;
        /** Namespace of the result document. */
        private final String namespace;

        /**
         * Only the five-argument parseDocument(Reader, ...) is supported; the other methods raise
         * a not-implemented error.
         */
        public UnescapingXMLBuilder(SAXParser saxParser, String namespace) {
            this.saxParser = saxParser;
            this.namespace = namespace;
        }

        /** {@inheritDoc} */
        @Override
        public Document createDocument(String namespaceURI, String qualifiedName, DocumentType doctype) {
            dynamicError(XProcException.NOT_IMPLEMENTED);
            throw new AssertionError();
        }

        /** {@inheritDoc} */
        @Override
        public Document parseDocument(InputStream stream, String publicID, String systemID, String baseURI,
                        Resolver resolver) {
            dynamicError(XProcException.NOT_IMPLEMENTED);
            throw new AssertionError();
        }

        /** {@inheritDoc} */
        @Override
        public Document parseDocument(InputStream stream, String publicID, String systemID, String baseURI,
                        Resolver resolver, DOMErrorHandler errorHandler, boolean dtdValidate) {
            dynamicError(XProcException.NOT_IMPLEMENTED);
            throw new AssertionError();
        }

        /** {@inheritDoc} */
        @Override
        public Document parseDocument(Reader reader, String publicID, String systemID, String baseURI,
                Resolver resolver) {
            try {
                XMLReader xmlReader = saxParser.getXMLReader();
                // Namespace processing is turned on so the serialized output keeps the input's
                // namespace declarations and prefixes.
                xmlReader.setFeature("http://xml.org/sax/features/namespaces", true);
                InputSource source = new InputSource(reader);
                source.setPublicId(publicID);
                source.setSystemId(systemID);

                // The input is first run through the chosen SAX parser and written back as text.
                // This turns HTML into well-formed XML that the step's regular builder can parse.
                String saxStr = saxToString(xmlReader, source);
                // The namespace is escaped for &, < and ' so it fits inside the single-quoted
                // attribute. It becomes the default namespace for unprefixed elements in saxStr
                // that declare none of their own. An empty namespace adds no declaration.
                String wrapperPre = "<tmp" + (Util.isEmpty(namespace) ? "" : " xmlns='"
                        + namespace.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;") + "'") + ">";
                String wrapperPost = "</tmp>";
                Reader wrappedReader = new ConcatStringReader(wrapperPre, saxStr, "</tmp>");

                XMLBuilder xmlBuilder = getXMLBuilder();
                return xmlBuilder.parseDocument(wrappedReader, publicID, systemID, baseURI, resolver);
            } catch (Exception se) {
                dynamicError(XProcException.ERR_XD0030, se);
                throw new AssertionError();
            }
        }

        /** {@inheritDoc} */
        @Override
        public Document parseDocument(Reader reader, String publicID, String systemID, String baseURI,
                Resolver resolver, DOMErrorHandler errorHandler, boolean dtdValidate) {
            dynamicError(XProcException.NOT_IMPLEMENTED);
            throw new AssertionError();
        }

        /** {@inheritDoc} */
        @Override
        public XMLReader getXMLReader(Resolver resolver) {
            throw new UnsupportedOperationException();
        }

    }

    /**
     * Return a string of SAX reader's output, using the step's serializer.
     * @param xmlReader SAX reader.
     * @param source The source - XML input to be unescaped.
     * @return String form of the result of the SAX reader.
     */
    private String saxToString(XMLReader xmlReader, InputSource source) {
        StringWriter wr = new StringWriter();
        Serializer serializer = getSerializer();
        SerializationOptions options = serializer.newSerializationOptions();
        // The XML declaration is omitted because the text is placed after a tmp start tag, where a
        // declaration would not be well-formed.
        options.setOption(SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE);
        serializer.serialize(source, xmlReader, options, wr);
        return wr.toString();
    }

    /**
     * A {@code Reader} implementation which reads from multiple strings treating them as
     * parts of one bigger string.
     */
    private static final class ConcatStringReader extends Reader {
        /**
         * parts becomes null on close. length is the total character count, and mark and next are
         * absolute positions in the joined text. partIndex, partStartOffset and partLength cache
         * the part that holds next; partCurrentPos is the offset within that part.
         */
        private String[] parts;
        private int length;
        private int mark;
        private int next;

        private int partIndex;
        private int partLength;
        private int partStartOffset;
        private int partCurrentPos;

        /**
         * A null part is rejected because the total length is summed up front. Empty parts are
         * allowed, and setNext never selects them.
         */
        public ConcatStringReader(String... parts) {
            this.parts = parts;
            for (String str : parts) {
                if (str == null) {
                    throw new IllegalArgumentException("Some of the strings is <null>");
                }
                this.length += str.length();
            }
            setNext(0);
        }

        /**
         * Check that the stream is still open.
         * @throws IOException If the stream is closed.
         */
        private void checkOpen() throws IOException {
            if (parts == null) {
                throw new IOException("Stream closed");
            }
        }

        /**
         * Set the current char location.
         * @param pos Char position.
         */
        private void setNext(int pos) {
            // Fast path for a position inside the cached part. With parts "<tmp>", "ab", "</tmp>",
            // position 6 lies in part 1 (offset 5, length 2) at partCurrentPos 1.
            if (partStartOffset <= pos && pos < partStartOffset + partLength) {
                partCurrentPos = pos - partStartOffset;
                this.next = pos;
                return;
            }
            int charOffset = 0;
            for (int partIdx = 0; partIdx < parts.length; partIdx++) {
                int partSize = parts[partIdx].length();
                if (charOffset <= pos && pos < charOffset + partSize) {
                    partStartOffset = charOffset;
                    partIndex = partIdx;
                    partLength = partSize;
                    partCurrentPos = pos - partStartOffset;
                    this.next = pos;
                    return;
                }
                charOffset += partSize;
            }
            // At or past the end, next is pinned to length and the part fields go stale. Both read
            // methods test next >= length before using those fields.
            this.next = this.length;
        }

        /**
         * Close the stream. After closing, the stream will not read any characters.
         */
        @Override
        public void close() throws IOException {
            // A null parts array marks the stream closed; calling close again has no further
            // effect.
            parts = null;
        }

        @Override
        public int read() throws IOException {
            checkOpen();
            if (next >= length) {
                return -1;
            }
            int ch = parts[partIndex].charAt(partCurrentPos);
            setNext(next + 1);
            return ch;
        }

        @Override
        public int read(char[] cbuf, int off, int len) throws IOException {
            checkOpen();
            if (off < 0 || len < 0 || off + len > cbuf.length) {
                throw new IndexOutOfBoundsException();
            }
            if (len == 0) {
                return 0;
            }
            if (next >= length) {
                return -1;
            }
            // At this point: 0 <= next < length, 0 <= partCurrentPos < partLength, len > 0
            int n = Math.min(partLength - partCurrentPos, len);
            // n never exceeds the rest of the current part, so one call never spans two parts.
            // Callers keep reading until -1.
            parts[partIndex].getChars(partCurrentPos, partCurrentPos + n, cbuf, off);
            setNext(next + n);
            return n;
        }

        @Override
        public long skip(long ns) throws IOException {
            checkOpen();
            if (next >= length) {
                return 0;
            }
            // Bound the number of chars to skip based on the next position:
            // the number of chars to skip must always put the pointer in the range: [0, length]
            long n = Math.min(length - next, ns);
            // A negative ns moves backwards but stops at position 0; for example, next=3 with
            // ns=-10 gives n=-3. At the end of the stream, 0 is returned without moving, even for
            // a negative ns.
            n = Math.max(-next, n);
            setNext((int) (next + n));
            return n;
        }

        /**
         * Indicate whether this stream is ready to be read.
         * More appropriately: should not block - since the characters are in the computer memory, always true.
         */
        @Override
        public boolean ready() throws IOException {
            checkOpen();
            return true;
        }

        /**
         * Indicate whether mark/reset of this stream is supported. Always true.
         */
        @Override
        public boolean markSupported() {
            return true;
        }

        @Override
        public void mark(int readAheadLimit) throws IOException {
            if (readAheadLimit < 0) {
                throw new IllegalArgumentException("readAheadLimit cannot be negative");
            }
            checkOpen();
            // Limit is ignored - unlimited reads allowed.
            this.mark = next;
        }

        @Override
        public void reset() throws IOException {
            // mark starts at 0, so a reset without an earlier mark returns to the start.
            checkOpen();
            // Reset to the last mark.
            setNext(mark);
        }
    }
}
