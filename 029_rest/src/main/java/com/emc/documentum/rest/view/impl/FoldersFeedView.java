/*
 * Presents a page of folders as a feed whose entries are rendered through FolderView. The title
 * comes from a bundle message that names the containing object.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.FolderObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.Map;

@FeedViewBinding(FolderView.class)
public class FoldersFeedView extends DefaultFeedView<FolderObject> {

	public FoldersFeedView(Page<FolderObject> iFolderPage, UriInfo uriInfo,
			String repositoryName, Boolean returnLinks,
			Map<String, Object> otherParams) {
		super(iFolderPage, uriInfo, repositoryName, returnLinks, otherParams);
	}

	@Override
	public String feedTitle() {
		// This is read from the other parameters. If it is absent, null is passed to the bundle
		// message unchanged.
		String containerObjectId = (String) getOtherParams().get(
				"container_object_id");
		return MessageBundle.INSTANCE.get("FEED_TITLE_OF_FOLDER_FOLDERS",
				containerObjectId);
	}

}
