/*
 * Holds the qualified names and namespace strings used to read test-suite documents, write test
 * reports and name the test-suite extension step. Each group sits in its own nested final class
 * with a private constructor, so none can be instantiated. Attribute names carry no namespace,
 * while element names are placed in their group's namespace, so lookups must use these exact
 * QNames to match. The nested classes share no state; every member is a static constant.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import javax.xml.namespace.QName;

public final class SchemaDictionary {

  /**
   * The outer class only groups the nested holders, so it has no instances.
   */
  private SchemaDictionary() {
    // private constructor
  }

  /**
   * Names for elements and attributes read from a test-suite document.
   */
  public static final class XProcTest {
    public static final String XPROC_TEST_NS_URI = "http://xproc.org/ns/testsuite";
    /**
     * The report group uses the same default prefix t, so a document holding both namespaces
     * cannot bind both of them to t on one element.
     */
    public static final String XPROC_TEST_DEFAULT_PREFIX = "t";
    private XProcTest() {
    // private constructor
  }
    // attributes
    public static final QName ATTR_ERROR = new QName("error");
    /**
     * Unqualified QNames match attributes written without a prefix, since unprefixed attributes
     * are in no namespace.
     */
    public static final QName ATTR_HREF = new QName("href");
    public static final QName ATTR_NAME = new QName("name");
    public static final QName ATTR_PORT = new QName("port");
    public static final QName ATTR_VALUE = new QName("value");
    public static final QName ATTR_XINCLUDE = new QName("xinclude");
    
    // elements
    public static final QName ELT_COMPARE_PIPELINE = new QName(XPROC_TEST_NS_URI, "compare-pipeline");
    /**
     * Elements carry the test namespace, so an element with the same local name but no namespace
     * does not match these names.
     */
    public static final QName ELT_DESCRIPTION = new QName(XPROC_TEST_NS_URI, "description");
    public static final QName ELT_DOCUMENT = new QName(XPROC_TEST_NS_URI, "document");
    public static final QName ELT_INPUT = new QName(XPROC_TEST_NS_URI, "input");
    public static final QName ELT_OPTION = new QName(XPROC_TEST_NS_URI, "option");
    public static final QName ELT_OUTPUT = new QName(XPROC_TEST_NS_URI, "output");
    public static final QName ELT_PARAMETER = new QName(XPROC_TEST_NS_URI, "parameter");
    public static final QName ELT_PIPELINE = new QName(XPROC_TEST_NS_URI, "pipeline");
    public static final QName ELT_TEST = new QName(XPROC_TEST_NS_URI, "test");
    public static final QName ELT_TEST_SUITE = new QName(XPROC_TEST_NS_URI, "test-suite");
    public static final QName ELT_TITLE = new QName(XPROC_TEST_NS_URI, "title");
  }
  
  /**
   * Names for elements and attributes of a test report document, in the report namespace.
   */
  public static final class XProcTestReport {
    public static final String XPROC_TEST_REPORT_NS_URI = "http://xproc.org/ns/testreport";
    public static final String XPROC_TEST_REPORT_DEFAULT_PREFIX = "t";
    private XProcTestReport() {
      // private constructor
    }
    // attributes
    public static final QName ATTR_EXPECTED = new QName("expected");
    /**
     * Unqualified like the suite attributes, so these match only unprefixed attributes.
     */
    public static final QName ATTR_URI = new QName("uri");
    
    // elements
    public static final QName ELT_ACTUAL = new QName(XPROC_TEST_REPORT_NS_URI, "actual");
    /**
     * Every report element shares the report namespace; only the local name differs between
     * constants.
     */
    public static final QName ELT_DATE = new QName(XPROC_TEST_REPORT_NS_URI, "date");
    public static final QName ELT_ERROR = new QName(XPROC_TEST_REPORT_NS_URI, "error");
    public static final QName ELT_EXPECTED = new QName(XPROC_TEST_REPORT_NS_URI, "expected");
    public static final QName ELT_FAIL = new QName(XPROC_TEST_REPORT_NS_URI, "fail");
    public static final QName ELT_MESSAGE = new QName(XPROC_TEST_REPORT_NS_URI, "message");
    public static final QName ELT_NAME = new QName(XPROC_TEST_REPORT_NS_URI, "name");
    public static final QName ELT_PASS = new QName(XPROC_TEST_REPORT_NS_URI, "pass");
    public static final QName ELT_PROCESSOR = new QName(XPROC_TEST_REPORT_NS_URI, "processor");
    public static final QName ELT_TEST_REPORT = new QName(XPROC_TEST_REPORT_NS_URI, "test-report");
    public static final QName ELT_TEST_SUITE = new QName(XPROC_TEST_REPORT_NS_URI, "test-suite");
    public static final QName ELT_TITLE = new QName(XPROC_TEST_REPORT_NS_URI, "title");
    public static final QName ELT_VENDOR = new QName(XPROC_TEST_REPORT_NS_URI, "vendor");
    public static final QName ELT_VENDOR_URI = new QName(XPROC_TEST_REPORT_NS_URI, "vendor-uri");
    public static final QName ELT_VERSION = new QName(XPROC_TEST_REPORT_NS_URI, "version");
    public static final QName ELT_EPISODE = new QName(XPROC_TEST_REPORT_NS_URI, "episode");
    public static final QName ELT_LANGUAGE = new QName(XPROC_TEST_REPORT_NS_URI, "language");
    public static final QName ELT_XPROC_VERSION = new QName(XPROC_TEST_REPORT_NS_URI, "xproc-version");
    public static final QName ELT_XPATH_VERSION = new QName(XPROC_TEST_REPORT_NS_URI, "xpath-version");
    public static final QName ELT_PSVI_SUPPORTED = new QName(XPROC_TEST_REPORT_NS_URI, "psvi-supported");
  }
  
  /**
   * Names for the extension step and for two attributes placed in a second, internal namespace.
   */
  public static final class TestSuitePlugin {
    public static final String EXTENSION_NS_URI = "http://www.emc.com/documentum/xml/xproc/plugin/test-suite";
    /**
     * The step name uses the extension namespace, not the test or report namespaces.
     */
    public static final QName STEP_TEST_SUITE = new QName(EXTENSION_NS_URI, "test-suite");
    
    public static final String TEST_SUITE_INTERNAL_NS_URI = "http://www.emc.com/documentum/xml/xproc/plugin/test-suite/internal";
    /**
     * These attributes use the internal namespace, so they cannot match an unprefixed attribute
     * with the same local name.
     */
    public static final QName ATTR_SET_UP_HANDLER = new QName(TEST_SUITE_INTERNAL_NS_URI, "set-up-handler");
    public static final QName ATTR_TEAR_DOWN_HANDLER = new QName(TEST_SUITE_INTERNAL_NS_URI, "tear-down-handler");
    private TestSuitePlugin() {
      // private constructor
    }
  }
}
