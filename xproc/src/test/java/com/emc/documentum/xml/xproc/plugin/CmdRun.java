/*
 * Test helper shared by the plug-in tests. run calls the command-line tool's main in-process with
 * System.out, System.err and System.in swapped for buffers. write and config put on disk the
 * pipeline, input and configuration files such a run reads. Arguments pass through unchanged, so
 * callers build them in the tool's own order.
 */
package com.emc.documentum.xml.xproc.plugin;

import com.emc.documentum.xml.xproc.tool.Cmd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Runs Cmd.main with standard output and error captured, and writes the files a run needs.
 */
public final class CmdRun {

    public final String out;
    public final String err;

    private CmdRun(String out, String err) {
        this.out = out;
        this.err = err;
    }

    /**
     * The standard streams are process-wide, so runs must not overlap; finally restores them even
     * when main throws, and stdin is an empty stream so a run never blocks reading it.
     */
    public static CmdRun run(String... args) throws Exception {
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        InputStream oldIn = System.in;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(out, true, "UTF-8"));
            System.setErr(new PrintStream(err, true, "UTF-8"));
            System.setIn(new ByteArrayInputStream(new byte[0]));
            Cmd.main(args);
        } finally {
            System.out.flush();
            System.err.flush();
            System.setOut(oldOut);
            System.setErr(oldErr);
            System.setIn(oldIn);
        }
        // Both buffers are decoded as UTF-8, matching the PrintStreams set above.
        return new CmdRun(out.toString("UTF-8"), err.toString("UTF-8"));
    }

    public static String write(File dir, String name, String content) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    /** A configuration file naming one plug-in with its init parameters (name, value, ...). */
    public static String config(File dir, String pluginClass, String... params) throws Exception {
        StringBuilder sb = new StringBuilder("<xproc-config xmlns='http://www.emc.com/documentum/xml/xproc/config'><plugin class='")
            .append(pluginClass).append("'>");
        // params is read in name, value pairs, e.g. ("a", "b") gives <init-param name='a'
        // value='b'/>; an odd count makes params[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            sb.append("<init-param name='").append(params[i]).append("' value='").append(params[i + 1]).append("'/>");
        }
        sb.append("</plugin></xproc-config>");
        // The file is always named config.xml, so a second call in the same directory replaces the
        // first.
        return write(dir, "config.xml", sb.toString());
    }
}
