/*
 * Runs the test-suite runner on small suite files from the test resources and checks the overall
 * result and the XML report. Each test builds a TestRunner from a fresh XProc and the XML builder
 * of its configuration, then runs a suite given by file URI. It reads the TestResult and queries
 * runner.getReport() by namespace for pass and fail elements.
 */
package com.emc.documentum.xml.xproc.testsuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.XProcFactory;
import com.emc.documentum.xml.xproc.impl.testsuite.impl.TestResult;
import com.emc.documentum.xml.xproc.impl.testsuite.impl.TestRunner;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.util.impl.XProcConfigUtil;

import java.io.File;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The W3C test-suite harness runs a tiny suite of its own: a passing test, a test that expects
 * the pipeline's error code (loaded by href), and a test whose expected output is wrong.
 */
public class TestSuiteHarnessTest {
    /**
     * Namespace of the report's pass, fail, expected and actual elements.
     */
    private static final String REPORT_NS = "http://xproc.org/ns/testreport";

    @Test
    public void runsTheSuiteAndReportsEachTest() {
        XProc xproc = XProcFactory.newInstance().newXProc();
        TestRunner runner = new TestRunner("tiny", false, false, xproc,
            XProcConfigUtil.getXMLBuilder(xproc.getXProcConfiguration()));

        // The relative path resolves against the working directory, so the test must run from the
        // module's own folder.
        TestResult result = runner.run(new Source(new File("src/test/resources/testsuite/suite.xml").toURI().toString()));

        assertFalse(result.isPass());
        // The first message sums up the run as failed count of total: 1 of 3.
        assertEquals("1 tests of 3 failed", result.getMessages()[0]);
        Document report = runner.getReport();
        NodeList passes = report.getElementsByTagNameNS(REPORT_NS, "pass");
        assertEquals(2, passes.getLength());
        // In document order the second pass belongs to the test that expects an error, and its
        // text is "expected error".
        assertEquals("expected error", passes.item(1).getTextContent().trim());
        NodeList fails = report.getElementsByTagNameNS(REPORT_NS, "fail");
        assertEquals(1, fails.getLength());
        Element fail = (Element) fails.item(0);
        // expected and actual hold documents serialized with a declaration, so endsWith compares
        // only the markup after it.
        assertTrue(fail.getElementsByTagNameNS(REPORT_NS, "expected").item(0).getTextContent().endsWith("?><other/>"));
        assertTrue(fail.getElementsByTagNameNS(REPORT_NS, "actual").item(0).getTextContent().endsWith("?><doc/>"));
    }

    @Test
    public void anErrorOtherThanTheExpectedOneFails() {
        XProc xproc = XProcFactory.newInstance().newXProc();
        TestRunner runner = new TestRunner("tiny", false, false, xproc,
            XProcConfigUtil.getXMLBuilder(xproc.getXProcConfiguration()));

        // This suite's single test raises an error other than the one it expects, which must count
        // as one fail.
        TestResult result = runner.run(new Source(new File("src/test/resources/testsuite/wrong-error-test.xml").toURI().toString()));

        assertFalse(result.isPass());
        assertEquals(1, runner.getReport().getElementsByTagNameNS(REPORT_NS, "fail").getLength());
    }
}
