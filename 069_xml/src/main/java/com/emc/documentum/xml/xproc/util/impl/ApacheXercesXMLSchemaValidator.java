/*
 * Validates XML against W3C XML Schema using a Xerces DOMParser. The three public validate
 * overloads turn a Reader, an InputStream or a DOM Document into an XMLInputSource carrying the
 * given public and system IDs, then the private validate builds a validating parser, installs a
 * resolver wrapping the caller's SchemaResolver and an error handler chosen by the option bits,
 * parses, and returns a ValidationResult. Schema requests go through the SchemaResolver; when it
 * holds no explicit schemas and neither location hints nor try-namespaces is allowed, parsing is
 * abandoned and the result is invalid. Error messages are collected up to a cap of 50.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.SerializerConfigurationException;
import com.emc.documentum.xml.xproc.serialization.SerializerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.parsers.XIncludeAwareParserConfiguration;
import org.apache.xerces.util.DOMErrorHandlerWrapper;
import org.apache.xerces.util.SAXInputSource;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLResourceIdentifier;
import org.apache.xerces.xni.grammars.XMLGrammarDescription;
import org.apache.xerces.xni.grammars.XMLSchemaDescription;
import org.apache.xerces.xni.parser.XMLEntityResolver;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParserConfiguration;
import org.w3c.dom.DOMError;
import org.w3c.dom.DOMErrorHandler;
import org.w3c.dom.Document;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;
import org.xml.sax.InputSource;

/**
 * Validator for XProc Validate step: XML Schema simple API 
 * implementation based on Apache Xerces configurations.
 */
public final class ApacheXercesXMLSchemaValidator {

    /**
     * Bit flags combined with |; for example, OPTION_USE_LOCATION_HINTS |
     * OPTION_VALIDATION_MODE_STRICT is 1 + 4 = 5, and each bit is tested with & in the private
     * validate.
     */
    public static final int OPTION_USE_LOCATION_HINTS = 1;
    public static final int OPTION_TRY_NAMESPACES = 1 << 1;
    public static final int OPTION_VALIDATION_MODE_STRICT = 1 << 2;
    public static final int OPTION_VALIDATION_MODE_LAX = 1 << 3;
    
    public ValidationResult validate(
            Reader reader, String publicID, String systemID, 
            SchemaResolver schemaResolver, int options) 
    throws IOException {
        XMLInputSource xmlInputSource 
            = new SAXInputSource(new InputSource(reader));
        // The system ID is the base against which the parser resolves relative references found in
        // the document.
        xmlInputSource.setPublicId(publicID);
        xmlInputSource.setSystemId(systemID);
        return validate(xmlInputSource, schemaResolver, options);
    }
    
    public ValidationResult validate(
            InputStream stream, String publicID, String systemID, 
            SchemaResolver schemaResolver, int options) 
    throws IOException {
        XMLInputSource xmlInputSource 
            = new SAXInputSource(new InputSource(stream));
        xmlInputSource.setPublicId(publicID);
        xmlInputSource.setSystemId(systemID);
        return validate(xmlInputSource, schemaResolver, options);
    }
    
    @SuppressWarnings("deprecation")
    public ValidationResult validate(
            Document document, String publicID, String systemID, 
            SchemaResolver schemaResolver, int options) 
    throws IOException {
        // The DOM is serialized into this stream and then read back through getInputStream, so the
        // Document is validated by parsing its serialized text.
        ReadableOutputStream ros = new ReadableOutputStream();
        try {
            SerializerFactory serializerFactory 
                = SerializerFactory.newInstance();
            Serializer serializer 
                = serializerFactory.newSerializer();
            serializer.serialize(document, null, ros);
        } catch (SerializerConfigurationException sce) {
            // Configuration failures are reported as an IOException with the original as its
            // cause, to fit the declared throws clause.
            IOException ioe = new IOException();
            ioe.initCause(sce);
            throw ioe;
        }
        XMLInputSource xmlInputSource = new SAXInputSource(
                new InputSource(ros.getInputStream()));
        xmlInputSource.setPublicId(publicID);
        xmlInputSource.setSystemId(systemID);
        return validate(xmlInputSource, schemaResolver, options);
    }
    
