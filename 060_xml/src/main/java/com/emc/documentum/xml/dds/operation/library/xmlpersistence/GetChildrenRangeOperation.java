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
 * A page of the children of a node.
 */
public class GetChildrenRangeOperation implements Operation<List<XMLNode>> {

    private final XMLNode node;
    private final int start;
    private final int count;

    /** At most count children, from the start index (0 for the first). */
    public GetChildrenRangeOperation(XMLNode node, int start, int count) {
        this.node = node;
        this.start = start;
        this.count = count;
    }

    public List<XMLNode> execute(Application application, User user) throws OperationException {
        List<Node> children = XMLOperations.children(XMLOperations.node(node));
        int from = Math.max(0, Math.min(start, children.size()));
        int to = Math.max(from, Math.min(children.size(), from + Math.max(0, count)));
        return XMLOperations.toXMLNodes(XMLOperations.store(node), children.subList(from, to));
    }
}
