/*
 * Renders a page of Lifecycle items as a feed whose entries bind to LifecycleView, titled with the
 * FEED_TITLE_OF_LIFECYCLES message. DefaultFeedView supplies everything else, stamping the feed
 * with the time it is rendered.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.Lifecycle;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.Map;

@FeedViewBinding(LifecycleView.class)
public class LifecyclesFeedView extends DefaultFeedView<Lifecycle> {

    public LifecyclesFeedView(Page<Lifecycle> page, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
            Map<String, Object> others) {
        super(page, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public String feedTitle() {
        return MessageBundle.INSTANCE.get("FEED_TITLE_OF_LIFECYCLES");
    }
}
