/*
 * Exposes DDS-stored XML to a GWT RPC client and also serves raw content over HTTP GET. Each RPC
 * method follows the same steps. It resolves a URI string to a URITarget and takes its store child
 * as an XML node or a Location. It runs a persistence operation through the inherited execute.
 * Calls that return nodes wrap that operation in a TransformNodesOperation built with the node
 * serializer for the store's alias. Every failure is logged and rethrown as a
 * SerializableException, while doGet loads container data through resolveURIToData and writes it
 * out, optionally via an XSLT stylesheet loaded by DDSTransformerURIResolver.
 */
package com.emc.documentum.xml.dds.gwt.server.persistence;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.XMLPersistenceService;
import com.emc.documentum.xml.dds.gwt.server.AbstractDDSService;
import com.emc.documentum.xml.dds.gwt.server.serialization.ExceptionSerializer;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.exception.OperationFailedException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.operation.library.persistence.DeleteStoreChildOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.ExistsStoreChildOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.ListChildrenOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.RetrieveOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.CopyOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.GetChildCountOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.GetChildrenOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.GetChildrenRangeOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.GetNodeOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.InsertOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.MoveOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.SetAttributeOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.SetAttributesOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.TransformNodesOperation;
import com.emc.documentum.xml.dds.persistence.Container;
import com.emc.documentum.xml.dds.persistence.Data;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.StoreChild;
import com.emc.documentum.xml.dds.persistence.data.InputStreamData;
import com.emc.documentum.xml.dds.persistence.data.StringData;
import com.emc.documentum.xml.dds.uri.URITarget;
import com.emc.documentum.xml.dds.uri.exception.DDSURIException;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.util.internal.DistributedByteArray;
import com.emc.documentum.xml.dds.util.internal.MimeUtil;
import com.emc.documentum.xml.dds.util.internal.URIUtils;
import com.emc.documentum.xml.gwt.client.rpc.SerializableException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Implementation of the XMLPersistenceService.
 * 
 * This implementation exposes logical repository operations to the DOM model.
 * It also provides XML to String conversion, insertion and node moving
 * operations.
 * 
 */
