/*
 * Implements the body handling of an HTTP request step in both directions. On the way out, body
 * elements become HTTPBody objects: XML is serialized, text is encoded, base64 is passed through,
 * and a multipart element is assembled into one MIME stream by calling getRequestBody once per
 * part. On the way in, readResponse builds XML from the response, either as the bare body document
 * or as a response element holding the status, the headers and the wrapped body. It relies on
 * readBody, which for multipart content runs readMultipartBody's line-based state machine and
 * feeds each part back into readBody. The processing content type (the override or the response's
 * own) chooses how content is read. The original content type labels the result and decides
 * whether a failure is an I/O error or an incompatible-types error.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.impl.SourceInfo;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.BaseHTTPUtil;
import com.emc.documentum.xml.xproc.util.impl.CodecUtil;
import com.emc.documentum.xml.xproc.util.impl.HTTPUtil;
import com.emc.documentum.xml.xproc.util.impl.MIMEUtil;
import com.emc.documentum.xml.xproc.util.impl.ReadableOutputStream;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Implementation class for <code>p:http-request</code>.</p>
 * 
 */
public final class HTTPRequestStepImpl extends BaseHTTPRequestStepImpl
{
    /**
     * Runs for the request's body and its explicit headers. It passes the body's content type,
     * description, ID and disposition, each with the matching header name, to checkAllowedHeader.
     * A null body skips all four checks.
     */
    @Override
    void checkBody(final HTTPUtil.HTTPBody body, final Set<HTTPUtil.HTTPHeader> headers)
    {
        if (body != null) {
            checkAllowedHeader("Content-Type", body.getContentType(), headers);
            checkAllowedHeader("Content-Description", body.getDescription(), headers);
            checkAllowedHeader("Content-ID", body.getID(), headers);
            checkAllowedHeader("Content-Disposition", body.getDisposition(), headers);
        }
    }

    /**
     * Accepts an href only when its URI scheme maps to a BaseHTTPUtil.Protocol. A null lookup
     * result and any exception from the lookup both end in the same ERR_XD0012 report.
     */
    @Override
    void checkProtocol(final String href)
    {
        final String protocolStr = getProtocol(href);

        try {
            final BaseHTTPUtil.Protocol protocol = BaseHTTPUtil.getProtocol(protocolStr);

            if (protocol == null) {
                // Throwing here sends the null-protocol case into the catch block below, so both
                // failures share one report; the catch discards this exception itself.
                throw new Exception("Kuk na strejdu :)");
            }
        } catch (final Exception e) {
            dynamicError(XProcException.ERR_XD0012, "Unsupported protocol, href: " + href);
        }
    }

    @Override
    String getProtocol(final String href)
    {
        try {
            final URI uri = new URI(href);
            return uri.getScheme();
        } catch (final Exception e) {
            dynamicError(XProcException.ERR_XD0012, e, "Unable to get protocol name, href: " + href);
            // Nothing after dynamicError returns a value on this path, so the throw gives the
            // compiler the terminating statement that a value-returning method needs.
            throw new AssertionError();
        }
    }

