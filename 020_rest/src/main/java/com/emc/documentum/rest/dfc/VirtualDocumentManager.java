/*
 * Declares the virtual document operations: a paged listing and a single lookup of nodes, then
 * creating, updating and removing a node, and reading, building, removing, freezing and unfreezing
 * snapshots. Node reads and snapshot reads and builds take an AttributeView that shapes the
 * attributes returned. Every operation can fail with a DfException.
 */
package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.VirtualDocumentNode;
import com.emc.documentum.rest.model.VirtualDocumentSnapshot;
import com.emc.documentum.rest.paging.Page;

/**
 * Virtual documents: their nodes (components) and their snapshots (assemblies).
 */
public interface VirtualDocumentManager {

    /**
     * @param includeBroken null for the repository's default
     */
    Page<VirtualDocumentNode> getVirtualDocumentNodes(String objectId, String vdmNumber, String nodeObjectId,
            String bindingLabel, boolean followAssembly, Boolean includeBroken, boolean idOnly, AttributeView view,
            int depth, int page, int itemsPerPage) throws DfException;

    /**
     * A root node is found by its parent (the virtual document) id, any other by its node id.
     */
    VirtualDocumentNode getVirtualDocumentNode(String parentId, String nodeId, String nodeObjectId, AttributeView view)
            throws DfException;

    /**
     * The new node goes under the parent id; the result is the node as this call returns it.
     */
    VirtualDocumentNode createVirtualDocumentNode(String parentId, VirtualDocumentNode node) throws DfException;

    /**
     * An update names only the node id, while removal below takes both the parent and the node id.
     */
    VirtualDocumentNode updateVirtualDocumentNode(String nodeId, VirtualDocumentNode node) throws DfException;

    void removeVirtualDocumentNode(String parentId, String nodeId) throws DfException;

    VirtualDocumentSnapshot getSnapshot(String snapshotId, AttributeView view) throws DfException;

    /**
     * The two snapshot builders take the same binding label, broken-binding flag, frozen flag and
     * view; they differ only in the source they start from.
     */
    VirtualDocumentSnapshot createSnapshotFromScratch(VirtualDocumentSnapshot snapshot, String bindingLabel,
            boolean includeBroken, boolean frozen, AttributeView view) throws DfException;

    VirtualDocumentSnapshot createSnapshotFromExistingVirtualDocument(VirtualDocumentSnapshot snapshot,
            String bindingLabel, boolean includeBroken, boolean frozen, AttributeView view) throws DfException;

    void removeSnapshot(String snapshotId) throws DfException;

    /**
     * freeze returns the snapshot, while unfreeze returns nothing.
     */
    VirtualDocumentSnapshot freeze(String snapshotId) throws DfException;

    void unfreeze(String snapshotId) throws DfException;
}
