/*
 * Feed view over a page of SysObjects listing the versions of one object, bound to the sysobject,
 * contentful-object and document entry views. Only the title differs from the default feed: it is
 * looked up in the message bundle under FEED_TITLE_OF_ALL_VERSIONS, filled with the
 * container_object_id request parameter.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.Map;

@FeedViewBinding({SysObjectView.class, ContentfulObjectView.class, DocumentView.class})
public class VersionsFeedView extends DefaultFeedView<SysObject> {

    public VersionsFeedView(Page<SysObject> page, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> otherParams) {
        super(page, uriInfo, repositoryName, returnLinks, otherParams);
    }

    @Override
    public String feedTitle() {
        // If the parameter is absent, null is passed to the bundle as the argument.
        String containerId = (String) getOtherParams().get("container_object_id");
        return MessageBundle.INSTANCE.get("FEED_TITLE_OF_ALL_VERSIONS", containerId);
    }
}
