/*
 * Runs an HTTP-style request step: it reads a request element from the primary input, validates
 * its attributes, checks read permission and any resource mapping on the target, sends the request
 * and binds the parsed response to the primary output. Control flows from run through
 * checkMapHref, then either makeSimpleRequest (a resolver fetch for GET on schemes the HTTP client
 * does not know) or makeHTTPRequest (headers and body taken from the request's children).
 * Subclasses supply protocol detection and checking, request body construction, body validation
 * and response reading, and can reuse the header, encoding, text and body-wrapper helpers.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.ResourceMapper;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.impl.ResolverImpl;
import com.emc.documentum.xml.xproc.io.impl.SourceInfo;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.security.permission.ReadPermission;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.BaseHTTPUtil;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.HTTPUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSerializationUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Subclasses must implement every abstract hook below; run calls getProtocol before any request is
 * made, and calls readResponse on whichever response was produced, including a synthesized one.
 */
abstract class BaseHTTPRequestStepImpl extends AbstractAtomicStepBody
{
    /**
     * CR, LF and CRLF are protected so subclasses framing raw bytes share one definition of the
     * line terminator.
     */
    protected static final byte CR = 13; // '\r'
    protected static final byte LF = 10; // '\n'
    
    protected static final byte[] CRLF = {CR, LF};
    
    /**
     * Compared case-insensitively in checkSupportedTransferEncoding, so "BASE64" is accepted as
     * well.
     */
    protected static final String ENCODING_BASE64 = "base64";
    
    /**
     * By the MIME multipart rules, each boundary delimiter line is this prefix followed by the
     * boundary string.
     */
    protected static final String MULTIPART_BOUNDARY_PREFIX = "--";
    
    // serialization options
    private static final QName OPT_BYTE_ORDER_MARK = new QName("byte-order-mark");
    /**
     * Besides its value, this option's namespace context is fetched and passed first to
     * getSerializationOptions.
     */
    private static final QName OPT_CDATA_SECTION_ELEMENTS = new QName("cdata-section-elements");
    private static final QName OPT_DOCTYPE_PUBLIC = new QName("doctype-public");
    private static final QName OPT_DOCTYPE_SYSTEM = new QName("doctype-system");
    private static final QName OPT_ENCODING = new QName("encoding");
    private static final QName OPT_ESCAPE_URI_ATTRIBUTES = new QName("escape-uri-attributes");
    private static final QName OPT_INCLUDE_CONTENT_TYPE = new QName("include-content-type");
    private static final QName OPT_INDENT = new QName("indent");
    private static final QName OPT_MEDIA_TYPE = new QName("media-type");
    private static final QName OPT_METHOD = new QName("method");
    private static final QName OPT_NORMALIZATION_FORM = new QName("normalization-form");
    private static final QName OPT_OMIT_XML_DECLARATION = new QName("omit-xml-declaration");
    private static final QName OPT_STANDALONE = new QName("standalone");
    private static final QName OPT_UNDECLARE_PREFIXES = new QName("undeclare-prefixes");
    private static final QName OPT_VERSION = new QName("version");
    
