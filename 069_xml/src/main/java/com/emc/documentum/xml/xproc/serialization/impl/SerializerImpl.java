/*
 * Serializes a DOM node or an XMLReader's events by routing SAX events through a
 * SAXSerializationDriver into a pipeline. TextPipeline is used when the method option is text, and
 * XML10SerializationPipeline otherwise. Each public overload wraps its OutputStream or Writer in
 * an OutputEncoder and funnels into one private serialize. That method wires the handlers, parses,
 * maps SAX and IO failures to SerializationException, and closes the encoder. asSAXResult exposes
 * the same machinery to SAX producers, leaving the close to the caller.
 */
package com.emc.documentum.xml.xproc.serialization.impl;

import com.emc.documentum.xml.xproc.serialization.SerializationException;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.util.impl.DOM2SAX;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import javax.xml.namespace.QName;
import javax.xml.transform.sax.SAXResult;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The serializer: the document goes as SAX events through a SAXSerializationDriver into an
 * XML 1.0 serialization pipeline (the text method writes the character data only).
 */
public class SerializerImpl implements Serializer {

    public SerializationOptions newSerializationOptions() {
        return new SerializationOptionsImpl();
    }

    /**
     * DOM input is turned into SAX events by a DOM2SAX reader in the private overload.
     */
    public void serialize(Node node, SerializationOptions options, OutputStream out) {
        serialize(node, options, new OutputStreamEncoder(out));
    }

    public void serialize(Node node, SerializationOptions options, Writer out) {
        serialize(node, options, new WriterEncoder(out));
    }

    public void serialize(InputSource source, XMLReader xmlReader, SerializationOptions options,
            OutputStream out) {
        serialize(source, xmlReader, options, new OutputStreamEncoder(out));
    }

    public void serialize(InputSource source, XMLReader xmlReader, SerializationOptions options,
            Writer out) {
        serialize(source, xmlReader, options, new WriterEncoder(out));
    }

    /**
     * A SAX result that serializes the events it receives; close finishes the output.
     */
    public ClosableSAXResult asSAXResult(SerializationOptions options, OutputStream out, Writer w) {
        // When both targets are given the stream wins; if out is null, w is used, and a null w
        // fails in the WriterEncoder constructor.
        OutputEncoder encoder = out != null ? new OutputStreamEncoder(out) : new WriterEncoder(w);
        // The pipeline is chosen by the method option, exactly as in serialize.
        AbstractSerializationPipeline pipeline = newPipeline(options, encoder);
        return new ClosableSAXResult(new SAXSerializationDriver(pipeline), encoder);
    }

    private void serialize(Node node, SerializationOptions options, OutputEncoder encoder) {
        // A null node is rejected before a DOM2SAX reader is built.
        if (node == null) {
            throw new NullPointerException("<null> node");
        }
        DOM2SAX reader = new DOM2SAX(node, false, null);
        // No InputSource is passed; the node was handed to the reader's constructor.
        serialize(null, reader, options, encoder);
    }

    private void serialize(InputSource source, XMLReader xmlReader, SerializationOptions options,
            OutputEncoder encoder) {
        // Built outside the try, so an option error thrown while constructing the pipeline
        // propagates unchanged, and the finally block does not close the encoder.
        AbstractSerializationPipeline pipeline = newPipeline(options, encoder);
        SAXSerializationDriver driver = new SAXSerializationDriver(pipeline);
        try {
            xmlReader.setContentHandler(driver.getContentHandler());
            // DOM2SAX takes the lexical handler through its own setter; other readers get it
            // through the standard SAX property.
            if (xmlReader instanceof DOM2SAX) {
                ((DOM2SAX) xmlReader).setLexicalHandler(driver.getLexicalHandler());
            } else {
                // declarations come as prefix mappings only, not again as xmlns attributes
                xmlReader.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
                // The setFeature call above is outside this inner try, so its failure reaches the
                // outer catch as GENERAL_ERROR. Here, only the lexical handler may be refused.
                try {
                    xmlReader.setProperty("http://xml.org/sax/properties/lexical-handler",
                        driver.getLexicalHandler());
                } catch (SAXException e) {
                    // no comments then
                }
            }
            // Parsing drives every event into the pipeline through the driver's handlers.
            xmlReader.parse(source);
        } catch (SAXException e) {
            throw new SerializationException(SerializationException.GENERAL_ERROR, e);
        } catch (IOException e) {
            throw new SerializationException(SerializationException.IO_ERROR, e);
        } finally {
            // Runs on success and on failure. For a Writer this only flushes, so the caller still
            // owns and closes its stream or writer.
            encoder.close();
        }
    }

