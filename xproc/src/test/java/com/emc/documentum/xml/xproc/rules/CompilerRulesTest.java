/*
 * Checks that compiling pipelines which break XProc's structural rules fails with the expected
 * static error code, and that one valid pipeline compiles. Each test builds a pipeline string
 * around the shared root attributes. It hands the string to compileError, which compiles it with a
 * fresh factory, returns the code of the XProcException thrown, and fails the test when nothing is
 * thrown.
 */
package com.emc.documentum.xml.xproc.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.XProcFactory;
import com.emc.documentum.xml.xproc.io.Source;

import java.io.StringReader;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * Static errors the compiler raises for pipelines that break XProc's rules.
 */
public class CompilerRulesTest {

    /**
     * Attributes spliced into every root element: prefix p bound to the XProc namespace plus
     * version 1.0, so each snippet only has to supply its steps.
     */
    private static final String P = "xmlns:p='http://www.w3.org/ns/xproc' version='1.0'";

    /**
     * Only compiles, never runs, so any code returned is raised before the pipeline sees input;
     * the fixed base URI gives relative references a place to resolve from.
     */
    private static QName compileError(String pipeline) {
        try {
            XProcFactory.newInstance().newXProc().newPipeline(
                new Source(new StringReader(pipeline), "file:/tmp/rules.xpl"));
        } catch (XProcException e) {
            return e.getErrorCode();
        }
        fail("No error for: " + pipeline);
        // Never reached when fail throws; it only gives the method a return on every path.
        return null;
    }

    @Test
    public void unknownStepIsXS0044() {
        assertEquals(XProcException.ERR_XS0044,
            compileError("<p:pipeline " + P + "><p:nothing/></p:pipeline>"));
    }

    @Test
    public void duplicateStepNameIsXS0002() {
        assertEquals(XProcException.ERR_XS0002, compileError("<p:pipeline " + P + ">"
            + "<p:identity name='s'/><p:identity name='s'/></p:pipeline>"));
    }

    @Test
    public void unconnectedPrimaryOutputIsXS0005() {
        assertEquals(XProcException.ERR_XS0005, compileError("<p:declare-step " + P + ">"
            + "<p:input port='source'/><p:identity/><p:sink><p:input port='source'><p:empty/></p:input></p:sink>"
            + "</p:declare-step>"));
    }

    /**
     * There is no compileError here, so the test passes simply when newPipeline throws nothing for
     * an http-request left without a parameter binding.
     */
    @Test
    public void httpRequestNeedsNoParameterPort() {
        XProcFactory.newInstance().newXProc().newPipeline(new Source(new StringReader("<p:declare-step " + P + ">"
            + "<p:input port='source'/><p:output port='result'/><p:http-request/></p:declare-step>"), "file:/tmp/rules.xpl"));
    }

    @Test
    public void textInPipelineIsXS0037() {
        // The bare string "text" sits directly inside p:pipeline, next to the step.
        assertEquals(XProcException.ERR_XS0037, compileError("<p:pipeline " + P + ">text<p:identity/></p:pipeline>"));
    }

    @Test
    public void typeInNoNamespaceIsXS0025() {
        // The type 'mine' has no prefix, so the declared step type lies in no namespace.
        assertEquals(XProcException.ERR_XS0025, compileError("<p:pipeline " + P + ">"
            + "<p:declare-step type='mine'><p:output port='result'/></p:declare-step><p:identity/></p:pipeline>"));
    }
}
