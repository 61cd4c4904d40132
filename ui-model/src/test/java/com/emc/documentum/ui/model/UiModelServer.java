/*
 * Builds an exploded web application in a given directory and serves it from an embedded Jetty
 * server for tests. The constructor does several steps in order: it copies the WAR descriptor and
 * packs the sample bundle directory into a jar under WEB-INF/lib with a Component-Bundle manifest
 * attribute. It then lays an optional override descriptor on top, starts the server on a port the
 * OS picks, and records the base URL. get issues plain HTTP GETs against that base and collects
 * the answer, and stop shuts the server down. base is set only once the server has started, so get
 * works only after the constructor returns.
 */
package com.emc.documentum.ui.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Test scaffolding: the web application as the WAR lays it out (src/main/webapp, the sample bundle
 * jarred into WEB-INF/lib), in an in-process Jetty on a free port.
 */
class UiModelServer {

    /**
     * Port 0 lets the OS choose a free port; the real one is read back from the first connector
     * after start.
     */
    final Server server = new Server(0);
    String base;

    /**
     * @param overrideDescriptor a web.xml fragment laid over the WAR's web.xml, or null.
     */
    UiModelServer(File dir, File overrideDescriptor) throws Exception {
        File webInf = new File(dir, "WEB-INF");
        new File(webInf, "lib").mkdirs();
        // The source paths are relative to the working directory, so the tests must run from the
        // module root; Files.copy throws if web.xml already exists in dir, so each server needs a
        // fresh directory.
        Files.copy(new File("src/main/webapp/WEB-INF/web.xml").toPath(), new File(webInf, "web.xml").toPath());
        jarBundle(new File("src/main/bundles"), "sample", new File(webInf, "lib/sample-bundle.jar"));

        WebAppContext webapp = new WebAppContext(dir.getPath(), "/ui-model");
        if (overrideDescriptor != null) {
            webapp.addOverrideDescriptor(overrideDescriptor.getPath());
        }
        server.setHandler(webapp);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/ui-model/rt";
    }

    void stop() throws Exception {
        server.stop();
    }

    /**
     * Writes the directory root/bundle into jar with entry names prefixed by the bundle name, e.g.
     * root/sample/a/b.xml becomes sample/a/b.xml, and names the bundle in the manifest.
     */
    static void jarBundle(File root, String bundle, File jar) throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("Component-Bundle", bundle);
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
        try {
            add(out, new File(root, bundle), bundle);
        } finally {
            out.close();
        }
    }

    /**
     * Recurses through directories and adds one entry per regular file; directories get no entry
     * of their own.
     */
    private static void add(JarOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                add(out, child, name + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new JarEntry(name));
        Files.copy(file.toPath(), out);
        out.closeEntry();
    }

    /** A GET answered: status, Last-Modified and body. */
    static class Answer {
        int status;
        long lastModified;
        String contentType;
        String body;
    }

    Answer get(String path) throws IOException {
        return get(path, 0);
    }

    Answer get(String path, long ifModifiedSince) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // Zero means no If-Modified-Since header is sent.
        if (ifModifiedSince != 0) {
            c.setIfModifiedSince(ifModifiedSince);
        }
        Answer a = new Answer();
        a.status = c.getResponseCode();
        a.lastModified = c.getLastModified();
        a.contentType = c.getContentType();
        // Statuses of 400 and above carry their body on the error stream, which may be null; the
        // body is then left empty.
        InputStream in = a.status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            copy(in, body);
        }
        a.body = body.toString("UTF-8");
        return a;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
