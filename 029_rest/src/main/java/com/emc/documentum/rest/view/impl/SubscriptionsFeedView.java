/*
 * Lists subscriptions with the same behavior as the system-objects feed, each entry rendered by
 * SysObjectView, and changes only the feed title, which it reads from the message bundle.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.Map;

@FeedViewBinding(SysObjectView.class)
public class SubscriptionsFeedView extends SysObjectsFeedView {

    public SubscriptionsFeedView(Page page, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map others) {
        super(page, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public String feedTitle() {
        return MessageBundle.INSTANCE.get("FEED_TITLE_OF_SUBSCRIPTIONS");
    }

}