    private ValidationResult validate(
            XMLInputSource xmlInputSource, 
            SchemaResolver schemaResolver, int options) 
    throws IOException {
        DOMParser parser 
            = createValidatingDOMParser(schemaResolver, options);
        XMLParserConfiguration parserConfig = parser.getXMLParserConfiguration();
        // The first bit lets schema location hints in the document be followed, and the second
        // lets a target namespace stand in for a missing location.
        LSResourceResolverWrapper entityResolver = 
            new LSResourceResolverWrapper(
                    schemaResolver, 
                    (options & OPTION_USE_LOCATION_HINTS) != 0, 
                    (options & OPTION_TRY_NAMESPACES) != 0);
        parserConfig.setEntityResolver(entityResolver);
        parserConfig.setProperty(
                "http://apache.org/xml/properties/internal/entity-resolver", 
                entityResolver);
        // Only the strict bit is read here; without it, schema errors are recorded but do not mark
        // the result invalid.
        ErrorHandler errorHandler 
            = new ErrorHandler((options & OPTION_VALIDATION_MODE_STRICT) != 0);
        parserConfig.setErrorHandler(new DOMErrorHandlerWrapper(errorHandler));
        
        // Only StopValidationException from the resolver is caught, and it marks the result
        // invalid; any other exception from parsing propagates to the caller.
        boolean validationStopForced = false;
        try {
            parser.parse(xmlInputSource);
        } catch (StopValidationException sve) {
            validationStopForced = true;
        }
        
        // Copied to a final local so the anonymous result can capture it.
        final boolean validationStopForcedFinal = validationStopForced;
        return new ValidationResult() {
            @Override
            public boolean isValid() {
                // Invalid if parsing was stopped or the handler cleared valid; in lax mode, schema
                // errors leave valid true, so the result can be valid with messages present.
                return !validationStopForcedFinal && errorHandler.valid;
            }
            @Override
            public String getMessage() {
                return errorHandler.res.toString();
            }
            @Override
            public Document getDocument() {
                return parser.getDocument();
            }
            @Override
            public InputStream getInputStream() {
                // Always null; results carry their content as a Document instead.
                return null;
            }
        };
    }
    
    private DOMParser createValidatingDOMParser(
            SchemaResolver schemaResolver, int options) {
        XMLParserConfiguration parserConfig 
            = new XIncludeAwareParserConfiguration();
        
        // General validation plus schema validation, with the schema language set to the W3C XML
        // Schema namespace, makes Xerces validate against XSD rather than a DTD.
        parserConfig.setFeature(
                "http://xml.org/sax/features/validation", true);
        parserConfig.setFeature(
                "http://apache.org/xml/features/validation/schema", true);
        // Asks Xerces to attach post-schema-validation information to the parse results.
        parserConfig.setFeature(
                "http://apache.org/xml/features/validation/schema/augment-psvi", true);
        parserConfig.setProperty(
                "http://java.sun.com/xml/jaxp/properties/schemaLanguage", 
                XMLConstants.W3C_XML_SCHEMA_NS_URI);

        return new DOMParser(parserConfig);
    }
    
    /**
     * Records error messages and, through handleError's return value, tells the parser whether to
     * go on.
     */
    private static final class ErrorHandler implements DOMErrorHandler {
        private final boolean strict;
        private final StringBuilder res;
        /**
         * Starts true and is cleared only by a fatal error, or by an error in strict mode.
         */
        private boolean valid;
        
        int messagesCnt;
        private static final int MESSAGES_THRESHOLD = 50;
        
        private ErrorHandler(boolean strict) {
            this.res = new StringBuilder();
            this.strict = strict;
            valid = true;
        }
        
        @Override
        public boolean handleError(DOMError error) {
            boolean keepParsing = true;
            short sev = error.getSeverity();
            switch (sev) {
                // Warnings are neither recorded nor counted against validity.
                case DOMError.SEVERITY_WARNING:
                    break;
                // In lax mode the error is recorded and parsing continues; in strict mode parsing
                // stops at the first error.
                case DOMError.SEVERITY_ERROR:
                    appendMessage(error);
                    if (strict) {
                        keepParsing = false;
                        valid = false;
                    }
                    break;
                // Fatal errors always invalidate the result and ask the parser to stop, whatever
                // the mode.
                case DOMError.SEVERITY_FATAL_ERROR:
                    appendMessage(error);
                    keepParsing = false;
                    valid = false;
                    break;
            }
            return keepParsing;
        }

        private void appendMessage(DOMError error) {
            // Messages 1 to 50 are appended one per line, the 51st appends the truncation marker
            // and lifts the count to 51, and from then on nothing is added.
            if (messagesCnt < MESSAGES_THRESHOLD) {
                messagesCnt++;
                res.append(error.getMessage()).append('\n');
            } else if (messagesCnt == MESSAGES_THRESHOLD) {
                messagesCnt++;
                res.append("...[truncated]...");
            }
        }
        
    }
    
