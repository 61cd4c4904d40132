/*
 * Checks the FOP plug-in's xsl-formatter step both from the command line and through the embedding
 * API. format writes three files: a configuration naming the plug-in with optional init
 * parameters, a one-step pipeline whose href and content-type come from the test, and a fixed
 * one-page FO document. It runs them through CmdRun, and the tests inspect the written file and
 * the captured streams. One test instead registers a plug-in built from an in-memory configuration
 * stream and runs two pipelines on the same XProc instance.
 */
package com.emc.documentum.xml.xproc.plugin.fop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.XProcFactory;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.plugin.CmdRun;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * p:xsl-formatter through Cmd with the FOP plug-in named in the configuration file.
 */
public class FOPPluginTest {

    /**
     * A minimal A4 document holding one block of text, so renderers with text output contain Hello
     * FOP.
     */
    private static final String FO = "<fo:root xmlns:fo='http://www.w3.org/1999/XSL/Format'><fo:layout-master-set>"
        + "<fo:simple-page-master master-name='p' page-width='210mm' page-height='297mm'><fo:region-body/>"
        + "</fo:simple-page-master></fo:layout-master-set><fo:page-sequence master-reference='p'>"
        + "<fo:flow flow-name='xsl-region-body'><fo:block>Hello FOP</fo:block></fo:flow></fo:page-sequence></fo:root>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A relative href such as out.pdf resolves against the pipeline file in the temporary folder,
     * which is where the tests look for the result.
     */
    private CmdRun format(String contentType, String href, String... configParams) throws Exception {
        File dir = tmp.getRoot();
        String config = CmdRun.config(dir, FOPPlugin.class.getName(), configParams);
        String pipeline = CmdRun.write(dir, "fo.xpl", "<p:declare-step xmlns:p='http://www.w3.org/ns/xproc' version='1.0'>"
            + "<p:input port='source'/><p:input port='parameters' kind='parameter'/><p:output port='result'><p:pipe step='f' port='result'/></p:output>"
            + "<p:xsl-formatter name='f' href='" + href + "' content-type='" + contentType + "'/></p:declare-step>");
        String in = CmdRun.write(dir, "in.fo", FO);
        return CmdRun.run("-c", config, "-i", "source=" + in, pipeline);
    }

    @Test
    public void formatsFOToPDF() throws Exception {
        CmdRun run = format("application/pdf", "out.pdf");
        File pdf = new File(tmp.getRoot(), "out.pdf");
        // The step's result holds the written file's URI, which the run prints to stdout.
        assertTrue(run.out, run.out.contains(pdf.toURI().toString()));
        byte[] bytes = Files.readAllBytes(pdf.toPath());
        // Every PDF begins with the five bytes %PDF-; ISO-8859-1 maps each byte to one character.
        assertEquals("%PDF-", new String(bytes, 0, 5, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void contentTypeIsMatchedIgnoringCaseAndSelectsTheRenderer() throws Exception {
        // Text/Plain differs from text/plain only in case, yet it must still select the plain-text
        // renderer.
        format("Text/Plain", "out.txt");
        String text = new String(Files.readAllBytes(new File(tmp.getRoot(), "out.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Hello FOP"));
    }

    @Test
    public void unsupportedContentTypeFailsTheStep() throws Exception {
        CmdRun run = format("image/png", "out.png");
        assertTrue(run.err, run.err.contains("Content type: image/png not supported"));
        // The file may already exist when the step fails, so an empty file is accepted as well as
        // none.
        assertTrue(!new File(tmp.getRoot(), "out.png").exists() || new File(tmp.getRoot(), "out.png").length() == 0);
    }

    @Test
    public void userConfigStreamServesEveryRun() throws Exception {
        XProc xproc = XProcFactory.newInstance().newXProc();
        // Registering directly bypasses the configuration file. The same stream-built
        // configuration must serve both iterations, so the second PDF shows it was not used up by
        // the first.
        xproc.getXProcConfiguration().getPluginManager().registerPlugin(new FOPPlugin(
            new ByteArrayInputStream("<fop version='1.0'/>".getBytes(StandardCharsets.UTF_8)), null), null);
        String in = CmdRun.write(tmp.getRoot(), "in.fo", FO);
        for (String name : new String[] {"a.pdf", "b.pdf"}) {
            Pipeline pipeline = xproc.newPipeline(new Source(new StringReader("<p:declare-step xmlns:p='http://www.w3.org/ns/xproc' version='1.0'>"
                + "<p:input port='source'/><p:input port='parameters' kind='parameter'/><p:output port='result'><p:pipe step='f' port='result'/></p:output>"
                + "<p:xsl-formatter name='f' href='" + name + "' content-type='application/pdf'/></p:declare-step>"),
                new File(tmp.getRoot(), "fo.xpl").toURI().toString()));
            PipelineInput input = new PipelineInput();
            input.addInput("source", new Source(new File(in).toURI().toString()));
            xproc.run(pipeline, input);
            assertTrue(name, new File(tmp.getRoot(), name).length() > 0);
        }
    }

    @Test
    public void unreadableUserConfigFailsTheStep() throws Exception {
        // The user-config parameter points at a file that does not exist, and the error output
        // must name that path.
        CmdRun run = format("application/pdf", "out.pdf", FOPPlugin.PARAM_USER_CONFIG,
            new File(tmp.getRoot(), "missing.xconf").getPath());
        assertTrue(run.err, run.err.contains("missing.xconf"));
    }
}
