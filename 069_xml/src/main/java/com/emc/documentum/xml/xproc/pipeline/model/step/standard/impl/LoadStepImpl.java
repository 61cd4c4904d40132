/*
 * Loads the document named by the href option and binds it, as a DOM source, to the primary
 * output. The href is resolved against the option's own base URI when the option is specified,
 * else against the step's base URI. When dtd-validate is true the content is reparsed through the
 * XML builder, and both parse exceptions and errors gathered by the error handler become XC0027;
 * otherwise the source is only converted to DOM. run maps resolver failures to XProc error codes,
 * passing XD0012, XD0021 and XC0027 through unchanged.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.ReadableOutputStream;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLDOMErrorHandler;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

/** p:load
 */
public final class LoadStepImpl extends AbstractAtomicStepBody {
    /**
     * Option names are QNames in no namespace, matching the unprefixed option attributes on the
     * step.
     */
    private static final QName OPT_HREF = new QName("href");

    private static final QName OPT_DTD_VALIDATE = new QName("dtd-validate");

    public LoadStepImpl() {
        super();
    }

    // ///////////////////////////////////////////////////////////////////
    // Atomic step


    @Override
    public void run(Environment environment) {
        Option hrefOption = getOption(OPT_HREF) ;
        String href = getOptionValue(hrefOption, environment);
        // An explicitly specified option carries the base URI of where it was written, so a
        // relative href resolves from there rather than from the step's own location.
        String baseURI = hrefOption.isSpecified() ?
                              hrefOption.getBaseURI() :
                              getStep().getBaseURI();

        boolean dtdValidate = getOptionValueAsBoolean(OPT_DTD_VALIDATE, environment);

        Resolver resolver = getResolver();
        try {
            // The first argument is passed as null, and the extension context travels with the
            // lookup.
            Source source = resolver.getSource(null, href, baseURI, getExtensionContext());
            Source domSource = getDOMSourceDTDValidated(source, dtdValidate);
            setPrimaryOutputPortBinding(new InlineBinding(domSource), environment);
        } catch (XProcException xpe) {
            // These codes already describe the failure precisely, so they are rethrown as they are
            // rather than being folded into the generic XD0011 below.
            if (XProcException.ERR_XD0012.equals(xpe.getErrorCode()) ||
                    XProcException.ERR_XD0021.equals(xpe.getErrorCode())) {
                throw xpe;
            } else if (XProcException.ERR_XC0027.equals(xpe.getErrorCode())) {
                throw xpe;
            } else {
                // Detect a permission problem from the text of the stack trace
                StringWriter sw = new StringWriter();
                // printStackTrace also writes every chained cause, so a "permission denied"
                // message buried in a nested I/O exception is found too, in any letter case.
                xpe.printStackTrace(new PrintWriter(sw));
                if (sw.toString().toLowerCase().contains("permission denied")) {                    
                    // A match is reported as XD0021, ahead of the general XD0011 call below.
                    dynamicError(XProcException.ERR_XD0021, xpe);
                }                
                dynamicError(XProcException.ERR_XD0011, xpe);
            }
        }
    }


    /**
     * Returns the source as a DOM source, and with validation first reduces it to a character or
     * byte stream the validating parse can read.
     */
    private Source getDOMSourceDTDValidated(Source source, boolean dtdValidate) {
        if (dtdValidate) {
            InputStream is = null;
            Reader reader = null;
            // A reader is preferred over an input stream, and an in-memory node is used only when
            // neither exists.
            if (source.getReader() != null) {
                reader = source.getReader();
            } else if (source.getInputStream() != null) {
                is = source.getInputStream();
            } else {
                if (source.getNode() != null) {
                    DOMImplementationLS domImplLS = StepContextUtil.getDOMImplementationLS(getStepContext());
                    // The node is serialized into an in-memory byte buffer and read back, because
                    // the parse below accepts only a reader or a stream.
                    ReadableOutputStream ros = new ReadableOutputStream();
                    LSOutput output = domImplLS.createLSOutput();
                    LSSerializer serializer = domImplLS.createLSSerializer();
                    output.setByteStream(ros);
                    serializer.write(source.getNode(), output);
                    is = ros.getInputStream();
                } else {
                    // A source with no reader, no stream and no node is treated as an impossible
                    // state rather than a user error.
                    throw new AssertionError("Empty source: " + source);
                }
            }

            // Errors found during parsing are collected here and checked once the parse returns.
            XMLDOMErrorHandler errorHandler = new XMLDOMErrorHandler();
            Document validatedDoc;
            try {
                if (reader != null) {
                    validatedDoc = getXMLBuilder().parseDocument(reader, source.getPublicID(), source.getSystemID(), null, getResolver(), errorHandler, true);
                } else if (is != null) {
                    validatedDoc = getXMLBuilder().parseDocument(is, source.getPublicID(), source.getSystemID(), null, getResolver(), errorHandler, true);
                } else {
                    throw new AssertionError("no stream nor reader");
                }

            } catch (Exception e) {
                // The throw after dynamicError makes the catch block end abruptly, which lets the
                // compiler treat validatedDoc as assigned below.
                dynamicError(XProcException.ERR_XC0027, e);
                throw new AssertionError();
            }

            // Validation errors that did not surface as exceptions still fail the step with the
            // same code.
            if (!errorHandler.isOK()) {
                dynamicError(XProcException.ERR_XC0027, errorHandler.getErrors());
            }
            // The public and system IDs are carried over, so later steps see the same document
            // identity.
            return new Source(validatedDoc, source.getPublicID(), source.getSystemID());
        } else {
            // Without validation the source is only converted to a DOM node.
            return getSourceAsDOMSource(source, false);
        }
    }
}
