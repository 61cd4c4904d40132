/*
 * Runs the command-line entry point in-process with a given standard input and captures standard
 * output and error as UTF-8 strings. run swaps the process-wide System streams, calls Cmd.main and
 * restores the originals in finally even when main throws. Because the streams are global, calls
 * must not overlap.
 */
package com.emc.documentum.xml.xproc.tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Runs Cmd.main with standard input, output and error captured.
 */
final class CmdRun {

    final String out;
    final String err;

    private CmdRun(String out, String err) {
        this.out = out;
        this.err = err;
    }

    static CmdRun run(String stdin, String... args) throws Exception {
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        InputStream oldIn = System.in;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        try {
            // Both captures use UTF-8 so the bytes decode back with the same charset.
            System.setOut(new PrintStream(out, true, "UTF-8"));
            System.setErr(new PrintStream(err, true, "UTF-8"));
            System.setIn(new ByteArrayInputStream(stdin.getBytes("UTF-8")));
            Cmd.main(args);
        } finally {
            // Flushing before restoring pushes any bytes still buffered in the capturing streams
            // into the byte arrays.
            System.out.flush();
            System.err.flush();
            System.setOut(oldOut);
            System.setErr(oldErr);
            System.setIn(oldIn);
        }
        // Decoding happens only after main returns; if main throws, the exception propagates and
        // nothing is returned.
        return new CmdRun(out.toString("UTF-8"), err.toString("UTF-8"));
    }
}