    /**
     * Builds one request body from a body element, choosing the path by content type. XML types
     * without base64 are serialized; base64 content is passed through as ASCII bytes marked
     * "base64"; text types are encoded in their charset; any other type is rejected. The
     * content-type attribute is required, while encoding, id, description and disposition may be
     * absent.
     */
    @Override
    HTTPUtil.HTTPBody getRequestBody(final Element bodyElt, final XMLBuilder xmlBuilder, final Serializer serializer, final SerializationOptions serializationOptions)
    {
        final String contentType =
            XMLUtil.getRequiredAttributeValue(bodyElt, SchemaDictionary.XProcStep.ATTR_CONTENT_TYPE, false);
        final String encoding = XMLUtil.getAttributeValue(bodyElt, SchemaDictionary.XProcStep.ATTR_ENCODING, true);
        final String id = XMLUtil.getAttributeValue(bodyElt, SchemaDictionary.XProcStep.ATTR_ID, true);
        final String description = XMLUtil.getAttributeValue(bodyElt, SchemaDictionary.XProcStep.ATTR_DESCRIPTION, true);
        final String disposition = XMLUtil.getAttributeValue(bodyElt, SchemaDictionary.XProcStep.ATTR_DISPOSITION, true);

        // Unsupported transfer encodings are rejected before any content is read, so the checks
        // below only need to tell base64 apart from no encoding.
        checkSupportedTransferEncoding(encoding);

        final String charset = MIMEUtil.getCharset(contentType);

        // An XML type with base64 encoding falls through to the character-data path, because the
        // element then holds encoded text rather than markup.
        if (MIMEUtil.isXMLType(contentType) && !"base64".equalsIgnoreCase(encoding)) {
            // Build a document from the input
            final Document document = getAsDocument(bodyElt, xmlBuilder);

            // Serialize the document
            final StringWriter sw = new StringWriter();

            // Serialization goes to a String first; bytes are made afterwards in the charset the
            // content type announces, so the declared encoding and the actual encoding agree.
            serializer.serialize(document, serializationOptions, sw);

            // If there's no charset available, set a default of utf-8
            String useContentType = contentType;
            final String useCharset;

            // Example: "application/xml" becomes "application/xml; charset=utf-8" and is encoded
            // as UTF-8, while "application/xml; charset=iso-8859-1" is kept and its charset is
            // used.
            if (Util.isEmpty(charset)) {
                useCharset = "utf-8";
                useContentType = useContentType + "; charset=" + useCharset;
            } else {
                useCharset = charset;
            }

            // Turn the document into an input stream, with the charset part
            // from the content type
            final ByteArrayInputStream bais = stringToInputStream(sw.toString(), useCharset);

            // For a ByteArrayInputStream, available() is the full remaining byte count, so it
            // serves as the body length; the final null means no transfer encoding.
            return new HTTPUtil.HTTPBody(bais, bais.available(), useContentType, id, description, disposition, null);
        }

        // Otherwise take the body as character data
        final String data = getAsCharacterData(XMLUtil.getChildNodes(bodyElt));

        // Base64 text is already ASCII, so its bytes are sent unchanged and "base64" is carried on
        // the body. That lets the multipart writer emit a Content-Transfer-Encoding header for the
        // part.
        if ("base64".equalsIgnoreCase(encoding)) {
            try {
                final byte[] bytes = data.getBytes("US-ASCII");

                return new HTTPUtil.HTTPBody(new ByteArrayInputStream(bytes), bytes.length, contentType, id, description,
                    disposition, "base64");
            } catch (final IOException ioe) {
                dynamicError(XProcException.IO_ERROR, ioe);
                throw new AssertionError();
            }
        }

        // Text is encoded straight from the gathered character data, with the same utf-8 default
        // as the XML branch: "text/plain" is sent as "text/plain; charset=utf-8".
        if (MIMEUtil.isTextType(contentType)) {
            // If there's no charset available, set a default of utf-8
            String useContentType = contentType;
            final String useCharset;

            if (Util.isEmpty(charset)) {
                useCharset = "utf-8";
                useContentType = useContentType + "; charset=" + useCharset;
            } else {
                useCharset = charset;
            }

            // Turn the text into an input stream, with the charset part
            // from the content type
            final ByteArrayInputStream bais = stringToInputStream(data, useCharset);

            return new HTTPUtil.HTTPBody(bais, bais.available(), useContentType, id, description, disposition, null);
        }

        // Reached for types that are neither XML nor text and have no base64 encoding, such as
        // "image/png": such content cannot be taken from element character data, so it is reported
        // as ERR_XD0030.
        dynamicError(XProcException.ERR_XD0030, "Request body conversion failed: Binary content type and no encoding. Content type: "
                + contentType);
        throw new AssertionError();
    }

    /**
     * Encodes str in the named charset. An unknown charset name raises
     * UnsupportedEncodingException, an IOException, which is reported as an I/O error.
     */
    private ByteArrayInputStream stringToInputStream(final String str, final String charset)
    {
        try {
            return new ByteArrayInputStream(str.getBytes(charset));
        } catch (final IOException ioe) {
            dynamicError(XProcException.IO_ERROR, ioe);
            throw new AssertionError();
        }
    }

    /**
     * Wraps a source as a body without ID, description or disposition, taking the first available
     * form in the order input stream, reader, DOM node. When the source has no content type,
     * streams and readers default to "application/octet-stream" and nodes to "application/xml". A
     * source with none of the three forms is an internal error.
     */
    @Override
    HTTPUtil.HTTPBody sourceInfoToHTTPBody(final SourceInfo sourceInfo)
    {
        final Source source = sourceInfo.getSource();
        final String contentType = sourceInfo.getContentType();

        final InputStream is = source.getInputStream();
        final HTTPUtil.HTTPBody body;

        if (is != null) {
            body =
                new HTTPUtil.HTTPBody(is, (Util.isEmpty(contentType) ? "application/octet-stream" : contentType), null,
                    null, null, null);
        } else if (source.getReader() != null) {
            body =
                new HTTPUtil.HTTPBody(source.getReader(), (Util.isEmpty(contentType) ? "application/octet-stream"
                    : contentType), null, null, null, null);
        } else if (source.getNode() != null) {
            body =
                new HTTPUtil.HTTPBody(source.getNode(), (Util.isEmpty(contentType) ? "application/xml" : contentType),
                    null, null, null, null);
        } else {
            dynamicError(XProcException.INTERNAL_ERROR, "Empty source: " + source);
            throw new AssertionError();
        }

        return body;
    }

