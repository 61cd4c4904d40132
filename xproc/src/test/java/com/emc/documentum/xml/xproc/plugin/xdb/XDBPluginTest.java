/*
 * Runs the XML database plug-in's steps through the command-line tool, and once through the
 * embedding API. runWith writes a configuration naming the plug-in with the temporary folder's
 * name as the database and fixed credentials. It wraps the given body in a p:declare-step named
 * main with the step namespaces, and passes any -i input arguments before the pipeline path.
 * Assertions read captured stdout for c:result values and stderr for error codes and messages.
 */
package com.emc.documentum.xml.xproc.plugin.xdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.XProcFactory;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.plugin.CmdRun;
import com.emc.documentum.xml.xproc.plugin.Plugin;
import com.emc.documentum.xml.xproc.util.Registration;

import java.io.File;
import java.io.StringReader;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The XML database plug-in through Cmd, on the in-memory database (a new one per test).
 */
public class XDBPluginTest {

    /**
     * Binds p, c for step results and xdb for the plug-in steps, and sets version 1.0; attributes
     * from runWith follow directly, so they must start with a space.
     */
    private static final String NS = "xmlns:p='http://www.w3.org/ns/xproc' xmlns:c='http://www.w3.org/ns/xproc-step' "
        + "xmlns:xdb='http://www.emc.com/documentum/xml/xproc/plugin/xdb' version='1.0'";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CmdRun run(String body, String... inputs) throws Exception {
        return runWith("", body, inputs);
    }

    /**
     * args holds -c, config, the inputs, then the pipeline: with inputs -i, source=in.xml the
     * array is [-c, config, -i, source=in.xml, x.xpl], length 2 + 3 = 5.
     */
    private CmdRun runWith(String attributes, String body, String... inputs) throws Exception {
        File dir = tmp.getRoot();
        String config = CmdRun.config(dir, XDBPlugin.class.getName(), XDBPlugin.PARAM_DATABASE, dir.getName(),
            XDBPlugin.PARAM_USER, "Administrator", XDBPlugin.PARAM_PASSWORD, "secret");
        String pipeline = CmdRun.write(dir, "x.xpl", "<p:declare-step name='main' " + NS + attributes + ">" + body + "</p:declare-step>");
        String[] args = new String[inputs.length + 3];
        args[0] = "-c";
        args[1] = config;
        System.arraycopy(inputs, 0, args, 2, inputs.length);
        args[args.length - 1] = pipeline;
        return CmdRun.run(args);
    }

    @Test
    public void storedDocumentsAreQueriedWithXQuery() throws Exception {
        // The examples folder is resolved against the module root. The expected output lists First
        // (1999) before Second (2001), although book2.xml is passed first.
        File examples = new File("examples").getAbsoluteFile();
        CmdRun result = CmdRun.run("-c", new File(examples, "xdb-config.xml").getPath(),
            "-i", "source=" + new File(examples, "book2.xml").getPath(), "-i", "source=" + new File(examples, "book1.xml").getPath(),
            new File(examples, "xdb.xpl").getPath());
        // The leading XML declaration is stripped before comparing, and stderr serves as the
        // failure message.
        assertEquals(result.err, "<titles><title year=\"1999\">First</title><title year=\"2001\">Second</title></titles>",
            result.out.replaceFirst("^<\\?xml[^>]*\\?>", ""));
    }

