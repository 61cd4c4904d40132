/*
 * Starts the web app in an embedded Jetty server on a free port, with the compiled GWT client
 * layered over src/main/webapp, and drives its RPC services over plain HTTP with request bodies
 * built by hand in the GWT-RPC text format. The class setup clears the in-memory database "dds"
 * and points the app at the example Ant build so it loads the sample data on start. It then
 * creates and logs in a user, whose session cookie the shared CookieManager sends with every later
 * call. Each test posts payloads through rpc and checks the reply text, "//OK" for a result and
 * "//EX" for a thrown exception, and some also read the stored data directly through
 * MemoryDatabase. Server, base URL, cookies and database are shared by all tests, so documents
 * made under /work stay from one test to the next.
 */
package com.emc.documentum.xml.dds.gwt.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.dds.DDS;
import com.emc.documentum.xml.dds.le.DDSLogicEngine;
import com.emc.documentum.xml.dds.le.LogicEngineService;
import com.emc.documentum.xml.dds.persistence.Session;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.StoreType;
import com.emc.documentum.xml.dds.persistence.StoreUser;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.service.ServiceManager;
import com.xhive.core.impl.MemoryDatabase;
import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.emc.documentum.xml.le.gwt.client.rpc.SerializableDataModuleRef;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner;
import com.emc.documentum.xml.le.gwt.client.rpc.internal.SimpleSerializableProcessOwner;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializablePipelineInput;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializableSource;
import com.google.gwt.user.server.rpc.SerializationPolicy;
import com.google.gwt.user.server.rpc.SerializationPolicyLoader;
import com.google.gwt.user.server.rpc.impl.SerializabilityUtil;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web app (src/main/webapp/WEB-INF/web.xml) in Jetty, called over HTTP with GWT-RPC requests
 * as the browser client sends them.
 */
public class GwtRpcOverHttpTest {

    /**
     * One server for the whole class, started in start and stopped in stop.
     */
    private static Server server;
    /**
     * Filled in after the server starts, from the port it actually got, and ends in "/dds/"; every
     * request URL is built from it.
     */
    private static String base;

    /**
     * The compiled browser module; the web app serves it, and policy and sig read its manifest and
     * .gwt.rpc policy files.
     */
    private static final String CLIENT = "target/gwt-client";

    /** The module path and serialization policy of a service, as the compiled client sends them. */
    private static String policy(String service) throws Exception {
        // Each manifest line names a service interface, then a comma and a space, then its policy
        // file; for the line "com.x.XQueryService, P1.gwt.rpc" and the service "XQueryService" the
        // result is "client/|P1|".
        for (String line : Files.readAllLines(Paths.get(CLIENT, "WEB-INF/deploy/client/rpcPolicyManifest/manifest.txt"))) {
            if (line.startsWith("com.") && line.substring(0, line.indexOf(',')).endsWith("." + service)) {
                // Put into a payload right after base, this string turns the module base URL into
                // base + "client/" and makes the policy name the second table entry, where the
                // calls that skip policy send "0".
                return "client/|" + line.substring(line.indexOf(',') + 2, line.indexOf(".gwt.rpc")) + "|";
            }
        }
        // A service missing from the manifest fails the test at once, before any request is sent.
        throw new AssertionError("no policy for " + service);
    }

