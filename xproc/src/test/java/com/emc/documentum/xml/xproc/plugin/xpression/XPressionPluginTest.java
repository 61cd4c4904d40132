/*
 * Runs the composition-server steps through the command-line tool against a local
 * CompositionServer. The server is started once for the class on a free port and serves the sample
 * directory. run writes a configuration with the endpoint, user demo and the given password, wraps
 * the steps in a declare-step named main, and passes -i inputs before the pipeline path. Tests
 * check listed packages, a previewed PDF, a schema, and a thumbnail copied byte for byte. They
 * also check how a server fault and a missing endpoint show up on stderr.
 */
package com.emc.documentum.xml.xproc.plugin.xpression;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.xproc.plugin.CmdRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.compositionserver.CompositionServer;

/**
 * The composition-server steps through Cmd, against the stand-in server serving
 * stubs/composition-server/sample.
 */
public class XPressionPluginTest {

    private static final String STEPS = "xmlns:p='http://www.w3.org/ns/xproc' "
        + "xmlns:xprs='http://www.emc.com/documentum/xml/xproc/plugin/xpression' version='1.0'";
    /**
     * Relative to the working directory, so the tests must run from the xproc module.
     */
    private static final File SAMPLE = new File("../stubs/composition-server/sample");

    private static CompositionServer server;
    private static String endpoint;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CompositionServer(SAMPLE);
        endpoint = "http://127.0.0.1:" + server.start(0) + "/services/RequestWebService";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The password argument lets a test provoke an authentication fault; arguments are ordered -c,
     * config, inputs, pipeline, e.g. two inputs give an array of length 5.
     */
    private CmdRun run(String password, String steps, String... inputs) throws Exception {
        File dir = tmp.getRoot();
        String config = CmdRun.config(dir, XPressionPlugin.class.getName(), XPressionPlugin.PARAM_ENDPOINT, endpoint,
            XPressionPlugin.PARAM_USERNAME, "demo", XPressionPlugin.PARAM_PASSWORD, password);
        String pipeline = CmdRun.write(dir, "x.xpl", "<p:declare-step name='main' " + STEPS + ">" + steps + "</p:declare-step>");
        String[] args = new String[inputs.length + 3];
        args[0] = "-c";
        args[1] = config;
        System.arraycopy(inputs, 0, args, 2, inputs.length);
        args[args.length - 1] = pipeline;
        return CmdRun.run(args);
    }

    @Test
    public void listsPackagesAndPreviewsPDFWithSourceAsVariableData() throws Exception {
        String in = CmdRun.write(tmp.getRoot(), "invoice.xml", "<invoice><customer>ACME</customer><amount>12.50</amount></invoice>");
        // The pipeline's source input feeds preview-pdf, whose PDF must contain customer: ACME
        // from the invoice document; the list step must report both the Invoice and Letter
        // packages.
        CmdRun result = run("demo", "<p:input port='source'/><p:output port='result' sequence='true'>"
            + "<p:pipe step='l' port='result'/><p:pipe step='v' port='result'/></p:output>"
            + "<xprs:list-document-packages name='l'/>"
            + "<xprs:preview-pdf name='v' document-package='Invoice' publish-profile='Preview' href='invoice.pdf'>"
            + "<p:input port='source'><p:pipe step='main' port='source'/></p:input></xprs:preview-pdf>", "-i", "source=" + in);
        assertTrue(result.out, result.out.contains(">Invoice</c:result>"));
        assertTrue(result.out, result.out.contains(">Letter</c:result>"));
        File pdf = new File(tmp.getRoot(), "invoice.pdf");
        assertTrue(result.out, result.out.contains(pdf.toURI().toString()));
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-"));
        assertTrue(text, text.contains("(customer: ACME)"));
    }

    @Test
    public void schemaForPackageGivesTheSchemaAsADocument() throws Exception {
        CmdRun result = run("demo", "<p:output port='result'/><xprs:schema-for-package document-package='Letter'/>");
        assertTrue(result.err + result.out, result.out.contains("<xs:element name=\"letter\" type=\"xs:string\"/>"));
    }

    @Test
    public void thumbnailIsStoredByteForByte() throws Exception {
        // The written file is compared with the package's thumbnail.png in the sample directory,
        // so any change to the bytes fails the test.
        run("demo", "<p:output port='result'/><xprs:thumbnail-for-package document-package='Invoice' href='t.png'/>");
        assertArrayEquals(Files.readAllBytes(new File(SAMPLE, "packages/Invoice/thumbnail.png").toPath()),
            Files.readAllBytes(new File(tmp.getRoot(), "t.png").toPath()));
    }

    @Test
    public void serverFaultBecomesAnXProcError() throws Exception {
        // A wrong password makes the server answer with a fault, which must appear on stderr as an
        // XProc error, with nothing on stdout.
        CmdRun result = run("wrong", "<p:output port='result' sequence='true'/><xprs:list-publish-profiles/>");
        assertTrue(result.err, result.err.contains("XPROC_ERROR"));
        assertTrue(result.err, result.err.contains("Authentication failed for user demo"));
        assertEquals("", result.out);
    }

    @Test
    public void missingEndpointParameterIsRefused() throws Exception {
        File dir = tmp.getRoot();
        // The configuration leaves out the endpoint parameter, and the run must report that it is
        // not set.
        String config = CmdRun.config(dir, XPressionPlugin.class.getName(), XPressionPlugin.PARAM_USERNAME, "demo",
            XPressionPlugin.PARAM_PASSWORD, "demo");
        String pipeline = CmdRun.write(dir, "x.xpl", "<p:declare-step " + STEPS + "><p:output port='result' sequence='true'/>"
            + "<xprs:list-publish-profiles/></p:declare-step>");
        CmdRun result = CmdRun.run("-c", config, pipeline);
        assertTrue(result.err, result.err.contains("Endpoint not set"));
    }
}
