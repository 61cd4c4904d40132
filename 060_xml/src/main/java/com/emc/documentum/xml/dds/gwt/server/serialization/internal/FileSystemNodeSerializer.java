/*
 * Serializes nodes kept as files: documents come from FileSystemXMLUtil, and a location maps to a
 * directory whose entry list decides whether it has children. The owner library is built by
 * recursively serializing the parent location.
 */
package com.emc.documentum.xml.dds.gwt.server.serialization.internal;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableLibraryChild;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableLibraryChildImpl;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.persistence.filesystem.internal.FileSystemXMLUtil;

import java.io.File;

import org.w3c.dom.Node;

public class FileSystemNodeSerializer extends AbstractDOMNodeSerializer {

  public FileSystemNodeSerializer(Application application) {
    super(application);
  }
  
  @Override
  protected Node retrieveNode(XMLNode xmlNode) throws DDSException {
    return FileSystemXMLUtil.retrieveNode(xmlNode);
  }

  @Override
  protected void initLocation(SerializableLibraryChildImpl sLibChild, Location location) {
    File file = new File(location.getPath());
    sLibChild.setHasChildNodes(file.list().length > 0);
    // The hash code and node name come from the File, while the name comes from the location.
    sLibChild.setHashCode(file.hashCode());
    sLibChild.setIndex(0);
    sLibChild.setNodeName(file.getName());
    sLibChild.setNodeType((short) 201);
    // The node passed is null, so the parent is always null, and the owner library below carries
    // the hierarchy.
    sLibChild.setParentNode(getCachedSerialized(null, location.asXMLNode()));
    sLibChild.setTextContent(null);
    sLibChild.setName(location.getName());
    sLibChild.setLocationStep("");
    sLibChild.setId(-1);
    // Recursion stops at a location with no parent, and each level is built without the cache.
    SerializableNode sOwnerLibrary = location.getParent() == null ? null : serializeLocation(location.getParent().asXMLNode());
    sLibChild.setOwnerLibrary((SerializableLibraryChild) sOwnerLibrary);
    sLibChild.setStoragePages(-1);
  }
  
}