    @BeforeClass
    public static void start() throws Exception {
        // the data the services read: the web app loads the sample of the example Ant build when it
        // starts (LoadDataListener) into the database "dds", which its bootstrap names as its main store
        MemoryDatabase.drop("dds");
        // Clears the application the DDS class holds statically, so the web app starts its own
        // from its bootstrap rather than finding one left by an earlier run in this JVM.
        DDS.setApplication(null);
        System.setProperty("dds.data.build", "src/main/ant/example.xml");

        // Port 0 lets the system pick a free port, which is read back below.
        server = new Server(0);
        WebAppContext webapp = new WebAppContext();
        webapp.setContextPath("/dds");
        // with the browser module the build compiles (target/gwt-client, as the WAR ships it): its
        // serialization policies let the services return their types and exceptions
        webapp.setBaseResource(new ResourceCollection(Resource.newResource("src/main/webapp"),
                Resource.newResource(CLIENT)));
        // The web app loads classes from the test class path first, so DDS, MemoryDatabase and the
        // service classes are the same ones the tests use; that is how root() and
        // DDS.getApplication() see what the web app holds.
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/dds/";
        // the application has a user service: the requests run as a user logged in in this HTTP session
        CookieHandler.setDefault(new CookieManager());
        // createUser runs first and login second, both with "tester" and "pw"; each reply must
        // start with "//OK[1,", the form a true result takes.
        for (String method : new String[] {"createUser", "login"}) {
            // The body reads: protocol version 7, flags 0, a table of 7 strings (module base,
            // policy name, interface, method, parameter type, then the two values), then 1-based
            // indexes into that table: base, policy, interface, method, 2 parameters, their types
            // 5 and 5, and their values 6 and 7.
            assertTrue(rpc("UserService", "7|0|7|" + base + "|0|com.emc.documentum.xml.dds.gwt.client.rpc.application.UserService|"
                    + method + "|" + STRING + "|tester|pw|1|2|3|4|2|5|5|6|7|").startsWith("//OK[1,"));
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        // Resets the JVM-wide cookie handler and the property, so neither leaks to other test
        // classes run in the same JVM.
        CookieHandler.setDefault(null);
        System.clearProperty("dds.data.build");
    }

    /**
     * Posts one GWT-RPC body to the servlet mapped at base + service and returns the reply text.
     */
    static String rpc(String service, String payload) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + service).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/x-gwt-rpc; charset=utf-8");
        // The GWT RPC servlet rejects a call that lacks a permutation header.
        c.setRequestProperty("X-GWT-Permutation", "0");
        try (OutputStream out = c.getOutputStream()) {
            out.write(payload.getBytes(StandardCharsets.UTF_8));
        }
        // GWT sends a thrown service exception as a 200 reply that starts with "//EX", so declared
        // failures still pass this check and are judged from the text.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }

    @Test
    public void logCenterServiceLogsAMessageSentByTheClient() throws Exception {
        // log takes one String: the table has 6 entries, and "1|2|3|4|1|5|6|" sends entry 6 as the
        // single parameter of type 5.
        String response = rpc("LogCenterService", "7|0|6|" + base + "|0|"
                + "com.emc.documentum.xml.dds.gwt.client.rpc.LogCenterService|log|java.lang.String/2004016611|"
                + "hello from the client|1|2|3|4|1|5|6|");
        assertTrue(response, response.startsWith("//OK"));
    }

    /**
     * The GWT name of String with its serialization signature, as the client writes it for every
     * String parameter.
     */
    private static final String STRING = "java.lang.String/2004016611";

    /**
     * Sends execute with two String parameters, the URI and then the query, under the
     * XQueryService policy, so that the reply may carry node types.
     */
    private static String xquery(String uri, String query) throws Exception {
        return rpc("XQueryService", "7|0|7|" + base + policy("XQueryService") + "com.emc.documentum.xml.dds.gwt.client.rpc.xquery.XQueryService|"
                + "execute|" + STRING + "|" + uri + "|" + query + "|1|2|3|4|2|5|5|6|7|");
    }

    @Test
    public void xqueryServiceRunsAQueryOnADocumentTheAntTasksLoaded() throws Exception {
        // The query runs first with the document itself as the URI, then with the collection as
        // the URI, reaching the same document through doc(); both must give the chapter titles
        // joined by " / ".
        String response = xquery("dds://store=main/DATA/books/Collection/en/guides/intro.xml",
                "string-join(//chapter, ' / ')");
        assertTrue(response, response.startsWith("//OK"));
        assertTrue(response, response.contains("Getting started / Loading data"));
        response = xquery("dds://store=main/DATA/books/Collection",
                "string-join(doc('dds://store=main/DATA/books/Collection/en/guides/intro.xml')//chapter, ' / ')");
        assertTrue(response, response.contains("Getting started / Loading data"));
    }

