package com.emc.documentum.xml.dds.operation.library.xmlpersistence;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.user.User;

/**
 * Looks up the node of a location or store node, so that it carries its DOM node.
 */
public class GetNodeOperation implements Operation<XMLNode> {

    private final XMLNode node;

    public GetNodeOperation(Location location) {
        this(location.asXMLNode());
    }

    public GetNodeOperation(XMLNode node) {
        this.node = node;
    }

    public XMLNode execute(Application application, User user) throws OperationException {
        XMLNode found = node.isXMLNode() ? node
            : node.getStore().getXMLNode(node.asLocation(), node.getContainer(), node.getXPointer(), null);
        if (!found.isXMLNode() && !node.getStore().exists(node)) {
            throw new OperationException(node.getPath() + " does not exist");
        }
        return found;
    }
}
