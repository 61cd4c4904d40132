/*
 * Builds the feed that lists repositories, each entry rendered by RepositoryView. Its title comes
 * from the message bundle, its update time is the moment of the call, and its total is the number
 * of items on the current page, so repositories beyond that page are not counted.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.Repository;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.FeedableView;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.Date;
import java.util.Map;

@FeedViewBinding(RepositoryView.class)
public class RepositoriesFeedView extends FeedableView<Repository> {

    public RepositoriesFeedView(Page<Repository> page, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
                                Map<String, Object> others) {
        super(page, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public String feedTitle() {
        return MessageBundle.INSTANCE.get("FEED_TITLE_OF_REPOSITORIES");
    }

    @Override
    public Date feedUpdated() {
        return new Date();
    }

    @Override
    public Integer feedTotalNumber() {
        return pageItems().size();
    }

}
