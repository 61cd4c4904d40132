/*
 * Runs pipelines end to end through the command line via CmdRun, writing pipelines, inputs,
 * schemas and libraries into a per-test temporary folder. Input comes by -i or standard input, and
 * parameters by -p. Options follow the pipeline as name=value, configuration comes with -c,
 * libraries with -l, and tracing with -t and -P. Tests then check standard output, written files
 * or error text. body strips a leading XML declaration so outputs compare as plain markup, and one
 * test serves a document from an in-process HttpServer on a loopback port.
 */
package com.emc.documentum.xml.xproc.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command line's uses: each test runs a pipeline through Cmd.
 */
public class CmdTest {

    /**
     * Also binds c to the step vocabulary namespace used by request, result and error documents.
     */
    private static final String P = "xmlns:p='http://www.w3.org/ns/xproc' xmlns:c='http://www.w3.org/ns/xproc-step' version='1.0'";

    /**
     * A new folder per test, so pipelines there resolve relative hrefs such as 's.xsd' or
     * 'lib.xpl' against files written beside them.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String file(String name, String content) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // Creating parent folders lets names such as 'inc/part.xml' work; the returned path is
        // passed straight to Cmd.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static String body(String xml) {
        // Removes a declaration only at the very start, then trims whitespace, so "<?xml
        // version=\"1.0\"?>\n<doc/>\n" becomes "<doc/>".
        return xml.replaceFirst("^<\\?xml[^>]*\\?>", "").trim();
    }

    @Test
    public void identityWritesInputToOutputFile() throws Exception {
        String pipeline = file("id.xpl", "<p:pipeline " + P + "><p:identity/></p:pipeline>");
        String in = file("in.xml", "<doc><a>1</a></doc>");
        String out = new File(tmp.getRoot(), "out.xml").getPath();
        // Standard input is empty because -i supplies source; -o sends result to a file, so only
        // err is checked on the console.
        CmdRun run = CmdRun.run("", "-i", "source=" + in, "-o", "result=" + out, pipeline);
        assertEquals("", run.err);
        assertEquals("<doc><a>1</a></doc>", body(read(out)));
    }

    @Test
    public void xsltTakesParameterAndOption() throws Exception {
        String pipeline = file("x.xpl", "<p:pipeline " + P + "><p:option name='mode' required='true'/>"
            + "<p:xslt><p:input port='stylesheet'><p:inline><xsl:stylesheet version='1.0' "
            + "xmlns:xsl='http://www.w3.org/1999/XSL/Transform'><xsl:param name='g'/>"
            + "<xsl:template match='/'><out g='{$g}' n='{count(//a)}'/></xsl:template>"
            + "</xsl:stylesheet></p:inline></p:input></p:xslt>"
            + "<p:add-attribute match='/*' attribute-name='mode'><p:with-option name='attribute-value' select='$mode'/></p:add-attribute>"
            + "</p:pipeline>");
        // -p passes g to the stylesheet's parameters, and mode=fast after the pipeline sets the
        // required option. The input holds two a elements for n.
        CmdRun run = CmdRun.run("<doc><a/><a/></doc>", "-p", "g=hello", pipeline, "mode=fast");
        assertEquals("", run.err);
        // (?s) lets .* span lines; g must come first on out, with n anywhere after it.
        assertTrue(run.out, run.out.matches("(?s).*<out g=\"hello\" [^>]*n=\"2\"[^>]*/>.*"));
        assertTrue(run.out, run.out.contains("mode=\"fast\""));
    }

    @Test
    public void xincludeIncludesXmlTextAndFallback() throws Exception {
        file("inc/part.xml", "<part>p</part>");
        file("inc/t.txt", "a<b");
        String in = file("doc.xml", "<doc xmlns:xi='http://www.w3.org/2001/XInclude'><xi:include href='inc/part.xml'/>"
            + "<xi:include href='inc/t.txt' parse='text'/><xi:include href='none.xml'><xi:fallback><fb/></xi:fallback></xi:include></doc>");
        String pipeline = file("xi.xpl", "<p:pipeline " + P + "><p:xinclude fixup-xml-base='false'/></p:pipeline>");
        CmdRun run = CmdRun.run("", "-i", "source=" + in, pipeline);
        assertEquals("", run.err);
        // part.xml is included as an element and t.txt as text, so "a<b" is escaped. The missing
        // none.xml is replaced by its fallback fb. With fixup off, part gets no xml:base, and doc
        // keeps its xi declaration.
        assertEquals("<doc xmlns:xi=\"http://www.w3.org/2001/XInclude\"><part>p</part>a&lt;b<fb/></doc>", body(run.out));
    }

    @Test
    public void validationAcceptsValidAndReportsSchematron() throws Exception {
        file("s.xsd", "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='doc'><xs:complexType>"
            + "<xs:sequence><xs:element name='a' type='xs:int' maxOccurs='unbounded'/></xs:sequence></xs:complexType></xs:element></xs:schema>");
        file("s.rng", "<element name='doc' xmlns='http://relaxng.org/ns/structure/1.0'><oneOrMore><element name='a'><text/></element></oneOrMore></element>");
        file("s.sch", "<sch:schema xmlns:sch='http://purl.oclc.org/dsdl/schematron'><sch:pattern><sch:rule context='a'>"
            + "<sch:assert test='. &lt; 2'>big <sch:value-of select='.'/></sch:assert></sch:rule></sch:pattern></sch:schema>");
        String pipeline = file("v.xpl", "<p:declare-step " + P + "><p:input port='source'/>"
            + "<p:output port='result'><p:pipe step='sch' port='report'/></p:output>"
            + "<p:validate-with-xml-schema><p:input port='schema'><p:document href='s.xsd'/></p:input></p:validate-with-xml-schema>"
            + "<p:validate-with-relax-ng><p:input port='schema'><p:document href='s.rng'/></p:input></p:validate-with-relax-ng>"
            + "<p:validate-with-schematron name='sch' assert-valid='false'><p:input port='schema'><p:document href='s.sch'/></p:input>"
            + "<p:input port='parameters'><p:empty/></p:input></p:validate-with-schematron><p:sink/></p:declare-step>");
        // Both a values are ints and doc matches the RELAX NG grammar. The schematron assert then
        // fails only for 2, and with assert-valid false it yields a report that result exposes
        // while the main output is sunk.
        CmdRun run = CmdRun.run("<doc><a>1</a><a>2</a></doc>", pipeline);
        assertEquals("", run.err);
        // The location /doc[1]/a[2] points at the second a, and the message includes its value
        // through value-of.
        assertTrue(run.out, run.out.contains("<svrl:failed-assert test=\". &lt; 2\" location=\"/doc[1]/a[2]\"><svrl:text>big 2</svrl:text>"));
    }

    @Test
    public void invalidDocumentFailsXmlSchemaValidation() throws Exception {
        file("s.xsd", "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='doc' type='xs:int'/></xs:schema>");
        String pipeline = file("v.xpl", "<p:pipeline " + P + "><p:validate-with-xml-schema>"
            + "<p:input port='schema'><p:document href='s.xsd'/></p:input></p:validate-with-xml-schema></p:pipeline>");
        // doc is declared as an int, so "x" fails: nothing goes to output, and the error starts
        // with err:XC0053.
        CmdRun run = CmdRun.run("<doc>x</doc>", pipeline);
        assertEquals("", run.out);
        assertTrue(run.err, run.err.startsWith("err:XC0053"));
    }

    @Test
    public void httpRequestGetsDocumentFromServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc", exchange -> {
            byte[] body = "<served/>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/doc";
            String pipeline = file("h.xpl", "<p:pipeline " + P + "><p:http-request/></p:pipeline>");
            // The c:request document arrives on standard input as the http-request's source.
            CmdRun run = CmdRun.run("<c:request xmlns:c='http://www.w3.org/ns/xproc-step' method='GET' href='" + url + "'/>", pipeline);
            assertEquals("", run.err);
            assertEquals("<served/>", body(run.out));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void storeThenLoadAndListDirectory() throws Exception {
        // store writes the input to out/stored.xml and returns its URI in c:result; load reads
        // that URI back. directory-list resolves '.' against it to list out with only .xml names,
        // and wrap-sequence wraps the loaded document followed by the listing in both.
        String pipeline = file("s.xpl", "<p:declare-step " + P + "><p:input port='source'/><p:output port='result'/>"
            + "<p:store name='store' href='out/stored.xml'/>"
            + "<p:load name='load'><p:with-option name='href' select='/c:result'><p:pipe step='store' port='result'/></p:with-option></p:load>"
            + "<p:directory-list name='ls' include-filter='\\.xml$'><p:with-option name='path' select=\"p:resolve-uri('.', string(/c:result))\">"
            + "<p:pipe step='store' port='result'/></p:with-option></p:directory-list>"
            + "<p:wrap-sequence wrapper='both'><p:input port='source'><p:pipe step='load' port='result'/><p:pipe step='ls' port='result'/></p:input></p:wrap-sequence>"
            + "</p:declare-step>");
        new File(tmp.getRoot(), "out").mkdir();
        CmdRun run = CmdRun.run("<doc/>", pipeline);
        assertEquals("", run.err);
        // The stored file must hold the input document itself.
        assertEquals("<doc/>", body(read(new File(tmp.getRoot(), "out/stored.xml").getPath())));
        assertTrue(run.out, run.out.contains("<both><doc/><c:directory"));
        assertTrue(run.out, run.out.contains("<c:file name=\"stored.xml\"/>"));
    }

    @Test
    public void fileAndOsStepsWork() throws Exception {
        // A file URI in the temporary folder for pxf:mkdir to create.
        String target = new File(tmp.getRoot(), "made").toURI().toString();
        // count receives the os:info result and the mkdir result, one document each, so it reports
        // 2.
        String pipeline = file("f.xpl", "<p:declare-step " + P + " xmlns:pxf='http://exproc.org/proposed/steps/file'"
            + " xmlns:os='http://exproc.org/proposed/steps/os'><p:output port='result' sequence='true'/>"
            + "<pxf:mkdir name='mk' href='" + target + "'/>"
            + "<os:info name='info'/>"
            + "<p:count><p:input port='source'><p:pipe step='info' port='result'/><p:pipe step='mk' port='result'/></p:input></p:count></p:declare-step>");
        CmdRun run = CmdRun.run("", pipeline);
        assertEquals("", run.err);
        assertTrue(new File(tmp.getRoot(), "made").isDirectory());
        assertTrue(run.out, run.out.contains(">2</c:result>"));
    }

    @Test
    public void compareFindsAnExtraTrailingChild() throws Exception {
        // fail-if-not-equal false makes compare report false instead of failing.
        // exclude-inline-prefixes keeps the c declaration off the inline document, leaving the
        // extra trailing b as the difference.
        String pipeline = file("cmp.xpl", "<p:declare-step " + P + "><p:input port='source'/>"
            + "<p:output port='result'><p:pipe step='cmp' port='result'/></p:output><p:compare name='cmp' fail-if-not-equal='false'>"
            + "<p:input port='alternate'><p:inline exclude-inline-prefixes='c'><doc><a/></doc></p:inline></p:input></p:compare></p:declare-step>");
        CmdRun run = CmdRun.run("<doc><a/><b/></doc>", pipeline);
        assertEquals("", run.err);
        assertTrue(run.out, run.out.contains(">false</c:result>"));
    }

    @Test
    public void compoundStepsChooseForEachViewport() throws Exception {
        // for-each runs once per a, and choose renames the 1 to one and the 2 to other.
        // wrap-sequence gathers both into w, and viewport adds v only to the other element.
        String pipeline = file("c.xpl", "<p:pipeline " + P + "><p:for-each><p:iteration-source select='//a'/>"
            + "<p:choose><p:when test='. = 1'><p:rename match='/*' new-name='one'/></p:when>"
            + "<p:otherwise><p:rename match='/*' new-name='other'/></p:otherwise></p:choose></p:for-each>"
            + "<p:wrap-sequence wrapper='w'/>"
            + "<p:viewport match='other'><p:add-attribute match='/*' attribute-name='v' attribute-value='1'/></p:viewport></p:pipeline>");
        CmdRun run = CmdRun.run("<doc><a>1</a><a>2</a></doc>", pipeline);
        assertEquals("", run.err);
        assertEquals("<w><one>1</one><other v=\"1\">2</other></w>", body(run.out));
    }

    @Test
    public void compoundStepsTryCatchGroup() throws Exception {
        // The error step inside the group is caught; the catch's error port yields c:errors
        // holding a c:error with the code and the source document why, which identity copies to
        // result.
        String pipeline = file("t.xpl", "<p:pipeline " + P + ">"
            + "<p:try><p:group><p:error code='c:oops'><p:input port='source'><p:inline><why/></p:inline></p:input></p:error></p:group>"
            + "<p:catch name='catch'><p:identity><p:input port='source'><p:pipe step='catch' port='error'/></p:input></p:identity></p:catch></p:try>"
            + "</p:pipeline>");
        CmdRun run = CmdRun.run("<doc/>", pipeline);
        assertEquals("", run.err);
        assertTrue(run.out, run.out.contains("<c:errors"));
        assertTrue(run.out, run.out.contains("code=\"c:oops\""));
        assertTrue(run.out, run.out.contains("<why/></c:error>"));
    }

    @Test
    public void libraryFromConfigurationImportAndSwitch() throws Exception {
        // The library declares my:wrap-it, which wraps the document element in wrapped.
        String lib = file("lib.xpl", "<p:library " + P + " xmlns:my='urn:my'><p:declare-step type='my:wrap-it'>"
            + "<p:input port='source'/><p:output port='result'/><p:wrap match='/*' wrapper='wrapped'/>"
            + "</p:declare-step></p:library>");
        String config = file("config.xml", "<xproc-config xmlns='http://www.emc.com/documentum/xml/xproc/config'>"
            + "<library href='" + new File(lib).toURI() + "'/></xproc-config>");
        String uses = file("uses.xpl", "<p:pipeline " + P + " xmlns:my='urn:my'><my:wrap-it/></p:pipeline>");
        String imports = file("imports.xpl", "<p:pipeline " + P + " xmlns:my='urn:my'><p:import href='lib.xpl'/><my:wrap-it/></p:pipeline>");
        // The step type is found through a configuration library, through -l, or through p:import;
        // with none of them it is an unknown step, err:XS0044.
        assertEquals("<wrapped><d/></wrapped>", body(CmdRun.run("<d/>", "-c", config, uses).out));
        assertEquals("<wrapped><d/></wrapped>", body(CmdRun.run("<d/>", "-l", lib, uses).out));
        assertEquals("<wrapped><d/></wrapped>", body(CmdRun.run("<d/>", imports).out));
        assertTrue(CmdRun.run("<d/>", uses).err.startsWith("err:XS0044"));
    }

    @Test
    public void pipelineErrorIsReportedWithCodeAndLocation() throws Exception {
        String pipeline = file("e.xpl", "<p:pipeline " + P + "><p:error code='c:failed'>"
            + "<p:input port='source'><p:inline><msg>boom</msg></p:inline></p:input></p:error></p:pipeline>");
        // The error goes to standard error only: the code first, then the source document and the
        // failing step's type.
        CmdRun run = CmdRun.run("<doc/>", pipeline);
        assertEquals("", run.out);
        assertTrue(run.err, run.err.startsWith("c:failed"));
        assertTrue(run.err, run.err.contains(">boom</msg>"));
        assertTrue(run.err, run.err.contains("Type   : {http://www.w3.org/ns/xproc}error"));
    }

    @Test
    public void traceAndProfileGoToStandardError() throws Exception {
        String pipeline = file("id.xpl", "<p:pipeline " + P + "><p:identity name='same'/></p:pipeline>");
        // -t writes each entered step with its name and type, and -P writes timing; both go to
        // standard error, leaving standard output untouched.
        CmdRun run = CmdRun.run("<doc/>", "-t", "-P", pipeline);
        assertEquals("<doc/>", body(run.out));
        assertTrue(run.err, run.err.contains("Entering step: same (p:identity)"));
        assertTrue(run.err, run.err.contains("Time to run the pipeline"));
    }

    @Test
    public void usageForHelpAndBadSwitch() throws Exception {
        // -h prints the usage to standard output and nothing to standard error.
        CmdRun help = CmdRun.run("", "-h");
        assertTrue(help.out, help.out.contains("-i, --input port=uri"));
        assertTrue(help.out, help.out.contains("Unless -c names one"));
        assertEquals("", help.err);
        // An unknown switch reports itself on standard error and still prints the usage on
        // standard output.
        CmdRun bad = CmdRun.run("", "-x");
        assertTrue(bad.err, bad.err.startsWith("Option not declared, name: x"));
        assertTrue(bad.out, bad.out.contains("Usage:"));
    }
}