    /**
     * Validation happens in order (element, href, permission and mapping, method, flags,
     * authentication) so the first violated rule decides which error code is reported.
     */
    public void run(Environment environment)
    {
        Source source = getPrimaryInputPortSource(environment);
        // Converting to a DOM source lets the request be inspected as a node tree.
        source = getSourceAsDOMSource(source, false);
        XMLBuilder xmlBuilder = getXMLBuilder();
        
        Node node = source.getNode();
        // A document is unwrapped to its root element, so both a whole document and a bare element
        // are accepted.
        if (node instanceof Document) {
            node = ((Document)node).getDocumentElement();
        }
        
        // Anything other than an element matching the request name is reported as XC0040; when
        // there is no node at all, the message ends in "got: null".
        if (!(node instanceof Element) || !XMLUtil.matches(node, SchemaDictionary.XProcStep.ELT_REQUEST)) {
            dynamicError(XProcException.ERR_XC0040, SchemaDictionary.XProcStep.ELT_REQUEST + " expected, got: " + (node == null ? null : XMLUtil.getQName(node)));
        }
        
        Element requestElt = (Element)node;
        
        String href = XMLUtil.getAttributeValue(requestElt, SchemaDictionary.XProcStep.ATTR_HREF, true);
        // Resolving against the element's own base URI makes a relative href relative to where the
        // request element came from, not to the current directory.
        String baseURI = XMLUtil.findBaseURI(requestElt);
        href = URIUtil.resolve(href, baseURI);
        
        // keep the original resolved href; it is used as the base URI of the response
        String hrefOrig = href;
        
        // check the resource mapper
        href = checkMapHref(href); // checkPermission is also checked on the potentially mapped href
        
        // method is required
        String methodStr = XMLUtil.getAttributeValue(requestElt, SchemaDictionary.XProcStep.ATTR_METHOD, true);
        // A missing method is XC0006, a method that is not an NCName (for example "GET X", which
        // contains a space) is XD0028, and a well-formed but unknown method is XD0030.
        if (methodStr == null) {
            dynamicError(XProcException.ERR_XC0006, "Method not specified");
        }
        
        if (!XMLUtil.isValidNCName(methodStr)) {
            dynamicError(XProcException.ERR_XD0028, "Method name not a valid NCName: " + methodStr);
        }
        
        BaseHTTPUtil.Method method = BaseHTTPUtil.getMethod(methodStr);
        if (method == null) {
            dynamicError(XProcException.ERR_XD0030, "Unsupported request method: " + methodStr);
        }
        
        String overrideContentType =
            XMLUtil.getAttributeValue(requestElt, SchemaDictionary.XProcStep.ATTR_OVERRIDE_CONTENT_TYPE, true);
        
        // Both flags default to false when the attribute is absent or empty.
        boolean detailed = XProcSchemaUtil
            .asBoolean(XMLUtil.getAttributeValue(requestElt, SchemaDictionary.XProcStep.ATTR_DETAILED, true), false);
        boolean statusOnly = XProcSchemaUtil
            .asBoolean(XMLUtil.getAttributeValue(requestElt, SchemaDictionary.XProcStep.ATTR_STATUS_ONLY, true), false);
        
        // Of the four flag combinations only status-only true with detailed false is rejected;
        // true/true is allowed.
        if (statusOnly && !detailed) {
            dynamicError(XProcException.ERR_XC0004, "status-only = 'true' and detailed = 'false' not allowed");
        }
        
        String username = XMLUtil.getAttributeValue(requestElt, SchemaDictionary.XProcStep.ATTR_USERNAME, true);
        String password = XMLUtil.getAttributeValue(requestElt, SchemaDictionary.XProcStep.ATTR_PASSWORD, true);
        String authenticationMethodStr =
            XMLUtil.getAttributeValue(requestElt, SchemaDictionary.XProcStep.ATTR_AUTH_METHOD, true);
        
        BaseHTTPUtil.AuthMethod authenticationMethod;
        // Without an auth method, credentials must both be empty; a username with no method is
        // XC0003. A null authenticationMethod means the request is sent without authentication.
        if (Util.isEmpty(authenticationMethodStr)) {
            if (!Util.isEmpty(username) || !Util.isEmpty(password)) {
                dynamicError(XProcException.ERR_XC0003, "Username or password provided, but no auth method specified");
            }
            authenticationMethod = null;
        } else {
            authenticationMethod = BaseHTTPUtil.getAuthMethod(authenticationMethodStr);
            if (authenticationMethod == null) {
                dynamicError(XProcException.ERR_XC0003, "Unsupported authentication method: " + authenticationMethodStr);
            }
        }
        
        boolean sendAuthorization = XProcSchemaUtil
            .asBoolean(XMLUtil.getAttributeValue(requestElt, SchemaDictionary.XProcStep.ATTR_SEND_AUTHORIZATION, true),
                false);
                
        // The subclass extracts the protocol from the href; BaseHTTPUtil.getProtocol returns null
        // for protocols the HTTP client does not handle, which is what enables the resolver path
        // below.
        String protocol = getProtocol(href);
        
        BaseHTTPUtil.Protocol proto = BaseHTTPUtil.getProtocol(protocol);
        
        // short-circuit protocols not supported by our client
        boolean isSimpleRequest = (method == BaseHTTPUtil.Method.GET) && (proto == null);
        
        try {
            BaseHTTPUtil.HTTPResponse response = null;
            
            if (proto == null && isSimpleRequest) {
                // try treating the uri as a simple uri
                response = makeSimpleRequest(href, hrefOrig);
            }
            
            // makeSimpleRequest returns null when the resolver cannot handle the URI; that case,
            // and any request not routed through the resolver, goes on to the full HTTP request.
            if (response == null || (proto != null && response.getStatus() == BaseHTTPUtil.STATUS_NOT_FOUND)) {
                response = makeHTTPRequest(href, method, authenticationMethod, username, password, sendAuthorization,
                    requestElt, environment, xmlBuilder);
            }
            
            // Read response
            Source resultSource = readResponse(response, xmlBuilder, statusOnly, detailed, overrideContentType, hrefOrig);
            setPrimaryOutputPortBinding(new InlineBinding(resultSource), environment);
        } catch (XProcException xpe) {
            throw xpe;
        } catch (Exception e) {
            dynamicError(XProcException.ERR_XD0030, e);
        }
    }
    