    @Test
    public void xqueryServiceReturnsNodesWithTheirURIs() throws Exception {
        // Over the whole collection, //title returns element nodes, which come back as
        // SerializableElementImpl along with their text.
        String response = xquery("dds://store=main/DATA/books/Collection", "//title");
        assertTrue(response, response.startsWith("//OK"));
        assertTrue(response, response.contains("SerializableElementImpl"));
        assertTrue(response, response.contains("Introduction"));
    }

    @Test
    public void xqueryServiceReturnsANodeTheQueryBuiltWithoutAURI() throws Exception {
        // The constructed element belongs to no stored document, yet the reply still carries it,
        // name included.
        String response = xquery(INTRO, "<total>{count(//chapter)}</total>");
        assertTrue(response, response.startsWith("//OK") && response.contains("\"total\""));
    }

    @Test
    public void xqueryServiceReturnsAnElementTheQueryBuiltAsAnElement() throws Exception {
        String response = xquery(INTRO, "<a n=\"one\">{1+1}</a>");
        // An element built with an attribute comes back as an element, with its attribute value.
        assertTrue(response, response.contains("SerializableElementImpl") && response.contains("\"one\""));
    }

    @Test
    public void xqueryServiceReportsAnUnknownURIAsAFailure() throws Exception {
        // A URI the store does not hold comes back as a thrown exception whose message names the
        // missing document.
        String response = xquery("dds://store=main/DATA/nosuch.xml", "1");
        assertTrue(response, response.startsWith("//EX"));
        assertTrue(response, response.contains("nosuch.xml"));
    }

    @Test
    public void i18nServiceNamesALanguageInTheGivenLocale() throws Exception {
        // getLanguageName(code, locale): German, named in French
        String response = rpc("I18NService", "7|0|8|" + base + "|0|com.emc.documentum.xml.dds.gwt.client.rpc.I18NService|"
                + "getLanguageName|" + STRING + "|" + "de" + "|" + "fr" + "|x|1|2|3|4|2|5|5|6|7|");
        // The reply must hold "allemand", the French name for German.
        assertTrue(response, response.contains("allemand"));
    }

    /**
     * Builds a call whose parameters are all Strings, one per given value: the table holds 5 fixed
     * entries plus the values, then n parameter types that all point at entry 5, then n values at
     * entries 6 onward. For persistence("copy", a, b) the body ends
     * "|copy|STRING|a|b|1|2|3|4|2|5|5|6|7|".
     */
    private static String persistence(String method, String... uris) throws Exception {
        StringBuilder payload = new StringBuilder("7|0|" + (5 + uris.length) + "|" + base + policy("PersistenceService")
                + "com.emc.documentum.xml.dds.gwt.client.rpc.persistence.PersistenceService|" + method + "|" + STRING + "|");
        for (String uri : uris) {
            payload.append(uri).append('|');
        }
        payload.append("1|2|3|4|").append(uris.length).append('|');
        for (int i = 0; i < uris.length; i++) {
            payload.append("5|");
        }
        for (int i = 0; i < uris.length; i++) {
            payload.append(6 + i).append('|');
        }
        return rpc("PersistenceService", payload.toString());
    }

    private static XhiveLibraryIf root() {
        return MemoryDatabase.openSession("dds", "Administrator", "secret").getDatabase().getRoot();
    }

