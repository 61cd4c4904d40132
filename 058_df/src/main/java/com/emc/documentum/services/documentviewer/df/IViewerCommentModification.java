package com.emc.documentum.services.documentviewer.df;

import com.documentum.fc.client.IDfModule;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.IDfId;

import java.util.Map;
import java.util.Set;

/**
 * A DFC module. Both reorder methods act on the same document and rendition ids. In the map form,
 * keys are current positions and values are desired ones, so {1→3, 3→1} swaps two comments.
 */
public interface IViewerCommentModification
        extends IDfModule
{

    /**
     * Separator placed between page indexes when they are written as one string.
     */
    String PAGE_INDEX_DELIMITER = ",";

    /**
     * init the module
     * @param sessionManager sessionManager
     * @param id_properties properties
     */
    void init(IDfSessionManager sessionManager, String id_properties);

    /**
     * Reorder the comments for the specified page
     * @param baseDoc base document the viewer is rendering
     * @param primaryRenditionId content object id of primary rendition
     * @param pagePermuationMap A mapping of the ordering between the current displayed comments and the desired ordering, e.g. <Current[key], Desired[value]>
     * @throws ViewerCommentModificationException 
     */
    void reorderPageComments(IDfId baseDoc, IDfId primaryRenditionId, Map<Integer, Integer> pagePermuationMap)
            throws ViewerCommentModificationException;

    /**
     * Reorder the comments for the specified page
     * @param baseDoc base document the viewer is rendering
     * @param primaryRenditionId content object id of primary rendition
     * @param stringOrder String representation of the comment ordering
     * @throws ViewerCommentModificationException 
     */
    void reorderPageComments(IDfId baseDoc, IDfId primaryRenditionId, String stringOrder)
            throws ViewerCommentModificationException;

    /**
     * Delete the comments for the deleted pages
     * @param baseDoc base document the viewer is rendering
     * @param primaryRenditionId content object id of primary rendition
     * @param deletedPageIndexSet Set of deleted pages index
     * @param totalPages Total pages in the base document
     * @throws ViewerCommentModificationException 
     */
    void deletePageComments(IDfId baseDoc, IDfId primaryRenditionId, Set<Integer> deletedPageIndexSet, int totalPages)
            throws ViewerCommentModificationException;
}
