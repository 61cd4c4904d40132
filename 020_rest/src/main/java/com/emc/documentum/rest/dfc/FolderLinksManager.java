/*
 * Declares folder-link operations. These cover paged listing of an object's parent folders and a
 * folder's children, linking and unlinking an object and a folder, and moving an object between
 * folders. Every call may throw DfException.
 */
package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.model.FolderLink;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.List;

public interface FolderLinksManager {

    Page<FolderLink> getParentLinks(String objectId, int offset, int limit) throws DfException;

    Page<FolderLink> getChildLinks(String folderId, boolean isOnePage, String resultType, List<SortOrder> sorts,
            int offset, int limit, boolean isPagingEnabled) throws DfException;

    void link(String objectId, String folderId) throws DfException;

    void unlink(String objectId, String folderId) throws DfException;

    void move(String objectId, boolean preserve, String fromFolderId, String toFolderId) throws DfException;
}
