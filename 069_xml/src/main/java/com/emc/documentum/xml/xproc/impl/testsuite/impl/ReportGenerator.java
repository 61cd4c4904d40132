/*
 * Builds a test-report DOM incrementally while tests run. The constructor writes the title, a
 * timestamp and the processor episode; startTestSuite and endTestSuite push and pop a suite
 * element through the current-element field, so their calls must be paired and nested. testResult
 * appends a pass or fail element under whichever suite is open, or under the root when none is.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.impl.testsuite.impl.SchemaDictionary.XProcTestReport;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds the test report (the test-report vocabulary): the title, date and processor episode,
 * then one test-suite element per suite run, holding a pass or fail element per test case.
 */
public class ReportGenerator {
    private final Document report;
    /**
     * The element new entries are added under; it starts at the root and follows suite nesting.
     */
    private Element current;

    public ReportGenerator(XMLBuilder xmlBuilder, String title, String episode) {
        report = xmlBuilder.createDocument(XProcTestReport.XPROC_TEST_REPORT_NS_URI,
                                           XProcTestReport.ELT_TEST_REPORT.getLocalPart(), null);
        current = report.getDocumentElement();
        addText(current, XProcTestReport.ELT_TITLE, title);
        // Local time with a numeric zone offset such as +0100, with no separator inside the
        // offset.
        addText(current, XProcTestReport.ELT_DATE, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date()));
        Element processor = add(current, XProcTestReport.ELT_PROCESSOR);
        addText(processor, XProcTestReport.ELT_EPISODE, episode);
    }

    public void startTestSuite(TestSuite testSuite) {
        current = add(current, XProcTestReport.ELT_TEST_SUITE);
        addTitle(current, testSuite.getTitle());
    }

    public void endTestSuite(TestSuite testSuite) {
        // Moves back to the suite's parent, so this must follow a matching startTestSuite.
        current = (Element) current.getParentNode();
    }

    /**
     * A fail element carries the expected and actual error codes or documents and the messages.
     */
    public void testResult(TestCase testCase, TestResult result) {
        Element elt = add(current, result.isPass() ? XProcTestReport.ELT_PASS : XProcTestReport.ELT_FAIL);
        XMLUtil.setAttribute(elt, XProcTestReport.ATTR_URI, testCase.getURI());
        addTitle(elt, testCase.getTitle());
        if (result.isPass()) {
            return;
        }
        // Each expected and each actual document becomes its own expected or actual element; a
        // null list adds nothing.
        addTexts(elt, XProcTestReport.ELT_EXPECTED, result.getExpectedResult());
        addTexts(elt, XProcTestReport.ELT_ACTUAL, result.getActualResult());
        // The error element is written only when an error was expected; it holds the actual error,
        // empty when none was raised, with the expected code in an attribute.
        if (result.getExpectedError() != null) {
            Element error = addText(elt, XProcTestReport.ELT_ERROR,
                                    result.getActualError() == null ? null : result.getActualError().toString());
            XMLUtil.setAttribute(error, XProcTestReport.ATTR_EXPECTED, result.getExpectedError().toString());
        }
        if (result.getMessages() != null) {
            for (String message : result.getMessages()) {
                addText(elt, XProcTestReport.ELT_MESSAGE, message);
            }
        }
    }

    public Document getReport() {
        return report;
    }

    /**
     * Suites and tests without a title get no title element.
     */
    private void addTitle(Element parent, Title title) {
        if (title != null) {
            addText(parent, XProcTestReport.ELT_TITLE, title.toString());
        }
    }

    private void addTexts(Element parent, QName name, List<String> texts) {
        if (texts != null) {
            for (String text : texts) {
                addText(parent, name, text);
            }
        }
    }

    private Element addText(Element parent, QName name, String text) {
        Element elt = add(parent, name);
        // A null text still adds the element, left empty.
        if (text != null) {
            elt.appendChild(report.createTextNode(text));
        }
        return elt;
    }

    private Element add(Node parent, QName name) {
        Element elt = XMLUtil.createElement(report, name);
        parent.appendChild(elt);
        return elt;
    }
}
