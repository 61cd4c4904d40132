/*
 * Turns DOM-backed XMLNodes into client-side serializable nodes. serialize sends locations,
 * containers, elements and other nodes to init methods that copy DOM properties, and postInit then
 * rewrites the ancestor chain from the node's DDS URI. Parents are serialized recursively through
 * getCachedSerialized, so an ancestor shared by several nodes serialized with the same instance is
 * built only once. Subclasses decide how a container's document is fetched and how a location is
 * described.
 */
package com.emc.documentum.xml.dds.gwt.server.serialization.internal;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.client.rpc.internal.SerializableDDSDomainContextNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableLibraryChild;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableElementImpl;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableLibraryChildImpl;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableNodeImpl;
import com.emc.documentum.xml.dds.gwt.server.internal.DOMUtil;
import com.emc.documentum.xml.dds.gwt.server.serialization.AbstractNodeSerializer;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.persistence.Container;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.uri.DDSURI;
import com.emc.documentum.xml.dds.uri.URIResolver;
import com.emc.documentum.xml.dds.uri.exception.DDSURIException;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

public abstract class AbstractDOMNodeSerializer extends AbstractNodeSerializer {

  /**
   * Keyed by the DOM node itself; entries are never removed, so the cache lasts as long as the
   * serializer instance.
   */
  private final Map<Node, SerializableNode> nodeCache = new HashMap<Node, SerializableNode>();

  public AbstractDOMNodeSerializer(Application application) {
    super(application);
  }

  public SerializableNode serialize(XMLNode xmlNode) {
    if (xmlNode == null) {
      return null;
    } else if (xmlNode.isLocation()) {
      return serializeLocation(xmlNode);
    } else if (xmlNode.isContainer()) {
      return serializeContainer(xmlNode);
    } else if (xmlNode.isXMLNode()) {
      // An XMLNode that is neither a location nor a container may still stand for one, and is then
      // serialized as that kind rather than as a plain DOM node.
      if (xmlNode.representsLocation()) {
        return serializeLocation(xmlNode);
      } else if (xmlNode.representsContainer()) {
        return serializeContainer(xmlNode);
      } else {
        return serializeXMLNode(xmlNode);
      }
    } else {
      return null;
    }
  }
  
  public SerializableNode transformNode(XMLNode node) {
    return serialize(node);
  }
  
  public List<SerializableNode> transformNodes(List<XMLNode> nodes) {
    List<SerializableNode> result = new ArrayList<SerializableNode>();
    for (XMLNode node : nodes) {
      result.add(serialize(node));
    }
    return result;
  }
  
  /**
   * Returns null for every input, so XQuery results are not converted by this class.
   */
  public Object transformXQueryResult(Object input) {
    return null;
  }
  
  protected SerializableLibraryChild serializeLocation(XMLNode xmlNode) {
    SerializableLibraryChildImpl sLibChild = new SerializableLibraryChildImpl();
    initLocation(sLibChild, xmlNode.asLocation());
    return (SerializableLibraryChild) postInit(sLibChild, xmlNode);
  }

  protected SerializableLibraryChild serializeContainer(XMLNode xmlNode) {
    SerializableLibraryChildImpl sLibChild = new SerializableLibraryChildImpl();
    Node node = xmlNode.asNode();
    // A container XMLNode may carry no DOM node, so the subclass fetches the document; if that
    // fails, the error is logged and null is returned instead of a partial result.
    if (node == null) {
      try {
        node = retrieveNode(xmlNode);        
      } catch (DDSException ise) {
        LogCenter.exception(this, ise);
        return null;
      }
    }
    // The cast requires the container's node to be a Document.
    initContainer(sLibChild, (Document) node, xmlNode.getContainer());
    return (SerializableLibraryChild) postInit(sLibChild, xmlNode);
  }

  protected SerializableNode serializeXMLNode(XMLNode xmlNode) {
    if (xmlNode.asNode() instanceof Element) {
      return serializeElement(xmlNode);
    } else {
      return serializeNode(xmlNode);
    }
  }

  protected SerializableNode serializeElement(XMLNode xmlNode) {
    SerializableElementImpl sElement = new SerializableElementImpl();
    initElement(sElement, (Element) xmlNode.asNode(), xmlNode);
    return postInit(sElement, xmlNode);
  }

