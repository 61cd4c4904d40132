/*
 * Renders a page of VirtualDocumentSnapshot items as a feed whose entries bind to
 * VirtualDocumentSnapshotView, titled with the FEED_TITLE_OF_VIRTUAL_DOCUMENT_SNAPSHOTS message.
 * DefaultFeedView supplies everything else, including an update time equal to when the feed is
 * rendered.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.VirtualDocumentSnapshot;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.Map;

@FeedViewBinding(VirtualDocumentSnapshotView.class)
public class VirtualDocumentSnapshotsFeedView extends DefaultFeedView<VirtualDocumentSnapshot> {

    public VirtualDocumentSnapshotsFeedView(Page<VirtualDocumentSnapshot> page, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
            Map<String, Object> others) {
        super(page, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public String feedTitle() {
        return MessageBundle.INSTANCE.get("FEED_TITLE_OF_VIRTUAL_DOCUMENT_SNAPSHOTS");
    }
}
