/*
 * Renders a page of VirtualDocumentNode items as a feed whose entries bind to
 * VirtualDocumentNodeView, titled with the FEED_TITLE_OF_VIRTUAL_DOCUMENT_NODES message.
 * DefaultFeedView supplies the rest, stamping the feed with the moment it is rendered.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.VirtualDocumentNode;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.Map;

@FeedViewBinding(VirtualDocumentNodeView.class)
public class VirtualDocumentNodesFeedView extends DefaultFeedView<VirtualDocumentNode> {

    public VirtualDocumentNodesFeedView(Page<VirtualDocumentNode> page, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
            Map<String, Object> others) {
        super(page, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public String feedTitle() {
        return MessageBundle.INSTANCE.get("FEED_TITLE_OF_VIRTUAL_DOCUMENT_NODES");
    }
}