    /**
     * Child elements are processed in document order: headers accumulate, while a later body or
     * multipart child replaces an earlier one, and any other child is ignored.
     */
    private BaseHTTPUtil.HTTPResponse makeHTTPRequest(String href, BaseHTTPUtil.Method method,
        BaseHTTPUtil.AuthMethod authenticationMethod, String username, String password, boolean sendAuthorization,
        Element requestElt, Environment environment, XMLBuilder xmlBuilder) throws IOException
    {
        // Check protocol
        checkProtocol(href);
        
        // An ordered set keeps headers in the order they were written, which is also the order
        // they are sent.
        Set<HTTPUtil.HTTPHeader> headers = CollectionUtil.<HTTPUtil.HTTPHeader>orderedSet();
        HTTPUtil.HTTPBody body = null;
        
        SerializationOptions serializationOptions = getSerializationOptions(environment);
        Serializer serializer = getSerializer();
        
        for (Element childElt : XMLUtil.getChildElements(requestElt)) {
            if (XMLUtil.matches(childElt, SchemaDictionary.XProcStep.ELT_HEADER)) {
                HTTPUtil.HTTPHeader header = getRequestHeader(childElt);
                headers.add(header);
            } else if (XMLUtil.matches(childElt, SchemaDictionary.XProcStep.ELT_BODY)) {
                body = getRequestBody(childElt, xmlBuilder, serializer, serializationOptions);
            } else if (XMLUtil.matches(childElt, SchemaDictionary.XProcStep.ELT_MULTIPART)) {
                body = getRequestMultipartBody(childElt, xmlBuilder, serializer, serializationOptions);
            }
        }
        
        // GET, HEAD and DELETE may not carry content; for example a GET with a body child fails
        // with XC0005 before any connection is made.
        if ((method == BaseHTTPUtil.Method.GET || method == BaseHTTPUtil.Method.HEAD
                || method == BaseHTTPUtil.Method.DELETE) && body != null) {
            dynamicError(XProcException.ERR_XC0005,
                "Body or multipart content not allowed for the " + method + " method");
        }
        
        // Runs before the body-derived headers are added, so the subclass check sees only the
        // explicitly written headers alongside the body.
        checkBody(body, headers);
        
        if (body != null) {
            // A header is derived only when the body actually has a content type; an empty one
            // leaves any explicit Content-Type in place.
            HTTPUtil.HTTPHeader bodyContentTypeHeader =
                Util.isEmpty(body.getContentType()) ? null : HTTPUtil.HTTPHeader
                    .parse("Content-Type", body.getContentType());
            
            HTTPUtil.HTTPHeader bodyContentTransferEncoding =
                Util.isEmpty(body.getEncoding()) ? null : HTTPUtil.HTTPHeader
                    .parse("Content-Transfer-Encoding", body.getEncoding());
            
            // the headers derived from the body replace an explicitly specified one
            for (Iterator<HTTPUtil.HTTPHeader> it = headers.iterator(); it.hasNext();) {
                // Removing through the iterator avoids modifying the set while the loop is walking
                // it. For example, an explicit Content-Type "text/plain" with a body typed
                // "application/xml" results in only "application/xml" being sent.
                HTTPUtil.HTTPHeader header = it.next();
                String name = header.getName();
                if (("Content-Type".equals(name) && bodyContentTypeHeader != null)
                    || ("Content-Transfer-Encoding".equals(name)
                            && bodyContentTransferEncoding != null)) {
                    it.remove();
                }
            }
            
            if (bodyContentTypeHeader != null) {
                headers.add(bodyContentTypeHeader);
            }
            if (bodyContentTransferEncoding != null) {
                headers.add(bodyContentTransferEncoding);
            }
        }
        
        BaseHTTPUtil.HTTPRequest request = new BaseHTTPUtil.HTTPRequest(method, href, headers, body, authenticationMethod,
            username, password, sendAuthorization);
            
        return HTTPUtil.doRequest(request, false);
    }

