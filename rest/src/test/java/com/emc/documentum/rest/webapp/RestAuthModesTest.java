package com.emc.documentum.rest.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.Test;

import standin.casserver.CasServer;

/**
 * Each authentication mode (rest.security.auth.mode): the web app started in that mode signs a
 * user in to the repository demo, and refuses one.
 */
public class RestAuthModesTest {

    @Test
    public void siteMinderSignsInTheUserOfTheAgentHeader() throws Exception {
        String base = RestWebApp.start(Collections.singletonMap("rest.security.auth.mode", "siteminder"));
        Call ok = new Call("GET", base + "/repositories/demo").header("SM_USER", "alice")
                .header("Cookie", "SMSESSION=agent-session").send();
        assertEquals(ok.toString(), 200, ok.status);
        Call unknown = new Call("GET", base + "/repositories/demo").header("SM_USER", "mallory")
                .header("Cookie", "SMSESSION=agent-session").send();
        assertEquals(unknown.toString(), 401, unknown.status);
        Call otherCase = new Call("GET", base + "/repositories/demo").header("SM_USER", "ALICE")
                .header("Cookie", "SMSESSION=agent-session").send();
        assertEquals(otherCase.toString(), 401, otherCase.status);
    }

    @Test
    public void clearTrustSignsInTheUserOfTheAgentHeader() throws Exception {
        String base = RestWebApp.start(Collections.singletonMap("rest.security.auth.mode", "cleartrust"));
        Call ok = new Call("GET", base + "/repositories/demo").header("CT-REMOTE-USER", "bob")
                .header("Cookie", "CTSESSION=agent-session").send();
        assertEquals(ok.toString(), 200, ok.status);
        Call none = new Call("GET", base + "/repositories/demo").send();
        assertEquals(none.toString(), 401, none.status);
        assertTrue(none.toString(), none.header("WWW-Authenticate").startsWith("RSA"));
    }

    @Test
    public void basicCtCasSignInIssuesTheClientTokenAndCsrfToken() throws Exception {
        String base = RestWebApp.start(Collections.singletonMap("rest.security.auth.mode", "basic-ct-cas"));
        Call basic = new Call("GET", base + "/repositories/demo").header("Authorization", "Basic YWxpY2U6YWxpY2U=").send();
        assertEquals(basic.toString(), 200, basic.status);
        String cookie = basic.header("Set-Cookie").replaceFirst(";.*", "");
        assertTrue(basic.toString(), cookie.startsWith("DOCUMENTUM-CLIENT-TOKEN=") && cookie.length() > 30);
        String csrf = basic.header("DOCUMENTUM-CSRF-TOKEN");
        assertTrue(basic.toString(), csrf.length() > 0);

        Call replay = new Call("GET", base + "/repositories/demo").header("Cookie", cookie).send();
        assertEquals(replay.toString(), 200, replay.status);
        Call noCsrf = new Call("POST", base + "/repositories/demo/cabinets").header("Cookie", cookie)
                .header("Content-Type", "application/vnd.emc.documentum+json").send();
        assertEquals(noCsrf.toString(), 403, noCsrf.status);
    }

    @Test
    public void ctCasSignInIssuesTheClientTokenFromAProxyTicket() throws Exception {
        Properties users = new Properties();
        users.setProperty("alice", "alice");
        CasServer cas = new CasServer(users);
        String casUrl = "http://127.0.0.1:" + cas.start(0) + "/cas";
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("rest.security.auth.mode", "ct-cas");
        settings.put("rest.security.cas.server.url", casUrl);
        settings.put("rest.security.cas.server.login.url", casUrl + "/login");
        settings.put("rest.security.cas.server.tickets.url", casUrl + "/v1/tickets");
        settings.put("rest.security.cas.proxy.service", "urn:repository");
        settings.put("rest.security.server.url", "http://localhost:" + port);
        settings.put("rest.security.cas.callback.service.url", "http://localhost:" + port + "/rest");
        String base = RestWebApp.start(port, true, settings);
        try {
            Call challenge = new Call("GET", base + "/repositories/demo").send();
            assertEquals(challenge.toString(), 401, challenge.status);
            String service = URLDecoder.decode(challenge.header("Location").replaceFirst(".*[?&]service=", ""), "UTF-8");
            assertEquals(base + "/repositories/demo", service);

            Call tgt = new Call("POST", casUrl + "/v1/tickets").form("username=alice&password=alice");
            Call st = new Call("POST", tgt.header("Location")).form("service=" + URLEncoder.encode(service, "UTF-8"));
            Call signIn = new Call("GET", service + "?ticket=" + st.body).send();
            assertEquals(signIn.toString(), 200, signIn.status);
            String cookie = signIn.header("Set-Cookie").replaceFirst(";.*", "");
            assertTrue(signIn.toString(), cookie.startsWith("DOCUMENTUM-CLIENT-TOKEN=") && cookie.length() > 30);
            Call replay = new Call("GET", base + "/repositories/demo").header("Cookie", cookie).send();
            assertEquals(replay.toString(), 200, replay.status);
            Call used = new Call("GET", service + "?ticket=" + st.body).send();
            assertEquals(used.toString(), 401, used.status);
            Call logout = new Call("GET", base + "/logout").header("Cookie", cookie).send();
            assertTrue(logout.toString(), logout.header("Set-Cookie").matches("DOCUMENTUM-CLIENT-TOKEN=;.*Max-Age=0.*"));
        } finally {
            cas.stop();
        }
    }

