package com.emc.documentum.ui.model;

import com.yahoo.platform.yui.compressor.CssCompressor;
import com.yahoo.platform.yui.compressor.JavaScriptCompressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.EvaluatorException;

/**
 * Minifies the JavaScript and CSS "contents" responses and keeps each minified response in a file
 * of the web application's temporary folder, until the component cache timestamp changes.
 */
public class Minifier {

    /**
     * Returns the file holding the minified content for the requested URL, rendering and minifying
     * it on the first request.
     *
     * @return the file, or <code>null</code> when the content is not JavaScript or CSS or cannot be
     *         minified; the caller then renders it as it is.
     */
    public File getContentFile(HttpServletRequest request, String[] pathElems, Locale locale,
            boolean resolveDependency, ComponentServlet servlet) throws IOException {

        String contentType = servlet.getRequestContentType(pathElems[pathElems.length - 1]);

        if (!(JAVASCRIPT.equals(contentType) || CSS.equals(contentType))) {
            return null;
        }

        StringBuilder key = new StringBuilder();
        for (int i = 3; i < pathElems.length; i++) {
            key.append(pathElems[i]).append('/');
        }
        key.append('|').append(locale).append('|').append(resolveDependency);

        Date timestamp = servlet.getComponentManager().getCacheTimestamp();

        synchronized (m_files) {
            MinifiedFile cached = m_files.get(key.toString());

            if (cached != null && cached.timestamp.equals(timestamp) && cached.file.exists()) {
                return cached.file;
            }

            ByteArrayOutputStream content = new ByteArrayOutputStream();
            servlet.sendContents(new ContentRequest(contentType, locale, content, resolveDependency), pathElems);

            // ISO-8859-1 maps each byte to one char and back, so the bytes of other encodings pass
            // through unchanged.
            String source = content.toString(CHARSET);
            StringWriter minified = new StringWriter();

            try {
                if (source.trim().length() == 0) {
                    // nothing to minify (the compressor fails on empty input)
                } else if (JAVASCRIPT.equals(contentType)) {
                    new JavaScriptCompressor(new StringReader(source), new LogErrorReporter(key.toString()))
                            .compress(minified, -1, true, false, false, false);
                } else {
                    new CssCompressor(new StringReader(source)).compress(minified, -1);
                }
            } catch (EvaluatorException e) {
                logger.warn("Could not minify " + key + ", sending it as it is: " + e.getMessage());
                return null;
            }

            File dir = (File) servlet.getServletContext().getAttribute(ServletContext.TEMPDIR);
            File file = File.createTempFile("contents", JAVASCRIPT.equals(contentType) ? ".js" : ".css", dir);
            file.deleteOnExit();

            OutputStream out = new FileOutputStream(file);
            try {
                out.write(minified.toString().getBytes(CHARSET));
            } finally {
                out.close();
            }

            if (cached != null) {
                cached.file.delete();
            }
            m_files.put(key.toString(), new MinifiedFile(file, timestamp));

            return file;
        }
    }

    private static class MinifiedFile {
        MinifiedFile(File file, Date timestamp) {
            this.file = file;
            this.timestamp = timestamp;
        }

        final File file;
        final Date timestamp;
    }

    private static class LogErrorReporter implements ErrorReporter {
        LogErrorReporter(String source) {
            m_source = source;
        }

        public void warning(String message, String sourceName, int line, String lineSource, int lineOffset) {
            logger.debug(m_source + ":" + line + ": " + message);
        }

        public void error(String message, String sourceName, int line, String lineSource, int lineOffset) {
            logger.warn(m_source + ":" + line + ": " + message);
        }

        public EvaluatorException runtimeError(String message, String sourceName, int line, String lineSource,
                int lineOffset) {
            return new EvaluatorException(message, sourceName, line, lineSource, lineOffset);
        }

        private final String m_source;
    }

    private static Logger logger = Logger.getLogger(Minifier.class);

    private static final String JAVASCRIPT = "text/javascript";
    private static final String CSS = "text/css";
    private static final String CHARSET = "ISO-8859-1";

    private final Map<String, MinifiedFile> m_files = new HashMap<String, MinifiedFile>();
}