    /**
     * Used only for GET on protocols the HTTP client does not know, so schemes the resolver
     * understands are read through it instead.
     */
    private BaseHTTPUtil.HTTPResponse makeSimpleRequest(String href, String hrefOrig)
    {
        ResolverImpl resolver = (ResolverImpl)getResolver();
        try {
            SourceInfo sourceInfo = resolver.getSourceWithMetadata(null, href, null, getExtensionContext());
            return sourceToHTTPResponse(sourceInfo, hrefOrig);
        } catch (Exception e) {
            // Only the two resolver messages meaning the URI cannot be resolved this way trigger
            // the fallback; any other failure becomes a response rather than an exception.
            if (e instanceof XProcException
                    && (((XProcException)e).getMessage().contains("Unable to resolve resource, public ID:") || ((XProcException)e)
                        .getMessage().contains("Unsupported URI scheme"))) {
                return null; // fall through to the http method
            } else {
                // The stack trace is wrapped as a text/plain body of a 404 response based at the
                // original href, so readResponse handles it like any other reply.
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                HTTPUtil.HTTPBody body =
                    new HTTPUtil.HTTPBody(new StringReader(sw.toString()), "text/plain", null, null, null, null);
                return new BaseHTTPUtil.HTTPResponse(BaseHTTPUtil.STATUS_NOT_FOUND, body, null, hrefOrig);
            }
        }
    }
    
    /**
     * A successful resolver read always maps to status OK with no response headers; only the body
     * comes from the subclass conversion.
     */
    private BaseHTTPUtil.HTTPResponse sourceToHTTPResponse(SourceInfo sourceInfo, String responseBaseURI)
    {
        HTTPUtil.HTTPBody body = sourceInfoToHTTPBody(sourceInfo);
        return new BaseHTTPUtil.HTTPResponse(BaseHTTPUtil.STATUS_OK, body, null, responseBaseURI);
    }
    
    abstract HTTPUtil.HTTPBody sourceInfoToHTTPBody(SourceInfo sourceInfo);
    
    /**
     * Permission is checked on the href as given and again on the mapped href when mapping changes
     * it, so both locations must be readable; a mapping to the same href or to null keeps the
     * original.
     */
    private String checkMapHref(String href)
    {
        checkPermission(new ReadPermission("p:http-request", null, href), getExtensionContext());
        
        Resolver resolver = getResolver();
        ResourceMapper resourceMapper = resolver.getResourceMapper();
        if (resourceMapper != null) {
            ResourceMapper.Mapping mapping;
            try {
                mapping = resourceMapper.getMapping(null, href, getExtensionContext());
            } catch (XProcException xpe) {
                throw xpe;
            } catch (Exception e) {
                // The AssertionError after dynamicError lets the compiler treat mapping as
                // definitely assigned on every path that reaches the null check.
                dynamicError(XProcException.IO_ERROR, e, "Resource mapping error");
                throw new AssertionError();
            }
            if (mapping != null) {
                String hrefMapped = mapping.getSystemID();
                
                if (hrefMapped != null && !hrefMapped.equals(href)) {
                    checkPermission(new ReadPermission("p:http-request", null, hrefMapped), getExtensionContext());
                    
                    return hrefMapped;
                }
            }
        }
        return href;
    }
    
    protected HTTPUtil.HTTPHeader getRequestHeader(Element headerElt)
    {
        // Both attributes are required; the parsed header keeps any elements and parameters found
        // in its value.
        String name = XMLUtil.getRequiredAttributeValue(headerElt, SchemaDictionary.XProcStep.ATTR_NAME, false);
        String value = XMLUtil.getRequiredAttributeValue(headerElt, SchemaDictionary.XProcStep.ATTR_VALUE, true);
        
        return HTTPUtil.HTTPHeader.parse(name, value);
    }
    
    abstract Source readResponse(BaseHTTPUtil.HTTPResponse response, XMLBuilder xmlBuilder, boolean statusOnly,
        boolean detailed, String overrideContentType, String responseBaseURI) throws Exception;
    
    abstract HTTPUtil.HTTPBody getRequestMultipartBody(Element childElt, final XMLBuilder xmlBuilder,
        final Serializer serializer, final SerializationOptions serializationOptions) throws IOException;
    
    abstract HTTPUtil.HTTPBody getRequestBody(Element childElt, XMLBuilder xmlBuilder, Serializer serializer,
        SerializationOptions serializationOptions);
    
    abstract void checkBody(HTTPUtil.HTTPBody body, Set<HTTPUtil.HTTPHeader> headers);
    