  protected SerializableNode serializeNode(XMLNode xmlNode) {
    SerializableNodeImpl sNode = new SerializableNodeImpl();
    initNode(sNode, xmlNode.asNode(), xmlNode);
    return postInit(sNode, xmlNode);
  }

  protected void initNode(SerializableNodeImpl sNode, Node node, XMLNode xmlNode) {
    sNode.setHasChildNodes(node.hasChildNodes());
    sNode.setHashCode(node.hashCode());
    sNode.setIndex(DOMUtil.getIndex(node));
    sNode.setNodeName(node.getNodeName());
    sNode.setNodeType(node.getNodeType());
    // The parent is in the node's container: a document parent stands for the container, any other
    // keeps the node's XPointer (postInit reads only the path of its URI).
    Node parent = node.getParentNode();
    sNode.setParentNode(getCachedSerialized(parent, parent == null ? null : new XMLNode(xmlNode.getStore(),
        xmlNode.asLocation(), xmlNode.getContainer(), parent instanceof Document ? null : xmlNode.getXPointer(), parent)));
    // getTextContent returns null for elements that have more than text, so the client gets text
    // only for leaf-like nodes.
    sNode.setTextContent(getTextContent(node));
  }

  protected void initElement(SerializableElementImpl sElement, Element element, XMLNode xmlNode) {
    initNode(sElement, element, xmlNode);
    // An element that belongs to no document gets no XML text.
    sElement.setXML(element.getOwnerDocument() == null ? null : nodeToString(element));
    sElement.setIDValue(DOMUtil.getIDValue(element));
    // Set attributes
    NamedNodeMap namedNodeMap = element.getAttributes();
    // Attribute order follows the NamedNodeMap, and DOM does not define that order.
    for (int i = 0; i < namedNodeMap.getLength(); i++) {
      Node node = namedNodeMap.item(i);
      sElement.setAttribute(node.getNodeName(), node.getNodeValue());
    }
  }
  
  protected void initContainer(SerializableLibraryChildImpl sLibChild, Document document, Container container) {
    // Passing null for the XMLNode works because a Document has no parent node, so initNode never
    // builds a parent XMLNode from it.
    initNode(sLibChild, document, null);    
    sLibChild.setName(container.getName());
    sLibChild.setLocationStep("");
    sLibChild.setId(-1);
    // The owner library is the container's location, serialized directly rather than through the
    // cache.
    SerializableNode sOwnerLibrary = serializeLocation(container.getLocation().asXMLNode());
    sLibChild.setOwnerLibrary((SerializableLibraryChild) sOwnerLibrary);
    sLibChild.setStoragePages(-1);    
  }
  
  protected SerializableNode getCachedSerialized(Node node, XMLNode initialXMLNode) {
    if (node == null) {
      return null;
    }
    // A null result is stored too, but get then returns null for it, so serialize is tried again
    // on the next lookup.
    SerializableNode cachedNode = nodeCache.get(node);
    if (cachedNode == null) {
      cachedNode = serialize(initialXMLNode);
      nodeCache.put(node, cachedNode);
    }
    return cachedNode;
  }
  
  protected String getTextContent(Node node) {
    // Elements give their text only when they hold nothing but text; other node types give their
    // DOM text content.
    if (node.getNodeType() == Node.ELEMENT_NODE && !DOMUtil.hasTextValueOnly(node)) {
      return null;
    }
    return node.getTextContent();
  }

  protected String nodeToString(Node node) {
    try {
      StringWriter sw = new StringWriter();
      // Each call looks up a DOM Level 3 implementation with Load and Save support and creates a
      // fresh serializer and output.
      DOMImplementation implementation = DOMImplementationRegistry.newInstance().getDOMImplementation("XML 3.0");
      DOMImplementationLS feature = (DOMImplementationLS) implementation.getFeature("LS", "3.0");
      LSSerializer serializer = feature.createLSSerializer();
      LSOutput output = feature.createLSOutput();
      output.setCharacterStream(sw);
      serializer.write(node, output);    
      return sw.toString();
    } catch (Exception e) {
      LogCenter.exception(this, e);
      // On any failure the exception is logged and the element is sent without its XML text.
      return null;
    }  
  }
  
