/*
 * Gives static access to HTTP work. doRequest checks the request and hands it to
 * ApacheHTTPClientHelper, and HTTPHeader.parse keeps a raw header value next to the elements that
 * helper parses from it. HTTPBody holds a message body in one of three forms (byte stream,
 * character reader or DOM node), plus the metadata kept by BaseHTTPBody.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import org.w3c.dom.Node;

public final class HTTPUtil extends BaseHTTPUtil {

  /**
   * Private, so the class is used only through its static members.
   */
  private HTTPUtil() {
  }

  /**
   * HTTP message body
   */
  public static class HTTPBody extends BaseHTTPUtil.BaseHTTPBody {
    private final InputStream is;
    private final Reader reader;
    private final Node node;

    /**
     * Each public constructor routes here, passing one of is, reader or node and setting the other
     * two to null; callers read whichever getter returns a non-null value.
     */
    private HTTPBody(InputStream is, Reader reader, Node node, int contentLength, String contentType, String id,
                     String description, String disposition, String encoding) {
      super(contentLength, contentType, id, description, disposition, encoding);
      this.is = is;
      this.reader = reader;
      this.node = node;
    }

    public HTTPBody(InputStream is, int contentLength, String contentType, String id, String description,
                    String disposition, String encoding) {
      this(is, null, null, contentLength, contentType, id, description, disposition, encoding);
    }

    /**
     * Delegates with a content length of -1, the same marker the reader and node constructors use
     * for an unknown length.
     */
    @SuppressWarnings("unused")
    public HTTPBody(InputStream is, String contentType, String id, String description, String disposition,
                    String encoding) {
      // content length is unspecified
      this(is, -1, contentType, id, description, disposition, encoding);
    }

    public HTTPBody(Reader reader, String contentType, String id, String description, String disposition,
                    String encoding) {
      // content length is unspecified
      this(null, reader, null, -1, contentType, id, description, disposition, encoding);
    }

    public HTTPBody(Node node, String contentType, String id, String description, String disposition, String encoding) {
      // content length is unspecified
      this(null, null, node, -1, contentType, id, description, disposition, encoding);
    }

    /**
     * Null when the body was built from a Reader or a Node.
     */
    public InputStream getInputStream() {
      return is;
    }

    public Reader getReader() {
      return reader;
    }

    public Node getNode() {
      return node;
    }
  }

  /**
   * Parsed HTTP header value
   */
  public static final class HTTPHeader extends BaseHTTPUtil.BaseHTTPHeader {

    private HTTPHeader(String name, String value, List<Element> elements) {
      super(name, value, elements);
    }

    /**
     * The stored value is the unparsed string; its structured form comes from
     * ApacheHTTPClientHelper.parseHeaderValue.
     */
    public static HTTPHeader parse(String name, String value) {
      final List<Element> elements = parseValue(value);
      return new HTTPHeader(name, value, elements);
    }

    private static List<Element> parseValue(String value) {
      return ApacheHTTPClientHelper.parseHeaderValue(value);
    }
  }

  /**
   * Same as doRequest(request, false): the server base URI is not preserved.
   */
  public static HTTPResponse doRequest(HTTPRequest request) throws IOException {
    return doRequest(request, false);
  }

  public static HTTPResponse doRequest(HTTPRequest request, boolean preserveServerBaseURI) throws IOException {
    // Rejected here with a message, so a null never reaches the client helper.
    if (request == null) {
      throw new NullPointerException("<null> request");
    }

    return getResponse(request, preserveServerBaseURI);
  }

  private static HTTPResponse getResponse(HTTPRequest request, boolean preserveServerBaseURI) throws IOException {
    return ApacheHTTPClientHelper.getResponse(request, preserveServerBaseURI);
  }
}
