/*
 * Plays a transformation client against a load balancer URL. The static helpers build a
 * text-to-text request for a file and post it as a Java serialized object with a reqtype header.
 * They read back either the headers of an instance selection or a serialized array of responses.
 * main chains them into a ping, a selection retried until an instance is ready, and two
 * transformations, printing each result; LBServletTest reuses the same helpers.
 */
package com.emc.documentum.cts.lb.standin;

import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.documentum.cts.webservices.datamodel.RealTimeResponse;
import com.documentum.cts.webservices.datamodel.RealTimeSourceContent;
import com.documentum.services.cts.df.realtime.IRealTimeSourceContent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Sends requests to a running load balancer the way a transformation client does: a ping, a
 * select-instance request (reqtype 0), a transformation request (reqtype 1) and one with a profile that
 * does not exist. Argument: the load balancer's URL (default http://localhost:8080/lb/).
 */
public class LBDemoClient {

    public static void main(String[] args) throws Exception {
        // The first argument, when given, replaces the default URL.
        URL lb = new URL(args.length > 0 ? args[0] : "http://localhost:8080/lb/");
        HttpURLConnection ping = (HttpURLConnection) lb.openConnection();
        ping.setRequestProperty("reqtype", "ping");
        System.out.println("ping: status_code=" + ping.getHeaderField("status_code") + ", "
                + new String(readAll(ping.getInputStream()), StandardCharsets.UTF_8).trim());

        File source = File.createTempFile("lb-demo", ".txt");
        Files.write(source.toPath(), "hello load balancer".getBytes(StandardCharsets.UTF_8));
        RealTimeRequest request = request("upper", source);
        String instance = null;
        // Up to 30 tries, 500 ms apart, about 15 s. If no instance is ever selected, instance
        // stays null and the transformation is still sent.
        for (int i = 0; i < 30 && instance == null; i++) {
            instance = selectInstance(lb, request);
            if (instance == null) {
                Thread.sleep(500);
            }
        }
        System.out.println("selected instance: " + instance);
        print("upper", send(lb, request));
        print("nosuch", send(lb, request("nosuch", source)));
    }

    /**
     * Repository demo and text as both formats are fixed; the single source is the given file.
     */
    public static RealTimeRequest request(String profile, File source) throws IOException {
        RealTimeRequest request = new RealTimeRequest();
        request.setRepositoryName("demo");
        request.setProfileName(profile);
        request.setSourceFormat("text");
        request.setTargetFormat("text");
        RealTimeSourceContent content = new RealTimeSourceContent();
        content.setContentType("BinaryContent");
        content.setSourceName(source.getName());
        // A file URL, so the instance reads the source from that path on its own host when nothing
        // is uploaded.
        content.setSourceURL(source.toURI().toURL());
        request.setSourceContent(new IRealTimeSourceContent[] { content });
        return request;
    }

    /** reqtype 0: the URL of the instance the load balancer would use, or null. */
    public static String selectInstance(URL lb, RealTimeRequest request) throws IOException {
        HttpURLConnection connection = post(lb, "0", request);
        // getInputStream sends the body and waits for the answer; the stream is closed at once
        // because only the headers matter.
        connection.getInputStream().close();
        // CTS_Instance is returned only when can_execute is exactly "true"; any other value or a
        // missing header gives null.
        return "true".equals(connection.getHeaderField("can_execute")) ? connection.getHeaderField("CTS_Instance") : null;
    }

    /** reqtype 1: the responses of the transformation. */
    public static RealTimeResponse[] send(URL lb, Object request) throws Exception {
        HttpURLConnection connection = post(lb, "1", request);
        ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
        try {
            return (RealTimeResponse[]) in.readObject();
        } finally {
            in.close();
        }
    }

    private static HttpURLConnection post(URL lb, String reqType, Object request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) lb.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("reqtype", reqType);
        connection.setRequestProperty("Content-Type", "application/x-java-serialized-object");
        // The object is written and the stream closed before returning, so the caller's
        // getInputStream finds the body complete.
        ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
        out.writeObject(request);
        out.close();
        return connection;
    }

    private static void print(String profile, RealTimeResponse[] responses) throws IOException {
        RealTimeResponse r = responses[0];
        // Adds the target text when there is a target file, and the error details when there are
        // any.
        System.out.println(profile + ": " + r.getJobStatus() + " on " + r.getServerName()
                + (r.getTargetResource() != null ? " -> " + new String(Files.readAllBytes(Paths.get(r.getTargetResource().getPath())),
                        StandardCharsets.UTF_8) : "") + (r.getJobErrorDetails() != null ? " (" + r.getJobErrorDetails() + ")" : ""));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // Reads until read returns 0 or -1, and closes the stream in every case.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
