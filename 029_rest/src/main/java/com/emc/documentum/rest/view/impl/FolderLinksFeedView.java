/*
 * Wraps a page of folder links as an Atom feed whose entries are rendered by FolderLinkView. The
 * title names the container object and says whether the links lead to parents or to children,
 * using the link_to_parent and container_object_id parameters. The updated time is the moment of
 * rendering.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.FolderLink;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.FeedableView;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.Date;
import java.util.Map;

@FeedViewBinding(FolderLinkView.class)
public class FolderLinksFeedView extends FeedableView<FolderLink> {
    public FolderLinksFeedView(Page<FolderLink> folderLinkPage, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> otherParams) {
        super(folderLinkPage, uriInfo, repositoryName, returnLinks, otherParams);
    }

    @Override
    public String feedTitle() {
        // The cast unboxes the flag, so the parameter must be present.
        boolean linkToParent = (Boolean) getOtherParams().get("link_to_parent");
        String containerObjectId = (String) getOtherParams().get("container_object_id");
        return linkToParent ? MessageBundle.INSTANCE.get("FEED_TITLE_OF_PARENT_FOLDER_LINKS", containerObjectId) :
                MessageBundle.INSTANCE.get("FEED_TITLE_OF_CHILD_FOLDER_LINKS", containerObjectId);

    }

    @Override
    public Date feedUpdated() {
        return new Date();
    }

    @Override
    public Integer feedTotalNumber() {
        // Only the items of the current page are counted, not the whole result set.
        return pageItems().size();
    }
}
