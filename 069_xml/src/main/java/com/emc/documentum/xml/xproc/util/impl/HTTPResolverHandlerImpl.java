/*
 * Resolves system IDs beginning with http: (in any letter case) by sending a request through
 * HTTPUtil and turning a non-success status into an XProc error. It then copies the whole response
 * body into memory, so the returned SourceInfo carries the content and its content type after the
 * network stream is closed. getSourceWithMetadata filters the ID and reads a server-URI flag from
 * the extension context; resolveSource does the fetch.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.impl.AbstractMetadataResolverHandler;
import com.emc.documentum.xml.xproc.io.impl.SourceInfo;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * Resolve HTTP URLs.
 * 
 */
public final class HTTPResolverHandlerImpl extends AbstractMetadataResolverHandler {
  /**
   * Compared against the lowercased system ID, so HTTP: matches too; https: does not start with
   * this prefix and falls through to return null.
   */
  private static final String HTTP_SCHEME_PREFIX = "http:";

  public SourceInfo getSourceWithMetadata(String publicID, String systemID,
          ExtensionContext extensionContext)
          throws Exception {
    if (!Util.isEmpty(systemID) && systemID.toLowerCase().startsWith(HTTP_SCHEME_PREFIX)) {
      // A null context, an absent attribute or any non-Boolean value all give false below; only
      // Boolean.TRUE turns on preserving the server base URI.
      final Object preserveServerBaseURIVal =
              extensionContext == null ? null
                      : extensionContext.getAttribute(SchemaDictionary.EMCInternal.PRESERVE_SERVER_URI);
      boolean preserveServerBaseURI = preserveServerBaseURIVal instanceof Boolean
              && ((Boolean) preserveServerBaseURIVal).booleanValue();
      return resolveSource(systemID, preserveServerBaseURI);
    }
    return null;
  }

  private SourceInfo resolveSource(String url, boolean preserveServerBaseURI) throws IOException {
    BaseHTTPUtil.HTTPRequest request = new BaseHTTPUtil.HTTPRequest(url);
    final BaseHTTPUtil.HTTPResponse response = HTTPUtil.doRequest(request, preserveServerBaseURI);
    // A privilege failure is reported as ERR_XD0021 and every other non-success status as
    // IO_ERROR, each with the numeric status in the message.
    if (!HTTPUtil.isSuccess(response)) {
      if (HTTPUtil.isInsufficientPrivileges(response)) {
        ErrorUtil.error(
                XProcException.ERR_XD0021,
                "Insufficient privileges to fetch resource, HTTP response status: "
                        + response.getStatus());
      } else {
        ErrorUtil.error(
                XProcException.IO_ERROR,
                "Failed to fetch resource, HTTP response status: " + response.getStatus());
      }
    }
    final HTTPUtil.HTTPBody body = response.getBody();
    final String contentType = body.getContentType();
    final InputStream is = body.getInputStream();
    try {
      // Reads in 4096-byte chunks until read returns -1; a zero-length read writes nothing and the
      // loop continues.
      byte[] buff = new byte[4096];
      ReadableOutputStream ros = new ReadableOutputStream();
      int len = 0;
      while (len != -1) {
        len = is.read(buff);
        if (len > 0) {
          ros.write(buff, 0, len);
        }
      }
      // The Source is built on the buffered copy rather than on is, which the finally block
      // closes, and it takes response.getURI() rather than the requested url.
      InputStream sourceStream = ros.getInputStream();
      final Source source = new Source(sourceStream, response.getURI());
      return new SourceInfo() {
        public Source getSource() {
          return source;
        }

        public String getContentType() {
          return contentType;
        }
      };
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }

}
