/*
 * Runs the load balancer web application inside an embedded Jetty server, together with two
 * instance servlets and one servlet that answers with a foreign object. The tests drive it over
 * HTTP through LBDemoClient and, for a few cases, through the factory and LBRemoteCTS directly.
 * start builds the server once for the class and waits until instance selection sees both
 * instances, so every test can count on a working pair; stop shuts the server down after the last
 * test. The tests share the server, its URL and one temporary source file holding "hello load
 * balancer".
 */
package com.emc.documentum.cts.lb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.documentum.cts.webservices.datamodel.RealTimeResponse;
import com.emc.documentum.cts.lb.exceptions.LBException;
import com.emc.documentum.cts.lb.exceptions.LBRequestException;
import com.emc.documentum.cts.lb.factory.LBFactory;
import com.emc.documentum.cts.lb.standin.LBDemoClient;
import com.emc.documentum.cts.lb.standin.TransformationServerStandIn;
import com.emc.documentum.cts.lb.utils.LBRemoteCTS;

import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.management.ObjectName;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The load balancer web application (src/main/webapp) in Jetty with two transformation server stand-ins, cts-a and
 * cts-b, registered in the in-memory repository; requests go over HTTP as a transformation client sends them.
 */
public class LBServletTest {

    /**
     * These three are set once in start and shared by all tests: the server, the load balancer's
     * base URL and the source text file.
     */
    private static Server server;
    private static URL lb;
    private static File source;

    @BeforeClass
    public static void start() throws Exception {
        // a free port, left closed until the server starts: the load balancer pings the instances while it
        // starts, and a connection refused then only marks them down until the next ping
        java.net.ServerSocket probe = new java.net.ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("localhost");
        connector.setPort(port);
        server.addConnector(connector);
        String base = "http://localhost:" + port + "/lb/";
        lb = new URL(base);

        // The resource base is a relative path, so the test has to run with the module directory
        // as its working directory.
        WebAppContext context = new WebAppContext("src/main/webapp", "/lb");
        // Classes load from the test class path before the web application's own, so request,
        // response and instance classes are the same on both sides of the in-process calls.
        context.setParentLoaderPriority(true);
        addInstance(context, "cts-a", base);
        addInstance(context, "cts-b", base);
        // Serves the foreign-object answer that the capability and answer tests read from /other/.
        context.addServlet(OtherClassAnswer.class, "/other/*");
        server.setHandler(context);
        server.start();

        source = File.createTempFile("lb-test", ".txt");
        Files.write(source.toPath(), "hello load balancer".getBytes(StandardCharsets.UTF_8));
        RealTimeRequest request = LBDemoClient.request("upper", source);
        // Polls up to 60 times, 500 ms apart (30 s at most), until two selections name both
        // instances. If that never happens the loop simply ends and the tests run anyway.
        for (int i = 0; i < 60 && selectedHosts(request, 2).size() < 2; i++) {
            Thread.sleep(500);
        }
    }

    private static void addInstance(WebAppContext context, String host, String base) {
        ServletHolder holder = new ServletHolder(host, TransformationServerStandIn.class);
        holder.setInitParameter("hostname", host);
        holder.setInitParameter("url", base + host + "/");
        holder.setInitOrder(1);
        context.addServlet(holder, "/" + host + "/*");
    }

    /** An instance that answers every call with a list holding an object name. */
    public static class OtherClassAnswer extends HttpServlet {
        private static final long serialVersionUID = 1L;

