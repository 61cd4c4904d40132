package com.emc.documentum.xml.dds.operation.framework;

import com.emc.documentum.xml.dds.persistence.XMLNode;

import java.util.List;

/**
 * Turns the nodes an operation found into what its caller wants back (for example the client's
 * serializable nodes).
 */
public interface NodeTransformer<TYPE> {

    TYPE transformNode(XMLNode node);

    List<TYPE> transformNodes(List<XMLNode> nodes);
}
