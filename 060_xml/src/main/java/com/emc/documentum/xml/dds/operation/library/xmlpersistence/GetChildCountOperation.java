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
 * The number of children of a node (a library's documents and libraries).
 */
public class GetChildCountOperation implements Operation<Integer> {

    private final XMLNode node;

    public GetChildCountOperation(XMLNode node) {
        this.node = node;
    }

    public Integer execute(Application application, User user) throws OperationException {
        return XMLOperations.children(XMLOperations.node(node)).size();
    }
}
