/*
 * Holds the verdict of a test or suite: a pass flag, optional expected and actual error codes,
 * optional expected and actual result strings, and free-form messages. Each public constructor
 * fills one of these groups and leaves the other group null, and all of them delegate to the
 * private constructor.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import java.util.List;

import javax.xml.namespace.QName;

public class TestResult {
    /**
     * A single shared passing result with an empty message array, returned for successful
     * error-code checks and fully passing suites.
     */
    public static final TestResult PASS = new TestResult(true);

    private final boolean pass;
    private final QName expectedError;
    private final QName actualError;
    private final List<String> expectedResult;
    private final List<String> actualResult;
    /**
     * Stored and returned as the same array; it is empty when no messages are given.
     */
    private final String[] messages;

    public TestResult(boolean pass, String... messages) {
        this(pass, null, null, null, null, messages);
    }

    public TestResult(boolean pass, QName expectedError, QName actualError, String... messages) {
        this(pass, expectedError, actualError, null, null, messages);
    }

    public TestResult(boolean pass, List<String> expectedResult, List<String> actualResult, String... messages) {
        this(pass, null, null, expectedResult, actualResult, messages);
    }

    private TestResult(boolean pass,
                       QName expectedError,
                       QName actualError,
                       List<String> expectedResult, 
                       List<String> actualResult, 
                       String... messages) {
        this.pass = pass;
        this.expectedError = expectedError;
        this.actualError = actualError;
        this.expectedResult = expectedResult;
        this.actualResult = actualResult;
        this.messages = messages;
    }

    /**
     * Adopts a checker's verdict: the pass flag, the expected and actual source strings, and the
     * messages; the error codes stay null.
     */
    public TestResult(CompareResult result) {
        this(result.isPass(), null, null, result.getExpectedSources(), result.getActualSources(), result.getMessages());
    }

    public boolean isPass() {
        return pass;
    }

    public QName getExpectedError() {
        return expectedError;
    }

    public QName getActualError() {
        return actualError;
    }

    public String[] getMessages() {
        return messages;
    }

    public List<String> getExpectedResult() {
        return expectedResult;
    }

    public List<String> getActualResult() {
        return actualResult;
    }
}
