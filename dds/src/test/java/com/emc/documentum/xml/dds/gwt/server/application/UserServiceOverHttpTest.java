/*
 * Starts the web app in src/main/webapp in an embedded Jetty on a free port and calls its
 * UserService with hand-built GWT RPC requests. A process-wide CookieManager carries the HTTP
 * session from one request to the next, so a login decides who later calls run as. The one test
 * depends on its call order, since users are created, logged in and out, and deleted against one
 * shared database and session.
 */
package com.emc.documentum.xml.dds.gwt.server.application;

import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.dds.DDS;
import com.xhive.core.impl.MemoryDatabase;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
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
 * Users log in through the UserService of the web app as shipped, and requests then run as them.
 */
public class UserServiceOverHttpTest {

    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // the application the web app starts from its application-bootstrap.xml, which has a user service
        MemoryDatabase.drop("dds");
        DDS.setApplication(null);
        // Without a cookie store every request would get a new session and no login would outlast
        // its call.
        CookieHandler.setDefault(new CookieManager());
        server = new Server(0);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/dds");
        // Parent-first loading gives the web app the test classpath's classes, among them the
        // in-memory database dropped above.
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/dds/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        CookieHandler.setDefault(null);
        DDS.setApplication(null);
    }

    /**
     * Builds the RPC body: version 7, flags 0, a string table of 5 + args.length entries, then
     * 1-based references to the base, the string 0, interface and method, the argument count, type
     * entry 5 for each argument and entries 6 onward for the values. For login with bob and pw the
     * table has 7 entries and the tail is 1|2|3|4|2|5|5|6|7|.
     */
    private static String call(String method, String... args) throws Exception {
        StringBuilder payload = new StringBuilder("7|0|" + (5 + args.length) + "|" + base + "|0|"
            + "com.emc.documentum.xml.dds.gwt.client.rpc.application.UserService|" + method
            + "|java.lang.String/2004016611|");
        for (String arg : args) {
            payload.append(arg).append('|');
        }
        payload.append("1|2|3|4|").append(args.length).append('|');
        for (int i = 0; i < args.length; i++) {
            payload.append("5|");
        }
        for (int i = 0; i < args.length; i++) {
            payload.append(6 + i).append('|');
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + "UserService").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/x-gwt-rpc; charset=utf-8");
        c.setRequestProperty("X-GWT-Permutation", "0");
        try (OutputStream out = c.getOutputStream()) {
            out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A boolean reply starts //OK[ with 1 for true and 0 for false.
     */
    private static boolean yes(String response) {
        return response.startsWith("//OK[1,");
    }

    private static boolean no(String response) {
        return response.startsWith("//OK[0,");
    }

    @Test
    public void aCreatedUserLogsInWithItsPasswordOnlyAndOut() throws Exception {
        assertTrue(yes(call("isConfigured")));
        assertTrue(yes(call("createUser", "bob", "pw")));
        // A second account under a taken name is refused, even with another password.
        assertTrue(no(call("createUser", "bob", "other")));
        // whether a user exists does not depend on who is logged in
        assertTrue(yes(call("existsUser", "bob")));
        assertTrue(no(call("login", "bob", "wrong")));
        assertTrue(no(call("login", "nobody", "pw")));
        assertTrue(yes(call("login", "bob", "pw")));
        assertTrue(yes(call("existsUser", "bob")));
        assertTrue(no(call("existsUser", "nobody")));
        assertTrue(call("logout").startsWith("//OK"));
        assertTrue(yes(call("existsUser", "bob")));
        // a user deletes its own account only, and only while logged in
        assertTrue(no(call("deleteUser", "bob")));
        assertTrue(yes(call("createUser", "ann", "pw")));
        assertTrue(yes(call("login", "ann", "pw")));
        assertTrue(no(call("deleteUser", "bob")));
        // Logging in again switches the session from ann to bob.
        assertTrue(yes(call("login", "bob", "pw")));
        assertTrue(yes(call("deleteUser", "bob")));
        assertTrue(no(call("login", "bob", "pw")));
    }
}
