/*
 * Turns xDB DOM nodes, XQuery results and indexes into serializable objects for the GWT client.
 * Each node is dispatched by runtime type to an element, library-child or plain-node form. An init
 * method fills that form and also serializes the parent and owner library through a per-instance
 * cache, so the ancestor chain is built up to the root. When the node came from a DDS XMLNode,
 * postInit resolves its DDS URI and swaps the ancestor at the root of the URI path for a domain
 * context node that carries the URI attributes. XQuery values are first mapped back to an XMLNode
 * through the store that holds them, so they get the same treatment.
 */
package com.emc.documentum.xml.dds.gwt.server.serialization.internal;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.gwt.client.rpc.internal.SerializableDDSDomainContextNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableLibraryChild;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXDBIndex;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXQueryValue;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableElementImpl;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableLibraryChildImpl;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableNodeImpl;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableXDBIndexImpl;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableXQueryValueImpl;
import com.emc.documentum.xml.dds.gwt.server.internal.DOMUtil;
import com.emc.documentum.xml.dds.gwt.server.serialization.AbstractNodeSerializer;
import com.emc.documentum.xml.dds.persistence.Container;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBXMLUtil;
import com.emc.documentum.xml.dds.uri.DDSURI;
import com.emc.documentum.xml.dds.uri.URIResolver;
import com.emc.documentum.xml.dds.uri.exception.DDSURIException;
import com.xhive.dom.interfaces.XhiveElementIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;
import com.xhive.dom.interfaces.XhiveNamedNodeMapIf;
import com.xhive.dom.interfaces.XhiveNodeIf;
import com.xhive.index.interfaces.XhiveIndexIf;
import com.xhive.query.interfaces.XhiveXQueryValueIf;
import com.xhive.util.interfaces.IterableIterator;

import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

public class XDBNodeSerializer extends AbstractNodeSerializer
{
    /**
     * Caches the Serializable nodes.
     */
    private final Map<Node, SerializableNode> map = new HashMap<Node, SerializableNode>();


    /**
     * Creates a new XDBNodeSerializer.
     * 
     * @param application the Application.
     */
    public XDBNodeSerializer(Application application)
    {
        super(application);
    }


    @Override
    public SerializableNode serialize(XMLNode node)
    {
        // The DOM form drives the type dispatch, while the XMLNode is kept for the DDS URI lookup
        // in postInit.
        return serialize((Node)node.asNode(), node);
    }


    @Override
    public SerializableNode transformNode(XMLNode node)
    {
        return serialize(node);
    }


    public List<SerializableNode> transformNodes(List<XMLNode> nodes)
    {
        List<SerializableNode> result = new ArrayList<SerializableNode>();
        for (XMLNode node : nodes)
        {
            // Items are serialized in list order, so an ancestor shared by several items is built
            // for the first and comes from the cache afterwards.
            result.add(serialize(node));
        }
        return result;
    }


    public Object transformXQueryResult(Object input)
    {
        // Returns one SerializableXQueryValue, a List of them for an iterator, or null for any
        // other input, null included.
        if (input instanceof XhiveXQueryValueIf)
        {
            return serialize((XhiveXQueryValueIf)input);
        }
        else if (input instanceof IterableIterator)
        {
            return serialize((IterableIterator<? extends XhiveXQueryValueIf>)input);
        }
        else
        {
            return null;
        }
    }


    /**
     * Serializes the given XQueryValue result collection.
     * 
     * @param iterator the result collection.
     * @return a list of SerializableXQueryValues.
     */
    private List<SerializableXQueryValue> serialize(IterableIterator<? extends XhiveXQueryValueIf> iterator)
    {
        List<SerializableXQueryValue> list = new ArrayList<SerializableXQueryValue>();
        for (XhiveXQueryValueIf value : iterator)
        {
            list.add(serialize(value));
        }
        return list;
    }


    private SerializableNode serialize(Node node, XMLNode initialXMLNode)
    {
        // Null input gives null. Element is tested before library child, so a node that implements
        // both is serialized as an element.
        if (node == null)
        {
            return null;
        }
        else if (node instanceof XhiveElementIf)
        {
            return serialize((XhiveElementIf)node, initialXMLNode);
        }
        else if (node instanceof XhiveLibraryChildIf)
        {
            return serialize((XhiveLibraryChildIf)node, initialXMLNode);
        }
        else
        {
            // Any other node type gets only the generic node fields that initNode sets.
            SerializableNodeImpl sNode = new SerializableNodeImpl();
            initNode(sNode, node);
            return postInit(sNode, initialXMLNode);
        }
    }


