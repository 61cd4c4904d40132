/*
 * A process-wide log for test runs. Each message is appended to an in-memory buffer and, when
 * enabled, also echoed to standard output, standard error, or both. All state changes are
 * synchronized on the single instance, so concurrent callers append whole lines.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

public final class TestLog {
    public static enum Level {
        DEBUG("DEBUG"),
        /**
         * The labels are padded to five characters so that messages line up, e.g. "INFO   passed"
         * and "ERROR  passed".
         */
        INFO("INFO "),
        WARNING("WARN "),
        ERROR("ERROR");

        private final String str;

        private Level(String str) {
            this.str = str;
        }

        @Override
        public String toString() {
            return str;
        }
    }

    private final StringBuilder buff = new StringBuilder();
    private boolean logStdout;
    private boolean logStderr;

    private static TestLog instance;
    public synchronized static TestLog getInstance() {
        if (instance == null) {
            instance = new TestLog();
        }
        return instance;
    }

    private TestLog() {
    }

    public synchronized void log(Level level, String message) {
        // Each line is the label, two spaces, the message and a newline; it is buffered even when
        // both echo flags are off.
        String str = level + "  " + message + '\n';
        if (logStdout) {
            System.out.print(str);
        }
        if (logStderr) {
            System.err.print(str);
        }
        
        buff.append(str);
    }

    public synchronized String toString() {
        return buff.toString();
    }

    public synchronized void setLogStdout(boolean logStdout) {
        this.logStdout = logStdout;
    }

    public synchronized void setLogStderr(boolean logStderr) {
        this.logStderr = logStderr;
    }
}
