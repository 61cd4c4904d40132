/*
 * Runs a test-suite element. Each test child is compiled into a TestCase and run in document
 * order, between the report generator's start-suite and end-suite calls. The counts, pass rate and
 * elapsed time are logged. The suite passes only when no test failed.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import org.w3c.dom.Element;

public class TestSuite extends AbstractTest {
    private final Element suiteElt;
    private final String baseURI;
    private final BaseTestCompiler testCompiler;

    public TestSuite(Element suiteElt, String baseURI, BaseTestCompiler testCompiler) {
        this.suiteElt = suiteElt;
        this.baseURI = baseURI;
        this.testCompiler = testCompiler;
    }

    public TestResult run(XProc xproc, ReportGenerator reportGenerator) {
        log("Running test suite: " + getTitle());

        reportGenerator.startTestSuite(this);

        long start = System.currentTimeMillis();
        int cnt = 0, failed = 0;
        for (Element elt: XMLUtil.getChildElementsByName(suiteElt, SchemaDictionary.XProcTest.ELT_TEST)) {
            TestCase testCase = testCompiler.compileTestCase(elt, baseURI);
            cnt++;
            TestResult result = testCase.run(xproc, reportGenerator);
            if (!result.isPass()) {
                failed++;
            }
        }

        log("Ran " + cnt + " tests, " + failed + " failed");
        // For example, 4 tests with 1 failure log 100 - 25 = 75.0. An empty suite logs 0, which
        // avoids dividing by zero.
        log("% of tests passed: " + (cnt == 0? 0: 100.0 - (double)failed/cnt * 100));
        log("Total time: " + ((System.currentTimeMillis() - start)/1000.0) + " sec.");

        reportGenerator.endTestSuite(this);

        // An empty suite passes because failed stays 0.
        return failed == 0? TestResult.PASS: new TestResult(false, failed + " tests of " + cnt + " failed");
    }

    public Title getTitle() {
        Element titleElt = XMLUtil.getChildElementByName(suiteElt, SchemaDictionary.XProcTest.ELT_TITLE);
        return (titleElt == null)? null: new Title(titleElt);
    }

    public String getURI() {
        return baseURI;
    }
}
