/*
 * Resolves system IDs beginning with classpath:, matched in any letter case, to resources loaded
 * through the current thread's context class loader. getSource returns null for every other ID,
 * including null or empty ones.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.io.ResolverHandler;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

import java.io.IOException;
import java.io.InputStream;

public final class ClasspathResolverModuleImpl implements ResolverHandler {

    private static final String CLASSPATH_SCHEME_PREFIX = "classpath:";

    public Source getSource(final String publicID, final String systemID, final ExtensionContext extensionContext)
            throws Exception {
        if (!Util.isEmpty(systemID) && systemID.toLowerCase().startsWith(CLASSPATH_SCHEME_PREFIX)) {
            return new Source(this.resolveStream(systemID), systemID);
        }
        return null;
    }

    private InputStream resolveStream(final String uri) throws IOException {
        final String path = uri.substring(CLASSPATH_SCHEME_PREFIX.length());
        final String name = path.startsWith("/") ? path.substring(1) : path;
        final InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
        // A missing resource throws instead of returning null, so a classpath: ID that names
        // nothing makes getSource fail rather than decline.
        if (is == null) {
            throw new IOException("Classpath resource not found: " + name);
        }
        return is;
    }

}
