/*
 * Abstract runner for a test document: run loads the source as DOM, compiles its root element into
 * a TestSuite or a single TestCase, and runs it against a fresh ReportGenerator kept in a field
 * that getReport then reads. Subclasses supply the episode written into the report.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Runs a test-suite document (or a single test document) with the engine and builds the test
 * report.
 */
abstract class BaseTestRunner {
    private final String reportTitle;
    private final XProc xproc;
    private final XMLBuilder xmlBuilder;
    private ReportGenerator reportGenerator;

    BaseTestRunner(String reportTitle, boolean logStdout, boolean logStderr, XProc xproc,
            XMLBuilder parentXMLBuilder) {
        this.reportTitle = reportTitle;
        this.xproc = xproc;
        this.xmlBuilder = parentXMLBuilder;
        // The stdout and stderr logging flags are set on the process-wide TestLog, so they apply
        // to every runner sharing it.
        TestLog.getInstance().setLogStdout(logStdout);
        TestLog.getInstance().setLogStderr(logStderr);
    }

    /**
     * The episode that identifies this run in the report.
     */
    abstract String getEpisode();

    /**
     * Runs every test of the document; the report of the run is then getReport's.
     */
    public TestResult run(Source source) {
        TestCompiler testCompiler = new TestCompiler(xproc, xmlBuilder);
        Source testSource = testCompiler.getTestDOMSource(source, null);
        Node node = testSource.getNode();
        // The loaded node may be a document or already an element; either way the root element is
        // what gets matched.
        Element root = (node instanceof Document) ? ((Document) node).getDocumentElement() : (Element) node;
        String baseURI = testSource.getSystemID();

        Test test;
        if (XMLUtil.matches(root, SchemaDictionary.XProcTest.ELT_TEST_SUITE)) {
            test = new TestSuite(root, baseURI, testCompiler);
        } else if (XMLUtil.matches(root, SchemaDictionary.XProcTest.ELT_TEST)) {
            test = testCompiler.compileTestCase(root, baseURI);
        } else {
            throw new TestException("Not a test or test suite: " + XMLUtil.getQName(root));
        }
        // Each run replaces the report generator, so getReport returns the report of the latest
        // run, and null before any run.
        reportGenerator = new ReportGenerator(xmlBuilder, reportTitle, getEpisode());
        return test.run(xproc, reportGenerator);
    }

    public Document getReport() {
        return reportGenerator == null ? null : reportGenerator.getReport();
    }
}
