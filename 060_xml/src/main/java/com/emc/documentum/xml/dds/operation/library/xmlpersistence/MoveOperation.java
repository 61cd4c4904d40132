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
 * Moves a node inside or between documents.
 */
public class MoveOperation implements Operation<XMLNode> {

    private final XMLNode source;
    private final XMLNode target;
    private final boolean asChild;

    /** Moves the source node to be the last child of the target, or to stand before it. */
    public MoveOperation(XMLNode source, XMLNode target, boolean asChild) {
        this.source = source;
        this.target = target;
        this.asChild = asChild;
    }

    public XMLNode execute(Application application, User user) throws OperationException {
        Node source = XMLOperations.node(this.source);
        Node target = XMLOperations.node(this.target);
        if (source.getParentNode() == null || source.getNodeType() == Node.ATTRIBUTE_NODE) {
            throw new OperationException("Cannot move " + source.getNodeName());
        }
        for (Node n = target; n != null; n = n.getParentNode()) {
            if (n == source) {
                throw new OperationException("Cannot move a node into itself");
            }
        }
        // placed first (the DOM moves a node of the same document), so a refused place leaves the source where it was
        Node placed = XMLOperations.place(source, target, asChild);
        if (placed != source) {
            source.getParentNode().removeChild(source);
        }
        return com.emc.documentum.xml.dds.persistence.xdb.internal.XDBXMLUtil.toXMLNode(XMLOperations.store(this.target), placed);
    }
}