    @Override
    HTTPUtil.HTTPBody getRequestMultipartBody(final Element multipartElt, final XMLBuilder xmlBuilder,
        final Serializer serializer, final SerializationOptions serializationOptions) throws IOException
    {
        // TODO: How do we preserve the source information (systemId, xml base,
        // etc.)?

        // Make sure the content type starts with 'multipart'
        String contentType =
            XMLUtil.getRequiredAttributeValue(multipartElt, SchemaDictionary.XProcStep.ATTR_CONTENT_TYPE, false);

        // Only a prefix check: "multipart/mixed" and "multipart/related" pass, while "text/plain"
        // is reported as ERR_XD0030.
        if (!contentType.startsWith("multipart")) {
            dynamicError(XProcException.ERR_XD0030, "Content type must be a multipart media type, got: " + contentType);
        }

        // The boundary value cannot start with --
        final String boundary =
            XMLUtil.getRequiredAttributeValue(multipartElt, SchemaDictionary.XProcStep.ATTR_BOUNDARY, false);

        // A boundary beginning with "--" is reported as ERR_XC0002.
        if (boundary.startsWith("--")) {
            dynamicError(XProcException.ERR_XC0002, "Invalid boundary value");
        }

        // Escape and reset the boundary
        final String boundaryEscaped = escapeBoundary(boundary);

        // The quoted boundary goes only into the header parameter; delimiter lines in the body use
        // the raw value. Example: boundary xyz with multipart/mixed gives multipart/mixed;
        // boundary="xyz", with delimiters "--xyz" and "--xyz--".
        contentType = contentType + "; boundary=" + boundaryEscaped;

        final String dashBoundary = "--" + boundary;
        final String dashBoundaryDash = dashBoundary + "--";
        final ReadableOutputStream ros = new ReadableOutputStream();

        try {
            // Preamble text before the first delimiter; multipart readers skip it, as
            // readMultipartBody does in its state 0.
            writeBytes(ros, "This is a message with multiple parts in MIME format.");

            int partCnt = 0;

            // Only body children become parts; other child elements are skipped without error.
            for (final Element childElt : XMLUtil.getChildElements(multipartElt)) {
                if (XMLUtil.matches(childElt, SchemaDictionary.XProcStep.ELT_BODY)) {
                    // Start the body part
                    writeBytes(ros, CRLF);
                    writeBytes(ros, dashBoundary);
                    writeBytes(ros, CRLF);

                    // Each part goes through the same conversion as a single body, so XML
                    // serialization, charset defaults and base64 handling apply per part.
                    final HTTPUtil.HTTPBody body = getRequestBody(childElt, xmlBuilder, serializer, serializationOptions);

                    // Headers with null or empty values are left out, and the CRLF written next is
                    // the blank line that ends the part's header block.
                    writeMultipartPartHeader("Content-Type", body.getContentType(), ros);
                    writeMultipartPartHeader("Content-ID", body.getID(), ros);
                    writeMultipartPartHeader("Content-Description", body.getDescription(), ros);
                    writeMultipartPartHeader("Content-Disposition", body.getDisposition(), ros);
                    writeMultipartPartHeader("Content-Transfer-Encoding", body.getEncoding(), ros);

                    writeBytes(ros, CRLF);
                    // Each part's content is copied in full into the buffer before the next
                    // delimiter is written.
                    Util.copy(body.getInputStream(), ros);

                    partCnt++;
                }
            }

            // The closing "--boundary--" line ends the multipart content.
            writeBytes(ros, CRLF);
            writeBytes(ros, dashBoundaryDash);
            writeBytes(ros, CRLF);

            // Checked after writing, so an element with no body children is reported as ERR_XD0030
            // rather than returned as a preamble and closing delimiter alone.
            if (partCnt == 0) {
                dynamicError(XProcException.ERR_XD0030, "At least one part expected in multipart");
            }
        } catch (final IOException ioe) {
            dynamicError(XProcException.IO_ERROR, ioe);
        }

        // The reading side of the buffer; its available() count becomes the declared size of the
        // whole multipart body.
        final InputStream bis = ros.getInputStream();
        final int size = bis.available();

        return new HTTPUtil.HTTPBody(bis, size, contentType, null, null, null, null);
    }

    /**
     * Writes "Name: value" plus CRLF in US-ASCII, or nothing when the value is null or empty, so
     * optional part properties simply leave their header out.
     */
    private static void writeMultipartPartHeader(final String header, final String value, final ReadableOutputStream ros)
            throws IOException
    {
        if (!Util.isEmpty(value)) {
            writeBytes(ros, header + ": ");
            writeBytes(ros, escapeHeaderValue(value));
            writeBytes(ros, CRLF);
        }
    }

    private static String escapeHeaderValue(final String value)
    {
        // Header values are currently written as they are
        return value;
    }

