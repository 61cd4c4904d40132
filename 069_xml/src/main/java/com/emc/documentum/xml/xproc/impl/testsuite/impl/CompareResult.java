package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import java.util.List;

/**
 * The outcome of comparing a pipeline's output with the expected output. A failure may name the
 * output port, and may carry the serialized expected and actual documents.
 */
public class CompareResult {
    public static final CompareResult PASS = new CompareResult(true);

    private final boolean pass;
    private final String port;
    private final List<String> expectedSources;
    private final List<String> actualSources;
    private final String[] messages;

    public CompareResult(boolean pass, String... messages) {
        this(pass, null, null, null, messages);
    }

    /**
     * The message is prefixed with the port name, e.g. "result: Numbers of output sources differ".
     */
    public CompareResult(boolean pass, String port, String message) {
        this(pass, port, (List<String>) null, null, port + ": " + message);
    }

    public CompareResult(boolean pass, String port, List<String> expectedSources, List<String> actualSources) {
        this(pass, port, expectedSources, actualSources, "Output differs on port: " + port);
    }

    private CompareResult(boolean pass, String port, List<String> expectedSources,
                          List<String> actualSources, String... messages) {
        this.pass = pass;
        this.port = port;
        this.expectedSources = expectedSources;
        this.actualSources = actualSources;
        this.messages = messages;
    }

    public boolean isPass() {
        return pass;
    }

    public String getPort() {
        return port;
    }

    public List<String> getExpectedSources() {
        return expectedSources;
    }

    public List<String> getActualSources() {
        return actualSources;
    }

    public String[] getMessages() {
        return messages;
    }
}