    private SerializableNode serialize(XhiveElementIf element, XMLNode initialXMLNode)
    {
        SerializableElementImpl sElement = new SerializableElementImpl();
        initElement(sElement, element);
        return postInit(sElement, initialXMLNode);
    }


    private SerializableLibraryChild serialize(XhiveLibraryChildIf libraryChild, XMLNode initialXMLNode)
    {
        SerializableLibraryChildImpl sLibChild = new SerializableLibraryChildImpl();
        initLibraryChild(sLibChild, libraryChild);
        return (SerializableLibraryChild)postInit(sLibChild, initialXMLNode);
    }


    private SerializableXQueryValue serialize(XhiveXQueryValueIf value)
    {
        if (value.isNode())
        {
            Node node = (Node)value.asNode();
            Location location = null;
            Container container = null;
            String xPointer = null;
            // The branches below split this path by node kind so the store can look up the
            // matching Location or Container.
            String path = XDBXMLUtil.generatePath(node);
            if (node instanceof XhiveLibraryIf)
            {
                // A library maps to a Location with its full path, and container and xPointer stay
                // null.
                location = XDBXMLUtil.findStore(node, this.getApplication()).getLocation(path);
            }
            else if (node instanceof XhiveLibraryChildIf && path != null)
            {
                // Splits at the last '/': '/a/b/doc' gives location path '/a/b' and container name
                // 'doc'. A path without '/' makes substring throw StringIndexOutOfBoundsException.
                String locPath = path.substring(0, path.lastIndexOf("/"));
                String cntPath = path.substring(path.lastIndexOf("/") + 1);
                container = XDBXMLUtil.findStore(node, this.getApplication()).getContainer(locPath, cntPath);
            }
            else if (path != null)
            {
                // Other nodes carry a '#' part in their path: '/a/doc#p' gives location '/a',
                // container 'doc' and xPointer 'p'.
                String subPath = path.substring(0, path.lastIndexOf("#"));
                String locPath = subPath.substring(0, subPath.lastIndexOf("/"));
                String cntPath = subPath.substring(subPath.lastIndexOf("/") + 1);
                xPointer = path.substring(path.lastIndexOf("#") + 1);
                container = XDBXMLUtil.findStore(node, this.getApplication()).getContainer(locPath, cntPath);
            }
            // The XMLNode that the store returns for these values is passed as the initial node,
            // so the result gets the DDS context handling in postInit.
            return new SerializableXQueryValueImpl(serialize(node, XDBXMLUtil.findStore(node,this.getApplication()).getXMLNode(location, container, xPointer, node)));
        }
        else
        {
            // Atomic values are sent as their string form only.
            return new SerializableXQueryValueImpl(value.asString());
        }
    }


    /**
     * Static, so it uses neither the cache nor the application; ownerFullPath is passed through as
     * given.
     */
    public static SerializableXDBIndex serialize(String ownerFullPath, XhiveIndexIf index)
    {
        String description = index.getDescription();
        if (description == null)
        {
            // A null description falls back to the index's toString, so the client still gets some
            // text.
            description = index.toString();
        }
        return new SerializableXDBIndexImpl(
            index.getName(),
            index.getType(),
            ownerFullPath,
            index.getElementName(),
            index.getElementURI(),
            index.getAttributeName(),
            index.getAttributeURI(),
            description,
            index.getOptions());
    }


    /**
     * Returns the SerializableNode after serializing it if necessary.
     * 
     * @param node the Node.
     * @return the SerializableNode.
     */
    private SerializableNode getSerialized(Node node, XMLNode initialXMLNode)
    {
        if (node == null)
        {
            return null;
        }
        // The lookup relies on the Node's equals and hashCode.
        SerializableNode sNode = this.map.get(node);
        if (sNode == null)
        {
            // This call serializes the node's own parent chain first, because initNode asks for
            // it, and the node is stored only after it is fully built.
            sNode = serialize(node, initialXMLNode);
            this.map.put(node, sNode);
        }
        return sNode;
    }


