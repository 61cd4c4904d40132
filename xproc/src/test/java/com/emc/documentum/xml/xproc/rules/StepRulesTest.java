/*
 * Runs small pipelines of standard steps on one input document and checks either the serialized
 * result or the error code raised. run wraps the steps in a p:pipeline, binds the input to port
 * source and runs it with a new XProc. It then serializes every document on port result, without
 * declarations, into one string; error calls run and returns the XProcException's code. Two tests
 * reach outside the engine: exec runs the cat command, and http-request talks to an in-process
 * HttpServer on a loopback port.
 */
package com.emc.documentum.xml.xproc.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.XProcFactory;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;

import com.sun.net.httpserver.HttpServer;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * Rules of the standard steps written for the engine (XProc 1.0 step semantics).
 */
public class StepRulesTest {

    /**
     * Root attributes binding prefix p to the XProc namespace at version 1.0.
     */
    private static final String P = "xmlns:p='http://www.w3.org/ns/xproc' version='1.0'";

    /**
     * p:pipeline supplies the primary source and result ports, so steps need no explicit bindings.
     * Documents on result are concatenated with no separator, so "<i/><j/>" could come from one
     * document or from two.
     */
    private static String run(String steps, String input) {
        XProc xproc = XProcFactory.newInstance().newXProc();
        PipelineInput in = new PipelineInput();
        in.addInput("source", new Source(new StringReader(input), "file:/tmp/in.xml"));
        PipelineOutput out = xproc.run(new Source(new StringReader("<p:pipeline " + P + ">" + steps
            + "</p:pipeline>"), "file:/tmp/steps.xpl"), in);
        // The serializer comes from the same XProc instance that ran the pipeline.
        Serializer serializer = xproc.getXProcUtil().getSerializer();
        SerializationOptions options = serializer.newSerializationOptions();
        options.setOption(SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE);
        StringWriter sw = new StringWriter();
        for (Source source : out.getSources("result")) {
            xproc.getXProcUtil().serialize(source, serializer, options, sw);
        }
        return sw.toString();
    }

    /**
     * Same contract as run, but returns the error code and fails the test when the pipeline
     * completes.
     */
    private static QName error(String steps, String input) {
        try {
            run(steps, input);
        } catch (XProcException e) {
            return e.getErrorCode();
        }
        fail("No error");
        return null;
    }

    @Test
    public void labelElementsNumbersMatchesAndKeepsExistingWithoutReplace() {
        // With replace='false' the existing id 'keep' survives. The second match still gets index
        // 2 with the default "_" prefix, so numbering counts matches, not new labels.
        assertEquals("<r><a xml:id=\"keep\"/><a xml:id=\"_2\"/></r>",
            run("<p:label-elements match='a' replace='false'/>", "<r><a xml:id='keep'/><a/></r>"));
    }

    @Test
    public void stringReplaceUsesMatchedNodeAsContext() {
        // The replace expression is evaluated with each matched node as context, so the text node
        // t and the attribute value v each get "!" appended.
        assertEquals("<r><a k=\"v!\">t!</a></r>",
            run("<p:string-replace match='a/text() | a/@k' replace=\"concat(., '!')\"/>", "<r><a k='v'>t</a></r>"));
    }

    @Test
    public void insertBeforeAndAfter() {
        // The second insert sees the first insert's output; a is still the only match, so x lands
        // on both sides of it.
        assertEquals("<r><x/><a/><x/></r>", run("<p:insert match='a' position='before'>"
            + "<p:input port='insertion'><p:inline><x/></p:inline></p:input></p:insert>"
            + "<p:insert match='a' position='after'><p:input port='insertion'><p:inline><x/></p:inline></p:input></p:insert>",
            "<r><a/></r>"));
    }