    @Test
    public void persistenceServiceCreatesCopiesMovesAndRemoves() throws Exception {
        String work = "dds://store=main/work";
        assertTrue(persistence("createLibrary", work + "/").startsWith("//OK"));
        // The document content travels as just another String parameter after the URI.
        assertTrue(persistence("createDocument", work + "/a.xml", "<a><b>text</b></a>").startsWith("//OK"));
        assertEquals("text", ((XhiveDocumentIf) root().getByPath("/work/a.xml")).getDocumentElement().getTextContent());
        assertTrue(persistence("copy", work + "/a.xml", work + "/c.xml").startsWith("//OK"));
        assertTrue(persistence("move", work + "/c.xml", work + "/d.xml").startsWith("//OK"));
        assertNull(root().getByPath("/work/c.xml"));
        assertEquals("text", ((XhiveDocumentIf) root().getByPath("/work/d.xml")).getDocumentElement().getTextContent());
        // exists returns a boolean: "//OK[1," means true, "//OK[0," false.
        assertTrue(persistence("exists", work + "/d.xml").startsWith("//OK[1,"));
        assertTrue(persistence("remove", work + "/d.xml").startsWith("//OK"));
        assertNull(root().getByPath("/work/d.xml"));
        assertTrue(persistence("exists", work + "/d.xml").startsWith("//OK[0,"));
    }

    @Test
    public void persistenceServiceReportsWhatCannotBeDone() throws Exception {
        // Removing a document from a library that does not exist is reported as an exception.
        assertTrue(persistence("remove", "dds://store=main/nosuch/x.xml").startsWith("//EX"));
        // The unclosed "<a>" is refused, and the next check shows that no document was left
        // behind.
        assertTrue(persistence("createDocument", "dds://store=main/DATA/bad.xml", "<a>").startsWith("//EX"));
        assertNull(root().getByPath("/DATA/bad.xml"));
        // a library moved into its own child is refused and stays where it was
        persistence("createLibrary", "dds://store=main/keep/sub/");
        assertTrue(persistence("move", "dds://store=main/keep/", "dds://store=main/keep/sub/").startsWith("//EX"));
        assertTrue(persistence("exists", "dds://store=main/keep/sub/").startsWith("//OK[1,"));
    }

    /**
     * Uses a plain GET with a query string instead of a GWT-RPC body and returns the reply text.
     */
    private static String get(String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "XMLPersistenceService?" + query).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static final String INTRO = "dds://store=main/DATA/books/Collection/en/guides/intro.xml";

    @Test
    public void xmlPersistenceServiceServesADocumentAndItsTransformation() throws Exception {
        assertTrue(get("uri=" + INTRO).contains("<title>Introduction</title>"));
        // With xslt, the stylesheet from the store is applied to the document and its output is
        // returned; the expected text is the chapter titles, each followed by a semicolon.
        String transformed = get("uri=" + INTRO + "&xslt=dds://store=main/DATA/books/Collection/en/style/titles.xsl");
        assertEquals("Getting started;Loading data;", transformed.trim());
    }

    @Test
    public void xmlPersistenceServiceInsertsAndSetsAttributes() throws Exception {
        // The policy head plus the interface name, reused by every call below.
        String iface = policy("XMLPersistenceService") + "com.emc.documentum.xml.dds.gwt.client.rpc.persistence.XMLPersistenceService|";
        persistence("createLibrary", "dds://store=main/work/");
        persistence("createDocument", "dds://store=main/work/edit.xml", "<doc><first/></doc>");
        // The xpointer picks the /doc element of the document as the target.
        String doc = "dds://store=main/work/edit.xml#xpointer(/doc)";
        // insert takes (String, String, boolean): the table has 8 entries, with Z, GWT's name for
        // boolean, at 6; the parameter types are 5, 5 and 6, and the values are entries 7 and 8
        // plus 1 for true.
        String response = rpc("XMLPersistenceService", "7|0|8|" + base + iface + "insert|" + STRING + "|Z|" + doc
                + "|<second n=\"2\"/>|1|2|3|4|3|5|5|6|7|8|1|");
        assertTrue(response, response.startsWith("//OK"));
        // the inserted element comes back with its markup (the response writes <, = and > as unicode escapes)
        assertTrue(response, response.contains("\\u003Csecond n\\u003D\\\"2\\\"/\\u003E"));
        // setAttribute takes three Strings: the target element, the name "state" and the value
        // "done".
        response = rpc("XMLPersistenceService", "7|0|8|" + base + iface + "setAttribute|" + STRING + "|"
                + "dds://store=main/work/edit.xml#xpointer(/doc/first)|state|done|1|2|3|4|3|5|5|5|6|7|8|");
        assertTrue(response, response.startsWith("//OK"));
        // a node moved where the document cannot hold it (beside its element) is refused and stays
        response = rpc("XMLPersistenceService", "7|0|8|" + base + iface + "move|" + STRING + "|Z|"
                + "dds://store=main/work/edit.xml#xpointer(/doc/first)|" + doc + "|1|2|3|4|3|5|5|6|7|8|0|");
        assertTrue(response, response.startsWith("//EX"));
        XhiveDocumentIf edited = (XhiveDocumentIf) root().getByPath("/work/edit.xml");
        // Reads the document directly: the attribute set above is there and the inserted element
        // is the second child of doc, so the refused move changed nothing.
        assertEquals("done", edited.executeXQuery("string(/doc/first/@state)").next().asString());
        assertEquals("2", edited.executeXQuery("string(/doc/*[2]/@n)").next().asString());
    }

