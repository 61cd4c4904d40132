package com.emc.documentum.xml.xproc.util.impl;

/**
 * Creates XSLT match pattern matchers.
 */
public class XSLTPatternMatcherFactory {

    public XSLTPatternMatcher newXSLTPatternMatcher() {
        return new XSLTPatternMatcher();
    }
}