    /**
     * Wraps the boundary in double quotes, or in single quotes when it contains a double quote;
     * for example ab"c becomes 'ab"c'. A boundary containing both quote characters is reported as
     * ERR_XD0030.
     */
    private String escapeBoundary(final String boundary)
    {
        final String boundaryEscaped;

        if (!boundary.contains("\"")) {
            boundaryEscaped = "\"" + boundary + "\"";
        } else if (!boundary.contains("'")) {
            boundaryEscaped = "'" + boundary + "'";
        } else {
            dynamicError(XProcException.ERR_XD0030, "Cannot quote the boundary string: " + boundary);
            throw new AssertionError();
        }

        return boundaryEscaped;
    }

    /**
     * Converts the response into a Source. Without detailed, the result is the body alone as its
     * own document. With detailed, the result is a response element with a status attribute, one
     * header element per response header and, unless statusOnly is set, the wrapped body.
     */
    @Override
    Source readResponse(final BaseHTTPUtil.HTTPResponse response, final XMLBuilder xmlBuilder, final boolean statusOnly,
        final boolean detailed, final String overrideContentType, final String responseBaseURI) throws Exception
    {
        final Document ownerDoc = xmlBuilder.createDocument(null, null, null);
        final HTTPUtil.HTTPBody body = response.getBody();

        assert (body != null) : "<null> response body: " + response;

        // processingContentType decides how the body is read below. The body's own content type is
        // still passed to readBody to label the result and to classify failures.
        final String processingContentType = getResponseContentType(body, overrideContentType);

        // The document URI is set before any content is added, so every node built in ownerDoc
        // below belongs to a document carrying the response URI.
        ownerDoc.setDocumentURI(responseBaseURI);

        // Standalone reading returns a whole document: for XML the parsed document, otherwise
        // ownerDoc with the wrapper or multipart element appended as its root.
        if (!detailed) {
            // If the response is just the body, then there should only be one
            final Node bodyDoc = readBody(ownerDoc, body, responseBaseURI, processingContentType, true);

            if (bodyDoc != null) {
                assert (bodyDoc instanceof Document) : "Document node expected, got: " + bodyDoc;

                return new Source(bodyDoc, responseBaseURI);
            }

            dynamicError(XProcException.ERR_XD0030, "Not detailed and no response body");
        }

        final Element responseElt = XMLUtil.createElement(ownerDoc, SchemaDictionary.XProcStep.ELT_RESPONSE);

        XMLUtil.appendChild(ownerDoc, responseElt);

        final int status = response.getStatus();

        // The status is stored as decimal text; for example 404 becomes "404".
        XMLUtil.setAttribute(responseElt, SchemaDictionary.XProcStep.ATTR_STATUS, Integer.toString(status));

        final Set<HTTPUtil.HTTPHeader> headers = response.getHeaders();

        // A null header set leaves the response element with its status attribute and, if read,
        // the body only.
        if (headers != null) {
            for (final HTTPUtil.HTTPHeader header : headers) {
                final Element headerElt = XMLUtil.createElement(ownerDoc, SchemaDictionary.XProcStep.ELT_HEADER);

                XMLUtil.setAttribute(headerElt, SchemaDictionary.XProcStep.ATTR_NAME, header.getName());
                XMLUtil.setAttribute(headerElt, SchemaDictionary.XProcStep.ATTR_VALUE, header.getValue());
                XMLUtil.appendChild(responseElt, headerElt);
            }
        }

        // If only status is requested, do not fill in the body
        if (!statusOnly) {
            // Non-standalone reads return the wrapper element without attaching it, so it is
            // appended here after the header elements, keeping the order status, headers, body.
            final Node bodyElt = readBody(ownerDoc, body, responseBaseURI, processingContentType, false);

            if (bodyElt != null) {
                assert (bodyElt instanceof Element) : "Element node expected, got: " + bodyElt;

                XMLUtil.appendChild(responseElt, bodyElt);
            }
        }

        return new Source(ownerDoc, responseBaseURI);
    }

    /**
     * Returns null when the body has no stream, reader or node, which readResponse treats as an
     * absent body. Otherwise it unpacks the body's properties for the general readBody, which is
     * also used for each multipart part.
     */
    private Node readBody(final Document ownerDoc, final HTTPUtil.HTTPBody body, final String baseURI,
        final String processingContentType, final boolean standalone) throws IOException
    {
        final InputStream is = body.getInputStream();
        final Reader reader = body.getReader();
        final Node node = body.getNode();

        if (is == null && reader == null && node == null) {
            return null;
        }

        final String bodyContentType = body.getContentType();
        final String bodyEncoding = body.getEncoding();
        final String bodyID = body.getID();
        final String bodyDescription = body.getDescription();
        final String bodyDisposition = body.getDisposition();

        return readBody(ownerDoc, is, reader, node, baseURI, processingContentType, standalone, bodyContentType,
            bodyEncoding, bodyID, bodyDescription, bodyDisposition);
    }