    @Test
    public void applicationServiceDescribesTheDataSetsAndLocales() throws Exception {
        // No parameters: a table of 4 strings and a parameter count of 0.
        String response = rpc("ApplicationService", "7|0|4|" + base + policy("ApplicationService")
                + "com.emc.documentum.xml.dds.gwt.client.rpc.application.ApplicationService|getApplicationContext|1|2|3|4|0|");
        assertTrue(response, response.startsWith("//OK"));
        // The reply names the sample dataset "books" and its locale "en".
        assertTrue(response, response.contains("\"books\""));
        assertTrue(response, response.contains("\"en\""));
    }

    @Test
    public void indexServiceListsReadsAndRemovesTheIndexesTheDatabaseSettingsDeclare() throws Exception {
        // src/main/resources/xml-db.properties declares "titles" (the <title> values) on /DATA
        String iface = policy("IndexService") + "com.emc.documentum.xml.dds.gwt.client.rpc.xdb.index.IndexService|";
        // getIndexList takes the library URI as its one String.
        String list = "7|0|6|" + base + iface + "getIndexList|" + STRING + "|dds://store=main/DATA/|1|2|3|4|1|5|6|";
        // getKeys takes the library URI and the index name; the same body is reused below with
        // only the method name swapped, since getStoragePages takes the same two Strings.
        String keys = "7|0|7|" + base + iface + "getKeys|" + STRING + "|dds://store=main/DATA/|titles|1|2|3|4|2|5|5|6|7|";
        String response = rpc("IndexService", list);
        assertTrue(response, response.contains("SerializableXDBIndexImpl") && response.contains("\"titles\""));
        response = rpc("IndexService", keys);
        assertTrue(response, response.startsWith("//OK") && response.contains("\"Introduction\""));
        response = rpc("IndexService", keys.replace("getKeys", "getStoragePages"));
        assertTrue(response, response.startsWith("//OK") && response.contains("java.lang.Long"));
        // removeIndexes takes (String, List): the list goes as an ArrayList object, with its type
        // at entry 8, size 1, and one String element, entry 9, "titles".
        response = rpc("IndexService", "7|0|9|" + base + iface + "removeIndexes|" + STRING + "|java.util.List|dds://store=main/DATA/|"
                + "java.util.ArrayList/4159755760|titles|1|2|3|4|2|5|6|7|8|1|5|9|");
        assertTrue(response, response.startsWith("//OK"));
        // After the removal the list reply is an ArrayList of size 0.
        assertTrue(rpc("IndexService", list).startsWith("//OK[0,1,[\"java.util.ArrayList"));
        response = rpc("IndexService", keys);
        // With the index gone, getKeys fails with "No index".
        assertTrue(response, response.startsWith("//EX") && response.contains("No index"));
    }

