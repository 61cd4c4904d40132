package suite.gwt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;

/**
 * Serves the GWT-compiled processor (target/www) and the host page with its sample form
 * (src/main/webapp) in Jetty, and answers the form's submission at /submit: it keeps the posted
 * instance and sends it back with its status element saying it was received.
 *
 * <pre>java suite.gwt.FormServer [port] [www folder] [webapp folder]</pre>
 */
public final class FormServer {
    /** Bodies posted to /submit, oldest first. */
    public static final List<String> SUBMISSIONS = new CopyOnWriteArrayList<String>();

    private final Server server;

    public FormServer(int port, String www, String webapp) {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        // Binding to the loopback address means only this machine can reach the server.
        connector.setHost("127.0.0.1");
        // With port 0 the system picks a free port, and start() reports which one.
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        context.setContextPath("/");
        // The webapp folder comes first in the collection, so a file present in both folders is
        // served from webapp.
        context.setBaseResource(new ResourceCollection(Resource.newResource(new java.io.File(webapp)),
                Resource.newResource(new java.io.File(www))));
        // The exact /submit mapping takes precedence over the default servlet's "/" mapping, so
        // posts there never reach the file handler.
        context.addServlet(new ServletHolder(new SubmitServlet()), "/submit");
        ServletHolder files = new ServletHolder(new DefaultServlet());
        // Turning off dirAllowed stops directory listings. Turning off useFileMappedBuffer makes
        // Jetty read the files rather than keep them memory-mapped.
        files.setInitParameter("dirAllowed", "false");
        files.setInitParameter("useFileMappedBuffer", "false");
        context.addServlet(files, "/");
        // .xhtml files are served as application/xml so that the browser parses them as XML.
        context.getMimeTypes().addMimeMapping("xhtml", "application/xml");
        server.setHandler(context);
    }

    public int start() throws Exception {
        server.start();
        // The port is read back from the first connector only after starting, because that is when
        // the real port is known if 0 was asked for.
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public void stop() throws Exception {
        server.stop();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String www = args.length > 1 ? args[1] : "target/www";
        String webapp = args.length > 2 ? args[2] : "src/main/webapp";
        FormServer formServer = new FormServer(port, www, webapp);
        System.out.println("Serving http://127.0.0.1:" + formServer.start() + "/index.html");
        // join blocks until the server stops, which keeps the process alive.
        formServer.server.join();
    }

    private static final class SubmitServlet extends HttpServlet {
        @Override
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            // The body is decoded as UTF-8, whatever charset the request declares.
            String body = read(req.getInputStream());
            SUBMISSIONS.add(body);
            // Replaces only the first status element, whether it is empty or holds text. A body
            // with no status element comes back unchanged. The count is the number of chars in the
            // decoded body, so a 120-char post gives "received 120 characters".
            String reply = body.replaceFirst("<status\\s*/>|<status>[^<]*</status>",
                    "<status>received " + body.length() + " characters</status>");
            resp.setContentType("application/xml");
            resp.setCharacterEncoding("UTF-8");
            resp.getWriter().write(reply);
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the request in 4096-byte chunks until read returns -1.
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
