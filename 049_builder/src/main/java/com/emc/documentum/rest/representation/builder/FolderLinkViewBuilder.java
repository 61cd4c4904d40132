/*
 * Fluent contract for building a folder-link view; every method returns the same builder type, so
 * calls can be chained.
 */
package com.emc.documentum.rest.representation.builder;

import com.emc.documentum.rest.representation.Link;

public interface FolderLinkViewBuilder extends ViewBuilder {
    public FolderLinkViewBuilder link(Link link);

    /**
     * The SubView is typed to this builder, so it works against this interface.
     */
    public FolderLinkViewBuilder links(SubView<FolderLinkViewBuilder> subView);

    public FolderLinkViewBuilder folderLink(String rel, String href, String title);

    public FolderLinkViewBuilder isPartial(boolean isPartial);
}
