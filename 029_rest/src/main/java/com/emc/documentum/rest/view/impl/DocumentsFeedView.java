/*
 * Builds the feed of a container's documents, rendering each entry with DocumentView and taking
 * everything but the title from DefaultFeedView.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.DocumentObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.Map;

@FeedViewBinding(DocumentView.class)
public class DocumentsFeedView extends DefaultFeedView<DocumentObject> {

  public DocumentsFeedView(Page<DocumentObject> page, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
      Map<String, Object> others) {
    super(page, uriInfo, repositoryName, returnLinks, others);
  }

  @Override
  public String feedTitle() {
    // The title message is filled with the raw id stored under container_object_id; a missing
    // entry passes null.
    String containerId = (String)getOtherParams().get("container_object_id");
    return MessageBundle.INSTANCE.get("FEED_TITLE_OF_FOLDER_DOCUMENTS", containerId);
  }

}
