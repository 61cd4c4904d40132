/*
 * Resolves http: system IDs by issuing a request through HTTPUtil and copying the whole response
 * body into memory before returning, so the network stream is closed by the time the Source is
 * handed out. Any other ID, including https: ones, gives null.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.ResolverHandler;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

import java.io.IOException;
import java.io.InputStream;

// scheme: http
public final class HTTPResolverModuleImpl implements ResolverHandler {

    private static final String HTTP_SCHEME_PREFIX = "http:";

    public Source getSource(final String publicID, final String systemID, final ExtensionContext extensionContext)
            throws Exception {
        if (!Util.isEmpty(systemID) && systemID.toLowerCase().startsWith(HTTP_SCHEME_PREFIX)) {
            return new Source(this.resolveStream(systemID), systemID);
        }
        return null;
    }

    private InputStream resolveStream(final String url) throws IOException, XProcException {
        final HTTPUtil.HTTPRequest request = new HTTPUtil.HTTPRequest(url);
        final HTTPUtil.HTTPResponse response = HTTPUtil.doRequest(request);
        // A non-success response is reported as an IO_ERROR carrying the HTTP status rather than
        // as an empty source.
        if (!HTTPUtil.isSuccess(response)) {
            throw new XProcException(XProcException.IO_ERROR, "Failed to fetch resource, HTTP response status: "
                    + response.getStatus());
        }
        final HTTPUtil.HTTPBody body = response.getBody();
        final InputStream is = body.getInputStream();
        try {
            final byte[] buff = new byte[4096];
            final ReadableOutputStream ros = new ReadableOutputStream();
            int len = 0;
            // Reads 4096-byte chunks until read returns -1, skipping zero-length reads; the bytes
            // collect in a ReadableOutputStream whose input stream becomes the Source content.
            while (len != -1) {
                len = is.read(buff);
                if (len > 0) {
                    ros.write(buff, 0, len);
                }
            }
            return ros.getInputStream();
        } finally {
            // The network stream is closed in finally, so it is released even when reading fails
            // partway.
            if (is != null) {
                is.close();
            }
        }
    }

}