    @Test
    public void existsAndDeleteFollowFailIfNotFound() throws Exception {
        // Each step pipes in the previous step's result to force the order. create-library comes
        // first, then exists on the new library's URI (true). Next, delete of a missing child with
        // fail-if-not-found false still reports the URI. Last, exists on xhive:/b gives false.
        CmdRun result = run("<p:output port='result' sequence='true'>"
            + "<p:pipe step='e1' port='result'/><p:pipe step='d' port='result'/><p:pipe step='e2' port='result'/></p:output>"
            + "<xdb:create-library name='l' href='xhive:/a'/>"
            + "<xdb:exists-library-child name='e1'><p:with-option name='href' select='/c:result'><p:pipe step='l' port='result'/></p:with-option></xdb:exists-library-child>"
            + "<xdb:delete-library-child name='d' fail-if-not-found='false'><p:with-option name='href' select=\"'xhive:/a/none'\"><p:pipe step='e1' port='result'/></p:with-option></xdb:delete-library-child>"
            + "<xdb:exists-library-child name='e2'><p:with-option name='href' select=\"'xhive:/b'\"><p:pipe step='d' port='result'/></p:with-option></xdb:exists-library-child>");
        assertTrue(result.err, result.out.contains(">true</c:result>"));
        assertTrue(result.out, result.out.contains(">xhive:/a/none</c:result>"));
        assertTrue(result.out, result.out.contains(">false</c:result>"));

        // With fail-if-not-found left at its default, deleting a missing node fails with XD0030
        // and names the URI.
        result = run("<p:output port='result'/><xdb:delete-library-child href='xhive:/missing'/>");
        assertTrue(result.err, result.err.contains("XD0030") && result.err.contains("Node not found, URI: xhive:/missing"));
    }

    @Test
    public void metadataSetIsReadBack() throws Exception {
        // The owner parameter takes the created library's URI from create-library's result, and
        // get-metadata is piped after set-metadata so it reads the stored value back.
        CmdRun result = run("<p:output port='result'/>"
            + "<xdb:create-library name='l' href='xhive:/docs'/>"
            + "<xdb:set-metadata name='s' href='xhive:/docs'><p:with-param name='owner' select='/c:result'><p:pipe step='l' port='result'/></p:with-param></xdb:set-metadata>"
            + "<xdb:get-metadata><p:with-option name='href' select=\"'xhive:/docs'\"><p:pipe step='s' port='result'/></p:with-option></xdb:get-metadata>");
        assertTrue(result.err + result.out, result.out.contains("<c:param name=\"owner\" namespace=\"\" value=\"xhive:/docs\"/>"));
    }

    @Test
    public void createLibraryNeedsCreatePathForMissingParents() throws Exception {
        // Without create-path the first missing parent, x, is reported; with it all three levels
        // are made and the full URI is returned.
        CmdRun result = run("<p:output port='result'/><xdb:create-library href='xhive:/x/y/z'/>");
        assertTrue(result.err, result.err.contains("Path component does not exist: x"));
        result = run("<p:output port='result'/><xdb:create-library href='xhive:/x/y/z' create-path='true'/>");
        assertTrue(result.err, result.out.contains(">xhive:/x/y/z</c:result>"));
    }

    @Test
    public void xqueryAndXPath20RunOnFileInputAndInlineDocuments() throws Exception {
        String in = CmdRun.write(tmp.getRoot(), "in.xml", "<a/>");
        CmdRun.write(tmp.getRoot(), "f.xml", "<b/>");
        // Iterates over three documents: the file input a, f.xml resolved against the pipeline
        // file, and inline c. Each root name matches ^[a-c]$, so each goes through p:xquery and
        // yields n holding its name; matches needs the xpath-version 2.0 attribute.
        CmdRun result = runWith(" xpath-version='2.0'", "<p:input port='source'/><p:input port='parameters' kind='parameter'/>"
            + "<p:output port='result' sequence='true'/>"
            + "<p:for-each><p:iteration-source><p:pipe step='main' port='source'/><p:document href='f.xml'/><p:inline><c/></p:inline>"
            + "</p:iteration-source><p:output port='result'/><p:choose><p:when test=\"matches(local-name(/*), '^[a-c]$')\">"
            + "<p:xquery><p:input port='query'><p:inline><c:query>&lt;n&gt;{local-name(/*)}&lt;/n&gt;</c:query></p:inline></p:input></p:xquery>"
            + "</p:when><p:otherwise><p:identity/></p:otherwise></p:choose></p:for-each>", "-i", "source=" + in);
        assertTrue(result.err + result.out, result.out.contains("<n>a</n>") && result.out.contains("<n>b</n>") && result.out.contains("<n>c</n>"));
    }

