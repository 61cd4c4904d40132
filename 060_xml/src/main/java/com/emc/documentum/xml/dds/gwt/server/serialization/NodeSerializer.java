/*
 * Contract for turning an XMLNode into a SerializableNode; an implementation also acts as a node
 * transformer and an XQuery result handler.
 */
package com.emc.documentum.xml.dds.gwt.server.serialization;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;
import com.emc.documentum.xml.dds.operation.framework.NodeTransformer;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.xquery.XQueryResultHandler;

public interface NodeSerializer extends NodeTransformer<SerializableNode>, XQueryResultHandler {
  SerializableNode serialize(XMLNode node);
}