    /**
     * The method option is read here only to pick the class; the pipeline constructor reads it
     * again for its own field.
     */
    private static AbstractSerializationPipeline newPipeline(SerializationOptions options,
            OutputEncoder encoder) {
        QName method = options == null ? null
            : SerializationOptionsUtil.getQName(options, SerializationOptions.METHOD);
        // With null options, method is null and equals returns false, so the XML pipeline is used.
        if (SerializationUtil.METHOD_TEXT.equals(method)) {
            return new TextPipeline(options, encoder);
        }
        return new XML10SerializationPipeline(options, encoder);
    }

    /**
     * SAX result over a serialization driver.
     */
    public static final class ClosableSAXResult extends SAXResult {

        private final OutputEncoder encoder;

        /**
         * The content and lexical handlers come from the same driver, so both feed one pipeline.
         */
        ClosableSAXResult(SAXSerializationDriver driver, OutputEncoder encoder) {
            super(driver.getContentHandler());
            setLexicalHandler(driver.getLexicalHandler());
            this.encoder = encoder;
        }

        /**
         * Must be called after the events have been delivered, to flush the output; nothing else
         * closes the encoder for this result.
         */
        public void close() {
            encoder.close();
        }
    }

    /**
     * The text output method: only character data is written.
     */
    private static final class TextPipeline extends AbstractSerializationPipeline {

        TextPipeline(SerializationOptions options, OutputEncoder encoder) {
            super(options, encoder);
        }

        protected void checkOptions() {
        }

        public void startDocument() {
        }

        public void endDocument() {
        }

        public void startElement(String uri, String localName, String name) {
        }

        public void endElement(String uri, String localName, String name) {
        }

        public void attribute(String uri, String localName, String name, String value) {
        }

        public void processingInstruction(String target, String data) {
        }

        public void comment(char[] chars, int start, int length) {
        }

        /**
         * Character data goes to the encoder as it is, with no markup escaping in this pipeline.
         */
        public void characters(char[] chars, int start, int length) {
            getOutputEncoder().encode(chars, start, length);
        }
    }

    /**
     * Writes characters to a Writer; every character can be written, bytes are dropped.
     */
    private static final class WriterEncoder implements OutputEncoder {

        /**
         * Encodes characters straight to a Writer, which does its own character encoding.
         */
        private final Writer writer;

        WriterEncoder(Writer writer) {
            if (writer == null) {
                throw new NullPointerException("<null> writer");
            }
            this.writer = writer;
        }

        /**
         * The encoding name is ignored because a Writer receives characters, not bytes.
         */
        public void init(String encoding) {
        }

        /**
         * Always true, so pipelines never need character references when writing to a Writer.
         */
        public boolean canEncode(char ch) {
            return true;
        }

        public boolean canEncode(CharSequence chars) {
            return true;
        }

        public void encode(CharSequence chars) {
            try {
                writer.append(chars);
            } catch (IOException ioe) {
                // I/O failures from the writer become SerializationException with IO_ERROR, as in
                // the other encode methods.
                throw new SerializationException(SerializationException.IO_ERROR, ioe);
            }
        }

        public void encode(char ch) {
            try {
                writer.write(ch);
            } catch (IOException ioe) {
                throw new SerializationException(SerializationException.IO_ERROR, ioe);
            }
        }

        public void encode(char[] chars, int start, int length) {
            try {
                writer.write(chars, start, length);
            } catch (IOException ioe) {
                throw new SerializationException(SerializationException.IO_ERROR, ioe);
            }
        }

        /**
         * Bytes, such as a byte order mark, cannot go to a Writer and are dropped.
         */
        public void outputByte(int b) {
        }

        /**
         * Flushes the writer but does not close it.
         */
        public void close() {
            try {
                writer.flush();
            } catch (IOException ioe) {
                throw new SerializationException(SerializationException.IO_ERROR, ioe);
            }
        }
    }
}