    @Test
    public void insertionSequenceKeepsOrderAndReplaceTakesDocumentElement() {
        String ij = "<p:input port='insertion'><p:inline><i/></p:inline><p:inline><j/></p:inline></p:input>";
        // The insertion port holds two inline documents. first-child puts i and j before the
        // existing text t in their given order, and after places them after a in that same order.
        assertEquals("<r><a><i/><j/>t</a><i/><j/></r>", run("<p:insert match='a' position='first-child'>" + ij
            + "</p:insert><p:insert match='a' position='after'>" + ij + "</p:insert>", "<r><a>t</a></r>"));
        assertEquals("<n/>", run("<p:replace match='/*'><p:input port='replacement'><p:inline><n/></p:inline>"
            + "</p:input></p:replace>", "<r/>"));
    }

    @Test
    public void unescapeMarkupKeepsNamespaceDeclarations() {
        // The escaped markup in w's text is parsed into elements, and the xmlns:x declaration
        // stays on x:q.
        assertEquals("<w><x:q xmlns:x=\"urn:x\">t</x:q></w>",
            run("<p:unescape-markup/>", "<w>&lt;x:q xmlns:x='urn:x'>t&lt;/x:q></w>"));
    }

    @Test
    public void namespaceRenameKeepsDeclarationsOfOtherNamespaces() {
        // r moves from urn:a to urn:b under the same prefix a. The q declaration stays even though
        // q is used only inside text content.
        assertEquals("<a:r xmlns:a=\"urn:b\" xmlns:q=\"urn:q\"><v>q:name</v></a:r>",
            run("<p:namespace-rename from='urn:a' to='urn:b'/>", "<a:r xmlns:a='urn:a' xmlns:q='urn:q'><v>q:name</v></a:r>"));
    }

    @Test
    public void namespaceRenameOfAttributesOnlyMovesThemOffTheElementPrefix() {
        // Only the attribute moves to urn:b; prefix p stays bound to urn:a for the element, so the
        // attribute gets a generated prefix __pfx1 with its own declaration.
        assertEquals("<p:x __pfx1:y=\"1\" xmlns:p=\"urn:a\" xmlns:__pfx1=\"urn:b\"/>",
            run("<p:namespace-rename from='urn:a' to='urn:b' apply-to='attributes'/>", "<p:x xmlns:p='urn:a' p:y='1'/>"));
    }

    @Test
    public void locallyDeclaredPipelineStepRuns() {
        // A step type declared inside the pipeline is usable from a nested p:group; prefix m is
        // declared at both places.
        assertEquals("<r k=\"v\"/>", run("<p:declare-step type='m:s' xmlns:m='urn:m'><p:input port='source'/>"
            + "<p:output port='result'/><p:add-attribute match='/*' attribute-name='k' attribute-value='v'/>"
            + "</p:declare-step><p:group><m:s xmlns:m='urn:m'/></p:group>", "<r/>"));
    }

    @Test
    public void splitSequenceInitialOnlyStopsAtFirstFailure() {
        // filter yields three documents with the values 1, 2 and 1. initial-only stops testing at
        // the 2, so the trailing 1 is not matched, and only the first document reaches result.
        assertEquals("<a>1</a>", run("<p:filter select='//a'/><p:split-sequence test='. = 1' initial-only='true'/>",
            "<r><a>1</a><a>2</a><a>1</a></r>"));
    }

    @Test
    public void errorsOfMisuse() {
        // add-attribute matching a text node is expected to raise XC0023.
        assertEquals(XProcException.ERR_XC0023, error("<p:add-attribute match='text()' attribute-name='x' attribute-value='1'/>",
            "<r>t</r>"));
        // An attribute named xmlns is expected to raise XC0059.
        assertEquals(XProcException.ERR_XC0059, error("<p:add-attribute match='/*' attribute-name='xmlns' attribute-value='1'/>",
            "<r/>"));
        // Inserting before the document node matched by '/' is expected to raise XC0025.
        assertEquals(XProcException.ERR_XC0025, error("<p:insert match='/' position='before'>"
            + "<p:input port='insertion'><p:inline><x/></p:inline></p:input></p:insert>", "<r/>"));
        // The unclosed brace in the template text is expected to raise XC0067.
        assertEquals(XProcException.ERR_XC0067, error("<p:template><p:input port='template'><p:inline><t>{1</t></p:inline></p:input>"
            + "<p:input port='parameters'><p:empty/></p:input></p:template>", "<r/>"));
        // all and relative set together are expected to raise XC0058.
        assertEquals(XProcException.ERR_XC0058, error("<p:add-xml-base all='true' relative='true'/>", "<r/>"));
    }

