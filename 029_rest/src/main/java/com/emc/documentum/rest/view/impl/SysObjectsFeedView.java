/*
 * Gives a feed of plain or contentful repository objects its title. It names the container when
 * the extra parameters carry a "container_object_id" and uses a generic title otherwise.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.Map;

@FeedViewBinding({ SysObjectView.class, ContentfulObjectView.class })
public class SysObjectsFeedView<T extends SysObject> extends DefaultFeedView<T> {
  public SysObjectsFeedView(
      Page<T> page,
      UriInfo uriInfo,
      String repositoryName,
      Boolean returnLinks,
      Map<String, Object> others
  ) {
    super(page, uriInfo, repositoryName, returnLinks, others);
  }

  public String feedTitle() {
    final String containerId = (String) getOtherParams().get("container_object_id");
    // An empty container id counts as absent, so the generic title is used.
    if (containerId != null && !"".equals(containerId)) {
      return MessageBundle.INSTANCE.get("FEED_TITLE_OF_FOLDER_OBJECTS", containerId);
    }
    return MessageBundle.INSTANCE.get("FEED_TITLE_OF_OBJECTS");
  }
}
