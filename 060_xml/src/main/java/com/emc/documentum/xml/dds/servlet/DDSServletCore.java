package com.emc.documentum.xml.dds.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * What the application's servlets share: writing content and failures to the response.
 */
public class DDSServletCore {

    private final HttpServlet servlet;

    public DDSServletCore(HttpServlet servlet) {
        this.servlet = servlet;
    }

    public void respondWithFailure(HttpServletResponse response, int status, String message) {
        try {
            response.sendError(status, message);
        } catch (IOException e) {
            servlet.log("Could not send failure " + status + ": " + message, e);
        }
    }

    /** Copies the stream to the response and closes it; a HEAD request gets no body. */
    public void writeResponse(HttpServletRequest request, HttpServletResponse response, InputStream inputStream)
            throws IOException {
        try {
            if (!"HEAD".equals(request.getMethod())) {
                OutputStream out = response.getOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = inputStream.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
                out.flush();
            }
        } finally {
            inputStream.close();
        }
    }
}
