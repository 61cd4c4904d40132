/*
 * Runs the web app in Jetty with the JSP engine enabled, lets it load the example Ant build's
 * sample at startup, and fetches guide.jsp and the blob servlet over HTTP. Before the tests,
 * start's loop creates the user reader and logs in through UserService; the process-wide
 * CookieManager then sends that session's cookie with every later request, so the pages run as
 * reader. get opens a connection and body reads the reply whatever the status.
 */
package com.emc.documentum.xml.dds.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.dds.DDS;
import com.xhive.core.impl.MemoryDatabase;

import java.io.File;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * src/main/webapp/guide.jsp in Jetty with Jasper: the page's tags (session, xquery, choose/when/otherwise,
 * transform, forEach, toString) read the sample that the web app loaded at start (LoadDataListener).
 */
public class JspTagsOverHttpTest {

    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        MemoryDatabase.drop("dds");
        DDS.setApplication(null);
        // the web app loads the sample of the example Ant build itself when it starts, as jetty:run has it
        System.setProperty("dds.data.build", "src/main/ant/example.xml");

        // Port 0 picks a free port; base is built from the port Jetty actually bound.
        server = new Server(0);
        // the annotations configuration runs Jasper's initializer, as jetty:run does
        Configuration.ClassList.setServerDefault(server)
                .addBefore(JettyWebXmlConfiguration.class.getName(), AnnotationConfiguration.class.getName());
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/dds");
        webapp.setParentLoaderPriority(true);
        // Jasper writes the servlets it compiles from the pages under target/jsp.
        webapp.setAttribute("javax.servlet.context.tempdir", new File("target/jsp"));
        server.setHandler(webapp);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/dds/";
        // the page runs as the user logged in through UserService in the same HTTP session
        CookieHandler.setDefault(new CookieManager());
        // createUser must come first, since login checks an existing account.
        for (String method : new String[] {"createUser", "login"}) {
            HttpURLConnection c = get("UserService");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/x-gwt-rpc; charset=utf-8");
            c.setRequestProperty("X-GWT-Permutation", "0");
            // The same GWT RPC layout the user service test builds: 7 strings, ending with reader
            // and pw, and the tail 1|2|3|4|2|5|5|6|7| for two String arguments.
            c.getOutputStream().write(("7|0|7|" + base + "|0|com.emc.documentum.xml.dds.gwt.client.rpc.application.UserService|"
                    + method + "|java.lang.String/2004016611|reader|pw|1|2|3|4|2|5|5|6|7|").getBytes(StandardCharsets.UTF_8));
            // body asks for the response code, which sends the written request; a 1 after //OK[
            // means the call returned true.
            assertTrue(body(c).startsWith("//OK[1,"));
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        CookieHandler.setDefault(null);
        System.clearProperty("dds.data.build");
    }

    private static HttpURLConnection get(String path) throws Exception {
        // Only opens the connection; without output the request is a GET, while writing a body, as
        // the login loop does, turns it into a POST.
        return (HttpURLConnection) new URL(base + path).openConnection();
    }

    private static String body(HttpURLConnection c) throws Exception {
        // Statuses of 400 and up come from the error stream, since getInputStream throws for them;
        // the 500 page is read this way.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void guidePageTransformsTheLoadedGuide() throws Exception {
        HttpURLConnection c = get("guide.jsp");
        String page = body(c);
        assertEquals(page, 200, c.getResponseCode());
        assertTrue(page, page.contains("Chapters:"));
        assertTrue(page, page.contains("Getting started;Loading data;"));
        // forEach over the query's element items, each written by toString as XML
        assertTrue(page, page.contains("<chapter>Getting started</chapter>\n<chapter>Loading data</chapter>"));
        assertFalse(page, page.contains("no chapters"));
    }

    @Test
    public void guidePageTakesTheOtherwiseBranchForADocumentWithoutChapters() throws Exception {
        // titles.xsl is a document without chapters, so the page's choose takes the otherwise
        // branch.
        HttpURLConnection c = get("guide.jsp?doc=" + URLEncoder.encode("dds://store=main/DATA/books/Collection/en/style/titles.xsl", "UTF-8"));
        String page = body(c);
        assertEquals(page, 200, c.getResponseCode());
        assertTrue(page, page.contains("The document has no chapters."));
        assertFalse(page, page.contains("Chapters:"));
    }

    @Test
    public void theBlobTagsLinkServesTheBlob() throws Exception {
        HttpURLConnection c = get("BlobServlet?uri=" + URLEncoder.encode("dds://store=main/DATA/books/Collection/en/guides/notes.txt", "UTF-8"));
        assertEquals("Notes kept as a blob.", body(c).trim());
    }

    @Test
    public void aTagThatFailsFailsTheSessionAndThePage() throws Exception {
        HttpURLConnection c = get("guide.jsp?style=" + URLEncoder.encode("dds://store=main/DATA/nosuch.xsl", "UTF-8"));
        String page = body(c);
        assertEquals(page, 500, c.getResponseCode());
        // None of the guide's content is written when the style sheet cannot be found.
        assertFalse(page, page.contains("Getting started"));
    }
}
