package com.emc.documentum.xml.dds.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.dds.DDS;
import com.xhive.core.impl.MemoryDatabase;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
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
 * transform) read the data the example Ant build loaded.
 */
public class JspTagsOverHttpTest {

    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        MemoryDatabase.drop("dds");
        DDS.setApplication(null);
        Project project = new Project();
        project.init();
        project.setUserProperty("basedir", new File("src/main/ant").getAbsolutePath());
        ProjectHelper.configureProject(project, new File("src/main/ant/example.xml"));
        project.executeTarget("data");

        server = new Server(0);
        // the annotations configuration runs Jasper's initializer, as jetty:run does
        Configuration.ClassList.setServerDefault(server)
                .addBefore(JettyWebXmlConfiguration.class.getName(), AnnotationConfiguration.class.getName());
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/dds");
        webapp.setParentLoaderPriority(true);
        webapp.setAttribute("javax.servlet.context.tempdir", new File("target/jsp"));
        server.setHandler(webapp);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/dds/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static HttpURLConnection get(String path) throws Exception {
        return (HttpURLConnection) new URL(base + path).openConnection();
    }

    private static String body(HttpURLConnection c) throws Exception {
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
        assertFalse(page, page.contains("no chapters"));
    }

    @Test
    public void guidePageTakesTheOtherwiseBranchForADocumentWithoutChapters() throws Exception {
        HttpURLConnection c = get("guide.jsp?doc=" + URLEncoder.encode("dds://store=main/DATA/books/Collection/en/style/titles.xsl", "UTF-8"));
        String page = body(c);
        assertEquals(page, 200, c.getResponseCode());
        assertTrue(page, page.contains("The document has no chapters."));
        assertFalse(page, page.contains("Chapters:"));
    }

    @Test
    public void aTagThatFailsFailsTheSessionAndThePage() throws Exception {
        HttpURLConnection c = get("guide.jsp?style=" + URLEncoder.encode("dds://store=main/DATA/nosuch.xsl", "UTF-8"));
        String page = body(c);
        assertEquals(page, 500, c.getResponseCode());
        assertFalse(page, page.contains("Getting started"));
    }
}
