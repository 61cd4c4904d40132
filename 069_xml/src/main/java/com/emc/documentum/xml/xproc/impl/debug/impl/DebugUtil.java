/*
 * Text helpers for trace and profile output: serializeStepName writes a step as its name followed
 * by its type in parentheses, and three Appendable wrappers can be chained over one output.
 * IndentedAppendable inserts a fixed prefix after each newline, TruncatingAppendable stops passing
 * text on after a character limit and appends an ellipsis, and AppendableWriter lets Writer-based
 * code write into any Appendable, including these wrappers.
 */
package com.emc.documentum.xml.xproc.impl.debug.impl;

import com.emc.documentum.xml.xproc.pipeline.model.step.Step;

import java.io.IOException;
import java.io.Writer;

import javax.xml.namespace.QName;

/**
 * Text output helpers of the trace and profile controllers.
 */
final class DebugUtil {

    private DebugUtil() {
    }

    /**
     * Writes "name (type)" of the step; an unnamed step shows only its type.
     */
    static void serializeStepName(Step step, Appendable out) throws IOException {
        CharSequence name = step.getName();
        QName type = step.getType();
        if (name != null) {
            out.append(name);
        }
        if (type != null) {
            if (name != null) {
                out.append(' ');
            }
            out.append('(');
            // A prefixed type is written as prefix:local, e.g. (p:identity); without a prefix,
            // QName.toString gives {namespace}local, or just local when there is no namespace.
            if (type.getPrefix() != null && type.getPrefix().length() > 0) {
                out.append(type.getPrefix()).append(':').append(type.getLocalPart());
            } else {
                out.append(type.toString());
            }
            out.append(')');
        }
    }

    /**
     * Indents every line after the first by a number of columns; with a marker, the first
     * column of the indentation shows the marker.
     */
    static final class IndentedAppendable implements Appendable {

        private final Appendable out;
        private final String prefix;

        IndentedAppendable(int indent, Appendable out) {
            this(indent, out, (char) 0);
        }

        IndentedAppendable(int indent, Appendable out, char marker) {
            this.out = out;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < indent; i++) {
                // Only the first indentation column shows the marker, and marker 0 means plain
                // spaces; e.g. indent 3 with '|' gives the prefix "|" followed by two spaces.
                sb.append(i == 0 && marker != 0 ? marker : ' ');
            }
            this.prefix = sb.toString();
        }

        public IndentedAppendable append(CharSequence csq) throws IOException {
            String s = String.valueOf(csq);
            for (int i = 0; i < s.length(); i++) {
                append(s.charAt(i));
            }
            return this;
        }

        public IndentedAppendable append(CharSequence csq, int start, int end) throws IOException {
            return append(String.valueOf(csq).subSequence(start, end));
        }

        /**
         * The prefix is written after each newline and not before the first line, so the first
         * line keeps whatever indentation the caller already has.
         */
        public IndentedAppendable append(char c) throws IOException {
            out.append(c);
            if (c == '\n') {
                out.append(prefix);
            }
            return this;
        }

        public IndentedAppendable append(Object value) throws IOException {
            return append(String.valueOf(value));
        }
    }

    /**
     * Passes on at most a number of characters, then "..." once.
     */
    static final class TruncatingAppendable implements Appendable {

        private final Appendable out;
        private int left;

        TruncatingAppendable(Appendable out, int limit) {
            this.out = out;
            this.left = limit;
        }

        public Appendable append(CharSequence csq) throws IOException {
            String s = String.valueOf(csq);
            for (int i = 0; i < s.length(); i++) {
                append(s.charAt(i));
            }
            return this;
        }

        public Appendable append(CharSequence csq, int start, int end) throws IOException {
            return append(String.valueOf(csq).subSequence(start, end));
        }

        public Appendable append(char c) throws IOException {
            if (left > 0) {
                out.append(c);
            } else if (left == 0) {
                out.append("...");
            }
            // left keeps counting down past zero: at 0 the "..." is written once, and below 0
            // everything is dropped; e.g. limit 3 on "abcdef" gives "abc...".
            left--;
            return this;
        }
    }

    /**
     * A writer over an Appendable.
     */
    static final class AppendableWriter extends Writer {

        private final Appendable out;

        AppendableWriter(Appendable out) {
            this.out = out;
        }

        @Override
        public void write(char[] cbuf, int off, int len) throws IOException {
            // Each char goes through the single-character append, so wrappers such as
            // IndentedAppendable see every newline.
            for (int i = off; i < off + len; i++) {
                out.append(cbuf[i]);
            }
        }

        /**
         * flush and close do nothing, and the underlying Appendable is left open.
         */
        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }
}