    abstract String getProtocol(String href);
    
    abstract void checkProtocol(String href);
    
    /**
     * For each already present header with the same name, every element of the existing header
     * must appear in the new value with an equal value, and each of that element's parameters must
     * appear with an equal value. Extra elements or parameters in the new value are allowed. For
     * example, an existing element x with parameter p=1 against a new value whose x has p=2 fails
     * with XC0020.
     */
    protected void checkAllowedHeader(String header, String value, Set<HTTPUtil.HTTPHeader> headers)
    {
        assert header != null;
        
        HTTPUtil.HTTPHeader hdr = HTTPUtil.HTTPHeader.parse(header, value);
        List<BaseHTTPUtil.BaseHTTPHeader.Element> hdrElts = hdr.getElements();
        
        for (HTTPUtil.HTTPHeader other : headers) {
            String otherName = other.getName();
            String otherValue = other.getValue();
            
            if (header.equals(otherName)) {
                boolean match = true; // for simple values
                // handle parsed headers
                List<BaseHTTPUtil.BaseHTTPHeader.Element> otherElts = other.getElements();
                
                // Headers with no parsed elements leave match true, so two plain values with the
                // same name are never reported as inconsistent here.
                if (otherElts != null) {
                    for (BaseHTTPUtil.BaseHTTPHeader.Element otherElt : otherElts) {
                        String otherEltName = otherElt.getName();
                        String otherEltValue = otherElt.getValue();
                        
                        BaseHTTPUtil.BaseHTTPHeader.Element hdrElt = findHeaderElement(hdrElts, otherEltName);
                        if (hdrElt == null) {
                            match = false;
                            break;
                        } else {
                            String hdrEltValue = hdrElt.getValue();
                            match = matches(hdrEltValue, otherEltValue);
                            if (!match) {
                                break;
                            }
                            Map<String, String> otherParameters = otherElt.getParameters();
                            if (otherParameters != null) {
                                for (Map.Entry<String, String> entry : otherParameters.entrySet()) {
                                    String otherParamName = entry.getKey();
                                    String otherParamValue = entry.getValue();
                                    
                                    Map<String, String> hdrParameters = hdrElt.getParameters();
                                    if (hdrParameters == null || !hdrParameters.containsKey(otherParamName)) {
                                        match = false;
                                        break;
                                    } else {
                                        String hdrEltParamValue = hdrParameters.get(otherParamName);
                                        
                                        match = matches(hdrEltParamValue, otherParamValue);
                                        if (!match) {
                                            break;
                                        }
                                    }
                                }
                                // Leaves the outer element loop too, since one failed parameter
                                // already decides the result.
                                if (!match) {
                                    break;
                                }
                            }
                            // else - no subparams to match
                        }
                    }
                }
                
                if (!match) {
                    dynamicError(XProcException.ERR_XC0020,
                        "Header value inconsistent: " + header + " - " + value + " vs. " + otherValue);
                }
                
            } // if names match
        }
    }
    
    /**
     * Null and empty string count as equal: matches("", null) is true, while matches("a", null)
     * and matches(null, "x") are both false.
     */
    private boolean matches(String value, String otherValue)
    {
        if (value == null || "".equals(value)) {
            return otherValue == null || "".equals(otherValue);
        } else {
            return value.equals(otherValue);
        }
    }
    
    /**
     * Returns the first element whose name is exactly equal, case-sensitively; a null list yields
     * null, and a null name throws at once.
     */
    private BaseHTTPUtil.BaseHTTPHeader.Element findHeaderElement(List<BaseHTTPUtil.BaseHTTPHeader.Element> elements,
        String eltName)
    {
        if (eltName == null) {
            throw new NullPointerException("<null> eltName");
        }
        
        if (elements == null) {
            return null;
        }
        
        for (BaseHTTPUtil.BaseHTTPHeader.Element elt : elements) {
            if (eltName.equals(elt.getName())) {
                return elt;
            }
        }
        return null;
    }
    
