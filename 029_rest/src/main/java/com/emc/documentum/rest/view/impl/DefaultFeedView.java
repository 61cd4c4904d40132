package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.FeedableView;

import java.util.Date;
import java.util.Map;

/**
 * A feed whose update time is the time it is rendered; subclasses give the title.
 */
public abstract class DefaultFeedView<T extends Linkable> extends FeedableView<T> {

    public DefaultFeedView(Page<T> page, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
                           Map<String, Object> others) {
        super(page, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public Date feedUpdated() {
        return new Date();
    }
}
