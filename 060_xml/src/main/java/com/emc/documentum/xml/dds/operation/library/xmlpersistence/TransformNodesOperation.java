package com.emc.documentum.xml.dds.operation.library.xmlpersistence;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.framework.NodeTransformer;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.user.User;

import java.util.List;

/**
 * Runs an operation that finds a node or a list of nodes, and hands its result through the
 * transformer: a node gives one transformed node, a list a list of them.
 */
public class TransformNodesOperation implements Operation<Object> {

    private final Operation<?> operation;
    private final NodeTransformer<?> transformer;

    public TransformNodesOperation(Operation<?> operation, NodeTransformer<?> transformer) {
        this.operation = operation;
        this.transformer = transformer;
    }

    @SuppressWarnings("unchecked")
    public Object execute(Application application, User user) throws OperationException {
        Object result = operation.execute(application, user);
        if (result instanceof XMLNode) {
            return transformer.transformNode((XMLNode) result);
        } else if (result instanceof List) {
            return transformer.transformNodes((List<XMLNode>) result);
        }
        return null;
    }
}
