/*
 * Builds one bundles folder in a class-wide temporary folder, with widget configs and their script
 * files, and points the ComponentServlet's bundleDirectory init parameter at it through an
 * override web.xml. One UiModelServer is started before all tests and stopped after them, so every
 * test reads from the same server and files. Each test asks for one path and checks the status or
 * body. Expected bodies are minified: the file text "var a = 1;" is expected as "var a=1;".
 */
package com.emc.documentum.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Rules of dependency order, content modes, the bundle folder's bounds, minifying and caching, with
 * a folder of bundles named by the bundleDirectory init parameter besides the WAR's sample jar.
 */
public class ComponentRulesTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static UiModelServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Configs go to <bundle>/config/<id>.xml and content files to the bundle's top folder
        // (rules/a.js), which is where the tests expect the src attributes to be found.
        File bundles = tmp.newFolder("bundles");
        // a depends on b and c, c on b: b renders once, before c
        widget(bundles, "rules", "a", "<dependencies><dependency componentId=\"b\"/><dependency componentId=\"c\"/></dependencies>"
                + "<content src=\"a.js\" type=\"text/javascript\"/>"
                + "<content src=\"a-design.js\" type=\"text/javascript\" mode=\"design\"/>");
        widget(bundles, "rules", "b", "<content src=\"b.js\" type=\"text/javascript\"/>");
        widget(bundles, "rules", "c", "<dependencies><dependency componentId=\"b\"/></dependencies>"
                + "<content src=\"c.js\" type=\"text/javascript\"/>");
        // d and e depend on each other
        widget(bundles, "cycle", "d", "<dependencies><dependency componentId=\"e\"/></dependencies>"
                + "<content src=\"d.js\" type=\"text/javascript\"/>");
        widget(bundles, "cycle", "e", "<dependencies><dependency componentId=\"d\"/></dependencies>"
                + "<content src=\"e.js\" type=\"text/javascript\"/>");
        write(new File(bundles, "cycle/d.js"), "var d = 1;");
        write(new File(bundles, "cycle/e.js"), "var e = 1;");
        // broken.js holds script that does not parse, and escape's src climbs out of the bundles
        // folder; the last two tests rely on these.
        widget(bundles, "other", "broken", "<content src=\"broken.js\" type=\"text/javascript\"/>");
        widget(bundles, "other", "escape", "<content src=\"../../secret.js\" type=\"text/javascript\"/>");
        write(new File(bundles, "rules/a.js"), "var a = 1;");
        write(new File(bundles, "rules/a-design.js"), "var design = 1;");
        write(new File(bundles, "rules/b.js"), "var b = 1;");
        write(new File(bundles, "rules/c.js"), "var c = 1;");
        write(new File(bundles, "other/broken.js"), "function broken( {");
        // outside the bundle folder: "<bundles>/other/../../secret.js"
        write(new File(tmp.getRoot(), "secret.js"), "var secret = 1;");

        // Only the bundleDirectory init parameter is set here; the server gets this file alongside
        // the fresh webapp folder.
        File override = tmp.newFile("override-web.xml");
        write(override, "<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"3.1\">"
                + "<servlet><servlet-name>ComponentServlet</servlet-name>"
                + "<init-param><param-name>bundleDirectory</param-name><param-value>" + bundles.getAbsolutePath()
                + "</param-value></init-param></servlet></web-app>");
        server = new UiModelServer(tmp.newFolder("webapp"), override);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /**
     * For example, widget(bundles, "rules", "b", ...) writes rules/config/b.xml in the UI-Model
     * namespace, with id, name and description all "b", followed by the body.
     */
    private static void widget(File bundles, String bundle, String id, String body) throws Exception {
        write(new File(bundles, bundle + "/config/" + id + ".xml"),
                "<widget xmlns=\"http://documentum.emc.com/2010/UI-Model\" id=\"" + id + "\">"
                        + "<name>" + id + "</name><description>" + id + "</description>" + body + "</widget>");
    }

    /**
     * mkdirs creates nested folders such as rules/config before writing; Files.write creates the
     * file or overwrites it.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void dependenciesRenderOnceBeforeTheirDependants() throws Exception {
        // a lists b then c, and c lists b, so b comes first, then c, then a; b appears once
        // although it is named twice. a-design.js has mode "design" and does not appear.
        assertEquals("var b=1;var c=1;var a=1;", server.get("/rules/a/contents.js").body);
    }

    @Test
    public void widgetsThatDependOnEachOtherRenderOnce() throws Exception {
        // Asking for d gives e first and then d, each once, although they name each other; the
        // cycle does not keep e out of the definitions.
        assertEquals("var e=1;var d=1;", server.get("/cycle/d/contents.js").body);
        assertTrue(server.get("/definitions.json").body.contains("\"id\":\"e\""));
    }

    @Test
    public void bundleContentsKeepToTheBundleAndSkipDesignModeContent() throws Exception {
        // Without dependencies only the rules bundle's files are sent: "design" would come from
        // a-design.js, and "Greet" from the sample jar's bundle.
        String body = server.get("/rules/contents.js?resolveDependency=false").body;
        assertTrue(body, body.contains("var a=1;"));
        assertFalse(body, body.contains("design"));
        assertFalse(body, body.contains("Greet"));
    }

    @Test
    public void contentOutsideTheBundleFolderIsNotServed() throws Exception {
        // A src outside the bundle folder still answers 200, but the content is left out and the
        // body is empty.
        UiModelServer.Answer a = server.get("/other/escape/contents.js");
        assertEquals(200, a.status);
        assertEquals("", a.body);
    }

    @Test
    public void contentThatCannotBeMinifiedIsSentAsItIs() throws Exception {
        // endsWith rather than equals, because only the raw text at the end is checked, not
        // whatever comes before it.
        assertTrue(server.get("/other/broken/contents.js").body.endsWith("function broken( {"));
    }

    @Test
    public void unchangedDefinitionsAnswerNotModified() throws Exception {
        // lastModified is in milliseconds, so ±1000 moves the time given to get one second after
        // or one second before the answer's Last-Modified.
        UiModelServer.Answer first = server.get("/definitions.json");
        // Last-Modified is whole seconds, the servlet's time has milliseconds
        assertEquals(304, server.get("/definitions.json", first.lastModified + 1000).status);
        assertEquals(200, server.get("/definitions.json", first.lastModified - 1000).status);
    }

    @Test
    public void shortOrUnknownPathsAreRefused() throws Exception {
        // An empty path is refused with 400, and a path naming no bundle or resource with 404.
        assertEquals(400, server.get("").status);
        assertEquals(404, server.get("/nothing").status);
    }
}
