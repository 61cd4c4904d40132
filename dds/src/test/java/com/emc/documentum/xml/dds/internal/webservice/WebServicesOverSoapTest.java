/*
 * Starts the web app in Jetty with a system property that makes it load the example Ant build's
 * data at startup, then posts SOAP 1.1 envelopes to the XQuery and XProc endpoints. soap wraps a
 * body in an envelope, checks the HTTP status and returns the reply text, and runXQuery fixes the
 * query's context document to a stored guide. The tests share one server and one loaded database.
 */
package com.emc.documentum.xml.dds.internal.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.dds.DDS;
import com.xhive.core.impl.MemoryDatabase;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The XQuery and XProc SOAP web services of the web app (WEB-INF/sun-jaxws.xml) in Jetty, called as
 * a SOAP client (curl) calls them, on the data the example Ant build loaded.
 */
public class WebServicesOverSoapTest {

    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        MemoryDatabase.drop("dds");
        DDS.setApplication(null);
        // the web app loads the sample of the example Ant build itself when it starts (LoadDataListener)
        System.setProperty("dds.data.build", "src/main/ant/example.xml");
        server = new Server(0);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/dds");
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/dds/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        System.clearProperty("dds.data.build");
    }

    private static String soap(String path, int status, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        // SOAP 1.1 expects a SOAPAction header; an empty quoted value names no action.
        c.setRequestProperty("SOAPAction", "\"\"");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + body
                + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(status, c.getResponseCode());
        // HttpURLConnection throws on getInputStream for an error status, so a fault's body is
        // read from the error stream.
        try (InputStream in = status == 200 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String runXQuery(String query) throws Exception {
        // The expected status is chosen from the query text: count(//chapter), ... begins with
        // count( and expects 200, while the malformed for $c in expects 500, the status a SOAP
        // fault comes with.
        return soap("xquery/XQueryService", query.startsWith("count(") ? 200 : 500,
            "<q:runXQuery xmlns:q=\"http://xquery.services.dds.xml.documentum.emc.com/\">"
            + "<q:XQueryContext>dds://store=main/DATA/books/Collection/en/guides/intro.xml</q:XQueryContext>"
            + "<q:XQuery>" + query + "</q:XQuery></q:runXQuery>");
    }

    @Test
    public void theXQueryServiceAnswersTheValuesAQueryComputesOnAStoredDocument() throws Exception {
        String response = runXQuery("count(//chapter), //title, text { 'made' }");
        // The prefix group allows the Result element with or without a namespace prefix.
        assertTrue(response, response.matches("(?s).*<(\\w+:)?Result>2</(\\w+:)?Result>.*"));
        // A node result comes back as serialized XML, escaped as text inside its Result element.
        assertTrue(response, response.contains("&lt;title&gt;Introduction&lt;/title&gt;"));
        // a node the query made
        assertTrue(response, response.matches("(?s).*<(\\w+:)?Result>made</(\\w+:)?Result>.*"));
    }

    @Test
    public void aMalformedQueryAnswersTheXQueryServiceFault() throws Exception {
        String response = runXQuery("for $c in");
        assertTrue(response, response.contains("XQueryServiceException") && response.contains("exceptionBean"));
    }

    @Test
    public void theXProcServiceRunsAPipelineOnTheInputDocuments() throws Exception {
        String response = soap("xproc/XProcService", 200, "<x:runPipeline xmlns:x=\"http://xproc.services.dds.xml.documentum.emc.com/\">"
            + "<x:Pipeline>&lt;p:pipeline xmlns:p='http://www.w3.org/ns/xproc' version='1.0'&gt;&lt;p:identity/&gt;&lt;/p:pipeline&gt;</x:Pipeline>"
            + "<x:PipelineInput><x:Port name=\"source\"><x:Document>&lt;doc&gt;sent&lt;/doc&gt;</x:Document></x:Port></x:PipelineInput>"
            + "</x:runPipeline>");
        // The identity pipeline copies its source port to the result port unchanged, so the sent
        // document comes back escaped.
        assertTrue(response, response.contains("name=\"result\"") && response.contains("&lt;doc&gt;sent&lt;/doc&gt;"));
    }
}
