package com.emc.documentum.rest.webapp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app as it is deployed (src/main/webapp/WEB-INF/web.xml), started once per test run in an
 * embedded Jetty on a free port, over the in-memory repository of the stand-in (repository demo,
 * users dmadmin/alice/bob).
 */
final class RestWebApp {

    private static String base;

    private RestWebApp() {
    }

    static synchronized String base() throws Exception {
        if (base == null) {
            base = start(Collections.<String, String>emptyMap());
        }
        return base;
    }

    /**
     * Another instance of the web app, on its own free port, whose context parameters hold the
     * given settings (e.g. rest.security.auth.mode); its base URL.
     */
    static String start(Map<String, String> settings) throws Exception {
        return start(0, false, settings);
    }

    /**
     * As above, on the given port (0: a free one); behindTls: its requests count as HTTPS, as
     * behind a front that ends TLS (the CAS modes require HTTPS).
     */
    static String start(int port, boolean behindTls, Map<String, String> settings) throws Exception {
        Server server = new Server(port);
        if (behindTls) {
            server.getConnectors()[0].getConnectionFactory(HttpConnectionFactory.class).getHttpConfiguration()
                    .addCustomizer((connector, configuration, request) -> request.setSecure(true));
        }
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/rest");
        webapp.setParentLoaderPriority(true);
        for (Map.Entry<String, String> setting : settings.entrySet()) {
            webapp.setInitParameter(setting.getKey(), setting.getValue());
        }
        server.setHandler(webapp);
        server.start();
        if (webapp.getUnavailableException() != null) {
            throw new IllegalStateException(webapp.getUnavailableException());
        }
        return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/rest";
    }

    static Response get(String path, String user) throws Exception {
        return call("GET", path, user, null, null);
    }

    static Response call(String method, String path, String user, String contentType, byte[] body) throws Exception {
        return call(method, path, user, contentType, body, "application/json");
    }

    static Response call(String method, String path, String user, String contentType, byte[] body, String accept)
            throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : base() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Accept", accept);
        if (user != null) {
            // the users' passwords are their names
            String credentials = user.contains(":") ? user : user + ":" + user;
            c.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        return new Response(status, c.getContentType(), in == null ? "" : read(in));
    }

    static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    static final class Response {
        final int status;
        final String contentType;
        final String body;

        Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        @Override
        public String toString() {
            return status + " " + body;
        }
    }
}
