package com.emc.documentum.xml.xproc.impl.api.xpath;

/**
 * Compiles XPath expressions of the versions it supports.
 */
public interface XPathQueryFactory {

    XPathQuery newXPathQuery(String expression, String version);

    boolean supportsXPathVersion(String version);
}
