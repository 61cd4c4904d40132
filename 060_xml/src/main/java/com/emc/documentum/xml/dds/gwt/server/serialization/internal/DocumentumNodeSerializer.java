/*
 * Serializes nodes for a store whose content is reached through application operations, each run
 * as the application user. A container's document is fetched with GetNodeOperation, and a
 * location's child check uses GetChildCountOperation. The owner library is built by serializing
 * the parent location recursively.
 */
package com.emc.documentum.xml.dds.gwt.server.serialization.internal;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableLibraryChild;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableLibraryChildImpl;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.GetChildCountOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.GetNodeOperation;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.XMLNode;

import org.w3c.dom.Node;

public class DocumentumNodeSerializer extends AbstractDOMNodeSerializer {
  
  public DocumentumNodeSerializer(Application application) {
    super(application);
  }

  @Override
  protected Node retrieveNode(XMLNode xmlNode) throws DDSException {
    return ((XMLNode) getApplication().execute(getApplication().getApplicationUser(), 
        (Operation) new GetNodeOperation(xmlNode))).asNode();
  }
  
  @Override
  protected void initLocation(SerializableLibraryChildImpl sLibChild, Location location) {
    try {
      // Any failure, including a result that is not an Integer, is logged, and the location is
      // then treated as having no children.
      sLibChild.setHasChildNodes(((Integer) getApplication().execute(getApplication().getApplicationUser(), 
          (Operation) new GetChildCountOperation(location.asXMLNode()))).intValue() > 0);
    } catch (Exception e) {
      LogCenter.error(this, "Could not determine whether Documentum Location has child nodes...");
      sLibChild.setHasChildNodes(false);
    }
    sLibChild.setHashCode(location.hashCode());
    sLibChild.setIndex(0);
    sLibChild.setNodeName(location.getName());
    // The ESU and file-system serializers set the same node type 201 for locations.
    sLibChild.setNodeType((short) 201);
    // getCachedSerialized returns null for a null node without serializing, so a location's parent
    // node is always null; the hierarchy is carried by the owner library instead.
    sLibChild.setParentNode(getCachedSerialized(null, location.asXMLNode()));
    sLibChild.setTextContent(null);
    sLibChild.setName(location.getName());
    sLibChild.setLocationStep("");
    sLibChild.setId(-1);
    // Recursion climbs parent locations until one has no parent, building each level anew without
    // the cache.
    SerializableNode sOwnerLibrary = location.getParent() == null ? null : serializeLocation(location.getParent().asXMLNode());
    sLibChild.setOwnerLibrary((SerializableLibraryChild) sOwnerLibrary);
    sLibChild.setStoragePages(-1);
  }

}