    /** A type with its serialization signature, as the compiled client names it (head: the service's policy). */
    private static String sig(Class<?> type, String head) throws Exception {
        // The policy file path is the head without its bars: "client/|P1|" becomes
        // target/gwt-client/client/P1.gwt.rpc; GWT then gives the signature the client uses for
        // the type under that policy.
        SerializationPolicy policy = SerializationPolicyLoader.loadFromStream(
                new java.io.FileInputStream(CLIENT + "/" + head.replace("|", "") + ".gwt.rpc"), null);
        return type.getName() + "/" + SerializabilityUtil.getSerializationSignature(type, policy);
    }

    @Test
    public void xprocServiceRunsAPipelineOfTheStoreOnTheInput() throws Exception {
        persistence("createLibrary", "dds://store=main/work/");
        // A one-step pipeline whose identity step passes its input through unchanged, stored as a
        // document so the service can load it by URI.
        persistence("createDocument", "dds://store=main/work/copy.xpl",
                "<p:pipeline xmlns:p=\"http://www.w3.org/ns/xproc\" version=\"1.0\"><p:identity/></p:pipeline>");
        // The table has 13 entries; the parameters are String, SerializablePipelineInput and
        // boolean, and the input carries one map entry, "source" to a list of one source holding
        // <doc>copied</doc>, followed by two empty maps.
        String head = policy("XProcService");
        // runPipeline(uri, input: "source" holds <doc>, compile: false); the input's maps are inputs, options, parameterPorts
        String payload = "7|0|13|" + base + head + "com.emc.documentum.xml.dds.gwt.client.rpc.xproc.XProcService|"
                + "runPipeline|" + STRING + "|" + sig(SerializablePipelineInput.class, head) + "|Z|dds://store=main/work/copy.xpl|"
                + "java.util.HashMap/1797211028|source|java.util.ArrayList/4159755760|" + sig(SerializableSource.class, head)
                + "|<doc>copied</doc>|1|2|3|4|3|5|6|7|8|6|9|1|5|10|11|1|12|13|0|0|9|0|9|0|";
        // The compile flag is appended last, so one body serves both calls; 0 runs the pipeline on
        // the input, and its output holds the copied document.
        String response = rpc("XProcService", payload + "0|");
        assertTrue(response, response.startsWith("//OK") && response.contains("copied") && response.contains("\"result\""));
        // compile only: the primary output port, no documents
        response = rpc("XProcService", payload + "1|");
        // Compiling only returns the "result" port without any document, so "copied" must be
        // absent.
        assertTrue(response, response.startsWith("//OK") && response.contains("\"result\"") && !response.contains("copied"));
    }

    /**
     * Calls the method on the sample pump process stored with the dataset.
     */
    private static String logicEngine(String method) throws Exception {
        return logicEngine(method, "dds://store=main/DATA/books/Collection/en/processes/pump.xml");
    }

    private static String logicEngine(String method, String process) throws Exception {
        // Both calls take (SerializableDataModuleRef, SerializableProcessOwner): entry 6 names the
        // declared owner type, while the objects sent are a reference of type 5 with a null (0)
        // field followed by the process URI, entry 7, and an owner of type 8.
        String head = policy("LogicEngineService");
        return rpc("LogicEngineService", "7|0|8|" + base + head + "com.emc.documentum.xml.dds.gwt.client.rpc.le.LogicEngineService|"
                + method + "|" + sig(SerializableDataModuleRef.class, head) + "|" + SerializableProcessOwner.class.getName() + "|"
                + process + "|" + sig(SimpleSerializableProcessOwner.class, head) + "|1|2|3|4|2|5|6|5|0|7|8|");
    }

