/*
 * Validates the primary input against the Schematron document on the schema port. The input is
 * forwarded unchanged on the primary output and the validation report goes to the report port. The
 * subclass produces the report in getValidationReport, and isValid then decides validity by
 * searching that report for svrl:failed-assert elements. Only when assert-valid is true and a
 * failed assertion exists does the step raise err:XC0054, and in that case no output is bound.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.DynamicNamespaceContext;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * The p:validate-with-schematron step validates the input document against a Schematron schema,
 * passes the input document through and writes the SVRL validation report to the report port.
 */
abstract class BaseValidateWithSchematronStepImpl extends AbstractAtomicStepBody  {
    
    private static final QName OPT_PHASE 			= new QName("phase");
    private static final QName OPT_ASSERT_VALID 	= new QName("assert-valid");
    
    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source schema = getInputPortSource("schema", env);
        
        String phase = getOptionValue(OPT_PHASE, env);
        Boolean assertValid = getOptionValueAsBoolean(OPT_ASSERT_VALID, env);
        
        Source report = getValidationReport(env, src, schema, phase);
        
        boolean valid = isValid(report, env);
        // A null assert-valid is treated as false, so an invalid document still passes through
        // together with its report.
        if (!valid && assertValid != null && assertValid.booleanValue()) {
            dynamicError(XProcException.ERR_XC0054, 
                    "One or more Schematron assertions failed: " + src);
        }
        
        // The original input source is forwarded, not the report or a DOM copy.
        setPrimaryOutputPortBinding(new InlineBinding(src), env);
        setOutputPortBinding("report", new InlineBinding(report), env);
    }
    
    abstract Source getValidationReport(Environment env, Source src, Source schema, String phase);
    
    private boolean isValid(Source report, Environment env) {
        DynamicNamespaceContext nsCtx = new DynamicNamespaceContext();
        // Binds the svrl prefix used by the pattern below, so failures are found only if the
        // report uses this namespace URI.
        nsCtx.putBinding("svrl", "http://purl.oclc.org/dsdl/svrl");
        Iterator<Node> failedAsserts = getMatchingNodesSeq(report, "svrl:failed-assert", false, nsCtx, env);
        // The document counts as valid when no failed-assert element matched; other report
        // elements have no effect on the result.
        return !failedAsserts.hasNext();
    }
}
