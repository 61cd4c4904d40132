package com.emc.documentum.fs.webapp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.ServiceFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The services web app (src/main/webapp with its web.xml and sun-jaxws.xml) in an embedded Jetty on a
 * free port, started once for all tests, with the module's classes from the test class path.
 */
final class WebApp {

    private static Server server;
    private static String base;

    private WebApp() {
    }

    /** The base URL of the web app, "http://localhost:PORT/services/". */
    static synchronized String start() throws Exception {
        if (server == null) {
            Server s = new Server(0);
            WebAppContext webApp = new WebAppContext("src/main/webapp", "/services");
            webApp.setParentLoaderPriority(true);
            webApp.setThrowUnavailableOnStartupException(true);
            s.setHandler(webApp);
            s.start();
            server = s;
            base = "http://localhost:" + ((ServerConnector) s.getConnectors()[0]).getLocalPort() + "/services/";
        }
        return base;
    }

    /** A service of a module of the web app through the client SDK (remote mode), as user with password on "demo". */
    static <T> T service(Class<T> type, String module, String user, String password) throws Exception {
        IServiceContext context = ContextFactory.getInstance().newContext();
        context.addIdentity(new RepositoryIdentity("demo", user, password, ""));
        return ServiceFactory.getInstance().getRemoteService(type, context, module, start());
    }

    /** A SOAP request from src/test/resources/soap with its ${name} placeholders replaced (name, value, ...). */
    static String request(String file, String... nameValues) throws IOException {
        String text = read(WebApp.class.getResourceAsStream("/soap/" + file));
        for (int i = 0; i < nameValues.length; i += 2) {
            text = text.replace("${" + nameValues[i] + "}", nameValues[i + 1]);
        }
        return text;
    }

    /** Posts a SOAP 1.1 envelope to a service path ("core/QueryService") and returns the response, fault or not. */
    static String post(String servicePath, String envelope) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + servicePath).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return read(in);
    }

    /** GET of a path under the web app ("core/ObjectService?wsdl"). */
    static String get(String path) throws Exception {
        return read(new URL(start() + path).openStream());
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
