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
 * Copys a node inside or between documents.
 */
public class CopyOperation implements Operation<XMLNode> {

    private final XMLNode source;
    private final XMLNode target;
    private final boolean asChild;

    /** Copys the source node to be the last child of the target, or to stand before it. */
    public CopyOperation(XMLNode source, XMLNode target, boolean asChild) {
        this.source = source;
        this.target = target;
        this.asChild = asChild;
    }

    public XMLNode execute(Application application, User user) throws OperationException {
        Node source = XMLOperations.node(this.source);
        Node target = XMLOperations.node(this.target);
        Node placed = XMLOperations.place(source.cloneNode(true), target, asChild);
        return com.emc.documentum.xml.dds.persistence.xdb.internal.XDBXMLUtil.toXMLNode(XMLOperations.store(this.target), placed);
    }
}
