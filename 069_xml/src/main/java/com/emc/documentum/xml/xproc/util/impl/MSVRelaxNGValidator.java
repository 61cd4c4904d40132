/*
 * Validates an XML document against a RELAX NG schema in XML syntax using MSV, and re-serializes
 * the document in the same parse. A namespace-aware, Xerces-backed SAX parser factory compiles the
 * schema. The builder's reader feeds the verifier's filter, whose events go to an XML 1.0
 * serializer that writes UTF-8 into an in-memory readable stream. Warnings and errors collect in a
 * string buffer, and the returned result exposes validity, messages and the serialized bytes.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.serialization.impl.OutputStreamEncoder;
import com.emc.documentum.xml.xproc.serialization.impl.SAXSerializationDriver;
import com.emc.documentum.xml.xproc.serialization.impl.SerializationUtil;
import com.emc.documentum.xml.xproc.serialization.impl.XML10SerializationPipeline;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.sun.msv.verifier.jarv.TheFactoryImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.SAXParserFactory;

import org.iso_relax.verifier.Schema;
import org.iso_relax.verifier.Verifier;
import org.iso_relax.verifier.VerifierConfigurationException;
import org.iso_relax.verifier.VerifierFactory;
import org.iso_relax.verifier.VerifierFilter;
import org.iso_relax.verifier.VerifierHandler;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class MSVRelaxNGValidator implements RelaxNGValidator {

    public ValidationResult validate(final InputSource doc,
                                     final InputSource schema, boolean compactSyntax,
                                     boolean dtdIDIDRefWarnings, boolean dtdAttributeValues, XMLBuilder xmlBuilder, Resolver resolver) {
        // Compact syntax is reported as XD0030 before any schema work begins.
        if (compactSyntax) {
            ErrorUtil.error(XProcException.ERR_XD0030, "MSV does not support Relax NG compact syntax");
        }
        try {
            SAXParserFactory saxParserFactory = new ApacheXercesSAXParserFactory();
            saxParserFactory.setNamespaceAware(true);
            // The instance reader comes from the caller's builder, while the schema is read
            // through the separate factory above.
            XMLReader reader = xmlBuilder.getXMLReader(resolver);
            final VerifierFactory factory = new TheFactoryImpl(saxParserFactory);
            final Schema sch = factory.compileSchema(schema);
            final Verifier verifier = sch.newVerifier();
            final VerifierHandler verifierHandler = verifier.getVerifierHandler();
            reader.setContentHandler(verifierHandler);
            final VerifierFilter filter = verifier.getVerifierFilter();
            // The filter wraps the reader, so one parse through the filter both checks the
            // document and passes its events on to the filter's own content handler.
            filter.setParent(reader);
            final StringWriter errors = new StringWriter();
            // All three severities append the bare message with no separator, so messages "A" then
            // "B" read back as "AB". None of the handlers rethrows, so validation errors do not
            // abort the parse on their own.
            verifier.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) throws SAXException {
                    errors.append(e.getMessage());
                }

                public void fatalError(SAXParseException e) throws SAXException {
                    errors.append(e.getMessage());
                }

                public void error(SAXParseException e) throws SAXException {
                    errors.append(e.getMessage());
                }
            });
            // The serialized document is buffered here and later handed out through the result's
            // input stream.
            final ReadableOutputStream ros = new ReadableOutputStream();
            OutputStreamEncoder encoder = new OutputStreamEncoder(ros);
            encoder.init("utf-8");
            XML10SerializationPipeline ser = new XML10SerializationPipeline(SerializationUtil.getDefaultSerializationOptions(), encoder);
            SAXSerializationDriver saxDriver = new SAXSerializationDriver(ser);
            filter.setContentHandler(saxDriver.getContentHandler());
            // The lexical handler property also forwards comments, CDATA boundaries and DTD events
            // to the serializer, which content events alone would not carry.
            filter.setProperty("http://xml.org/sax/properties/lexical-handler", saxDriver.getLexicalHandler());
            filter.parse(doc);
            // Validity is read only after parse returns, when the handler has seen the whole
            // document.
            final boolean valid = verifierHandler.isValid();

            return new ValidationResult() {
                public boolean isValid() {
                    return valid;
                }

                public String getMessage() {
                    return errors.toString();
                }

                // No DOM is built, so callers get the document only as the UTF-8 bytes from
                // getInputStream.
                public Document getDocument() {
                    return null;
                }

                public InputStream getInputStream() {
                    return ros.getInputStream();
                }

            };
        } catch (IOException ioe) {
            ErrorUtil.error(XProcException.IO_ERROR, ioe);
            // The throw gives each catch an ending the compiler accepts without a return value.
            throw new AssertionError();
        } catch (SAXException se) {
            ErrorUtil.error(XProcException.XPROC_ERROR, se);
            throw new AssertionError();
        } catch (VerifierConfigurationException vce) {
            ErrorUtil.error(XProcException.XPROC_ERROR, vce);
            throw new AssertionError();
        }
    }
}