    @Test
    public void logicEngineServiceRunsAProcessDataModuleFromTheStore() throws Exception {
        String response = logicEngine("initProcess");
        // initProcess returns the first view of the process: a steps view with its instruction
        // text.
        assertTrue(response, response.startsWith("//OK") && response.contains("SerializableStepsProcessView"));
        assertTrue(response, response.contains("Open the test valve."));
        // next moves the process on to a dialog that asks for the pressure.
        response = logicEngine("next");
        assertTrue(response, response.contains("SerializableDialogProcessView") && response.contains("Pressure (bar)"));
        // the process state is kept in the store, so the next request finds the process where it is
        response = logicEngine("currentProcessView");
        assertTrue(response, response.contains("SerializableDialogProcessView"));
        // The process exists for this owner after the calls above, so processExists returns true.
        assertTrue(logicEngine("processExists").startsWith("//OK[1,"));
    }

    @Test
    public void logicEngineServiceReadsNoExternalEntityOfAReferenceSentAsXML() throws Exception {
        // A file outside the store with known text; if the service expanded the external entity,
        // that text would show up in the reply.
        java.io.File outside = java.io.File.createTempFile("refdm", ".txt");
        outside.deleteOnExit();
        Files.write(outside.toPath(), "text of a file outside the store".getBytes(StandardCharsets.UTF_8));
        // The DOCTYPE declares an external entity that points at that file and uses it as the
        // element's content.
        String refdm = "<!DOCTYPE refdm [<!ENTITY e SYSTEM \"" + outside.toURI() + "\">]><refdm>&e;</refdm>";
        // Unlike logicEngine, the reference's first field holds the refdm XML and the URI field is
        // null, so the values read 7|0 where logicEngine sends 0|7.
        String head = policy("LogicEngineService");
        // the reference as its refdm XML (no XLink href), which the service answers with an error that shows the reference
        String response = rpc("LogicEngineService", "7|0|8|" + base + head + "com.emc.documentum.xml.dds.gwt.client.rpc.le.LogicEngineService|"
                + "processExists|" + sig(SerializableDataModuleRef.class, head) + "|" + SerializableProcessOwner.class.getName() + "|"
                + refdm + "|" + sig(SimpleSerializableProcessOwner.class, head) + "|1|2|3|4|2|5|6|5|7|0|8|");
        assertTrue(response, response.startsWith("//EX") && response.contains("refdm"));
        // The error quotes the reference but not the file's text, so the entity was not resolved.
        assertTrue(response, !response.contains("outside the store"));
    }

    @Test
    public void logicEngineServiceRollsBackTheSessionsOfACallThatFails() throws Exception {
        // each engine the service hands out has a session open on the main store, which notes how it ends
        final List<String> ends = new ArrayList<String>();
        final ServiceManager services = DDS.getApplication().getServiceManager();
        final LogicEngineService engines = services.getService(DDSServiceType.LOGICENGINE);
        final Store store = DDS.getApplication().getMainStore();
        // Swaps in a logic engine service that makes a real engine from the saved service and puts
        // a recording session for the main store into its pool, so the way the service ends its
        // sessions after a call can be observed.
        services.registerService(DDSServiceType.LOGICENGINE, (LogicEngineService) user -> {
            DDSLogicEngine engine = engines.newLogicEngine(user);
            engine.getSessionPool().put(store, null, new Session() {
                public Store getStore() { return store; }
                public StoreType getStoreType() { return store.getType(); }
                public StoreUser getUser() { return null; }
                public Object getSession() { return null; }
                public void begin() { }
                public void commit() { ends.add("commit"); }
                public void rollback() { ends.add("rollback"); }
            });
            return engine;
        });
        try {
            // a dialog submitted to a process the store does not hold fails, and what it did is undone
            String response = logicEngine("submitDialog", "dds://store=main/DATA/books/Collection/en/processes/none.xml");
            assertTrue(response, response.startsWith("//EX"));
            // Exactly one rollback and no commit: the failed call undid the session and did not
            // commit it.
            assertEquals(Arrays.asList("rollback"), ends);
        } finally {
            // The original service is put back even when an assertion fails, because the server
            // and application are shared with the tests that run later.
            services.registerService(DDSServiceType.LOGICENGINE, engines);
        }
    }
}
