/*
 * Serializes nodes held in an ESU store: documents are retrieved through ESUXMLUtil, and a
 * location's child check lists entries from the store's content registry. Location properties are
 * filled directly, with the owner library built by recursively serializing the parent location.
 */
package com.emc.documentum.xml.dds.gwt.server.serialization.internal;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableLibraryChild;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableLibraryChildImpl;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.persistence.esu.internal.ESUStore;
import com.emc.documentum.xml.dds.persistence.esu.internal.ESUXMLUtil;

import org.w3c.dom.Node;

public class ESUNodeSerializer extends AbstractDOMNodeSerializer {

  public ESUNodeSerializer(Application application) {
    super(application);
  }

  @Override
  protected Node retrieveNode(XMLNode xmlNode) throws DDSException {
    return ESUXMLUtil.retrieveNode(xmlNode);
  }
  
  @Override
  protected void initLocation(SerializableLibraryChildImpl sLibChild, Location location) {
    try {
      // The cast requires the location's store to be an ESUStore; any failure is logged and
      // treated as no children.
      sLibChild.setHasChildNodes(((ESUStore) location.getStore()).getContentRegistry()
          .listChildren(location, true, true).size() > 0);
    } catch (Exception e) {
      LogCenter.error(this, "Could not determine whether ESU Location has child nodes...");
      sLibChild.setHasChildNodes(false);
    }
    sLibChild.setHashCode(location.hashCode());
    sLibChild.setIndex(0);
    sLibChild.setNodeName(location.getName());
    sLibChild.setNodeType((short) 201);
    // The node passed is null, so this always yields a null parent.
    sLibChild.setParentNode(getCachedSerialized(null, location.asXMLNode()));
    sLibChild.setTextContent(null);
    sLibChild.setName(location.getName());
    sLibChild.setLocationStep("");
    sLibChild.setId(-1);
    // Each ancestor location is serialized anew, up to the one with no parent.
    SerializableNode sOwnerLibrary = location.getParent() == null ? null : serializeLocation(location.getParent().asXMLNode());
    sLibChild.setOwnerLibrary((SerializableLibraryChild) sOwnerLibrary);
    sLibChild.setStoragePages(-1);
  }
}
