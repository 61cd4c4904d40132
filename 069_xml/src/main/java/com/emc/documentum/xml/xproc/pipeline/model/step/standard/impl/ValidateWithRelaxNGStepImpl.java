/*
 * Implements RELAX NG validation, taking the document from the primary input and the schema from
 * the schema port. First it decides whether the schema uses the compact syntax, by checking for a
 * data element or a content-type attribute, and if so it reads the schema text from the element's
 * character content. Both the schema and the document become SAX input sources, which go to the
 * validator along with the DTD-related flags. A valid document is replaced by whatever the
 * validator returns. An invalid one either raises XC0053 or passes through unchanged, depending on
 * assert-valid.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.JingRelaxNGValidator;
import com.emc.documentum.xml.xproc.util.impl.MIMEUtil;
import com.emc.documentum.xml.xproc.util.impl.RelaxNGValidator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.ValidationResult;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSerializationUtil;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** XProc atomic {@code p:validate-with-relax-ng} step implementation. */
public final class ValidateWithRelaxNGStepImpl extends AbstractAtomicStepBody {

    /** QName for the dtd-attribute-values option. */
    private static final QName OPT_DTD_ATTRIBUTE_VALUES = new QName("dtd-attribute-values");

    /** QName for the dtd-id-idref-warnings option. */
    private static final QName OPT_DTD_ID_IDREF_WARNINGS = new QName("dtd-id-idref-warnings");

    /** QName for the assert-valid option. */
    private static final QName OPT_ASSERT_VALID = new QName("assert-valid");

    /**
     * Creates a new instance of {@code ValidateWithRelaxNGStepImpl}.
     */
    public ValidateWithRelaxNGStepImpl() {
    }

    /** {@inheritDoc} */
    @Override
    public void run(Environment environment) {
        Source source = getPrimaryInputPortSource(environment);
        Source schema = getInputPortSource("schema", environment);

        // These are boxed Booleans and may be null. They are passed on to the validator as they
        // are, and only assertValid is checked for null here.
        Boolean dtdAttributeValues = getOptionValueAsBoolean(OPT_DTD_ATTRIBUTE_VALUES, environment);
        Boolean dtdIDIDRefWarnings = getOptionValueAsBoolean(OPT_DTD_ID_IDREF_WARNINGS, environment);
        Boolean assertValid = getOptionValueAsBoolean(OPT_ASSERT_VALID, environment);

        Source schemaDOMSource = getSourceAsDOMSource(schema, false);
        Node schemaNode = schemaDOMSource.getNode();
        // A document node is unwrapped to its document element, so the checks below always look at
        // an element.
        if (schemaNode instanceof Document) {
            schemaNode = ((Document) schemaNode).getDocumentElement();
        }
        assert (schemaNode != null && (schemaNode instanceof Element)) :
                        "Element node expected, query source: " + schema;
        Element schemaElt = (Element) schemaNode;
        // Determine if the schema is in compact syntax.
        String compactSchema;
        boolean compactSyntax;
        // A data element always means compact syntax, with no check of its content type.
        if (XMLUtil.matches(schemaElt, SchemaDictionary.XProcStep.ELT_DATA)) {
            compactSchema = XMLUtil.getCharacterContent(schemaElt, false);
            compactSyntax = true;
        } else if (XMLUtil.hasAttribute(schemaElt, SchemaDictionary.XProcStep.ATTR_C_CONTENT_TYPE)) {
            // The schema is in compact syntax, get it.
            String contentType = XMLUtil.getAttributeValue(schemaElt, SchemaDictionary.XProcStep.ATTR_C_CONTENT_TYPE, true);
            String mimeType = MIMEUtil.getMIMEType(contentType);
            // The content type must be present and a text type, but not an XML type. For example,
            // a text type that is not XML passes, while an XML type, even a text one, is rejected
            // as XD0030.
            if (Util.isEmpty(contentType) || !MIMEUtil.isTextType(mimeType) || MIMEUtil.isXMLType(mimeType)) {
                dynamicError(XProcException.ERR_XD0030, "Empty or unsupported schema content-type: " + contentType);
                // dynamicError is expected to throw. The AssertionError also lets the compiler see
                // that compactSchema is assigned on every path.
                throw new AssertionError();
            }
            compactSchema = XMLUtil.getCharacterContent(schemaElt, false);
            compactSyntax = true;
        } else {
            // With neither marker the element is XML-syntax RELAX NG, and the whole schema source
            // is used below.
            compactSchema = null;
            compactSyntax = false;
        }

        InputSource schemaSource;
        // In normal syntax, the schema source itself is provided as input source.
        if (compactSyntax) {
            // The compact text is wrapped in a reader, but it keeps the schema's system and public
            // IDs so that its base location matches the original input.
            schemaSource = new InputSource(new StringReader(compactSchema));
            schemaSource.setSystemId(schema.getSystemID());
            schemaSource.setPublicId(schema.getPublicID());
        } else {
            // Normal syntax - get schema source.
            schemaSource = getInputSource(schema);
        }
        InputSource docSource = getInputSource(source);

        // Validate.
        RelaxNGValidator validator = new JingRelaxNGValidator();
        // Node, reader and stream sources all reach the validator as InputSources, so the
        // validator does not need to know which kind each port supplied.
        ValidationResult validationResult = validator.validate(docSource, schemaSource, compactSyntax,
            dtdIDIDRefWarnings, dtdAttributeValues, getXMLBuilder(), getResolver());

        Source result;
        // For a valid document the output prefers a DOM from the validator, then its stream, and
        // falls back to the original source.
        if (validationResult.isValid()) {
            Document doc = validationResult.getDocument();
            if (doc != null) {
                result = new Source(doc, source.getPublicID(), source.getSystemID());
            } else {
                InputStream stream = validationResult.getInputStream();
                if (stream != null) {
                    result = new Source(stream, source.getPublicID(), source.getSystemID());
                } else {
                    result = source;
                }
            }
        } else {
            // A null assert-valid is treated as false, so an invalid document then passes through
            // without error.
            if (assertValid != null && assertValid) {
                dynamicError(XProcException.ERR_XC0053,
                        validationResult.getMessage() + "\nDocument not valid: " + source);
            }
            result = source;
        }

        setPrimaryOutputPortBinding(new InlineBinding(result), environment);
    }

    /**
     * Get an input source for a Source object, which may be associated with a Node, Reader, or InputStream.
     * <p><strong>It is a responsibility of the user of the returned object to close any stream or reader objects</strong>,
     * to which it may be associated.
     * @param source Source whose input source is needed.
     * @return InputSource for the Source.
     */
    private InputSource getInputSource(Source source) {
        // Picks one content form in a fixed order: reader first, then byte stream, and a DOM node
        // is serialized to a string only when neither is set.
        InputSource inputSource = new InputSource();
        if (source.getReader() != null) {
            inputSource.setCharacterStream(source.getReader());
        } else if (source.getInputStream() != null) {
            inputSource.setByteStream(source.getInputStream());
        } else {
            Node node = source.getNode();
            assert node != null : "Empty source: " + source;
            try {
                String xmlStr = XProcSerializationUtil.serialize(node);
                inputSource.setCharacterStream(new StringReader(xmlStr));
            } catch (Exception e) {
                dynamicError(XProcException.INTERNAL_ERROR, e);
            }
        }
        // The IDs are copied in every branch, including the serialized-node case, so that relative
        // references can still be resolved against the source.
        inputSource.setSystemId(source.getSystemID());
        inputSource.setPublicId(source.getPublicID());
        return inputSource;
    }
}
