package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * Adjustments of test input and actual output for tests whose expected results depend on the
 * machine they were made on (paths, server headers).
 */
abstract class BaseHacks {

    /**
     * The multipart tests keep only these headers (lower case) of a response; the others depend
     * on the server that answered.
     */
    static final Set<String> ALLOWED_MULTIPART_001_003_HEADERS =
        CollectionUtil.immutableSet("content-type");

    public abstract String updateOptionValue(QName optionName, String valueString);

    public abstract void fixMultipart001003(String testURI, Node resultNode);

    public abstract void fixMakeAbsoluteURIs001002(String testURI, Node resultNode);
}