    /**
     * Initializes the given SerializableNode with the attributes of the given Node.
     * 
     * @param sNode the SerializableNode to initialize.
     * @param node the Node to initialize with.
     */
    private void initNode(SerializableNodeImpl sNode, Node node)
    {
        sNode.setHasChildNodes(node.hasChildNodes());
        // Non-Xhive nodes get a fixed constant instead of their own hash code.
        sNode.setHashCode(node instanceof XhiveNodeIf ? node.hashCode() : 4442444);
        sNode.setIndex(DOMUtil.getIndex(node));
        sNode.setNodeName(node.getNodeName());
        sNode.setNodeType(node.getNodeType());
        // Ancestors are fetched with a null initial node, so they skip the DDS URI handling and
        // are cached in their plain form.
        sNode.setParentNode(getSerialized(node.getParentNode(), null));
        sNode.setTextContent(this.getTextContent(node));
    }


    /**
     * Initializes the given SerializableElement with the attributes of the given Element.
     * 
     * @param sElement the SerializableElement to initialize.
     * @param element the Element to initialize with.
     */
    private void initElement(SerializableElementImpl sElement, XhiveElementIf element)
    {
        initNode(sElement, element);
        // Markup is produced only when the element has an owner document; otherwise the XML field
        // stays null.
        sElement.setXML(element.getOwnerDocument() == null ? null : nodeToString(element));
        sElement.setIDValue(DOMUtil.getIDValue(element));

        XhiveNamedNodeMapIf attributes = element.getAttributes();
        // Each attribute is copied by position as a name and string value pair.
        for (int i = 0; i < ((NamedNodeMap)attributes).getLength(); i++)
        {
            Node node = ((NamedNodeMap)attributes).item(i);
            sElement.setAttribute(node.getNodeName(), node.getNodeValue());
        }
    }


    /**
     * Initializes the given SerializableLibraryChild with the attributes of the given XhiveLibraryChild.
     * 
     * @param sLibChild the SerializableLibraryChild to initialize.
     * @param libChild the XhiveLibraryChild to initialize with.
     */
    private void initLibraryChild(SerializableLibraryChildImpl sLibChild, XhiveLibraryChildIf libChild)
    {
        this.initNode(sLibChild, libChild);
        String name = libChild.getName();
        sLibChild.setName(name);
        // Stays empty when the name is null or building the URI fails, and becomes null when
        // escaping changes nothing.
        String locationStep = "";
        if (name != null)
        {
            try
            {
                // A name 'my doc' becomes 'my%20doc' and is kept, while 'doc' comes back unchanged
                // and so yields null.
                locationStep = new URI(null, name, null).toASCIIString(); // escape characters not allowed in a URI path
                if (locationStep.equals(name))
                {
                    locationStep = null;
                }
            }
            catch (URISyntaxException x)
            {        	
                // ignored
            }
        }
        sLibChild.setLocationStep(locationStep);
        sLibChild.setId(libChild.getId());
        // The owner library also goes through the cache, so children of one library share a single
        // serialized library object.
        SerializableNode sOwnerLibrary = this.getSerialized(libChild.getOwnerLibrary(), null);
        sLibChild.setOwnerLibrary((SerializableLibraryChild)sOwnerLibrary);
        sLibChild.setStoragePages(libChild.getStoragePages());
    }


    private SerializableNode postInit(SerializableNodeImpl sNode, XMLNode initialNode)
    {
        // Only the top node of a call has an initial XMLNode. Without one, or when URI generation
        // throws DDSURIException (printed and dropped), the node is returned as built.
        if (initialNode != null)
        {
            try
            {
                URIResolver uriResolver = this.getApplication().getDefaultURIResolver();
                DDSURI uri = uriResolver.generateURI(initialNode);
                return processDDSContextNodeContextNode(sNode, uri);
            }
            catch (DDSURIException due)
            {
                // swallow the exception
                due.printStackTrace();
            }
        }
        return sNode;
    }