  protected SerializableNode postInit(SerializableNodeImpl sNode, XMLNode initialNode) {
    // If URI generation fails, the stack trace is printed and the node is returned with its
    // ancestor chain unchanged.
    if (initialNode != null) {
      try {
        URIResolver uriResolver = getApplication().getDefaultURIResolver();
        DDSURI uri = uriResolver.generateURI(initialNode);            
        return processDDSContextNodeContextNode(sNode, uri);
      } catch (DDSURIException due) {
        due.printStackTrace();
      }
    }
    return sNode;
  }

  /**
   * Fetches the DOM document for a container XMLNode that carries no node.
   */
  protected abstract Node retrieveNode(XMLNode xmlNode) throws DDSException;
  /**
   * Fills every property of a location's serializable form, including its parent and owner
   * library.
   */
  protected abstract void initLocation(SerializableLibraryChildImpl sLibChild, Location location);
  
  /**
   * Replaces the ancestor that sits above the URI's path with a domain context node carrying the
   * URI attributes, and returns the original node after changing it in place. If the URI is null,
   * the node comes back untouched.
   */
  protected SerializableNode processDDSContextNodeContextNode(SerializableNodeImpl node, DDSURI uri) {
    if (uri == null) {
      return node;
    }
    
    String domainSpecificPart = uri.getDomainSpecificPart();
    int fragmentIndex = domainSpecificPart.indexOf('#');
    if (fragmentIndex != -1) {
      domainSpecificPart = domainSpecificPart.substring(0, fragmentIndex);
    }
    
    // With a leading and a trailing slash, every slash after the first marks one path segment. For
    // example, "lib/sub/doc.xml#x" becomes "/lib/sub/doc.xml/", which has three such slashes.
    if (!domainSpecificPart.startsWith("/")) {
      domainSpecificPart = '/' + domainSpecificPart;
    }
    
    if (!domainSpecificPart.endsWith("/")) {
      domainSpecificPart = domainSpecificPart + '/';
    }

    int slashIndex = 1;
    SerializableNodeImpl contextNode = node;
    // Travel to the top of the tree URI
    while (contextNode != null 
        && contextNode.getParentNode() != null
        && !(contextNode instanceof SerializableLibraryChild)) {
      contextNode = (SerializableNodeImpl) contextNode.getParentNode();
    }
    
    // Each slash after position 0 cuts one segment and climbs one level, through the owner library
    // for library children and through the parent otherwise. "/lib/sub/doc.xml/" cuts at 16, 8 and
    // 4 and climbs three levels, then stops when lastIndexOf returns 0.
    SerializableNodeImpl contextNodeChild = null;
    while (slashIndex > 0) {     
      slashIndex = domainSpecificPart.lastIndexOf('/');
      if (slashIndex > 0) {
        domainSpecificPart = domainSpecificPart.substring(0, slashIndex);
        
        if (contextNode == null) {
          break;
        }
                
        contextNodeChild = contextNode;
        contextNode = (SerializableNodeImpl) (contextNode instanceof SerializableLibraryChild 
            ? ((SerializableLibraryChild) contextNode).getOwnerLibrary() 
                : contextNode.getParentNode());
      }
    }
    
    // If the chain ran out during the climb, contextNode is null and the node is returned without
    // a context.
    if (contextNode != null) {
      SerializableDDSDomainContextNode sContext = 
          new SerializableDDSDomainContextNode(uri.getAttributes());
      
      sContext.setHasChildNodes(contextNode.hasChildNodes());
      // Every context node gets this same constant hash code rather than the hash code of the node
      // it replaces.
      sContext.setHashCode(4443444);
      sContext.setNodeName(contextNode.getNodeName());
      sContext.setNodeType(contextNode.getNodeType());
      
      if (contextNode instanceof SerializableLibraryChild) {
        sContext.setName(((SerializableLibraryChild) contextNode).getName());
      }
      
      // No climb happened, as with an empty path that normalizes to "/", so the context node
      // itself is returned in place of the node.
      if (contextNodeChild == null) {
        return sContext;
      } else {
        // Ancestors may be shared through the cache, so this change is also seen by every node
        // serialized earlier with the same ancestor.
        contextNodeChild.setParentNode(sContext);
        if (contextNodeChild instanceof SerializableLibraryChildImpl) {
          ((SerializableLibraryChildImpl) contextNodeChild).setOwnerLibrary(sContext);
        }
      }
    }
    
    return node;
  }
  
}
