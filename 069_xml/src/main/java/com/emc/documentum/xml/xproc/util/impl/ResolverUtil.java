package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.util.XMLBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Turns sources into documents: resolving their URIs, parsing them, or reading them as
 * data (text, or base64 for other content) inside a wrapper element.
 */
public final class ResolverUtil extends BaseResolverUtil {

    private ResolverUtil() {
    }

    /**
     * A source that only names a resource (no node, stream or reader) is resolved against the
     * base URI; any other source is returned as it is.
     */
    public static Source resolveSource(Source source, String baseURI, Resolver resolver) {
        if (source == null) {
            throw new NullPointerException("<null> source");
        }
        if (source.getNode() != null || source.getInputStream() != null
                || source.getReader() != null) {
            return source;
        }
        return resolver.getSource(source.getPublicID(), source.getSystemID(), baseURI);
    }

    /**
     * The source as a parsed document.
     *
     * @throws XProcException (XD0011) if the resource cannot be read or is not well-formed
     */
    public static Source sourceToDOMSource(Source source, String baseURI, Resolver resolver,
            XMLBuilder xmlBuilder) {
        Source resolved;
        try {
            resolved = resolveSource(source, baseURI, resolver);
        } catch (XProcException xpe) {
            throw xpe;
        } catch (Exception e) {
            throw new XProcException(XProcException.ERR_XD0011, e, source.getSystemID());
        }
        if (resolved.getNode() != null) {
            return resolved;
        }
        String systemID = resolved.getSystemID() != null ? resolved.getSystemID()
            : (source.getSystemID() == null ? null
                : resolveURI(source.getSystemID(), baseURI, null));
        Document doc;
        try {
            if (resolved.getReader() != null) {
                doc = xmlBuilder.parseDocument(resolved.getReader(), null, systemID,
                    resolved.getPublicID(), resolver);
            } else if (resolved.getInputStream() != null) {
                doc = xmlBuilder.parseDocument(resolved.getInputStream(), null, systemID,
                    resolved.getPublicID(), resolver);
            } else {
                throw new XProcException(XProcException.ERR_XD0011, "Empty source: " + source);
            }
        } catch (XProcException xpe) {
            if (XProcException.ERR_XD0011.equals(xpe.getErrorCode())) {
                throw xpe;
            }
            throw new XProcException(XProcException.ERR_XD0011, xpe, systemID);
        } catch (Exception e) {
            throw new XProcException(XProcException.ERR_XD0011, e, systemID);
        }
        return new Source(doc, resolved.getPublicID(), systemID);
    }

    /**
     * As sourceToDOMSource, and the node must be of the given DOM type (-1 for any).
     */
    public static Source sourceToDOMSource(Source source, String baseURI, Resolver resolver,
            XMLBuilder xmlBuilder, int nodeType) {
        return checkNodeType(sourceToDOMSource(source, baseURI, resolver, xmlBuilder), nodeType);
    }

    /**
     * Reads the resource at href (resolved against the base URI) as data; see
     * readDataAsDOMSource.
     */
    public static Source resolveDataAsDOMSource(String href, String baseURI, QName wrapper,
            String contentType, boolean parseXML, Resolver resolver, XMLBuilder xmlBuilder,
            ExtensionContext extensionContext) {
        Source source;
        try {
            source = resolver.getSource(null, href, baseURI, extensionContext);
        } catch (XProcException xpe) {
            throw xpe;
        } catch (Exception e) {
            throw new XProcException(XProcException.ERR_XD0029, e, href);
        }
        return readDataAsDOMSource(source, wrapper, contentType, null, parseXML, resolver,
            xmlBuilder);
    }

    /**
     * Reads the source as data, the way p:data does: a document whose element is the wrapper,
     * with the content type as attribute (content-type on c:data, c:content-type on other
     * wrappers). Text content (a text or XML type, or one with a charset) is decoded and put in
     * as text; other content is put in base64-encoded, marked encoding="base64". With parseXML,
     * content of an XML type is parsed instead.
     *
     * @param charset the charset of text content if the content type does not give it, may be
     *        null (UTF-8)
     */
    public static Source readDataAsDOMSource(Source source, QName wrapper, String contentType,
            String charset, boolean parseXML, Resolver resolver, XMLBuilder xmlBuilder) {
        String mimeType = contentType == null ? MIMEUtil.MIME_TYPE_APPLICATION_OCTET_STREAM
            : MIMEUtil.getMIMEType(contentType);
        if (parseXML && MIMEUtil.isXMLType(mimeType)) {
            return sourceToDOMSource(source, null, resolver, xmlBuilder);
        }
        String contentCharset = contentType == null ? null : MIMEUtil.getCharset(contentType);
        if (contentCharset == null) {
            contentCharset = charset;
        }
        boolean text = contentCharset != null || MIMEUtil.isTextType(mimeType);
        boolean cData = SchemaDictionary.XProcStep.ELT_DATA.equals(wrapper);
        Document doc = xmlBuilder.createDocument(null, null, null);
        Element wrapperElt = XMLUtil.createElement(doc, wrapper);
        doc.appendChild(wrapperElt);
        XMLUtil.setAttribute(wrapperElt, cData ? SchemaDictionary.XProcStep.ATTR_CONTENT_TYPE
            : SchemaDictionary.XProcStep.ATTR_CONTENT_TYPE_QUALIFIED,
            contentType == null ? mimeType : contentType);
        try {
            String content;
            Reader reader = source.getReader();
            if (reader != null) {
                content = Util.read(reader);
                text = true;
            } else {
                InputStream is = source.getInputStream();
                if (is == null) {
                    throw new XProcException(XProcException.ERR_XD0029,
                        "No data to read: " + source);
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try {
                    Util.copy(is, bytes);
                } finally {
                    is.close();
                }
                if (text) {
                    content = new String(bytes.toByteArray(),
                        contentCharset == null ? "UTF-8" : contentCharset);
                } else {
                    content = CodecUtil.encodeBase64(bytes.toByteArray());
                    XMLUtil.setAttribute(wrapperElt, cData ? SchemaDictionary.XProcStep.ATTR_ENCODING
                        : SchemaDictionary.XProcStep.ATTR_C_ENCODING_QUALIFIED, ENCODING_BASE64);
                }
            }
            wrapperElt.appendChild(XMLUtil.createText(doc, content));
        } catch (IOException ioe) {
            throw new XProcException(XProcException.ERR_XD0029, ioe, source.getSystemID());
        }
        return new Source(doc, source.getPublicID(), source.getSystemID());
    }
}
