/*
 * Renders a page of AclObject items as a feed whose entries bind to AclView, titled with the
 * FEED_TITLE_OF_ACLS message. The update time comes from DefaultFeedView, which uses the moment of
 * rendering.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AclObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.Map;

@FeedViewBinding(AclView.class)
public class AclsFeedView extends DefaultFeedView<AclObject> {

    public AclsFeedView(Page<AclObject> page, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
            Map<String, Object> others) {
        super(page, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public String feedTitle() {
        return MessageBundle.INSTANCE.get("FEED_TITLE_OF_ACLS");
    }
}
