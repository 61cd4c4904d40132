package com.emc.documentum.xml.xproc.impl.testsuite.impl;

/**
 * Unchecked failure of the test harness itself (not of a test): a test case that could not be
 * run, or a document that could not be loaded for comparison.
 */
public class TestException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TestException(String message) {
        super(message);
    }

    public TestException(Throwable cause) {
        super(cause);
    }
}