        /**
         * Writes the list as a Java serialized object whatever the path or method, so capability
         * calls and transformation calls both receive it.
         */
        @Override
        protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            ObjectOutputStream out = new ObjectOutputStream(resp.getOutputStream());
            try {
                // An ArrayList wraps the ObjectName so the outer type has the list shape of a
                // capabilities answer; the tests still expect reading it to fail with
                // InvalidClassException.
                out.writeObject(new ArrayList<Object>(Arrays.asList(new ObjectName("demo:type=NotAnAnswer"))));
            } catch (javax.management.MalformedObjectNameException e) {
                throw new IOException(e);
            }
            out.close();
        }
    }

    /**
     * Asks the load balancer the given number of times which instance it would use and returns the
     * distinct URLs; a null answer, meaning no instance can execute, is not counted.
     */
    private static Set<String> selectedHosts(RealTimeRequest request, int times) throws Exception {
        Set<String> hosts = new HashSet<String>();
        for (int i = 0; i < times; i++) {
            String instance = LBDemoClient.selectInstance(lb, request);
            if (instance != null) {
                hosts.add(instance);
            }
        }
        return hosts;
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /**
     * Reads the target file straight from disk through the URL path; this works because the
     * instances write their output to a local temp file.
     */
    private static String target(RealTimeResponse response) throws Exception {
        return new String(Files.readAllBytes(Paths.get(response.getTargetResource().getPath())), StandardCharsets.UTF_8);
    }

    @Test
    public void answersPing() throws Exception {
        // A plain GET with the reqtype header set to ping; reading status_code sends the request,
        // and the response code is checked after it.
        HttpURLConnection ping = (HttpURLConnection) lb.openConnection();
        ping.setRequestProperty("reqtype", "ping");
        assertEquals("ok", ping.getHeaderField("status_code"));
        assertEquals(200, ping.getResponseCode());
    }

    @Test
    public void selectsAnInstanceThatCanRunTheProfile() throws Exception {
        String instance = LBDemoClient.selectInstance(lb, LBDemoClient.request("reverse", source));
        // Either instance passes, since both offer reverse; the URL is the failure message.
        assertTrue(instance, instance.endsWith("/lb/cts-a/") || instance.endsWith("/lb/cts-b/"));
    }

    @Test
    public void runsATransformationRequest() throws Exception {
        // upper turns the source into upper case on whichever instance is chosen.
        RealTimeResponse[] responses = LBDemoClient.send(lb, LBDemoClient.request("upper", source));
        assertEquals(responses[0].getJobErrorDetails(), "Completed", responses[0].getJobStatus());
        assertEquals("HELLO LOAD BALANCER", target(responses[0]));
    }

    @Test
    public void runsAnUploadedBinaryContentRequest() throws Exception {
        File upload = File.createTempFile("lb-upload", ".txt");
        Files.write(upload.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        // The request is serialized into a .ser file part. The instance takes the part whose name
        // ends in .ser as the request and the other part as the source, so abc comes back reversed
        // as cba.
        File ser = File.createTempFile("lb-request", ".ser");
        ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(ser.toPath()));
        out.writeObject(LBDemoClient.request("reverse", upload));
        out.close();
        PostMethod post = new PostMethod(lb.toString());
        post.setRequestEntity(new MultipartRequestEntity(new Part[] { new FilePart(upload.getName(), upload),
                new FilePart(ser.getName(), ser) }, post.getParams()));
        new HttpClient().executeMethod(post);
        // The answer has the same shape as a reqtype 1 answer, a serialized RealTimeResponse
        // array.
        RealTimeResponse[] responses = (RealTimeResponse[]) new ObjectInputStream(post.getResponseBodyAsStream()).readObject();
        assertEquals(responses[0].getJobErrorDetails(), "Completed", responses[0].getJobStatus());
        assertEquals("cba", target(responses[0]));
    }

    @Test
    public void spreadsRequestsOverTheInstances() throws Exception {
        Set<String> servers = new HashSet<String>();
        // Four requests of the same profile; both instances report occupancy 0.0, and the test
        // expects both names among the servers that ran them.
        for (int i = 0; i < 4; i++) {
            servers.add(LBDemoClient.send(lb, LBDemoClient.request("upper", source))[0].getServerName());
        }
        assertEquals(2, servers.size());
    }

    @Test
    public void failsOverEachRequestOfAThreadAfterEarlierFailedOnes() throws Exception {
        // in process, so that every request runs on this one thread
        ILoadBalancer balancer = LBFactory.getLoadBalancerInstance();
        // Two rounds on the same thread: the second must still try both instances after the first
        // has failed on both, and must end with the same message.
        for (int i = 0; i < 2; i++) {
            // both instances are tried before the request fails
            String details = balancer.handleRequest(LBDemoClient.request("fail", source))[0].getJobErrorDetails();
            assertTrue(details, details.contains("no CTS instance was found"));
        }
    }

    @Test
    public void refusesAProfileTheRepositoryDoesNotHave() throws Exception {
        RealTimeResponse[] responses = LBDemoClient.send(lb, LBDemoClient.request("nosuch", source));
        assertEquals("Failed", responses[0].getJobStatus());
        // No server name means no instance ran the request.
        assertNull(responses[0].getServerName());
        assertNull(LBDemoClient.selectInstance(lb, LBDemoClient.request("nosuch", source)));
    }

    @Test
    public void refusesASourceFormatTheProfileDoesNotTake() throws Exception {
        RealTimeRequest request = LBDemoClient.request("upper", source);
        // Instances only accept text sources, so the load balancer is expected to refuse pdf both
        // when selecting and when running.
        request.setSourceFormat("pdf");
        assertNull(LBDemoClient.selectInstance(lb, request));
        assertEquals("Failed", LBDemoClient.send(lb, request)[0].getJobStatus());
    }

    @Test
    public void refusesARepositoryThatIsNotConfigured() throws Exception {
        RealTimeRequest request = LBDemoClient.request("upper", source);
        // other is not a repository the web application is set up for.
        request.setRepositoryName("other");
        RealTimeResponse[] responses = LBDemoClient.send(lb, request);
        assertEquals("Failed", responses[0].getJobStatus());
    }

    @Test
    public void refusesObjectsOfOtherClassesInTheRequestStream() throws Exception {
        // send takes any object, so an ObjectName in place of a RealTimeRequest reaches the load
        // balancer's request stream.
        RealTimeResponse[] responses = LBDemoClient.send(lb, new javax.management.ObjectName("demo:type=NotARequest"));
        assertEquals("Failed", responses[0].getJobStatus());
        assertTrue(responses[0].getJobErrorDetails(), responses[0].getJobErrorDetails().contains("Unsupported class"));
    }

    @Test
    public void refusesObjectsOfOtherClassesInTheCapabilitiesOfAnInstance() throws Exception {
        try {
            // The LBException is expected to wrap the InvalidClassException raised while reading
            // the ObjectName list.
            LBRemoteCTS.getCTScapabilities(lb + "other/", "demo");
            fail("capabilities holding an object name were read");
        } catch (LBException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof InvalidClassException);
        }
    }

    @Test
    public void refusesObjectsOfOtherClassesInTheAnswerOfAnInstance() throws Exception {
        try {
            // Sends a real request to /other/ as if it were an instance; reading its answer must
            // fail the same way, wrapped in an LBRequestException.
            LBRemoteCTS.sendRequest(LBDemoClient.request("upper", source), lb + "other/", "1", System.getProperty("java.io.tmpdir"));
            fail("an answer holding an object name was read");
        } catch (LBRequestException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof InvalidClassException);
        }
    }

    @Test
    public void reportsAFailureOfEveryInstanceAsAFailedJob() throws Exception {
        // Both instances fail the fail profile, and the client is expected to get a Failed job
        // with details rather than an HTTP error.
        RealTimeResponse[] responses = LBDemoClient.send(lb, LBDemoClient.request("fail", source));
        assertEquals("Failed", responses[0].getJobStatus());
        assertNotNull(responses[0].getJobErrorDetails());
    }
}
