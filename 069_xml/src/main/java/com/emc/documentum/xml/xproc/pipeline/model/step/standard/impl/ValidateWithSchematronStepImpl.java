/*
 * Runs Schematron validation as a chain of four XSLT transformations. The first two rewrite the
 * schema: one expands includes and the other expands abstract patterns. The third compiles the
 * result into a validation stylesheet for the chosen phase, and the fourth applies that stylesheet
 * to the source document. Each stage writes into a ReadableOutputStream, and its input stream
 * feeds the next stage, so the stages must run in this order. One URI resolver adapter and one
 * transformer factory serve every stage, and the final report is returned as a Source.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformer;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerFactory;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ReadableOutputStream;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;
import com.emc.documentum.xml.xproc.util.impl.TraxURIResolverAdapter;
import com.emc.documentum.xml.xproc.util.impl.Util;

import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

/**
 * Calumet standard step validate-with-schematron implementation.
 * 
 */
public final class ValidateWithSchematronStepImpl extends BaseValidateWithSchematronStepImpl {

    /**
     * Built-in stylesheets, loaded through the step's resolver by way of the TRaX adapter. They
     * are applied in the order include, abstract expansion, then SVRL generation.
     */
    private static final String XSL_DSDL_INCLUDE =
        "calumet.builtin:/resources/data/www.schematron.com/iso_dsdl_include.xsl";
    private static final String XSL_ABSTRACT_EXPAND =
        "calumet.builtin:/resources/data/www.schematron.com/iso_abstract_expand.xsl";
    private static final String XSL_SVRL_FOR_XSLT1 =
        "calumet.builtin:/resources/data/www.schematron.com/iso_svrl_for_xslt1.xsl";

    @Override
    Source getValidationReport(Environment environment, Source source, Source schema,
            String phase) {
        // Shared by all four stages, so built-in and relative URIs resolve the same way in each.
        TraxURIResolverAdapter transformerURIResolver = new TraxURIResolverAdapter(getResolver());
        // Declared outside the try so the return statement can read the report after the catch.
        ReadableOutputStream rosValidationReport = new ReadableOutputStream();
        try {
            XSLTTransformerFactory xsltFactory = StepUtil.getXSLTTransformerFactory(getStepContext());

            // step 1: schema preparation: expand includes

            // step 1a: load
            ReadableOutputStream rosPhase1 = new ReadableOutputStream();
            StreamResult result1 = new StreamResult(rosPhase1);

            // The schema itself is the input here, and no stylesheet parameters are passed.
            schematronPipeline(schema, new Source(XSL_DSDL_INCLUDE), null, // parameters
                result1, xsltFactory, transformerURIResolver);

            // step 2: Schematron abstract expansion

            // step 2a: load
            ReadableOutputStream rosPhase2 = new ReadableOutputStream();
            StreamResult result2 = new StreamResult(rosPhase2);

            // expand abstract rules, patterns, etc
            schematronPipeline(new Source(rosPhase1.getInputStream()),
                new Source(XSL_ABSTRACT_EXPAND), null, // parameters
                result2, xsltFactory, transformerURIResolver);

            // step 3: Schematron phase application

            // schematron parameters
            Map<QName, String> parameters = getPrimaryParameterInputPortParameters(environment);
            // A non-empty phase option overwrites any "phase" entry from the parameter port. For
            // example, phase "p1" wins over a parameter phase=p2.
            if (!Util.isEmpty(phase)) {
                // API note: step.phase takes precedence over phase parameter. Maybe
                // it should be an error to spec both?
                parameters.put(new QName("phase"), phase);
            }

            // step 3a: load
            ReadableOutputStream rosPhase3 = new ReadableOutputStream();
            StreamResult result3 = new StreamResult(rosPhase3);

            // generate the SVRL validation stylesheet for the selected phase
            schematronPipeline(new Source(rosPhase2.getInputStream()),
                new Source(XSL_SVRL_FOR_XSLT1), parameters, result3, xsltFactory,
                transformerURIResolver);

            // step 4: document validation

            // step 4a: load
            StreamResult result4 = new StreamResult(rosValidationReport);

            // final step: run Schematron on the input source with the
            // intermediate Schematron schema
            schematronPipeline(source, new Source(rosPhase3.getInputStream()), null,
                result4, xsltFactory, transformerURIResolver);
        } catch (Exception e) {
            // Any failure in any stage, including stylesheet compilation, is reported as XD0030.
            dynamicError(XProcException.ERR_XD0030, e);
        }
        // Reads back whatever stage four wrote into the report stream.
        return new Source(rosValidationReport.getInputStream());
    }

    /**
     * Compiles the style source into a transformer and runs it once over the single given source,
     * writing into result.
     */
    private void schematronPipeline(Source source, Source style,
            Map<QName, String> parameters, Result result, XSLTTransformerFactory xsltFactory,
            TraxURIResolverAdapter transformerURIResolver) {
        // Set before compiling, so xsl:include and xsl:import in the stylesheet resolve through
        // the step's resolver.
        xsltFactory.setURIResolver(transformerURIResolver);
        javax.xml.transform.Source trSchemaToSVRLSchema = transformerURIResolver
                .getTraxSource(style);
        XSLTTransformer transformer = xsltFactory.newXSLTTransformer(trSchemaToSVRLSchema);
        // Set again on the transformer so that calls such as document() made at run time also use
        // the same resolver.
        transformer.setURIResolver(transformerURIResolver);
        javax.xml.transform.Source trSchemaSource = transformerURIResolver
                .getTraxSource(source);
        // Parameters must be set before transform is called to take effect for this run.
        setTransformerParameters(transformer, parameters);
        transformer.transform(CollectionUtil.immutableList(trSchemaSource), result);
    }

    private void setTransformerParameters(XSLTTransformer transformer,
            Map<QName, String> parameters) {
        // Null means no parameters; three of the four stages pass null.
        if (parameters != null) {
            for (Map.Entry<QName, String> entry : parameters.entrySet()) {
                QName name = entry.getKey();
                String value = entry.getValue();
                transformer.setParameter(name, value);
            }
        }
    }

}
