package com.emc.documentum.xml.dds.operation.library.xmlpersistence;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.user.User;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The children of a node, all of them or those of one node type.
 */
public class GetChildrenOperation implements Operation<List<XMLNode>> {

    private final XMLNode node;
    private final short nodeType;

    public GetChildrenOperation(XMLNode node) {
        this(node, (short) -1);
    }

    /** Only the children of the DOM node type (201 library, 9 document, 1 element...). */
    public GetChildrenOperation(XMLNode node, short nodeType) {
        this.node = node;
        this.nodeType = nodeType;
    }

    public List<XMLNode> execute(Application application, User user) throws OperationException {
        List<Node> children = XMLOperations.children(XMLOperations.node(node));
        if (nodeType >= 0) {
            children.removeIf(c -> c.getNodeType() != nodeType);
        }
        return XMLOperations.toXMLNodes(XMLOperations.store(node), children);
    }
}
