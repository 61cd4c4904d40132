/*
 * Validates the primary input document against W3C XML Schema with a Xerces-based validator. The
 * options become a bit mask for the validator: location hints, namespace lookup, and a mode that
 * must be "strict" or "lax". Schemas on the "schema" port reach the validator through a nested
 * resolver. That resolver matches them by public or system ID, uses the first schema for an
 * unmatched first lookup, and otherwise delegates to the step's resolver. A valid document is
 * replaced by the validator's output when the validator gives one. An invalid document raises
 * XC0053 when assert-valid is true, and otherwise passes through unchanged.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.ApacheXercesXMLSchemaValidator;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.LSResourceResolverAdapter;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.ValidationResult;

import java.io.InputStream;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;

/**
 * Calumet standard step validate-with-xml-schema implementation.
 * 
 */
public final class ValidateWithXMLSchemaStepImpl extends AbstractAtomicStepBody {
    
    /**
     * Option names as unqualified QNames; their values are read per run from the environment.
     */
    private final static QName OPT_USE_LOCATION_HINTS = new QName("use-location-hints");
    private final static QName OPT_TRY_NAMESPACES = new QName("try-namespaces");
    private final static QName OPT_ASSERT_VALID = new QName("assert-valid");
    private final static QName OPT_MODE = new QName("mode");
    
    private final static String MODE_STRICT = "strict";
    private final static String MODE_LAX = "lax";
    
    @Override
    public void run(Environment environment) {
        Source source = getPrimaryInputPortSource(environment);
        List<Source> schemas = getInputPortSources("schema", environment);
        Boolean assertValid = getOptionValueAsBoolean(OPT_ASSERT_VALID, environment);
        String mode = getOptionValue(OPT_MODE, environment);
        Boolean useLocationHints = getOptionValueAsBoolean(OPT_USE_LOCATION_HINTS, environment);
        Boolean tryNamespaces = getOptionValueAsBoolean(OPT_TRY_NAMESPACES, environment);
        
        // Built fresh on each run because its first-lookup flag is per validation.
        SchemaResolver schemaResolver = new SchemaResolver(schemas, getResolver(),
                StepContextUtil.getDOMImplementationLS(getStepContext()));
        Source result;
        ValidationResult validationResult;
        Node sourceNode = source.getNode();
        try {
            // validator option bit flags
            int options = 0;
            // A null boolean option counts as false, so its flag stays off.
            if (useLocationHints != null && useLocationHints) {
                options |= ApacheXercesXMLSchemaValidator.OPTION_USE_LOCATION_HINTS;
            }
            if (tryNamespaces != null && tryNamespaces) {
                options |= ApacheXercesXMLSchemaValidator.OPTION_TRY_NAMESPACES;
            }
            // Exactly one mode flag is set. Any other value, including an absent (null) mode, is a
            // dynamic error.
            if (MODE_STRICT.equals(mode)) {
                options |= ApacheXercesXMLSchemaValidator.OPTION_VALIDATION_MODE_STRICT;
            } else if (MODE_LAX.equals(mode)) {
                options |= ApacheXercesXMLSchemaValidator.OPTION_VALIDATION_MODE_LAX;
            } else {
                dynamicError(XProcException.ERR_XD0030,
                        "The value of 'mode' must be either 'lax' or 'strict'; got: " + mode);
            }
            ApacheXercesXMLSchemaValidator validator = new ApacheXercesXMLSchemaValidator();
            // The source is tried as a DOM node first, then as a reader, then as a byte stream. A
            // node must be a Document.
            if (sourceNode != null) {
                if (!(sourceNode instanceof Document)) {
                    dynamicError(XProcException.ERR_XD0030, "Document source node expected, got: "
                            + sourceNode);
                }
                validationResult = validator.validate((Document) sourceNode,
                        source.getPublicID(), source.getSystemID(), schemaResolver, options);
            } else if (source.getReader() != null) {
                validationResult = validator.validate(source.getReader(),
                        source.getPublicID(), source.getSystemID(), schemaResolver, options);
            } else if (source.getInputStream() != null) {
                validationResult = validator.validate(source.getInputStream(),
                        source.getPublicID(), source.getSystemID(), schemaResolver, options);
            } else {
                throw new AssertionError("no node, stream nor reader: " + source);
            }
        } catch (Exception e) {
            dynamicError(XProcException.ERR_XD0030, e,
                    "Unexpected error during validation");
            // Lets the compiler treat validationResult as assigned after the catch.
            throw new AssertionError();
        }
        // The output prefers the validator's Document, then its stream. Without either, the source
        // itself is forwarded.
        if (validationResult.isValid()) {
            Document doc = validationResult.getDocument();
            if (doc != null) {
                result = new Source(doc, source.getPublicID(), source.getSystemID());
            } else {
                InputStream stream = validationResult.getInputStream();
                if (stream != null) {
                    result = new Source(stream, source.getPublicID(), source.getSystemID());
                } else {
                    // identity copy
                    result = source;
                }
            }
        } else {
            // A null assert-valid counts as false, so invalid input is forwarded.
            if (assertValid != null && assertValid) {
                dynamicError(XProcException.ERR_XC0053, validationResult.getMessage()
                        + "\nDocument not valid: "
                        + source);
            }
            // If assert-valid is 'false' then forward documents unchanged
            result = source;
        }
        setPrimaryOutputPortBinding(new InlineBinding(result), environment);
    }
    
