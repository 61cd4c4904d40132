/*
 * Runs an XSLT transformation as a pipeline step. It reads the primary input documents and a
 * stylesheet from the step's ports, applies the version, initial-mode, template-name and
 * output-base-uri options, and binds the results to output ports. The main result is serialized
 * into an in-memory stream and bound to the primary output only when that stream is non-empty.
 * Documents the stylesheet writes to other URIs are captured by a resolver that hands out one
 * stream per URI and binds them all to the secondary port. Transformer messages are gathered by an
 * error listener so that a failure report can include them.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xslt.OutputURIResolver;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformer;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerException;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerFactory;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.serialization.impl.SerializerImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ReadableOutputStream;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;
import com.emc.documentum.xml.xproc.util.impl.TraxURIResolverAdapter;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;

public class XSLTStepImpl extends AbstractAtomicStepBody {

    /**
     * Option names are unqualified QNames. For the two QName-valued options, a null value skips
     * the matching transformer setting below.
     */
    private static final QName OPT_INITIAL_MODE   = new QName("initial-mode");
    private static final QName OPT_TEMPLATE_NAME  = new QName("template-name");
    private static final QName OPT_OUTPUT_BASE_URI = new QName("output-base-uri");
    private static final QName OPT_VERSION        = new QName("version");
    
    private static final String PORT_SECONDARY      = "secondary";

    @Override
    public void run(Environment environment) {
        // step:xslt ports
        List<Source> sources      = getPrimaryInputPortSources(environment);
        Source stylesheet      = getInputPortSource("stylesheet", environment);
        
        // step:xslt options
        String version = getOptionValue(OPT_VERSION, environment);
        QName initialMode = getOptionValueAsQName(OPT_INITIAL_MODE, environment);
        QName templateName = getOptionValueAsQName(OPT_TEMPLATE_NAME, environment);
        Option outputBaseURIOption = getOption(OPT_OUTPUT_BASE_URI);
        
        // For the xproc option the default value depends on the number and the base-uri of the primary input.
        String outputBaseURI = getOptionValue(outputBaseURIOption, environment);
        
        // XSLT related
        int sourcesSize = (sources == null ? 0 : sources.size());

        // XSLT 1.0 accepts exactly one input document, so zero or three sources, for example,
        // raise XC0039.
        if ("1.0".equals(version) && sourcesSize != 1) {
            dynamicError(XProcException.ERR_XC0039,
                    "Got a sequence of documents in XSLT 1.0 mode, size: " + sourcesSize);
        }

        // When the version is 1.0 or the option is empty, the base URI falls back to the first
        // source's system ID, or to null when there are no sources. For example, version 2.0 with
        // an empty option and two sources gives the first source's system ID.
        if ("1.0".equals(version) || Util.isEmpty(outputBaseURI)) {
            // In XSLT 1.0 mode, the proprietary output-base-uri option is ignored (as if its value is empty).
            outputBaseURI = (sourcesSize == 0 ? null : sources.get(0).getSystemID());
        }

        // The primary result is serialized into this stream and read back after the
        // transformation.
        ReadableOutputStream ros = new ReadableOutputStream();
        SerializerImpl.ClosableSAXResult trResult = ((SerializerImpl) getSerializer()).asSAXResult(null, ros, null);     
        
        // One adapter both turns pipeline sources into TrAX sources and serves as the factory's
        // URI resolver.
        TraxURIResolverAdapter transformerURIResolver = new TraxURIResolverAdapter(getResolver());

        // Collects secondary documents during the transform. Its bindings are read only after
        // transform returns.
        XSLTOutputURIResolver transformerOutputURIResolver = new XSLTOutputURIResolver();
        List<javax.xml.transform.Source> trSources = CollectionUtil.list();
        if (sources != null) {
            for (Source source : sources) {
                javax.xml.transform.Source trSource = transformerURIResolver.getTraxSource(source);
                trSources.add(trSource);
            }
        }

        javax.xml.transform.Source trStylesheet = transformerURIResolver.getTraxSource(stylesheet);
        
        // Created before the try so that its message log is still available to the XD0030 report
        // in the catch block.
        XSLTErrorListener errorListener = new XSLTErrorListener();

        try {
            XSLTTransformerFactory transformerFactory = StepUtil.getXSLTTransformerFactory(getStepContext());

            // These settings are made on the factory before newXSLTTransformer is called.
            transformerFactory.setURIResolver(transformerURIResolver);
            transformerFactory.setOutputURIResolver(transformerOutputURIResolver);
            transformerFactory.setErrorListener(errorListener);
            transformerFactory.setOutputBaseURI(outputBaseURI);

            try {
                // An XSLT version the factory does not support is reported as XC0038.
                transformerFactory.setXSLTVersion(version);
            } catch(UnsupportedOperationException uoe) {
                dynamicError(XProcException.ERR_XC0038, uoe);
            }
            
            XSLTTransformer transformer = transformerFactory.newXSLTTransformer(trStylesheet);
            
            // An initial mode the transformer cannot take is reported as XC0056. The same code
            // covers a template name below, where any exception is mapped to it.
            if (initialMode != null) {
                try {
                    transformer.setInitialMode(initialMode);
                } catch (UnsupportedOperationException uoe) {
                    dynamicError(XProcException.ERR_XC0056, uoe);
                }
            }
            
            if (templateName != null) {
                try {
                    transformer.setInitialTemplate(templateName);
                } catch (Exception e) {
                    dynamicError(XProcException.ERR_XC0056, e);
                }
            }
            
            setTransformerParameters(transformer, environment);
            
            // All sources go in one call. The result is closed before its stream is read back
            // below.
            transformer.transform(trSources, trResult);
            trResult.close();

        } catch (XSLTTransformerException xte) {
            // Transformer messages starting with this text are mapped to XC0056 ahead of the
            // generic XD0030 report, which carries the listener's collected messages.
            if (xte.getMessage() != null && xte.getMessage().startsWith("Unsupported initial-mode.")) {
                dynamicError(XProcException.ERR_XC0056, xte);
            }

            dynamicError(XProcException.ERR_XD0030, xte, errorListener.getMessageLog());
        }

        InputStream is = ros.getInputStream();
        // An empty primary result produces an empty binding list instead of one empty document. An
        // IOException while checking is treated as impossible.
        boolean primaryResultEmpty = true;
        try {
            primaryResultEmpty =  is.available() == 0;
        } catch (IOException ioe) {
            throw new AssertionError(ioe);
        }
        
        List<Binding> result;
        if (primaryResultEmpty) {
            result = CollectionUtil.immutableList();
        } else {
        	// The result document takes the computed output base URI as its system ID.
        	Source resultSource = new Source(is, outputBaseURI);
            InlineBinding binding = new InlineBinding(resultSource);
            result = CollectionUtil.immutableList(binding);
        }
        
        setPrimaryOutputPortBindings(result, environment);
        // Secondary documents are bound in the order the transformer asked for their URIs, and the
        // list is empty when none were written.
        setOutputPortBindings(PORT_SECONDARY, transformerOutputURIResolver.getSecondaryDocumentBindings(), environment);
    }

    /**
     * Passes each name and string value from the primary parameter input port to the transformer.
     * A null map sets nothing.
     */
    private void setTransformerParameters(XSLTTransformer transformer, Environment environment) {
        Map<QName, String> parameters = getPrimaryParameterInputPortParameters(environment);
        if (parameters != null) { 
            for (Map.Entry<QName, String> entry : parameters.entrySet()) {
                QName name = entry.getKey();
                String value = entry.getValue();
                transformer.setParameter(name, value);
            }
        }
    }

    /**
     * Warnings and recoverable errors are only recorded. A fatal error is recorded and then
     * rethrown as a TransformerException whose message is the whole log so far, keeping the
     * original locator.
     */
    private static final class XSLTErrorListener implements ErrorListener {

        /**
         * Messages are appended one after another with no separator.
         */
        final StringBuilder messageLog = new StringBuilder();

        public void warning(TransformerException exception) throws TransformerException {
            appendMessage(exception);
        }

        public void fatalError(TransformerException exception) throws TransformerException {
            appendMessage(exception);
            throw new TransformerException(messageLog.toString(), exception.getLocator());
        }

        public void error(TransformerException exception) throws TransformerException {
            appendMessage(exception);
        }

        private void appendMessage(Exception exception) {
            messageLog.append(exception.getMessage());
        }

        public String getMessageLog() {
            return messageLog.toString();
        }
    }

    /**
     * Called by the transformer for each result document written to a URI. The href is resolved
     * against base, and a fresh in-memory stream is returned as the result. The stream's readable
     * side is bound as a secondary document at once, so the binding exists before any content is
     * written.
     */
    private static final class XSLTOutputURIResolver implements OutputURIResolver {

        private final List<Binding> secondaryDocuments = CollectionUtil.list();

        public XSLTOutputURIResolver() {
        }

        public Result resolve(String href, String base) throws TransformerException {
            String uri = URIUtil.resolve(href, base);
            try {
                ReadableOutputStream ros = new ReadableOutputStream();
                Source source = new Source(ros.getInputStream(), uri);
                
                secondaryDocuments.add(new InlineBinding(source));
                StreamResult result = new StreamResult(ros);
                result.setSystemId(uri);
                return result;
            } catch (XProcException xe) {
                // An XProcException raised while building the Source is wrapped so that it fits
                // the resolver's TransformerException contract.
                throw new TransformerException(xe);
            }
        }

        public List<Binding> getSecondaryDocumentBindings() {
            return secondaryDocuments;
        }
    }
}
