// Stand-in for a remote transformation server instance (the servlet the load balancer pings, asks and sends requests to).
package com.emc.documentum.cts.lb.standin;

import com.documentum.cts.webservices.common.CTSStatus;
import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.documentum.cts.webservices.datamodel.RealTimeResponse;
import com.documentum.cts.webservices.datamodel.RealTimeSourceContent;
import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfLoginInfo;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * One transformation server instance. On start it registers itself in the repository (a cts_instance_info
 * object: host name, URL, products) and its profiles (dm_cts_profile objects with a CTSProduct filter).
 * It answers monitor/ (status_code, start_up), getCapabilities/ (list of "profile~source~target~true"),
 * canExecute/ (can_execute), getOccupancy/ (occupancy, over_threshold) and transformation requests
 * (multipart: reqtype, source files, the request .ser file). Profiles: "upper" (text to upper case) and
 * "reverse" (text reversed), both text to text; "fail" always fails.
 * Init parameters: hostname, url, repository, user, password, product.
 */
public class TransformationServerStandIn extends HttpServlet {

    private static final long serialVersionUID = 1L;
    /**
     * The profiles this instance offers, in the order they are registered and listed as
     * capabilities; only upper and reverse produce output.
     */
    static final List<String> PROFILES = Arrays.asList("upper", "reverse", "fail");

    /**
     * Set when the servlet object is created and sent as start_up on every monitor call, in
     * milliseconds since the epoch.
     */
    private final long startUp = System.currentTimeMillis();
    private String hostName;
    private String url;
    private String product;

    /**
     * Looks a setting up first as a servlet init parameter, then as the system property
     * cts.standin.<name>, then falls back to the default. For example, the hostname set by
     * LBServletTest wins over both of the others.
     */
    private String param(String name, String defaultValue) {
        String value = getInitParameter(name);
        if (value == null) {
            value = System.getProperty("cts.standin." + name);
        }
        return value == null ? defaultValue : value;
    }

    @Override
    public void init() throws ServletException {
        try {
            hostName = param("hostname", InetAddress.getLocalHost().getHostName());
            // Without a url setting, the URL is built from the jetty.http.port property (8080 if
            // unset), the context path and /cts/.
            url = param("url", "http://localhost:" + System.getProperty("jetty.http.port", "8080")
                    + getServletContext().getContextPath() + "/cts/");
            product = param("product", "DOCUMENT");
            // Registration runs in init, so a repository that cannot be reached makes the servlet
            // fail to start, wrapped in the ServletException below.
            register(param("repository", "demo"), param("user", "dmadmin"), param("password", "dmadmin"));
            log("transformation server stand-in " + hostName + " at " + url);
        } catch (Exception e) {
            throw new ServletException("Cannot register the transformation server stand-in", e);
        }
    }

    /**
     * Logs in with the given user and password and writes one cts_instance_info object for this
     * instance. No existing object is looked up first, so each start adds another one.
     */
    private void register(String repository, String user, String password) throws Exception {
        IDfSessionManager manager = DfClient.getLocalClient().newSessionManager();
        DfLoginInfo login = new DfLoginInfo();
        login.setUser(user);
        login.setPassword(password);
        manager.setIdentity(repository, login);
        IDfSession session = manager.getSession(repository);
        try {
            IDfPersistentObject instance = session.newObject("cts_instance_info");
            instance.setString("hostname", hostName);
            instance.setInt("status", 1);
            instance.setString("websrv_url", url);
            instance.setInt("inst_type", 1);
            // product, product_version and the mp_ fields are repeating attributes, and one value
            // is appended to each.
            instance.appendString("product", product);
            instance.appendString("product_version", "1.0");
            instance.appendString("mp_name", "TextPlugin");
            instance.appendString("mp_version", "1.0");
            instance.appendString("mp_status", "ON");
            instance.save();
            for (String name : PROFILES) {
                // A profile is created only if none of that name exists. When several instances
                // share a repository, the first one to start sets the CTSProduct filter to its own
                // product.
                if (session.getObjectByQualification("dm_cts_profile where object_name = '" + name + "'") == null) {
                    IDfPersistentObject profile = session.newObject("dm_cts_profile");
                    profile.setString("object_name", name);
                    profile.appendString("filter_name", "CTSProduct");
                    profile.appendString("filter_value", product);
                    profile.save();
                }
            }
        } finally {
            // Released in finally, so the session goes back to the manager even if a save fails.
            manager.release(session);
        }
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // GET is handled exactly like POST, so monitor can be reached by either method.
        doPost(req, resp);
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // With no path info, the request falls through to the transformation branch.
        String path = req.getPathInfo() == null ? "/" : req.getPathInfo();
        if (path.startsWith("/monitor")) {
            resp.setHeader("status_code", "OK");
            resp.setHeader("start_up", Long.toString(startUp));
            resp.setContentType("text/plain");
            resp.getWriter().println(hostName + " is running");
        } else if (path.startsWith("/getCapabilities")) {
            ArrayList<String> capabilities = new ArrayList<String>();
            for (String name : PROFILES) {
                capabilities.add(name + "~text~text~true");
            }
            write(resp, capabilities);
        } else if (path.startsWith("/canExecute")) {
            RealTimeRequest request;
            try {
                request = (RealTimeRequest) new ObjectInputStream(req.getInputStream()).readObject();
            } catch (ClassNotFoundException e) {
                throw new ServletException(e);
            }
            // True only for a known profile with text as both source and target format; upper with
            // a pdf source, for example, gives false.
            resp.setHeader("can_execute", Boolean.toString(request != null && PROFILES.contains(request.getProfileName())
                    && "text".equals(request.getSourceFormat()) && "text".equals(request.getTargetFormat())));
        } else if (path.startsWith("/getOccupancy")) {
            // These values are fixed, so every instance always reports itself idle and under its
            // threshold.
            resp.setHeader("occupancy", "0.0");
            resp.setHeader("over_threshold", "false");
        } else {
            // Any other path, including the root, is a multipart transformation request; the
            // single response goes back as a one-element array.
            write(resp, new RealTimeResponse[] { transform(req) });
        }
    }

