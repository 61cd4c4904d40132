/*
 * Applies a map of attribute values to one element by running one SetAttributeOperation per entry,
 * in the map's iteration order. Null values remove their attribute. Nothing here undoes entries
 * already applied when a later entry throws.
 */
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
 * Sets several attributes of an element.
 */
public class SetAttributesOperation implements Operation<Boolean> {

    private final XMLNode node;
    private final Map<String, String> attributes;

    public SetAttributesOperation(XMLNode node, Map<String, String> attributes) {
        this.node = node;
        this.attributes = attributes;
    }

    public Boolean execute(Application application, User user) throws OperationException {
        // The node is looked up inside each SetAttributeOperation. So an empty map returns TRUE
        // without checking that the node exists or is an element.
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            new SetAttributeOperation(node, attribute.getKey(), attribute.getValue()).execute(application, user);
        }
        return Boolean.TRUE;
    }
}