    /**
     * processingContentType picks the branch (XML, text, multipart, otherwise binary) and supplies
     * the text charset. bodyContentType labels the wrapper and decides how failures surface: if
     * the original type matches the branch, a failure is rethrown as IOException, otherwise it is
     * ERR_XC0030. In standalone mode the result is a document; otherwise it is a wrapper element
     * created in ownerDoc but not attached.
     */
    private Node readBody(final Document ownerDoc, final InputStream srcStream, final Reader srcReader,
        final Node srcNode, final String baseURI, final String processingContentType, final boolean standalone,
        final String bodyContentType, final String bodyEncoding, final String bodyID, final String bodyDescription,
        final String bodyDisposition) throws IOException
    {
        // MIME types without parameters, null when a content type is missing or empty. A missing
        // processing type leaves every flag false, so it falls to the binary branch.
        final String bodyMimeType = Util.isEmpty(bodyContentType) ? null : MIMEUtil.getMIMEType(bodyContentType);
        final String mimeType =
            Util.isEmpty(processingContentType) ? null : MIMEUtil.getMIMEType(processingContentType);
        final String charset = Util.isEmpty(processingContentType) ? null : MIMEUtil.getCharset(processingContentType);

        final boolean xmlType = (mimeType != null) && MIMEUtil.isXMLType(mimeType);
        final boolean textType = (mimeType != null) && MIMEUtil.isTextType(mimeType);
        final boolean multipartType = (mimeType != null) && MIMEUtil.isMultipartType(mimeType);
        final boolean bodyXMLType = (bodyMimeType != null) && MIMEUtil.isXMLType(bodyMimeType);
        final boolean bodyTextType = (bodyMimeType != null) && MIMEUtil.isTextType(bodyMimeType);
        final boolean bodyMultipartType = (bodyMimeType != null) && MIMEUtil.isMultipartType(bodyMimeType);
        final InputStream workStream;

        checkSupportedTransferEncoding(bodyEncoding);

        // Decoding applies only to the XML, text and multipart branches; the binary branch keeps
        // encoded data encoded and records the encoding instead.
        if ((xmlType || textType || multipartType) && bodyEncoding != null) {
            // We can decode on streams only

            if (srcStream == null) {
                throw new UnsupportedOperationException("Content decoding supported only on streams; none available");
            }

            // Only base64 is decoded, with the whole stream decoded into memory; any other
            // encoding fails with UnsupportedOperationException.
            if ("base64".equalsIgnoreCase(bodyEncoding)) {
                final byte[] data = CodecUtil.decodeBase64(srcStream);

                workStream = new ByteArrayInputStream(data);
            } else {
                throw new UnsupportedOperationException("content-transfer-encoding not supported: " + bodyEncoding);
            }
        } else {
            workStream = srcStream;
        }

        final Element bodyElt;

        // XML content is returned as is when standalone, otherwise wrapped in a body element
        if (xmlType) {
            final Node node;
            final XMLBuilder xmlBuilder = getXMLBuilder();

            try {
                // Parse a document
                if (srcNode != null) {
                    node = srcNode;
                } else if (workStream != null) {
                    // Tell the builder that the document URI is the current base URI
                    node = xmlBuilder.parseDocument(workStream, null, baseURI, null, getResolver());
                } else if (srcReader != null) {
                    node = xmlBuilder.parseDocument(srcReader, null, baseURI, null, getResolver());
                } else {
                    throw new AssertionError();
                }

                // Standalone XML is returned as parsed, without a wrapper and outside ownerDoc.
                if (standalone) {
                    return node;
                }
            } catch (final Exception e) {
                // Example: a response labelled "application/xml" that fails to parse is rethrown
                // as an I/O error, while a "text/plain" response forced into XML parsing by an
                // override is reported as ERR_XC0030.
                if (bodyXMLType) {
                    throw (e instanceof IOException ? (IOException) e : new IOException(e));
                }

                dynamicError(XProcException.ERR_XC0030, e, "Incompatible content types, original: " + bodyContentType
                        + ", override: " + processingContentType);
                throw new AssertionError();
            }

            bodyElt = createBodyWrapper(ownerDoc, bodyContentType, bodyID, bodyDescription, bodyDisposition);

            // For a parsed document, all of its top-level children are imported; for any other
            // node, the loop takes that node and its following siblings.
            for (Node nodeIt = ((node instanceof Document) ? ((Document) node).getFirstChild() : node); nodeIt != null; nodeIt =
                    nodeIt.getNextSibling()) {
                XMLUtil.appendChildWithImport(bodyElt, nodeIt, true);
            }
        } else if (textType) {
            bodyElt = createBodyWrapper(ownerDoc, bodyContentType, bodyID, bodyDescription, bodyDisposition);

            // In standalone mode the wrapper becomes the root of ownerDoc before its text is
            // added.
            if (standalone) {
                XMLUtil.appendChild(ownerDoc, bodyElt);
            }

            final String text;

            try {
                if (workStream != null) {
                    final byte[] bytes = getAsBytes(workStream);

                    // Without a charset parameter in the processing type, bytes are decoded as
                    // ISO-8859-1, which maps each byte to exactly one character.
                    text = new String(bytes, (Util.isEmpty(charset) ? "ISO-8859-1" : charset));
                } else if (srcReader != null) {
                    final char[] buff = new char[1024];
                    final StringBuilder builder = new StringBuilder();
                    int len = 0;

                    // Reads the reader to its end in 1024-character chunks; a read that returns 0
                    // simply loops again.
                    while (len != -1) {
                        len = srcReader.read(buff);

                        if (len > 0) {
                            builder.append(buff, 0, len);
                        }
                    }

                    text = builder.toString();
                } else if (srcNode != null) {
                    final StringWriter sw = new StringWriter();
                    final Serializer serializer = getSerializer();

                    // A node body is serialized, so its markup becomes the text content of the
                    // wrapper.
                    serializer.serialize(srcNode, null, sw);

                    text = sw.toString();
                } else {
                    throw new AssertionError();
                }
            } catch (final Exception e) {
                if (bodyTextType) {
                    throw (e instanceof IOException ? (IOException) e : new IOException(e));
                }

                dynamicError(XProcException.ERR_XC0030, e, "Incompatible content types, original: " + bodyContentType
                        + ", override: " + processingContentType);
                throw new AssertionError();
            }

            final Node textNode = XMLUtil.createText(ownerDoc, text);

            XMLUtil.appendChild(bodyElt, textNode);
        } else if (multipartType) {
            // Multipart parsing works on bytes only, so a body backed by a reader or a node cannot
            // be read this way.
            if (workStream == null) {
                throw new UnsupportedOperationException("Multipart read supported only on streams; none available");
            }

            try {
                // processingContentType is passed on, so the boundary comes from the override type
                // when one is given.
                bodyElt = readMultipartBody(ownerDoc, workStream, baseURI, processingContentType);
            } catch (final Exception e) {
                if (bodyMultipartType) {
                    throw (e instanceof IOException ? (IOException) e : new IOException(e));
                }

                dynamicError(XProcException.ERR_XC0030, e, "Incompatible content types, original: " + bodyContentType
                        + ", override: " + processingContentType);
                throw new AssertionError();
            }

            if (standalone) {
                XMLUtil.appendChild(ownerDoc, bodyElt);
            }
        } else {
            // Binary content is kept as bytes, so a stream is required here as well.
            if (workStream == null) {
                throw new UnsupportedOperationException("Binary read supported only on streams; none available");
            }

            bodyElt = createBodyWrapper(ownerDoc, bodyContentType, bodyID, bodyDescription, bodyDisposition);

            if (standalone) {
                XMLUtil.appendChild(ownerDoc, bodyElt);
            }

            try {
                final String encodedString;
                final Node textNode;
                String useEncoding;

                // With a transfer encoding already present, the bytes are kept as ASCII text and
                // the encoding is recorded on the wrapper. Otherwise the raw bytes are
                // base64-encoded here and "base64" is recorded.
                if (!Util.isEmpty(bodyEncoding)) {
                    final ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    Util.copy(workStream, baos);
                    encodedString = baos.toString("US-ASCII");
                    textNode = XMLUtil.createText(ownerDoc, encodedString);
                    useEncoding = bodyEncoding;
                } else {
                    encodedString = CodecUtil.encodeBase64(workStream);
                    textNode = XMLUtil.createText(ownerDoc, encodedString);
                    useEncoding = "base64";
                }

                XMLUtil.appendChild(bodyElt, textNode);

                if (useEncoding != null) {
                    XMLUtil.setAttribute(bodyElt, SchemaDictionary.XProcStep.ATTR_ENCODING, useEncoding);
                }
            } catch (final Exception e) {
                // The reverse of the other branches: if the original type was XML, text or
                // multipart but the processing type made it binary, a failure is an
                // incompatible-types error; for a genuinely binary body it is an I/O error.
                if (bodyXMLType || bodyTextType || bodyMultipartType) {
                    dynamicError(XProcException.ERR_XC0030, e, "Incompatible content types, original: " + bodyContentType
                            + ", override: " + processingContentType);
                    throw new AssertionError();
                }

                throw (e instanceof IOException ? (IOException) e : new IOException(e));
            }
        }

        // Standalone callers get ownerDoc with the wrapper as its root; the others get the
        // unattached wrapper to place themselves.
        return (standalone ? ownerDoc : bodyElt);
    }