    private RealTimeResponse transform(HttpServletRequest req) throws IOException {
        RealTimeResponse response = new RealTimeResponse();
        // The server name is set before anything can fail, so failed responses still name this
        // instance.
        response.setServerName(hostName);
        try {
            ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
            RealTimeRequest request = null;
            List<File> uploaded = new ArrayList<File>();
            for (FileItem item : upload.parseRequest(req)) {
                // Form fields are skipped; only file parts are used.
                if (item.isFormField()) {
                    continue;
                }
                // The part whose file name ends in .ser is the serialized request; every other
                // file part is saved to a temp file in arrival order.
                if (item.getName().endsWith(".ser")) {
                    ObjectInputStream in = new ObjectInputStream(item.getInputStream());
                    request = (RealTimeRequest) in.readObject();
                    in.close();
                } else {
                    File file = File.createTempFile("cts-source", ".txt");
                    item.write(file);
                    uploaded.add(file);
                }
            }
            // If no .ser part came, request is still null here, so the getter throws and the catch
            // below reports a bad request.
            response.setProfileName(request.getProfileName());
            response.setTargetFormat(request.getTargetFormat());
            RealTimeSourceContent[] sources = request.getSourceContent();
            // The fail profile, or a request without sources, ends with the status the tests read
            // as Failed, and no target is set.
            if ("fail".equals(request.getProfileName()) || sources == null || sources.length == 0) {
                response.setJobStatus(CTSStatus.toString(101));
                response.setJobErrorDetails("Transformation failed on " + hostName + ": " + request.getProfileName());
                return response;
            }
            // The first uploaded file is the source; without uploads, the path of the first source
            // URL is read on this host.
            File source = uploaded.isEmpty() ? new File(sources[0].getSourceURL().getFile()) : uploaded.get(0);
            String text = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
            // Any profile other than upper reverses the text; abc, for example, gives cba.
            String result = "upper".equals(request.getProfileName()) ? text.toUpperCase(Locale.ROOT)
                    : new StringBuilder(text).reverse().toString();
            File target = File.createTempFile("cts-target", ".txt");
            Files.write(target.toPath(), result.getBytes(StandardCharsets.UTF_8));
            response.setTargetResource(target.toURI().toURL());
            response.setTargetFileSize((int) target.length());
            // This is the status the tests read as Completed.
            response.setJobStatus(CTSStatus.toString(100));
        } catch (Exception e) {
            response.setJobStatus(CTSStatus.toString(101));
            response.setJobErrorDetails("Bad request to " + hostName + ": " + e);
        }
        return response;
    }

    /**
     * Serializes one object as the whole response body, the form that LBDemoClient and the load
     * balancer read.
     */
    private static void write(HttpServletResponse resp, Object value) throws IOException {
        resp.setContentType("application/x-java-serialized-object");
        ObjectOutputStream out = new ObjectOutputStream(resp.getOutputStream());
        out.writeObject(value);
        out.close();
    }
}
