/*
 * Collects a handler's output in memory instead of sending it: status, headers and body bytes stay
 * in fields that the batch code reads back through getStatus, getHeaders and getBody. Text written
 * through getWriter and bytes written through getOutputStream land in the same byte stream. The
 * writer encodes with whatever encoding was set when it was first asked for. Nothing is ever sent,
 * so committed is only a flag: sendError, sendRedirect and flushBuffer raise it, and reset and
 * resetBuffer discard output but leave it alone.
 */
package com.emc.documentum.rest.http;

import com.emc.documentum.rest.http.stream.ByteArrayServletOutputStream;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpHeaders;

/**
 * An in-memory response for a batch operation: status, headers and body are kept to be copied
 * into the operation's result.
 */
public class ResponseWrapper implements HttpServletResponse {
    private final HttpHeaders headers = new HttpHeaders();
    private ByteArrayServletOutputStream out = new ByteArrayServletOutputStream();
    private PrintWriter writer;
    private int status = SC_OK;
    private String characterEncoding = "UTF-8";
    private Locale locale = Locale.getDefault();
    private boolean committed;
    private int bufferSize = 8192;

    /**
     * Flushes the writer first because the PrintWriter holds encoded text in its
     * OutputStreamWriter, so text that was printed but not flushed would be missing from the
     * returned bytes.
     */
    public byte[] getBody() {
        if (writer != null) {
            writer.flush();
        }
        return out.getBody();
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int sc) {
        status = sc;
    }

    @Override
    @Deprecated
    public void setStatus(int sc, String sm) {
        status = sc;
    }

    @Override
    public void sendError(int sc, String msg) throws IOException {
        // The message, if any, becomes the body through the writer, with no error page. The status
        // stays set and committed is raised, but later writes are still accepted.
        status = sc;
        if (msg != null) {
            getWriter().print(msg);
        }
        committed = true;
    }

    @Override
    public void sendError(int sc) throws IOException {
        sendError(sc, null);
    }

    @Override
    public void sendRedirect(String location) throws IOException {
        status = SC_FOUND;
        setHeader(HttpHeaders.LOCATION, location);
        committed = true;
    }

    @Override
    public void addCookie(Cookie cookie) {
        // Builds the Set-Cookie value by hand. For example, name a, value b, path / and max age -1
        // give "a=b; Path=/". A negative max age means a session cookie and is left out, while 0
        // is written.
        StringBuilder header = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue());
        if (cookie.getPath() != null) {
            header.append("; Path=").append(cookie.getPath());
        }
        if (cookie.getDomain() != null) {
            header.append("; Domain=").append(cookie.getDomain());
        }
        if (cookie.getMaxAge() >= 0) {
            header.append("; Max-Age=").append(cookie.getMaxAge());
        }
        if (cookie.getSecure()) {
            header.append("; Secure");
        }
        if (cookie.isHttpOnly()) {
            header.append("; HttpOnly");
        }
        addHeader("Set-Cookie", header.toString());
    }

    @Override
    public boolean containsHeader(String name) {
        return headers.containsKey(name);
    }

    @Override
    public String encodeURL(String url) {
        return url;
    }

    @Override
    public String encodeRedirectURL(String url) {
        return url;
    }

    @Override
    @Deprecated
    public String encodeUrl(String url) {
        return url;
    }

    @Override
    @Deprecated
    public String encodeRedirectUrl(String url) {
        return url;
    }

    @Override
    public void setDateHeader(String name, long date) {
        headers.setDate(name, date);
    }

    @Override
    public void addDateHeader(String name, long date) {
        // Formats the date through a throwaway HttpHeaders so it gets the same HTTP date text that
        // setDateHeader stores. The text is then appended as another value instead of replacing
        // earlier ones.
        HttpHeaders one = new HttpHeaders();
        one.setDate(name, date);
        headers.add(name, one.getFirst(name));
    }

    @Override
    public void setHeader(String name, String value) {
        headers.set(name, value);
    }

    @Override
    public void addHeader(String name, String value) {
        headers.add(name, value);
    }

    @Override
    public void setIntHeader(String name, int value) {
        headers.set(name, String.valueOf(value));
    }

    @Override
    public void addIntHeader(String name, int value) {
        headers.add(name, String.valueOf(value));
    }

    @Override
    public String getHeader(String name) {
        return headers.getFirst(name);
    }

    @Override
    public Collection<String> getHeaders(String name) {
        // Returns null, not an empty collection, when the name has no values, because HttpHeaders
        // behaves as a map here.
        return headers.get(name);
    }

    @Override
    public Collection<String> getHeaderNames() {
        return headers.keySet();
    }

    @Override
    public String getCharacterEncoding() {
        return characterEncoding;
    }

    @Override
    public String getContentType() {
        return headers.getFirst(HttpHeaders.CONTENT_TYPE);
    }

    @Override
    public ServletOutputStream getOutputStream() throws IOException {
        return out;
    }

    @Override
    public PrintWriter getWriter() throws IOException {
        if (writer == null) {
            // Built once, on first use, with the encoding of that moment; a later
            // setCharacterEncoding does not change an existing writer. An unknown encoding name
            // fails here with an UnsupportedEncodingException.
            writer = new PrintWriter(new OutputStreamWriter(out, characterEncoding));
        }
        return writer;
    }

    @Override
    public void setCharacterEncoding(String charset) {
        characterEncoding = charset;
    }

    @Override
    public void setContentLength(int len) {
        setIntHeader(HttpHeaders.CONTENT_LENGTH, len);
    }

    @Override
    public void setContentType(String type) {
        setHeader(HttpHeaders.CONTENT_TYPE, type);
    }

    @Override
    public void setBufferSize(int size) {
        // Only recorded so that getBufferSize can report it; the size is never passed to the
        // output stream.
        bufferSize = size;
    }

    @Override
    public int getBufferSize() {
        return bufferSize;
    }

    @Override
    public void flushBuffer() throws IOException {
        // Moves pending writer text into the byte stream; nothing leaves the process.
        if (writer != null) {
            writer.flush();
        }
        committed = true;
    }

    @Override
    public void resetBuffer() {
        if (writer != null) {
            writer.flush();
        }
        // A fresh stream drops everything written so far. The writer is dropped too because it
        // points at the old stream, and the next getWriter wraps the new one.
        out = new ByteArrayServletOutputStream();
        writer = null;
    }

    @Override
    public boolean isCommitted() {
        return committed;
    }

    @Override
    public void reset() {
        // Clears body, headers and status back to 200 but keeps the encoding, the locale and the
        // committed flag.
        resetBuffer();
        headers.clear();
        status = SC_OK;
    }

    @Override
    public void setLocale(Locale loc) {
        locale = loc;
    }

    @Override
    public Locale getLocale() {
        return locale;
    }
}