    /**
     * Parses a multipart stream line by line with three states. State 0 skips the preamble until
     * the first delimiter; state 1 reads part headers until a blank line; state 2 collects body
     * lines until the next delimiter, which hands the collected part to readMultipartBodyPart. The
     * closing delimiter stops parsing, and so does end of stream, in which case a part still in
     * state 2 is not added. Parts become children of the returned element, which carries the
     * content type and boundary as attributes.
     */
    private Element readMultipartBody(final Document ownerDoc, final InputStream is, final String baseURI,
        final String contentType) throws IOException
    {
        assert (is != null) : "<null> HTTPBody input stream";

        final Element multipartElt = XMLUtil.createElement(ownerDoc, SchemaDictionary.XProcStep.ELT_MULTIPART);
        final String boundary;

        if (Util.isEmpty(contentType)) {
            dynamicError(XProcException.ERR_XD0030, "Missing content type");
        }

        XMLUtil.setAttribute(multipartElt, SchemaDictionary.XProcStep.ATTR_CONTENT_TYPE, contentType);
        // The boundary is the content type's boundary parameter; for example "multipart/mixed;
        // boundary=xyz" gives xyz.
        boundary = extractBoundary(contentType);

        if (Util.isEmpty(boundary)) {
            dynamicError(XProcException.ERR_XD0030, "Boundary information not present, content type: " + contentType);
        }

        XMLUtil.setAttribute(multipartElt, SchemaDictionary.XProcStep.ATTR_BOUNDARY, boundary);

        // Delimiters are compared as whole lines of bytes, so a delimiter line with trailing
        // whitespace or extra text does not match and is treated as content.
        final byte[] boundaryBytes = ("--" + boundary).getBytes("US-ASCII");
        final byte[] finalBoundaryBytes = ("--" + boundary + "--").getBytes("US-ASCII");

        byte[] line;
        int state = 0; // 0: initialized; 1: reading headers; 2: reading body
        // Buffers the current part's bytes. A fresh buffer is created at each delimiter, so parts
        // never share data.
        ReadableOutputStream partData = new ReadableOutputStream();

        String partContentType = null;
        String partID = null;
        String partDescription = null;
        String partDisposition = null;
        String partEncoding = null;
        // Suppresses the separator before a part's first content line, so CRLF is inserted only
        // between lines, and the CRLF before a delimiter is dropped. Example:
        // "abc\r\ndef\r\n--xyz" gives part data "abc\r\ndef".
        boolean firstPartLine = false;

        do {
            line = readLine(is);

            if (line != null) {
                // An empty line ends the headers only in state 1; in state 2 it is content, and in
                // state 0 it is preamble.
                if (line.length == 0 && state == 1) {
                    // End of headers
                    if (Util.isEmpty(partContentType)) {
                        dynamicError(XProcException.ERR_XD0030,
                            "Multipart body encountered with no content-type information");
                    }

                    state = 2;
                    firstPartLine = true;
                } else if (state == 1) {
                    // Processing the headers
                    int i = 0;

                    // Splits at the first colon: the bytes before it, decoded in the platform
                    // default charset, form the name, and the rest, trimmed, is the value. Lines
                    // without a colon and unrecognized header names are ignored.
                    while (i < line.length) {
                        if (line[i] == ':') {
                            final String name = new String(line, 0, i);
                            final String value =
                                ((i == (line.length - 1)) ? "" : new String(line, i + 1, line.length - i - 1)).trim();

                            if (Util.isEmpty(name)) {
                                dynamicError(XProcException.ERR_XD0030, "Empty body part header encountered");
                            }

                            if ("Content-Type".equalsIgnoreCase(name)) {
                                partContentType = value;
                            } else if ("Content-Transfer-Encoding".equalsIgnoreCase(name)) {
                                // An empty Content-Transfer-Encoding value leaves the part
                                // unencoded instead of going through the encoding check.
                                if (!Util.isEmpty(value)) {
                                    checkSupportedTransferEncoding(value);
                                    partEncoding = value;
                                }
                            } else if ("Content-ID".equalsIgnoreCase(name)) {
                                partID = value;
                            } else if ("Content-Description".equalsIgnoreCase(name)) {
                                partDescription = value;
                            } else if ("Content-Disposition".equalsIgnoreCase(name)) {
                                partDisposition = value;
                            }

                            break;
                        }

                        i++;
                    }
                } else if (Arrays.equals(boundaryBytes, line)) {
                    // A delimiter in state 2 closes the previous part. In states 0 and 1 there is
                    // no collected content, so only the reset below happens.
                    if (state == 2) {
                        final Node bodyElt =
                            readMultipartBodyPart(ownerDoc, partData.getInputStream(), baseURI, partContentType,
                                partEncoding, partID, partDescription, partDisposition);

                        assert (bodyElt instanceof Element) : "Element node expected, got: " + bodyElt;
                        XMLUtil.appendChild(multipartElt, bodyElt);
                    }

                    // All per-part values are reset, so a header missing from the next part is not
                    // inherited from the previous one.
                    state = 1;
                    partContentType = null;
                    partID = null;
                    partDescription = null;
                    partDisposition = null;
                    partEncoding = null;
                    partData = new ReadableOutputStream();
                } else if (Arrays.equals(finalBoundaryBytes, line)) {
                    // The closing delimiter emits the last part and stops reading; any bytes after
                    // it are never consumed.
                    if (state == 2) {
                        final Node bodyElt =
                            readMultipartBodyPart(ownerDoc, partData.getInputStream(), baseURI, partContentType,
                                partEncoding, partID, partDescription, partDisposition);

                        XMLUtil.appendChild(multipartElt, bodyElt);
                    }

                    break;
                } else if (state != 0) {
                    if (firstPartLine) {
                        firstPartLine = false;
                    } else {
                        partData.write(CRLF);
                    }

                    partData.write(line);
                }
            }
        } while (line != null);

        return multipartElt;
    }