public class XMLPersistenceServiceImpl extends AbstractDDSService implements
        XMLPersistenceService {

    /**
     * Header set by every doGet output path, always to the current server time at the moment of
     * writing rather than to any stored modification time of the content.
     */
    private static final String HEADER_LAST_MODIFIED = "Last-Modified";
    private static final long serialVersionUID = 1L;

    /**
     * @see XMLPersistenceService#getChildCount(String)
     */
    public int getChildCount(final String uri) throws SerializableException {
        LogCenter.debug(this, "Getting child count of " + uri);
        try {
            final URITarget target = resolveURI(uri);
            final StoreChild storeChild = target.getStoreChild();
            // Locations and XML nodes are counted differently: a Location is counted by listing
            // its children with ListChildrenOperation and taking the list size, while an XML node
            // uses GetChildCountOperation directly.
            if (storeChild.isLocation())
                return execute(
                        new ListChildrenOperation((Location) storeChild, true,
                                true, false)).size();
            return execute(new GetChildCountOperation(storeChild.asXMLNode()));
        } catch (final Exception e) {
            // Any exception, including one from URI resolution, is logged and then converted by
            // ExceptionSerializer so the GWT client receives a SerializableException; every public
            // RPC method here ends this way.
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * @see XMLPersistenceService#getChildren(String)
     */
    public List<SerializableNode> getChildren(final String uri)
            throws SerializableException {
        LogCenter.debug(this, "Getting children of " + uri);
        try {
            final URITarget target = resolveURI(uri);
            final StoreChild storeChild = target.getStoreChild();
            // Unlike getChildCount and getNode, the store child is used as an XML node without
            // branching on isLocation.
            final GetChildrenOperation operation = new GetChildrenOperation(
                    storeChild.asXMLNode());
            // The wrapper runs the inner operation and converts its DOM result into
            // SerializableNode values with the serializer chosen by the store's alias; for a
            // children operation execute yields a list, hence the cast.
            final TransformNodesOperation xformOperation = new TransformNodesOperation(
                    operation, getNodeSerializer(storeChild.getStore()
                            .getAlias()));
            return (List<SerializableNode>) execute(xformOperation);
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * @see XMLPersistenceService#getChildren(String, short)
     */
    public List<SerializableNode> getChildren(final String uri,
            final short nodeType) throws SerializableException {
        LogCenter.debug(this, "Getting children (by type) of " + uri);
        try {
            final URITarget target = resolveURI(uri);
            final StoreChild storeChild = target.getStoreChild();
            // nodeType is handed unchanged to GetChildrenOperation; the rest matches the
            // unfiltered overload.
            final GetChildrenOperation operation = new GetChildrenOperation(
                    storeChild.asXMLNode(), nodeType);
            final TransformNodesOperation xformOperation = new TransformNodesOperation(
                    operation, getNodeSerializer(storeChild.getStore()
                            .getAlias()));
            return (List<SerializableNode>) execute(xformOperation);
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * @see XMLPersistenceService#getChildren(String, int, int)
     */
    public List<SerializableNode> getChildren(final String uri,
            final int first, final int last) throws SerializableException {
        LogCenter.debug(this, "Getting children (by range) of " + uri);
        try {
            final URITarget target = resolveURI(uri);
            final StoreChild storeChild = target.getStoreChild();
            // first and last are passed through without any bounds check here, so their meaning
            // and validation belong to GetChildrenRangeOperation.
            final GetChildrenRangeOperation operation = new GetChildrenRangeOperation(
                    storeChild.asXMLNode(), first, last);
            final TransformNodesOperation xformOperation = new TransformNodesOperation(
                    operation, getNodeSerializer(storeChild.getStore()
                            .getAlias()));
            return (List<SerializableNode>) execute(xformOperation);
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * Indiscriminately returns the target node for a resolved URI.
     * 
     * @param uri
     *            a DDS URI
     * @return The target node for the resolved URI (the location or the XML
     *         node)
     * @throws SerializableException
     *             if the URI cannot be resolved or the operation fails
     */
    public SerializableNode getNode(final String uri)
            throws SerializableException {
        LogCenter.debug(this, "Getting node for " + uri);
        try {
            final URITarget target = resolveURI(uri);
            final StoreChild storeChild = target.getStoreChild();
            Operation operation;
            // Both kinds of target are accepted: a Location and an XML node use different
            // GetNodeOperation constructors, but the same serializing wrapper follows.
            if (storeChild.isLocation())
                operation = new GetNodeOperation((Location) storeChild);
            else
                operation = new GetNodeOperation(storeChild.asXMLNode());
            final TransformNodesOperation xformOperation = new TransformNodesOperation(
                    operation, getNodeSerializer(storeChild.getStore()
                            .getAlias()));
            // A single-node operation produces one serialized node, so the result is cast to
            // SerializableNode rather than a list.
            return (SerializableNode) execute(xformOperation);
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    public List<SerializableNode> getNodes(final List<String> uriList)
            throws SerializableException {
        // Resolves each node individually
        try {
            // Results keep the order of uriList; the first URI that fails aborts the call, so no
            // partial list is returned, and a null list fails in the loop and is converted by the
            // catch.
            final List<SerializableNode> result = new ArrayList<SerializableNode>();
            for (String uri : uriList) {
                result.add(getNode(uri));
            }
            return result;
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * Method reads the data and if possible returns it as a String.
     * 
     * @param storeChild
     * @param encoding
     * @param includeBlobs
     *            include Blobs data in the output String
     * @return An empty String if the store child is not a container, null if
     *         it does not exist or its content is not returned as a String,
     *         otherwise the content as a String
     * @throws SerializableException
     */
    private String getContentAsString(final StoreChild storeChild,
            final String encoding, final boolean includeBlobs)
            throws SerializableException {
        try {
            // A non-container (a Location or an XML node) gives an empty string, which lets
            // callers tell it apart from a missing container, which gives null.
            if (!storeChild.isContainer())
                return "";
            // Existence is checked before retrieval so a missing container yields null without a
            // RetrieveOperation being attempted.
            final boolean exists = (Boolean) execute(new ExistsStoreChildOperation(
                    storeChild));
            if (!exists)
                return null;

            // The concrete Data class decides how the content is read: StringData already holds
            // text, InputStreamData holds a stream that must be consumed and closed.
            final Data<?> data = execute(new RetrieveOperation(
                    (Container) storeChild, null));
            // Only two MIME types yield text; any other type, or a blob when includeBlobs is
            // false, falls through to the final return null.
            if ("application/xml".equals(data.getMimeType())) {
                if (data instanceof StringData)
                    return ((StringData) data).content();
                if (data instanceof InputStreamData) {
                    // Transform input stream to String
                    final TransformerFactory transformerFactory = newTransformerFactory();
                    final Transformer transformer = transformerFactory
                            .newTransformer();
                    final StringWriter sw = new StringWriter();
                    final InputStream is = ((InputStreamData) data).content();
                    try {
                        transformer.transform(new StreamSource(is),
                                new StreamResult(sw));
                    } finally {
                        // Closing in finally releases the stream even when the transform throws.
                        is.close();
                    }
                    return sw.toString();
                }
            } else if ("application/octet-stream".equals(data
                    .getMimeType()) && includeBlobs) {
                // Transform blob to String
                final InputStream input = ((InputStreamData) data).content();
                // The raw bytes are collected first and only decoded with the
                // supplied encoding when toString() is called.
                final ByteArrayOutputStream output = new ByteArrayOutputStream();
                // len starts at 0 so the loop body runs at least once; the loop ends only after
                // read reports -1 at end of stream.
                int len = 0;
                // 16 KB per read; for example a 40000-byte blob might arrive as reads of 16384,
                // 16384 and 7232 bytes followed by -1.
                byte[] buffer = new byte[16 * 1024];
                try {
                    while (len != -1) {
                        len = input.read(buffer, 0, buffer.length);
                        // A read of zero bytes writes nothing, and the -1 that ends the loop is
                        // never passed to write.
                        if (len > 0)
                            output.write(buffer, 0, len);
                    }
                } finally {
                    input.close();
                }
                // A null encoding falls back to UTF-8; an unknown charset name makes toString
                // throw UnsupportedEncodingException, which the catch converts like any other
                // failure.
                return output.toString(encoding == null ? "UTF-8" : encoding);
            }
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
        // Reached for XML data that is neither StringData nor InputStreamData, for MIME types
        // other than the two above, and for blobs when includeBlobs is false.
        return null;
    }

    /**
     * @see XMLPersistenceService#getContentAsString(java.lang.String)
     */
    public String getContentAsString(final String uri)
            throws SerializableException {
        try {
            final URITarget target = resolveURI(uri);
            // This overload passes a null encoding, so blobs decode as UTF-8, and always includes
            // blobs.
            return getContentAsString(target.getStoreChild(), null, true);
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * @see XMLPersistenceService#getContentAsString(String, String, boolean)
     */
    public String getContentAsString(final String uri, final String encoding,
            final boolean includeBlobs) throws SerializableException {
        try {
            final URITarget target = resolveURI(uri);
            return getContentAsString(target.getStoreChild(), encoding,
                    includeBlobs);
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * @see XMLPersistenceService#getContentsAsString(List)
     */
    public List<String> getContentsAsString(final List<String> uriList)
            throws SerializableException {
        // Delegates with no base URI, a null encoding (UTF-8 for blobs) and blobs included; the
        // other shortcut overloads below fill in the same defaults.
        return getContentsAsString(null, uriList, null, true);
    }

    /**
     * @see XMLPersistenceService#getContentsAsString(List, String, boolean)
     */
    public List<String> getContentsAsString(final List<String> uriList, final String encoding,
            final boolean includeBlobs) throws SerializableException {
        return getContentsAsString(null, uriList, encoding, includeBlobs);
    }

    /**
     * @see XMLPersistenceService#getContentsAsString(String, List)
     */
    public List<String> getContentsAsString(final String baseURI, final List<String> uriList)
            throws SerializableException {
        return getContentsAsString(baseURI, uriList, null, true);
    }

    /**
     * @see XMLPersistenceService#getContentsAsString(String, List, String, boolean)
     */
    public List<String> getContentsAsString(final String baseURI, final List<String> uriList,
            final String encoding, final boolean includeBlobs)
            throws SerializableException {
        try {
            List<String> result = new ArrayList<String>();
            // A null uriList yields an empty result list instead of an error.
            if (uriList != null) {
                for (Iterator<String> iter = uriList.iterator(); iter.hasNext();) {
                    String uri = iter.next();
                    LogCenter.debug("Getting content for base URI: " + baseURI
                            + ", uri: " + uri);
                    // Each entry is resolved against baseURI before lookup, so relative entries
                    // can share one base; positions in the result match uriList, with null meaning
                    // missing or unreadable content and an empty string meaning a non-container.
                    final String resolvedURI = URIUtils.resolve(uri, baseURI);
                    final URITarget target = resolveURI(resolvedURI);
                    result.add(getContentAsString(target.getStoreChild(),
                            encoding, includeBlobs));
                }
            }
            // One failing entry aborts the whole call, so a returned list always has one element
            // per input URI.
            return result;
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * @see XMLPersistenceService#insert(String, String, boolean)
     */
    public SerializableNode insert(final String uri, final String xmlFragment,
            final boolean before) throws SerializableException {
        LogCenter.debug(this, "Inserting XML into " + uri);
        try {
            final URITarget target = resolveURI(uri);
            final StoreChild storeChild = target.getStoreChild();
            // The fragment string and the before flag go unchanged to InsertOperation; the node it
            // returns is serialized with the serializer of the target's store.
            final InsertOperation operation = new InsertOperation(
                    storeChild.asXMLNode(), xmlFragment, before);
            final TransformNodesOperation xformOperation = new TransformNodesOperation(
                    operation, getNodeSerializer(storeChild.getStore()
                            .getAlias()));
            return (SerializableNode) execute(xformOperation);
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * @see XMLPersistenceService#move(String, String, boolean)
     */
    public SerializableNode move(final String sourceURI,
            final String targetURI, final boolean before)
            throws SerializableException {
        try {
            final URITarget source = resolveURI(sourceURI);
            final URITarget target = resolveURI(targetURI);
            final StoreChild sourceStoreChild = source.getStoreChild();
            final StoreChild targetStoreChild = target.getStoreChild();

            // Source and target must both be usable as XML nodes, and the returned node is
            // serialized with the serializer of the target's store rather than the source's, which
            // matters when the two URIs lie in different stores.
            final MoveOperation operation = new MoveOperation(sourceStoreChild
                    .asXMLNode(), targetStoreChild.asXMLNode(), before);
            final TransformNodesOperation xformOperation = new TransformNodesOperation(
                    operation, getNodeSerializer(targetStoreChild.getStore()
                            .getAlias()));
            return (SerializableNode) execute(xformOperation);
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * @see XMLPersistenceService#copy(String, String, boolean)
     */
    public SerializableNode copy(final String sourceURI,
            final String targetURI, final boolean before)
            throws SerializableException {
        try {
            final URITarget source = resolveURI(sourceURI);
            final URITarget target = resolveURI(targetURI);
            final StoreChild sourceStoreChild = source.getStoreChild();
            final StoreChild targetStoreChild = target.getStoreChild();

            // Mirrors move: same resolution order and serializer choice, only the operation
            // differs.
            final CopyOperation operation = new CopyOperation(sourceStoreChild
                    .asXMLNode(), targetStoreChild.asXMLNode(), before);
            final TransformNodesOperation xformOperation = new TransformNodesOperation(
                    operation, getNodeSerializer(targetStoreChild.getStore()
                            .getAlias()));
            return (SerializableNode) execute(xformOperation);
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * @see XMLPersistenceService#remove(String)
     */
    public void remove(final String uri) throws SerializableException {
        LogCenter.debug(this, "Removing " + uri);
        try {
            final URITarget target = resolveURI(uri);
            final StoreChild storeChild = target.getStoreChild();
            // The target is always treated as an XML node here, and the value returned by execute
            // is discarded.
            final DeleteStoreChildOperation operation = new DeleteStoreChildOperation(
                    storeChild.asXMLNode());
            execute(operation);
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * @see XMLPersistenceService#setAttribute(String, String, String)
     */
    public void setAttribute(final String uri, final String attributeName,
            final String attributeValue) throws SerializableException {
        LogCenter.debug(this, "Setting attribute on " + uri);
        try {
            final URITarget target = resolveURI(uri);
            // Name and value go straight to SetAttributeOperation; nothing is returned to the
            // client.
            execute(new SetAttributeOperation(target.getStoreChild()
                    .asXMLNode(), attributeName, attributeValue));
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * @see XMLPersistenceService#setAttributes(String, Map)
     */
    public void setAttributes(final String uri, final Map<String, String> attributes)
            throws SerializableException {
        LogCenter.debug(this, "Setting attributes on " + uri);
        try {
            final URITarget target = resolveURI(uri);
            // The whole map is handed to one SetAttributesOperation rather than one operation per
            // entry.
            execute(new SetAttributesOperation(target.getStoreChild()
                    .asXMLNode(), attributes));
        } catch (final Exception e) {
            LogCenter.exception(this, e);
            throw ExceptionSerializer.serialize(e);
        }
    }

    /**
     * Handle GET request for DDS XML data.
     * 
     * @param request
     *            the servlet request
     * @param response
     *            the servlet response
     */
    public void doGet(final HttpServletRequest request,
            final HttpServletResponse response) {
        // Reads the "uri" and "xslt" request parameters. XML content goes through the stylesheet
        // when "xslt" is non-empty and is written unchanged otherwise. Non-XML content is streamed
        // only when it is InputStreamData, and any other case writes nothing.
        final Application application = getApplication();
        try {
            final User user = getUserFromRequest(request);
            final String uri = request.getParameter("uri");
            final String xsltURI = request.getParameter("xslt");

            // Get the data
            final Data<?> data = resolveURIToData(application, user, uri);
            if (data != null) {
                // The XML branch is chosen purely by MIME type; within it the Data class selects
                // the String or InputStream overloads of the writing and transforming helpers.
                if ("application/xml".equals(data.getMimeType())) {
                    if (data instanceof StringData) {
                        final String xml = ((StringData) data).content();
                        // If we're XSLT'ing, then we need to run the
                        // transform on the content
                        if (xsltURI != null && xsltURI.length() != 0) {
                            doGetTransformed(application, user, xml, uri,
                                    xsltURI, request, response);
                        } else {
                            doGetXML(xml, request, response);
                        }
                    } else if (data instanceof InputStreamData) {
                        final InputStream is = ((InputStreamData) data)
                                .content();

                        // If we're XSLT'ing, then we need to run the
                        // transform on the content
                        if (xsltURI != null && xsltURI.length() != 0) {
                            doGetTransformed(application, user, is, uri,
                                    xsltURI, request, response);
                        } else {
                            doGetXML(is, request, response);
                        }
                    }
                } else {
                    // Non-XML content is only written out as a stream
                    if (data instanceof InputStreamData) {
                        final InputStream input = ((InputStreamData) data)
                                .content();
                        doGetBlobNode(input, request, response);
                    }
                }
            }
        } catch (final Throwable t) {
            // Catching Throwable means every failure, including Errors, becomes a 500 response
            // carrying the message instead of propagating to the servlet container.
            LogCenter.exception(this, t);
            respondWithFailure(response, 500, t.getMessage());
        }
    }

    /**
     * Returns null for non-containers; resolveURIToData calls it only after isContainer has
     * returned true, so the cast there always applies.
     */
    private Container getContainer(StoreChild storeChild) {
        if (storeChild.isContainer())
            return (Container) storeChild;
        return null;
    }

    /**
     * Shared by doGet and the stylesheet resolver. It returns retrieved Data only for an existing
     * container. A missing container and a non-container target both raise DDSURIException instead
     * of returning null.
     */
    private Data<?> resolveURIToData(Application application, User user, String uri)
            throws DDSURIException, OperationException {
        final URITarget target = resolveURI(uri);
        final StoreChild storeChild = target.getStoreChild();
        if (storeChild.isContainer()) {
            // The resource is a container, we treat it as data
            final boolean exists = (Boolean) execute(new ExistsStoreChildOperation(
                    getContainer(storeChild)));
            if (exists)
                return execute(new RetrieveOperation(getContainer(storeChild),
                        null));
            throw new DDSURIException("Resource '" + uri + "' could not be found");
        } else
            // This URI is a library node or a XML node
            throw new DDSURIException("Resource '" + uri + "' resolved to a library or an XML node");
    }

    /**
     * Method writes out the blob content with a Last-Modified header.
     * 
     * @param inputStream
     *            - the blob content to write out
     * @param request
     *            - the HttpServletRequest
     * @param response
     *            - the HttpServletResponse
     * @throws IOException
     */
    private void doGetBlobNode(InputStream inputStream,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        // No content type is set for blobs here; the response is written by the inherited
        // writeResponse.
        response.setDateHeader(HEADER_LAST_MODIFIED, System.currentTimeMillis());
        writeResponse(request, response, inputStream);
    }

    /**
     * Write the XML content out.
     * 
     * @param xml
     *            the XML content
     * @param request
     *            the servlet request
     * @param response
     *            the servlet response
     */
    private void doGetXML(final String xml, final HttpServletRequest request,
            final HttpServletResponse response) throws IOException {
        response.setDateHeader(HEADER_LAST_MODIFIED, System.currentTimeMillis());
        // The content type is set before getWriter is obtained, as the servlet API requires for
        // the response character encoding to follow it.
        response.setContentType("application/xml");
        // Copies characters to the response writer; the writer is neither flushed nor closed in
        // this method.
        writeTo(response.getWriter(), new StringReader(xml));
    }

    private void doGetXML(final InputStream is, final HttpServletRequest request,
            final HttpServletResponse response) throws IOException {
        response.setDateHeader(HEADER_LAST_MODIFIED, System.currentTimeMillis());
        response.setContentType("application/xml");
        writeResponse(request, response, is);
    }

    private void doGetTransformed(final Application application,
            final User user, final String xml, final String xmlURI,
            final String xsltURI, final HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            TransformerException, OperationFailedException, DDSURIException {
        // The XML's own URI becomes the source system id, so relative references inside the
        // document resolve against it.
        Source source = new StreamSource(new StringReader(xml), xmlURI);
        doGetTransformed(application, user, xmlURI, xsltURI, request, response,
                source);
    }

    private void doGetTransformed(final Application application,
            final User user, final InputStream is, final String xmlURI,
            final String xsltURI, final HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            TransformerException, OperationFailedException, DDSURIException {
        // Same as the String overload: the stream source carries the XML URI as its system id.
        Source source = new StreamSource(is, xmlURI);
        doGetTransformed(application, user, xmlURI, xsltURI, request, response,
                source);
    }

    private void doGetTransformed(final Application application,
            final User user, final String xmlURI, final String xsltURI,
            final HttpServletRequest request, HttpServletResponse response,
            Source source) throws TransformerException, IOException {
        // Setup transform
        final TransformerFactory transformerFactory = newTransformerFactory();
        Transformer transformer;
        if (xsltURI.length() == 0)
            transformer = transformerFactory.newTransformer();
        else {
            // Setup a uri resolver, so that we can resolve xslt document routes
            // through DDS
            final DDSTransformerURIResolver resolver = new DDSTransformerURIResolver(
                    application, user);
            // The resolver is set on the factory so xsl:import and xsl:include are loaded through
            // DDS while compiling, and on the transformer so document() calls made while
            // transforming also go through DDS.
            transformerFactory.setURIResolver(resolver);
            // The stylesheet itself is loaded through the resolver, with xsltURI as the base and
            // no href, so it comes from DDS and keeps its resolved URI as system id for its own
            // relative imports.
            final Source xsltSource = resolver.resolve(null, xsltURI);
            transformer = transformerFactory.newTransformer(xsltSource);
            transformer.setURIResolver(resolver);

            // Copy parameters in
            transformer.setParameter("uri", xmlURI);
            Set paramSet = request.getParameterMap().entrySet();
            for (Iterator iter = paramSet.iterator(); iter.hasNext();) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (!"uri".equals((String) entry.getKey())) {
                    if (((String[]) entry.getValue()).length == 1) {
                        transformer.setParameter((String) entry.getKey(),
                                ((String[]) entry.getValue())[0]);
                    } else {
                        transformer.setParameter((String) entry.getKey(),
                                ((String[]) entry.getValue()));
                    }
                }
            }
            // The XML declaration is omitted so output such as HTML fragments is not prefixed with
            // one.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
                    "yes");

            // Transform into a temporary buffer first, so the mime type can be
            // detected before the result is written out
            DistributedByteArray dba = new DistributedByteArray();
            StreamResult result = new StreamResult(dba.getOutputStream());
            transformer.transform(source, result);

            response.setDateHeader(HEADER_LAST_MODIFIED, System
                    .currentTimeMillis());
            // Attempt to add mime to response.
            addMime(response, dba.getInputStream(), dba.size());
            writeResponse(request, response, dba.getInputStream());
        }
    }

    private static TransformerFactory newTransformerFactory()
            throws TransformerConfigurationException {
        // Every TransformerFactory used in this class comes from here, so both the identity copy
        // and stylesheet transforms run with secure processing enabled.
        final TransformerFactory factory = TransformerFactory.newInstance();
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        try {
            // Some JAXP implementations reject this attribute with IllegalArgumentException; it is
            // ignored so a factory is still returned with secure processing on.
            factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        } catch (final IllegalArgumentException e) {
            // Attribute not supported by this implementation
        }
        return factory;
    }

    private void addMime(HttpServletResponse response,
            InputStream inputStream, long size) throws IOException {
        String mime = MimeUtil.getMimeType(inputStream, size);
        // When MimeUtil detects nothing, no content type is set on the response.
        if (mime != null)
            response.setContentType(mime);
    }

    private void writeTo(final Writer writer, final Reader reader)
            throws IOException {
        final char[] chars = new char[4096];
        // The loop ends when read returns -1 at end of stream; for example 10000 characters are
        // written as chunks of 4096, 4096 and 1808.
        for (int len = reader.read(chars); len > 0; len = reader.read(chars)) {
            writer.write(chars, 0, len);
        }
    }

    /**
     * An inner class so it can call the outer resolveURIToData; it holds the application and user
     * of the request that created it, for the lifetime of one transform.
     */
    private final class DDSTransformerURIResolver implements URIResolver {

        private final Application application;
        private final User user;

        protected DDSTransformerURIResolver(final Application application,
                final User user) {
            this.application = application;
            this.user = user;
        }

        /**
         * Resolve relative uris against dds.
         */
        public Source resolve(final String href, final String base)
                throws TransformerException {
            try {
                // The href is resolved against the base, usually the system id of the including
                // stylesheet, so relative imports find their neighbours in DDS.
                final String resolved = URIUtils.resolve(href, base);
                final Data<?> data = resolveURIToData(this.application,
                        this.user, resolved);
                if (data instanceof StringData) {
                    final Source source = new StreamSource(new StringReader(
                            ((StringData) data).content()));
                    // Each returned source gets the resolved URI as system id, so references
                    // inside it resolve relative to its own location in turn.
                    source.setSystemId(resolved);
                    return source;
                } else if (data instanceof InputStreamData) {
                    final Source source = new StreamSource(
                            ((InputStreamData) data).content());
                    source.setSystemId(resolved);
                    return source;
                }
            } catch (final URISyntaxException use) {
                // URIResolver.resolve may only throw TransformerException, so each checked lookup
                // failure is wrapped in one.
                throw new TransformerException(use);
            } catch (final DDSURIException due) {
                throw new TransformerException(due);
            } catch (final OperationException oe) {
                throw new TransformerException(oe);
            }
            // Data that is neither StringData nor InputStreamData gives null, which under the JAXP
            // URIResolver contract leaves resolution to the processor's default.
            return null;
        }
    }
}