    /**
     * Supplies the schema-port documents to the validator ahead of normal resolution. It keeps
     * state, so one instance serves one validation.
     */
    private static final class SchemaResolver extends LSResourceResolverAdapter
            implements ApacheXercesXMLSchemaValidator.SchemaResolver {
        
        private static final String TYPE_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
        
        private final List<Source> schemas;
        /**
         * True only until the first call, which marks the validator's initial schema lookup.
         */
        private boolean initial = true;
        
        public SchemaResolver(List<Source> schemas, Resolver resolver,
                DOMImplementationLS domImplLS) {
            super(resolver, domImplLS);
            this.schemas = CollectionUtil.immutableList(schemas);
        }
        
        /**
         * For XML Schema requests, schemas are scanned in port order. The first whose non-empty
         * public ID equals publicID matches, or the first whose system ID equals systemID resolved
         * against baseURI, or the first where both are empty. With schemas A ("a.xsd") and B, a
         * first request for "c.xsd" gets A, and a later one for "c.xsd" goes to the superclass.
         * Other resource types always go to the superclass.
         */
        @Override
        public LSInput resolveResource(String type, String namespaceURI, String publicID,
                String systemID, String baseURI) {
            boolean initialLookup = initial;
            initial = false;
            LSInput lsInput;
            if (TYPE_XML_SCHEMA.equals(type)) {
                for (Source schema : schemas) {
                    String schemaPublicID = schema.getPublicID();
                    String schemaSystemID = schema.getSystemID();
                    if (!Util.isEmpty(schemaPublicID)
                            && schemaPublicID.equals(publicID)) {
                        lsInput = getLSInput(schema);
                        return lsInput;
                    }
                    // Does not depend on the schema, so the same resolved URI is compared on every
                    // iteration.
                    String systemIDResolved = URIUtil.resolve(systemID, baseURI);
                    if ((Util.isEmpty(schemaSystemID) && Util.isEmpty(systemIDResolved))
                            || (schemaSystemID != null && schemaSystemID.equals(systemIDResolved))) {
                        lsInput = getLSInput(schema);
                        return lsInput;
                    }
                }
                if (initialLookup && !schemas.isEmpty()) {
                    lsInput = getLSInput(schemas.get(0));
                    return lsInput;
                }
            }
            lsInput = super.resolveResource(type, namespaceURI, publicID, systemID, baseURI);
            return lsInput;
        }
        
        @Override
        public boolean containsExplicitSchemas() {
            // Tells the validator whether schemas came from the port rather than from hints or
            // namespaces.
            return schemas != null && !schemas.isEmpty();
        }
        
    }
    
}
