package com.emc.documentum.rest.util;

import com.emc.documentum.rest.model.VirtualDocumentNode;

/**
 * The root node of a virtual document has no relationship of its own; it is addressed by a fake
 * node id made of a prefix and the parent (root document) id.
 */
public final class VirtualDocumentHelper {
    private VirtualDocumentHelper() {
    }

    public static String generateRootNodeFakeId(String parentId) {
        return VirtualDocumentNode.PREFIX_ROOT_NODE_ID + parentId;
    }

    public static boolean isRootNodeId(String nodeId) {
        return nodeId == null || nodeId.startsWith(VirtualDocumentNode.PREFIX_ROOT_NODE_ID);
    }

    public static String extractParentIdIfRootNode(String nodeId) {
        if (nodeId != null && nodeId.startsWith(VirtualDocumentNode.PREFIX_ROOT_NODE_ID)) {
            return nodeId.substring(VirtualDocumentNode.PREFIX_ROOT_NODE_ID.length());
        }
        return null;
    }
}