    @Test
    public void dtdDefaultAttributesAreKeptInDatabaseDocuments() throws Exception {
        // The internal DTD subset gives currency the default EUR. The p:when test must see that
        // default and the output must keep it, next to the added b attribute.
        String in = CmdRun.write(tmp.getRoot(), "in.xml", "<!DOCTYPE price [<!ATTLIST price currency CDATA 'EUR'>]><price>12</price>");
        CmdRun result = run("<p:input port='source'/><p:output port='result'/><p:choose>"
            + "<p:when test=\"/price/@currency = 'EUR'\"><p:add-attribute match='/*' attribute-name='b' attribute-value='eur'/></p:when>"
            + "<p:otherwise><p:identity/></p:otherwise></p:choose>", "-i", "source=" + in);
        assertTrue(result.err + result.out, result.out.contains(" currency=\"EUR\"") && result.out.contains(" b=\"eur\""));
    }

    @Test
    public void releasedPluginLeavesThePlainDOMImplementation() throws Exception {
        File dir = tmp.getRoot();
        // Every registration is released before any pipeline is compiled, so the runs below go
        // without the plug-in.
        XProc xproc = XProcFactory.newInstance().newXProc(CmdRun.config(dir, XDBPlugin.class.getName(), XDBPlugin.PARAM_DATABASE,
            dir.getName(), XDBPlugin.PARAM_USER, "Administrator", XDBPlugin.PARAM_PASSWORD, "secret"));
        for (Iterator<Registration<Plugin>> i = xproc.getXProcConfiguration().getPluginManager().getPluginRegistrations(); i.hasNext(); ) {
            i.next().release();
        }
        Pipeline pipeline = xproc.newPipeline(new Source(new StringReader(
            "<p:pipeline xmlns:p='http://www.w3.org/ns/xproc' version='1.0'><p:add-attribute match='/*' attribute-name='b' attribute-value='c'/></p:pipeline>"), "file:/tmp/plain.xpl"));
        PipelineInput input = new PipelineInput();
        input.addInput("source", new Source(new StringReader("<a/>"), "file:/tmp/in.xml"));
        PipelineOutput output = xproc.run(pipeline, input);
        // An XPath 1.0 pipeline still runs, and its result node is a DOM Document.
        assertEquals("c", ((Document) output.getSources(output.getPrimaryOutputPort()).get(0).getNode()).getDocumentElement().getAttribute("b"));
        try {
            // string-join exists only in XPath 2.0, so with the plug-in released this run must
            // fail with XD0027.
            xproc.run(xproc.newPipeline(new Source(new StringReader("<p:pipeline xmlns:p='http://www.w3.org/ns/xproc' version='1.0' xpath-version='2.0'>"
                + "<p:add-attribute match='/*' attribute-name='b'><p:with-option name='attribute-value' select=\"string-join(('c', 'd'), '')\"/>"
                + "</p:add-attribute></p:pipeline>"), "file:/tmp/xpath2.xpl")), input);
            fail("XPath 2.0 ran after the release");
        } catch (XProcException e) {
            assertEquals(e.toString(), XProcException.ERR_XD0027, e.getErrorCode());
        }
    }

    @Test
    public void xpath20ExpressionsRunInTheDatabase() throws Exception {
        // p:xpath-context with p:empty gives the test no context document. The for expression
        // yields (2, 4, 6), and the general comparison with 6 is true, so together with ends-with
        // the yes branch is taken.
        CmdRun result = runWith(" xpath-version='2.0'", "<p:output port='result'/>"
            + "<p:choose><p:xpath-context><p:empty/></p:xpath-context>"
            + "<p:when test=\"ends-with('xhive:/v', '/v') and (for $i in 1 to 3 return $i * 2) = 6\">"
            + "<p:identity><p:input port='source'><p:inline><yes/></p:inline></p:input></p:identity></p:when>"
            + "<p:otherwise><p:identity><p:input port='source'><p:inline><no/></p:inline></p:input></p:identity></p:otherwise></p:choose>");
        assertTrue(result.err + result.out, result.out.contains("<yes "));
    }
}