    /**
     * Reads one part through the general readBody in non-standalone mode. The part's own
     * Content-Type serves both as processing type and as original type, so no override reaches
     * parts, and read failures come back as I/O errors. A nested multipart part recurses into
     * readMultipartBody.
     */
    private Node readMultipartBodyPart(final Document ownerDoc, final InputStream partData, final String baseURI,
        final String partContentType, final String partEncoding, final String partID, final String partDescription,
        final String partDisposition) throws IOException
    {
        final Node bodyElt =
            readBody(ownerDoc, partData, null, null, baseURI, partContentType, false, partContentType, partEncoding,
                partID, partDescription, partDisposition);

        assert (bodyElt instanceof Element) : "Element node expected, got: " + bodyElt;

        return bodyElt;
    }

    /**
     * Returns the bytes up to CRLF without the CRLF itself. A CR followed by anything other than
     * LF stays in the data, and a bare LF does not end a line. An empty line gives an empty array,
     * while end of stream with nothing read gives null, which ends readMultipartBody's loop.
     * Example: "ab\r\n" gives the two bytes a and b.
     */
    private static byte[] readLine(final InputStream is) throws IOException
    {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte b;
        int b1 = -1;
        int b2;

        b2 = 0;

        while (b2 != -1) {
            b2 = is.read();

            if (b2 != -1) {
                b = (byte) b2;

                // b1 holds a pending CR or -1; that CR is written only once the next byte shows it
                // does not start CRLF.
                if (b == '\n' && b1 == '\r') {
                    // Done
                    return baos.toByteArray();
                }

                if (b1 != -1) {
                    baos.write(b1);
                }

                if (b == '\r') {
                    b1 = b;
                    continue;
                }

                baos.write(b);
                b1 = -1;
            }
        }

        final byte[] result = baos.toByteArray();

        // Bytes read before end of stream without a final CRLF are still returned as a line.
        return (result.length == 0 ? null : result);
    }

