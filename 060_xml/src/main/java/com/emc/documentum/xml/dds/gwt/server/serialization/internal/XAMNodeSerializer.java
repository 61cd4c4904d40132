/*
 * Serializes the nodes of XAM stores without reading the store itself. retrieveNode returns the
 * DOM node an XMLNode already carries and fails otherwise. initLocation fills a library-child
 * record for a location from the Location object alone. It takes the parent and owner from the
 * superclass's serialization helpers, so serializing a location also serializes its parent chain
 * up to the root.
 */
package com.emc.documentum.xml.dds.gwt.server.serialization.internal;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableLibraryChild;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableLibraryChildImpl;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.XMLNode;

import org.w3c.dom.Node;

/**
 * Serializes the nodes of content-addressed (XAM) stores. Such stores are read through their own
 * client, which this build does not have: only nodes that arrive with their DOM node serialize.
 */
public class XAMNodeSerializer extends AbstractDOMNodeSerializer {

  public XAMNodeSerializer(Application application) {
    super(application);
  }

  @Override
  protected Node retrieveNode(XMLNode xmlNode) throws DDSException {
    // asNode() is the only source of content here; a node without one raises DDSException naming
    // its path.
    if (xmlNode.asNode() != null) {
      return xmlNode.asNode();
    }
    throw new DDSException("No XAM client is available to read " + xmlNode.getPath());
  }

  @Override
  protected void initLocation(SerializableLibraryChildImpl sLibChild, Location location) {
    sLibChild.setHasChildNodes(false);
    sLibChild.setHashCode(location.hashCode());
    sLibChild.setIndex(0);
    sLibChild.setNodeName(location.getName());
    sLibChild.setNodeType((short) 201);
    sLibChild.setParentNode(getCachedSerialized(null, location.asXMLNode()));
    sLibChild.setTextContent(null);
    sLibChild.setName(location.getName());
    sLibChild.setLocationStep("");
    sLibChild.setId(-1);
    // A root location (no parent) gets a null owner library; otherwise the parent location is
    // serialized and cast, so serializeLocation must return a SerializableLibraryChild.
    SerializableNode sOwnerLibrary = location.getParent() == null ? null : serializeLocation(location.getParent().asXMLNode());
    sLibChild.setOwnerLibrary((SerializableLibraryChild) sOwnerLibrary);
    sLibChild.setStoragePages(-1);
  }
}
