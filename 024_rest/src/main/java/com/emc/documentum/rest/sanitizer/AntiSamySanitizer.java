package com.emc.documentum.rest.sanitizer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import org.owasp.validator.html.AntiSamy;
import org.owasp.validator.html.CleanResults;
import org.owasp.validator.html.Policy;
import org.owasp.validator.html.PolicyException;
import org.owasp.validator.html.ScanException;

/**
 * Cleans HTML text with AntiSamy and the service's policy (antisamy.xml on the class path):
 * tags and attributes the policy does not allow, scripts among them, are removed.
 */
public class AntiSamySanitizer {
    private static final String POLICY_FILE = "antisamy.xml";

    private static volatile Policy policy;

    private final int maxInputSize;

    public AntiSamySanitizer() {
        this(0);
    }

    /**
     * @param maxInputSize the largest text, in characters, that is sanitized (0 for the policy's limit)
     */
    public AntiSamySanitizer(int maxInputSize) {
        this.maxInputSize = maxInputSize;
    }

    private static Policy policy() {
        if (policy == null) {
            synchronized (AntiSamySanitizer.class) {
                if (policy == null) {
                    InputStream in = AntiSamySanitizer.class.getClassLoader().getResourceAsStream(POLICY_FILE);
                    if (in == null) {
                        throw new IllegalStateException(POLICY_FILE);
                    }
                    try {
                        policy = Policy.getInstance(in);
                    } catch (PolicyException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return policy;
    }

    public String sanitizeString(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            Policy scanPolicy = maxInputSize > 0 ? policy().cloneWithDirective("maxInputSize", String.valueOf(maxInputSize)) : policy();
            CleanResults results = new AntiSamy().scan(text, scanPolicy);
            return results.getCleanHTML();
        } catch (ScanException | PolicyException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Reads the whole HTML content in the given charset (UTF-8 when null) and returns the
     * sanitized content in that charset.
     */
    public InputStream sanitizeHtml(InputStream input, String charset) throws IOException {
        String encoding = charset == null ? "UTF-8" : charset;
        String html = IOUtils.toString(input, encoding);
        return new ByteArrayInputStream(sanitizeString(html).getBytes(encoding));
    }
}
