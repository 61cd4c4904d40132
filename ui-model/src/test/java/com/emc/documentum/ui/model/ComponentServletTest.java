/*
 * Starts one UiModelServer on a fresh webapp folder with no override (null), so the servlet runs
 * with the WAR's own web.xml and sample bundle jar. The tests then check over HTTP the JSON
 * definitions and their translations, minified contents with dependencies, single files sent as
 * they are, and icons.
 */
package com.emc.documentum.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The servlet over HTTP, against the WAR's web.xml and its sample bundle jar.
 */
public class ComponentServletTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static UiModelServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new UiModelServer(tmp.newFolder("webapp"), null);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Test
    public void definitionsListDependenciesFirstAndDisplayConfigAsJson() throws Exception {
        UiModelServer.Answer a = server.get("/definitions.json");
        assertEquals(200, a.status);
        assertTrue(a.contentType, a.contentType.startsWith("application/json"));
        // greetlib, a dependency of hello, must be listed before it.
        assertTrue(a.body, a.body.indexOf("\"id\":\"greetlib\"") < a.body.indexOf("\"id\":\"hello\""));
        assertTrue(a.body, a.body.contains("\"displayConfig\":{\"panel\":{\"border\":false,\"title\":\"Hello\"}}"));
        assertTrue(a.body, a.body.contains("\"path\":\"config/widgets\""));
    }

    @Test
    public void definitionsAreTranslatedForTheLocale() throws Exception {
        // de has a translated name, while fr has none and gets the default English name.
        assertTrue(server.get("/definitions.json?locale=de").body.contains("\"name\":\"Hallo-Widget\""));
        assertTrue(server.get("/definitions.json?locale=fr").body.contains("\"name\":\"Hello widget\""));
    }

    @Test
    public void contentsAreMinifiedWithDependenciesAndLocaleResources() throws Exception {
        UiModelServer.Answer a = server.get("/sample/hello/contents.js?locale=de_DE");
        assertEquals(200, a.status);
        assertEquals("text/javascript", a.contentType);
        // Greet, the dependency, comes first; then the default HelloNls resource followed by the
        // de override picked for de_DE; then the widget's own script.
        assertEquals("var Greet={format:function(b,a){return b+\", \"+a+\"!\"}};"
                + "var HelloNls={greeting:\"Hello\"};HelloNls.greeting=\"Hallo\";"
                + "function helloPanel(a){var b=Greet.format(HelloNls.greeting,a);"
                + "return'<div class=\"hello\">'+b+\"</div>\"};", a.body);

        assertEquals(".hello{color:#369;margin:0}", server.get("/contents.css").body);
        // With dependencies off, Greet is dropped and the body starts with the widget's own
        // resource.
        assertTrue(server.get("/sample/hello/contents.js?resolveDependency=false").body.startsWith("var HelloNls"));
    }

    @Test
    public void oneContentFileIsSentAsItIs() throws Exception {
        UiModelServer.Answer a = server.get("/sample/hello/hello.css");
        assertEquals("text/css", a.contentType);
        // The single file is not minified; it begins with a comment naming its path inside the
        // bundle.
        assertTrue(a.body, a.body.startsWith("\n/* hello/hello.css */\n\n/* Hello widget */\n.hello {"));
    }

    @Test
    public void iconsComeFromTheBundleOrFromAnyBundle() throws Exception {
        UiModelServer.Answer a = server.get("/sample/icons/hello.png");
        assertEquals("image/png", a.contentType);
        // PNG files begin with a non-ASCII byte followed by "PNG"; when the body is read as text,
        // that byte becomes U+FFFD.
        assertTrue(a.body.startsWith("\uFFFDPNG"));
        // Without a bundle in the path, the same icon is found and the same bytes come back.
        assertEquals(a.body, server.get("/icons/hello.png").body);
    }
}