    /**
     * Each serialization option is read from the step environment, with boolean-valued options
     * converted to booleans and the method option to a QName, and all of them are bundled into one
     * options object.
     */
    protected SerializationOptions getSerializationOptions(Environment environment)
    {
        return XProcSerializationUtil
                .getSerializationOptions(getOptionNamespaceContext(OPT_CDATA_SECTION_ELEMENTS, environment),
                    getOptionValueAsBoolean(OPT_BYTE_ORDER_MARK, environment),
                    getOptionValue(OPT_CDATA_SECTION_ELEMENTS, environment),
                    getOptionValue(OPT_DOCTYPE_PUBLIC, environment), getOptionValue(OPT_DOCTYPE_SYSTEM, environment),
                    getOptionValue(OPT_ENCODING, environment), getOptionValueAsBoolean(OPT_ESCAPE_URI_ATTRIBUTES,
                        environment), getOptionValueAsBoolean(OPT_INCLUDE_CONTENT_TYPE, environment),
                    getOptionValueAsBoolean(OPT_INDENT, environment), getOptionValue(OPT_MEDIA_TYPE, environment),
                    getOptionValueAsQName(OPT_METHOD, environment),
                    getOptionValue(OPT_NORMALIZATION_FORM, environment),
                    getOptionValueAsBoolean(OPT_OMIT_XML_DECLARATION, environment),
                    getOptionValue(OPT_STANDALONE, environment),
                    getOptionValueAsBoolean(OPT_UNDECLARE_PREFIXES, environment),
                    getOptionValue(OPT_VERSION, environment));
    }
    
    /**
     * Null or empty means no transfer encoding and passes; any value other than base64, for
     * example "quoted-printable", fails with XC0052.
     */
    protected void checkSupportedTransferEncoding(String transferEncoding)
    {
        if (!Util.isEmpty(transferEncoding)) {
            if (!(ENCODING_BASE64.equalsIgnoreCase(transferEncoding))) {
                dynamicError(XProcException.ERR_XC0052, "Encoding scheme not supported: " + transferEncoding);
            }
        }
    }
    
    /**
     * Text node values are concatenated in order. Any other node type is XC0028, including CDATA
     * sections and comments, since DOM gives them node types distinct from TEXT_NODE.
     */
    protected String getAsCharacterData(IterableIterator<Node> nodes)
    {
        StringBuilder buffer = new StringBuilder();
        
        for (Node node : nodes) {
            if (node.getNodeType() != Node.TEXT_NODE) {
                dynamicError(XProcException.ERR_XC0028, "Invalid text content in body");
            }
            // CHECK, probably getTextContent but this can end up including children what
            // probably isn't what we want
            buffer.append(XMLUtil.getNodeValue(node));
        }
        return buffer.toString();
    }
    
    /**
     * Builds a new empty document and fills it from the body element through
     * XMLUtil.turnToDocument; any failure is reported as XC0022.
     */
    protected Document getAsDocument(Element bodyElt, XMLBuilder xmlBuilder)
    {
        Document doc = xmlBuilder.createDocument(null, null, null);
        try {
            XMLUtil.turnToDocument(bodyElt, doc);
        } catch (Exception e) {
            dynamicError(XProcException.ERR_XC0022, e);
        }
        return doc;
    }
    
    /**
     * A non-empty override always wins. If the body has no content type, the override is returned
     * even when it is itself null or empty. For example, body "text/html" with override
     * "application/xml" gives "application/xml", and with an empty override it gives "text/html".
     */
    protected String getResponseContentType(HTTPUtil.HTTPBody body, String overrideContentType)
    {
        String contentType = body.getContentType();
        if (Util.isEmpty(contentType)) {
            return overrideContentType;
        } else if (!Util.isEmpty(overrideContentType) && !overrideContentType.equals(contentType)) {
            return overrideContentType;
        } else {
            return contentType;
        }
    }
    
    protected static Element createBodyWrapper(Document ownerDoc, String contentType, String id, String description,
        String disposition)
    {
        Element bodyElt = XMLUtil.createElement(ownerDoc, SchemaDictionary.XProcStep.ELT_BODY);
        // The content-type attribute is always written, as an empty string when null, while id,
        // description and disposition appear only when non-empty.
        XMLUtil.setAttribute(bodyElt, SchemaDictionary.XProcStep.ATTR_CONTENT_TYPE, contentType == null ? "" : contentType);
        if (!Util.isEmpty(id)) {
            XMLUtil.setAttribute(bodyElt, SchemaDictionary.XProcStep.ATTR_ID, id);
        }
        if (!Util.isEmpty(description)) {
            XMLUtil.setAttribute(bodyElt, SchemaDictionary.XProcStep.ATTR_DESCRIPTION, description);
        }
        if (!Util.isEmpty(disposition)) {
            XMLUtil.setAttribute(bodyElt, SchemaDictionary.XProcStep.ATTR_DISPOSITION, disposition);
        }
        return bodyElt;
    }
}
