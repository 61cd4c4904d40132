/*
 * Runs DistCheck.main with standard input holding one newline and standard output captured in a
 * buffer. It then checks that the printout starts with a version line and ends with Ok!.
 */
package com.emc.documentum.xml.le;

import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.le.util.impl.DistCheck;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DistCheckTest {

    @Test
    public void runsItsSampleProcessAndPrintsOk() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("\n".getBytes("UTF-8")));
            System.setOut(new PrintStream(buf, true, "UTF-8"));
            DistCheck.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String printed = buf.toString("UTF-8");
        assertTrue(printed, printed.startsWith("Version: "));
        assertTrue(printed, printed.trim().endsWith("Ok!"));
    }
}
