package com.emc.documentum.xml.xproc.impl.testsuite.impl;

/**
 * Base of test suites and test cases: logging to the process-wide test log, and the compile and
 * run times kept by the process-wide statistics.
 */
public abstract class AbstractTest implements Test {

    protected void log(String message) {
        TestLog.getInstance().log(TestLog.Level.INFO, message);
    }

    protected void registerTestCompileTime(String baseURI, long time) {
        TestStatsManager.getInstance().registerTestCompileTime(baseURI, time);
    }

    protected void registerTestRunTime(String baseURI, long time) {
        TestStatsManager.getInstance().registerTestRunTime(baseURI, time);
    }
}