    @Test
    public void kerberosSignsInTheUserOfTheNegotiateToken() throws Exception {
        String base = RestWebApp.start(kerberosSettings("kerberos"));
        Call ok = new Call("GET", base + "/repositories/demo").header("Authorization", "Negotiate " + negotiate()).send();
        assertEquals(ok.toString(), 200, ok.status);
        Call forged = new Call("GET", base + "/repositories/demo").header("Authorization", "Negotiate YIIBAAYGKwYBBQUC")
                .send();
        assertEquals(forged.toString(), 401, forged.status);
    }

    @Test
    public void basicKerberosOffersBothAndSignsInEither() throws Exception {
        String base = RestWebApp.start(kerberosSettings("basic-kerberos"));
        Call negotiate = new Call("GET", base + "/repositories/demo").header("Authorization", "Negotiate " + negotiate())
                .send();
        assertEquals(negotiate.toString(), 200, negotiate.status);
        Call basic = new Call("GET", base + "/repositories/demo").header("Authorization", "Basic Ym9iOmJvYg==").send();
        assertEquals(basic.toString(), 200, basic.status);
        Call none = new Call("GET", base + "/repositories/demo").send();
        assertEquals(none.toString(), 401, none.status);
        assertEquals(none.toString(), 2, none.c.getHeaderFields().get("WWW-Authenticate").size());
    }

    private static Map<String, String> kerberosSettings(String mode) throws Exception {
        kdc();
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("rest.security.auth.mode", mode);
        settings.put("rest.security.kerberos.spn", SPN);
        return settings;
    }

    /** Alice's SPNEGO token for the web app, her ticket-granting ticket forwarded. */
    private static String negotiate() throws Exception {
        return kdc().initiate(SPN, LoopbackKdc.SPNEGO, true);
    }

    private static synchronized LoopbackKdc kdc() throws Exception {
        if (kdc == null) {
            kdcDir = Files.createTempDirectory("rest-kdc");
            kdc = new LoopbackKdc(kdcDir.toFile(), "HTTP-rest-example-com", "HTTP/rest.example.com");
        }
        return kdc;
    }

    @AfterClass
    public static void stopKdc() throws Exception {
        if (kdc != null) {
            kdc.close();
            try (Stream<Path> files = Files.walk(kdcDir)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    private static final String SPN = "HTTP/rest.example.com@" + LoopbackKdc.REALM;
    private static LoopbackKdc kdc;
    private static Path kdcDir;

    /** One HTTP exchange. */
    private static final class Call {
        final HttpURLConnection c;
        int status;
        String body;

        Call(String method, String url) throws Exception {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            c.setInstanceFollowRedirects(false);
            c.setRequestProperty("Accept", "application/json");
        }

        /** Sends a form (POST). */
        Call form(String body) throws Exception {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return send();
        }

        Call header(String name, String value) {
            c.setRequestProperty(name, value);
            return this;
        }

        Call send() throws Exception {
            status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            body = in == null ? "" : RestWebApp.read(in);
            return this;
        }

        String header(String name) {
            String value = c.getHeaderField(name);
            return value == null ? "" : value;
        }

        @Override
        public String toString() {
            return status + " " + c.getHeaderFields() + " " + body;
        }
    }
}