    /**
     * Parses the value as a Content-Type header and returns the boundary parameter of the first
     * element that has a parameter map. It returns null when no element has parameters or that map
     * lacks a boundary.
     */
    private static String extractBoundary(final String contentType)
    {
        if (Util.isEmpty(contentType)) {
            return null;
        }

        final HTTPUtil.HTTPHeader header = HTTPUtil.HTTPHeader.parse("Content-Type", contentType);
        final List<BaseHTTPUtil.BaseHTTPHeader.Element> elements = header.getElements();

        if (elements != null) {
            for (final BaseHTTPUtil.BaseHTTPHeader.Element elt : elements) {
                final Map<String, String> parameters = elt.getParameters();

                if (parameters != null) {
                    return parameters.get("boundary");
                }
            }
        }

        return null;
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and returns everything read as one array.
     */
    private static byte[] getAsBytes(final InputStream is) throws IOException
    {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final byte[] buff = new byte[4096];
        int len = 0;

        while (len != -1) {
            len = is.read(buff);

            if (len > 0) {
                baos.write(buff, 0, len);
            }
        }

        return baos.toByteArray();
    }

    /**
     * Writes str as US-ASCII bytes, the encoding used for multipart delimiters, preamble and part
     * headers.
     */
    private static void writeBytes(final OutputStream os, final String str) throws IOException
    {
        writeBytes(os, str, null);
    }

    /**
     * A null string writes nothing; an unknown charset name fails with
     * UnsupportedEncodingException.
     */
    private static void writeBytes(final OutputStream os, final String str, final String charset) throws IOException
    {
        if (str != null) {
            writeBytes(os, str.getBytes((charset == null) ? "US-ASCII" : charset));
        }
    }

    /**
     * A null array writes nothing, so the string overloads can pass through missing values.
     */
    private static void writeBytes(final OutputStream os, final byte[] bytes) throws IOException
    {
        if (bytes != null) {
            os.write(bytes);
        }
    }
}
