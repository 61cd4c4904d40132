/*
 * A test runner whose episode identifier is a fresh java.rmi.server.UID string on every call,
 * unique on the generating host; everything else comes from BaseTestRunner.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.util.XMLBuilder;

import java.rmi.server.UID;

public class TestRunner extends BaseTestRunner {
    public TestRunner(String reportTitle, boolean logStdout, boolean logStderr, XProc xproc,
            XMLBuilder parentXMLBuilder) {
        super(reportTitle, logStdout, logStderr, xproc, parentXMLBuilder);
    }

    String getEpisode() {
        return new UID().toString();
    }
}