    /**
     * Adapts the caller's LSResourceResolver-based SchemaResolver to Xerces's XNI entity resolver,
     * converting each identifier into a resolveResource call and the returned LSInput back into an
     * XMLInputSource.
     */
    private static class LSResourceResolverWrapper 
    implements XMLEntityResolver {
        private static final String XML_TYPE = "http://www.w3.org/TR/REC-xml";
        private static final String XSD_TYPE = "http://www.w3.org/2001/XMLSchema";
        
        private final SchemaResolver schemaResolver;
        private final boolean useLocationHints;
        private final boolean allowTryNamespaces;
        
        public LSResourceResolverWrapper(SchemaResolver schemaResolver, 
                boolean useLocationHints, boolean allowTryNamespaces) {
            this.schemaResolver = schemaResolver;
            this.useLocationHints = useLocationHints;
            this.allowTryNamespaces = allowTryNamespaces;
        }
        
        public XMLInputSource resolveEntity(
                XMLResourceIdentifier identifier) {
            XMLResourceIdentifier mapped = mapXMLResourceIdentifier(identifier);
            // A null mapping or a null LSInput returns null, which leaves the entity to Xerces's
            // own resolution.
            if (mapped != null) {
                LSInput inputSource = schemaResolver.resolveResource(getType(mapped), 
                        mapped.getNamespace(), 
                        mapped.getPublicId(), 
                        mapped.getLiteralSystemId(), 
                        mapped.getBaseSystemId());
                if (inputSource != null) {
                    String publicId = inputSource.getPublicId();
                    String systemId = inputSource.getSystemId();
                    String baseSystemId = inputSource.getBaseURI();
                    InputStream byteStream = inputSource.getByteStream();
                    Reader charStream = inputSource.getCharacterStream();
                    String encoding = inputSource.getEncoding();
                    String data = inputSource.getStringData();

                    XMLInputSource xmlInputSource = 
                        new XMLInputSource(publicId, systemId, baseSystemId);
                    // Order of preference is character stream, then byte stream, then non-empty
                    // string data; with none, only the IDs are set.
                    if (charStream != null) {
                        xmlInputSource.setCharacterStream(charStream);
                    } else if (byteStream != null) {
                        xmlInputSource.setByteStream(byteStream);
                    } else if (data != null && data.length() != 0) {
                        xmlInputSource.setCharacterStream(new StringReader(data));
                    }
                    xmlInputSource.setEncoding(encoding);
                    return xmlInputSource;
                }
            }
            return null;
        }
        
        private XMLResourceIdentifier mapXMLResourceIdentifier(
                XMLResourceIdentifier identifier) {
            // Only schema grammar requests with context type 5 are remapped; every other
            // identifier passes through unchanged.
            if (identifier instanceof XMLSchemaDescription
                    && ((XMLSchemaDescription) identifier).getContextType() == 5) {
                if (!useLocationHints && !allowTryNamespaces) {
                    // With both options off, explicit schemas are required; without them the parse
                    // is abandoned, and validate reports the result as invalid.
                    if (!schemaResolver.containsExplicitSchemas()) {
                        throw new StopValidationException("use-location-hints = false"
                                + " & try-namespaces = false"
                                + " & no schemas provided");
                    }
                    return identifier;
                } else {
                    // Without explicit schemas, try-namespaces takes precedence over location
                    // hints: a missing literal system ID is replaced by the target namespace, so a
                    // namespace "urn:a" with no location reaches the resolver as location "urn:a".
                    if (allowTryNamespaces 
                            && !schemaResolver.containsExplicitSchemas()) {
                        XMLSchemaDescription schemaDesc = (XMLSchemaDescription) identifier;
                        String literalSystemID = schemaDesc.getLiteralSystemId();
                        if (literalSystemID == null) {
                            schemaDesc.setLiteralSystemId(schemaDesc.getNamespace());
                        }
                        return schemaDesc;
                    } else {
                        // Passes the identifier on only if one of the element's attributes equals
                        // SchemaDictionary.XMLSchema.ATTR_NO_NAMESPACE_SCHEMA_LOCATION or
                        // ATTR_SCHEMA_LOCATION.
                        if (useLocationHints && !schemaResolver.containsExplicitSchemas()) {
                            XMLSchemaDescription schemaDesc = (XMLSchemaDescription) identifier;
                            XMLAttributes attrs = schemaDesc.getAttributes();
                            int length = attrs.getLength();
                            for (int i = 0; i < length; i++) {
                                String namespaceURI = attrs.getURI(i);
                                String localName = attrs.getLocalName(i);
                                QName qName = new QName(namespaceURI, localName);
                                if (SchemaDictionary.XMLSchema.ATTR_NO_NAMESPACE_SCHEMA_LOCATION.equals(qName)
                                        || SchemaDictionary.XMLSchema.ATTR_SCHEMA_LOCATION.equals(qName)) {
                                    return identifier;
                                }
                            }
                            // no schema location hint on the element: nothing to resolve
                            return null;
                        }
                    }
                }
            }
            // Also reached whenever explicit schemas exist and either option is set, so the
            // resolver then receives the request unchanged.
            return identifier;
        }
        
        /**
         * Schema grammar requests are typed with the XML Schema namespace; everything else,
         * entities included, gets the XML type.
         */
        private String getType(XMLResourceIdentifier resourceIdentifier) {
            if (resourceIdentifier instanceof XMLGrammarDescription) {
                XMLGrammarDescription desc = (XMLGrammarDescription) resourceIdentifier;
                if (XSD_TYPE.equals(desc.getGrammarType())) {
                    return XSD_TYPE;
                }
            }
            return XML_TYPE;
        }
    }
    
    /**
     * Unchecked so it can be thrown from resolveEntity, whose signature here declares no checked
     * exceptions.
     */
    private static class StopValidationException extends RuntimeException {
        public StopValidationException(String message) {
            super(message);
        }
    }
    
    public interface SchemaResolver extends LSResourceResolver {
        /**
         * When true, requests are passed to the resolver unchanged regardless of the location hint
         * and namespace options.
         */
        boolean containsExplicitSchemas();
    }
    
}
