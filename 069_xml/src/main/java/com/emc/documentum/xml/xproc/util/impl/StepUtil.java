package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xpath.impl.xpath.XPathException;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathResult;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatterFactory;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerFactory;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;

import org.w3c.dom.Node;

/**
 * Step-related utility methods.
 */
public final class StepUtil extends BaseStepUtil {

  /** Private constructor to prevent instantiation. */
  private StepUtil() {
  }

  // package access

  /**
   * Extract node-set from XPath result
   * @param xpathResult XPath result consisting of node set
   * @param step Step associated with this evaluation
   * @param select XPath expression that produced the result, used in the error message
   * @return Nodes of the node set
   */
  static IterableIterator<Node> getNodeSeq(final XPathResult xpathResult, final Step step, 
          final String select) {
    // A non-node result raises XPathException here, and that is reported as XD0016 with the select
    // expression in the message.
    try {
      return xpathResult.getNodeSetValue();
    } catch (XPathException xe) { /* Must be non-nodes */
      error(step, XProcException.ERR_XD0016,
              "The XPath expression: " + select + " did not return a node set");
      // Reached only if error returns, and gives the method an exit without a return value.
      throw new AssertionError();
    }
  }

  /**
   * Returns the configured XSLTTransformerFactory.
   * @param context Context that provides the extension component
   * @return Configured XSLTTransformerFactory
   */
  public static XSLTTransformerFactory getXSLTTransformerFactory(final StepContext context) {
    XSLTTransformerFactory transformerFactory = StepContextUtil.getXSLTTransformerFactory(context);
    // Checked only when assertions are enabled (-ea). Otherwise a null factory is passed on to the
    // caller, and it fails at first use.
    assert transformerFactory != null : "No XSLT Transformer Factory available";
    return transformerFactory;
  }
  
  /**
   * Returns the configured XQueryFactory.
   * @param context Context that provides the extension component
   * @return Configured XQueryFactory
   */
  public static XQueryFactory getXQueryFactory(final StepContext context) {
    XQueryFactory xqueryFactory = StepContextUtil.getXQueryFactory(context);
    // Same assertion rule as the XSLT factory. A null result reaches the caller when assertions
    // are off.
    assert xqueryFactory != null : "No XQuery Factory available";
    return xqueryFactory;
  }
  
  /**
   * Returns the configured XPathQueryFactory.
   * @param context Context that provides the extension component
   * @return Configured XPathQueryFactory
   */
  public static XPathQueryFactory getXPathQueryFactory(final StepContext context) {
    XPathQueryFactory xqueryFactory = StepContextUtil.getXPathQueryFactory(context);
    assert xqueryFactory != null : "No XPath Query Factory available";
    return xqueryFactory;
  }
  
  /**
   * Returns the configured XSL Formatter Factory.
   * @param context Context that provides the extension component
   * @return Configured XSL Formatter Factory
   */
  public static XSLFormatterFactory getXSLFormatterFactory(final StepContext context) {
    XSLFormatterFactory xslFormatterFactory = StepContextUtil.getXSLFormatterFactory(context);
    assert xslFormatterFactory != null : "No XSL Formatter Factory available";
    return xslFormatterFactory;
  }
}