    @Test
    public void errorCodeTakesCodePrefixAndNamespace() {
        // The code QName takes its namespace from code-namespace and its local name from code.
        // QName.equals ignores the prefix, so only urn:e and oops are compared.
        assertEquals(new QName("urn:e", "oops"), error("<p:error code='oops' code-prefix='e' code-namespace='urn:e'>"
            + "<p:input port='source'><p:inline><m/></p:inline></p:input></p:error>", "<r/>"));
    }

    @Test
    public void execSendsTheTextOfANonXmlSource() {
        // With source-is-xml false, cat receives the string value of r, "one " plus "two". With
        // result-is-xml false, the echoed text comes back wrapped in c:result.
        assertEquals("<c:result xmlns:c=\"http://www.w3.org/ns/xproc-step\">one two</c:result>",
            run("<p:exec command='cat' source-is-xml='false' result-is-xml='false'/>", "<r>one <b>two</b></r>"));
    }

    @Test
    public void makeAbsoluteUrisResolvesARelativeXmlBase() {
        assertEquals("<r xml:base=\"http://h/a/\"><s xml:base=\"b/\"><l href=\"http://h/a/b/x\"/></s></r>",
            run("<p:make-absolute-uris match='@href'/>", "<r xml:base='http://h/a/'><s xml:base='b/'><l href='x'/></s></r>"));
    }

    @Test
    public void forEachFailingInsideTryLeavesNoIterationSizeBehind() {
        // The first iteration's error is caught. After the try, p:iteration-size() is read outside
        // any for-each and must give 1, not the aborted loop's size of 2.
        assertEquals("<caught size=\"1\"/>", run("<p:try><p:group><p:for-each><p:iteration-source>"
            + "<p:inline><a/></p:inline><p:inline><b/></p:inline></p:iteration-source><p:error code='stop'>"
            + "<p:input port='source'><p:inline><m/></p:inline></p:input></p:error></p:for-each></p:group>"
            + "<p:catch><p:identity><p:input port='source'><p:inline><caught/></p:inline></p:input></p:identity></p:catch>"
            + "</p:try><p:add-attribute match='/*' attribute-name='size'>"
            + "<p:with-option name='attribute-value' select='p:iteration-size()'/></p:add-attribute>", "<r/>"));
    }

    @Test
    public void httpRequestSplitsAMultipartWhosePartEndsInCarriageReturn() throws Exception {
        // The first part's content ends in a bare CR just before the CRLF that starts the next
        // delimiter. That CR belongs to the body, and the split must still yield two parts, the
        // second exactly "two".
        byte[] body = ("--B\r\nContent-Type: text/plain\r\n\r\none\r\r\n--B\r\nContent-Type: text/plain\r\n\r\ntwo\r\n"
            + "--B--\r\n").getBytes(StandardCharsets.US_ASCII);
        // Port 0 lets the system choose a free port, which is read back with getAddress when
        // building the href.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "multipart/mixed; boundary=B");
            // The exact body length is announced before writing, and close ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String out = run("<p:http-request><p:input port='source'><p:inline><c:request xmlns:c='http://www.w3.org/ns/xproc-step' "
                + "method='get' href='http://127.0.0.1:" + server.getAddress().getPort() + "/'/></p:inline></p:input></p:http-request>",
                "<r/>");
            // The number of split pieces minus one is the number of "<c:body " occurrences, which
            // must be 2; out serves as the failure message.
            assertEquals(out, 2, out.split("<c:body ").length - 1);
            assertTrue(out, out.contains(">two</c:body>"));
        } finally {
            // Stopping in finally shuts the server down even when the run or an assertion fails.
            server.stop(0);
        }
    }
}