    private SerializableNode processDDSContextNodeContextNode(SerializableNodeImpl node, DDSURI uri)
    {
        // Finds the ancestor at the root of the URI's domain-specific path and replaces it with a
        // domain context node. The climb starts from the nearest library child at or above the
        // node and goes up one ancestor per path segment.
        if (uri == null)
        {
            return node;
        }
        else
        {
            String domainSpecificPart = uri.getDomainSpecificPart();
            // The fragment is dropped so only the path segments are counted.
            int fragmentIndex = domainSpecificPart.indexOf('#');
            if (fragmentIndex != -1)
            {
                domainSpecificPart = domainSpecificPart.substring(0, fragmentIndex);
            }
            // make sure it is always an absolute path
            if (!domainSpecificPart.startsWith("/"))
            {
                domainSpecificPart = "/" + domainSpecificPart;
            }
            // After this step 'a/b' becomes '/a/b/', so each pass of the loop below strips exactly
            // one segment.
            if (!domainSpecificPart.endsWith("/"))
            {
                domainSpecificPart += "/";
            }
            int slashIndex = 1;
            
            SerializableNodeImpl contextNode = node;
            // The climb starts at the nearest SerializableLibraryChild, or at the topmost ancestor
            // when there is none.
            while (contextNode != null && contextNode.getParentNode() != null
                && !(contextNode instanceof SerializableLibraryChild))
            {
                contextNode = (SerializableNodeImpl)contextNode.getParentNode();
            }
            SerializableNodeImpl contextNodeChild = null;
            // Trace for '/a/b/': slashIndex 4 cuts it to '/a/b' and climbs once, slashIndex 2 cuts
            // it to '/a' and climbs again, and slashIndex 0 stops the loop, giving two steps for
            // two segments. Library children climb through their owner library and other nodes
            // through their parent.
            while (slashIndex > 0)
            {
                slashIndex = domainSpecificPart.lastIndexOf('/');
                if (slashIndex > 0)
                {
                    domainSpecificPart = domainSpecificPart.substring(0, slashIndex);
                    if (contextNode == null)
                    {
                        // Running past the root leaves contextNode null, so no context node is
                        // built and node is returned unchanged.
                        break;
                    }
                    contextNodeChild = contextNode;
                    contextNode = (SerializableNodeImpl)(contextNode instanceof SerializableLibraryChild
                        ? ((SerializableLibraryChild)contextNode).getOwnerLibrary() : contextNode.getParentNode());
                }
            }
            if (contextNode != null)
            {
                @SuppressWarnings("unchecked")
                SerializableDDSDomainContextNode sContext = new SerializableDDSDomainContextNode(uri.getAttributes());
                sContext.setHasChildNodes(contextNode.hasChildNodes());
                // The context node gets a fixed constant as its hash code rather than one taken
                // from the ancestor.
                sContext.setHashCode(4443444);
                sContext.setNodeName(contextNode.getNodeName());
                sContext.setNodeType(contextNode.getNodeType());
                if (contextNode instanceof SerializableLibraryChild)
                {
                    sContext.setName(((SerializableLibraryChild)contextNode).getName());
                }
                if (contextNodeChild == null)
                {
                    // No step was taken (the path was only '/'), so the context node replaces node
                    // itself and the result carries only the fields copied above.
                    return sContext;
                }
                else
                {
                    // Otherwise the context node is spliced in as the parent, and as the owner
                    // library for a library child, of the node one level below. This edits that
                    // object in place, and it may be a cached ancestor that other results share.
                    contextNodeChild.setParentNode(sContext);
                    if (contextNodeChild instanceof SerializableLibraryChildImpl)
                    {
                        ((SerializableLibraryChildImpl)contextNodeChild).setOwnerLibrary(sContext);
                    }
                }
            }
            // The original node is returned, and the context node is reached through its ancestor
            // chain.
            return node;
        }
    }


    /**
     * Returns the text content of the given node. Null if this is an element and has other than text node as children.
     * 
     * @param node the node to get the text content of.
     * @return the text content or null.
     */
    private String getTextContent(Node node)
    {
        // Elements with any non-text child give null, so mixed content reaches the client only
        // through the XML field. Other node kinds use the DOM textContent.
        if (node.getNodeType() == Node.ELEMENT_NODE && !DOMUtil.hasTextValueOnly(node))
        {
            return null;
        }
        else
        {
            return node.getTextContent();
        }
    }


    /**
     * Converts the given node to a string.
     * 
     * @param node the node to convert to String.
     * @return the String representation of the given node.
     */
    @SuppressWarnings("deprecation")
    private String nodeToString(XhiveNodeIf node)
    {
        // Uses the DOM Load and Save factories of the database root library and writes into a
        // StringWriter, so the result is the node's markup as that serializer produces it.
        XhiveLibraryIf dbRoot = node.getSession().getDatabase().getRoot();
        StringWriter sw = new StringWriter();
        LSOutput output = dbRoot.createLSOutput();
        output.setCharacterStream(sw);
        LSSerializer serializer = dbRoot.createLSSerializer();
        serializer.write(node, output);
        return sw.toString();
    }
}
