/*
 * Runs the DistCheck entry point with standard output captured and one newline on standard input,
 * then asserts that the printed text ends with OK!.
 */
package com.emc.documentum.xml.xproc.tool;

import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.xproc.util.impl.DistCheck;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DistCheckTest {

    @Test
    public void distCheckPrintsOk() throws Exception {
        PrintStream oldOut = System.out;
        InputStream oldIn = System.in;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(out, true, "UTF-8"));
            System.setIn(new ByteArrayInputStream("\n".getBytes("UTF-8")));
            DistCheck.main(new String[0]);
        } finally {
            // Restores the original streams even if main throws, so later tests use the real
            // console.
            System.setOut(oldOut);
            System.setIn(oldIn);
        }
        // Trailing whitespace is trimmed before the check, and the full output serves as the
        // failure message.
        assertTrue(out.toString("UTF-8"), out.toString("UTF-8").trim().endsWith("OK!"));
    }
}
