// Stand-in for a CAS sign-in server, on the JDK's HTTP server, answering what the rest web app's CAS
// modes and their clients use (CAS protocol 2.0 and the REST ticket API), under the context /cas:
//   GET  /cas/login               service: a sign-in form
//   POST /cas/login               form username, password, service: a service ticket, redirected to the service
//   POST /cas/v1/tickets          form username, password: 201, Location of a ticket-granting ticket
//   POST /cas/v1/tickets/TGT-n    form service: a service ticket (text)
//   GET  /cas/proxyValidate       ticket, service[, pgtUrl]: the user; with pgtUrl, a proxy-granting ticket is
//                                 first handed to pgtUrl (pgtIou, pgtId) and its IOU answered
//   GET  /cas/proxy               pgt, targetService: a proxy ticket for the target service
//   GET  /cas/logout              ends every ticket-granting ticket's sign-in
// Users and passwords come from a properties file (name=password). Tickets live in memory; service and
// proxy tickets are good once, for the service they were issued for. Unlike a real server, pgtUrl may be
// plain HTTP.
package standin.casserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public final class CasServer implements HttpHandler {

    private final Properties users;
    /** ticket-granting ticket: user */
    private final Map<String, String> grantingTickets = new HashMap<String, String>();
    /** service or proxy ticket: {user, service, proxy callback URL or null} */
    private final Map<String, String[]> tickets = new HashMap<String, String[]>();
    /** proxy-granting ticket: {user, its callback URL} */
    private final Map<String, String[]> proxyGrantingTickets = new HashMap<String, String[]>();
    private HttpServer server;

    public CasServer(Properties users) {
        this.users = users;
    }

    /** Serves on the port (0: any free port) until stop(); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cas", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** java -jar cas-server.jar PORT USERS-FILE */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: CasServer port users.properties");
            System.exit(2);
        }
        Properties users = new Properties();
        try (InputStream in = new FileInputStream(args[1])) {
            users.load(in);
        }
        int port = new CasServer(users).start(Integer.parseInt(args[0]));
        System.out.println("CAS server stand-in on http://127.0.0.1:" + port + "/cas");
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/cas".length());
        Map<String, String> p = parameters(exchange);
        synchronized (this) {
            if (path.equals("/login") && "GET".equals(exchange.getRequestMethod())) {
                answer(exchange, 200, "text/html", "<form method=\"post\">User <input name=\"username\"/> Password "
                        + "<input name=\"password\" type=\"password\"/><input type=\"hidden\" name=\"service\" value=\""
                        + escape(String.valueOf(p.get("service"))).replace("\"", "&quot;") + "\"/><input type=\"submit\"/></form>");
            } else if (path.equals("/login") && "POST".equals(exchange.getRequestMethod())) {
                String user = signIn(p);
                if (user == null || p.get("service") == null) {
                    answer(exchange, 401, "text/plain", "Bad credentials or no service");
                } else {
                    String service = p.get("service");
                    exchange.getResponseHeaders().set("Location", service + (service.contains("?") ? "&" : "?")
                            + "ticket=" + issue("ST", user, service, null));
                    answer(exchange, 302, "text/plain", "");
                }
            } else if (path.equals("/v1/tickets") && "POST".equals(exchange.getRequestMethod())) {
                String user = signIn(p);
                if (user == null) {
                    answer(exchange, 401, "text/plain", "Bad credentials");
                } else {
                    String tgt = "TGT-" + UUID.randomUUID();
                    grantingTickets.put(tgt, user);
                    exchange.getResponseHeaders().set("Location", "http://" + exchange.getRequestHeaders().getFirst("Host")
                            + "/cas/v1/tickets/" + tgt);
                    answer(exchange, 201, "text/plain", tgt);
                }
            } else if (path.startsWith("/v1/tickets/") && "POST".equals(exchange.getRequestMethod())) {
                String user = grantingTickets.get(path.substring("/v1/tickets/".length()));
                if (user == null || p.get("service") == null) {
                    answer(exchange, 400, "text/plain", "Unknown ticket-granting ticket or no service");
                } else {
                    answer(exchange, 200, "text/plain", issue("ST", user, p.get("service"), null));
                }
            } else if (path.equals("/proxyValidate")) {
                validate(exchange, p);
            } else if (path.equals("/proxy")) {
                String[] pgt = proxyGrantingTickets.get(String.valueOf(p.get("pgt")));
                if (pgt == null || p.get("targetService") == null) {
                    answer(exchange, 200, "text/xml", response("<cas:proxyFailure code=\"INVALID_TICKET\">unknown pgt</cas:proxyFailure>"));
                } else {
                    answer(exchange, 200, "text/xml", response("<cas:proxySuccess><cas:proxyTicket>"
                            + issue("PT", pgt[0], p.get("targetService"), pgt[1]) + "</cas:proxyTicket></cas:proxySuccess>"));
                }
            } else if (path.equals("/logout")) {
                grantingTickets.clear();
                answer(exchange, 200, "text/plain", "Signed out");
            } else {
                answer(exchange, 404, "text/plain", "Not served: " + path);
            }
        }
    }

    private void validate(HttpExchange exchange, Map<String, String> p) throws IOException {
        String ticket = String.valueOf(p.get("ticket"));
        String[] t = tickets.remove(ticket);
        if (t == null || !t[1].equals(p.get("service"))) {
            answer(exchange, 200, "text/xml", response("<cas:authenticationFailure code=\"INVALID_TICKET\">ticket "
                    + escape(ticket) + " not recognized for this service</cas:authenticationFailure>"));
            return;
        }
        StringBuilder success = new StringBuilder("<cas:authenticationSuccess><cas:user>" + escape(t[0]) + "</cas:user>");
        String pgtUrl = p.get("pgtUrl");
        if (pgtUrl != null) {
            String pgt = "PGT-" + UUID.randomUUID();
            String iou = "PGTIOU-" + UUID.randomUUID();
            if (callBack(pgtUrl, iou, pgt)) {
                proxyGrantingTickets.put(pgt, new String[]{t[0], pgtUrl});
                success.append("<cas:proxyGrantingTicket>").append(iou).append("</cas:proxyGrantingTicket>");
            }
        }
        if (t[2] != null) {
            success.append("<cas:proxies><cas:proxy>").append(escape(t[2])).append("</cas:proxy></cas:proxies>");
        }
        answer(exchange, 200, "text/xml", response(success + "</cas:authenticationSuccess>"));
    }

    /** Hands the proxy-granting ticket to the service's callback; true when it answered 200. */
    private static boolean callBack(String pgtUrl, String iou, String pgt) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(pgtUrl + (pgtUrl.contains("?") ? "&" : "?") + "pgtIou="
                    + URLEncoder.encode(iou, "UTF-8") + "&pgtId=" + URLEncoder.encode(pgt, "UTF-8")).openConnection();
            c.setInstanceFollowRedirects(false);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    private String signIn(Map<String, String> p) {
        String user = p.get("username");
        String password = user == null ? null : users.getProperty(user);
        return password != null && password.equals(p.get("password")) ? user : null;
    }

    private String issue(String kind, String user, String service, String proxy) {
        String ticket = kind + "-" + UUID.randomUUID();
        tickets.put(ticket, new String[]{user, service, proxy});
        return ticket;
    }

    private static String response(String body) {
        return "<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">" + body + "</cas:serviceResponse>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The query's and, for a form POST, the body's parameters. */
    private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        for (String part : ((query == null ? "" : query) + "&" + new String(body.toByteArray(), StandardCharsets.UTF_8))
                .split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static void answer(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
