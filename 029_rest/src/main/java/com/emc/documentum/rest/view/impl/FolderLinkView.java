/*
 * Renders one folder-to-object link as an Atom entry, building its URIs from the link's child and
 * parent ids and from the "link_to_parent" entry of the other parameters. That flag picks the
 * canonical URI template. True selects parent-folder-link with the child id first, and false
 * selects child-folder-link with the parent id first. The flag also picks the href written into
 * the model, which points to the parent cabinet or folder, or else to the child object. The title
 * combines both ids through the message bundle, and the published and updated times are both the
 * time of the call.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.BaseUriFactory;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.FolderLink;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.view.EntryableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@DataViewBinding(modelType = FolderLink.class)
public class FolderLinkView extends EntryableView<FolderLink> {
    private static final Log LOGGER = LogFactory.getLog(FolderLinkView.class);

    public FolderLinkView(FolderLink folderLink, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> otherParams) {
        super(folderLink, uriInfo, repositoryName, returnLinks, otherParams);
    }

    @Override
    public Date entryPublished() {
        return entryUpdated();
    }

    @Override
    public String entryTitle() {
        // The child id is passed first and the parent id second as arguments to the bundle
        // message.
        return MessageBundle.INSTANCE.get("ENTRY_TITLE_OF_FOLDER_LINK", getDataInternal().getChildId(), getDataInternal().getParentId());
    }

    @Override
    public String entrySummary() {
        return getDataInternal().getObjectId();
    }

    @Override
    public Date entryUpdated() {
        return new Date();
    }

    @Override
    public List<Link> entryLinks() {
        return getDefaultEntryLinks();
    }

    @Override
    public List<AtomAuthor> entryAuthors() {
        return Collections.emptyList();
    }

    @Override
    protected void makeDefaultCustomization() {
        // Parent customization runs first. The href is then written into the model only when
        // BaseUriFactory reports it active. Otherwise the model's href is left as it was and a
        // debug code is logged.
        super.makeDefaultCustomization();
        // This is null when neither branch of getFolderLinkHref applies, for example when both ids
        // are empty.
        String href = getFolderLinkHref();

        if (BaseUriFactory.isActiveUrl(href)) {
            getDataInternal().setHref(getFolderLinkHref());
        } else {
            LogHelper.debugWithCode(LOGGER, "L_LOCAL_CONTENT_MEDIA_URI_DISABLED");
        }
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        // This check runs before link_to_parent is read, so a link missing either id yields a null
        // URI no matter what the flag holds.
        if (Strings.isNullOrEmpty(getDataInternal().getChildId()) || Strings.isNullOrEmpty(getDataInternal().getParentId())) {
            return null;
        }
        //link_to_parent: true->parent-folder-link with {child-id}/{parent-id}
        //link_to_parent: false->child-folder-link with {parent-id}/{child-id}
        boolean isParentLink = (Boolean) getOtherParams().get("link_to_parent");
        return (isParentLink ? uriBuilder("parent-folder-link")
                        .validate(validate)
                        .pathVariables(getDataInternal().getChildId(), getDataInternal().getParentId()).build()
                        :
                        uriBuilder("child-folder-link")
                                .validate(validate)
                                .pathVariables(getDataInternal().getParentId(), getDataInternal().getChildId()).build()

        );
    }

    @Override
    protected void selfLinks() {
        // For a canonical request the request URI is reused as-is; otherwise the self link is the
        // validated canonical URI.
        if (canonical()) {
            makeLink(LinkRelation.SELF.rel(), currentRequestUri());
        } else {
            makeLink(LinkRelation.SELF.rel(), canonicalResourceUri(true));
        }
    }


    public void customize() {
    }

    /**
     * No template variables are supplied by this view, so an empty map is returned.
     */
    @Override
    protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> mapping) {
        return Collections.emptyMap();
    }

    /**
     * Cabinet object ids start with "0c".
     */
    private boolean isCabinet(String parentId) {
        return parentId.startsWith("0c");
    }

    /**
     * Example: link_to_parent true with an empty parent id falls through to the second branch,
     * which yields the child's object URI when a child id exists.
     */
    private String getFolderLinkHref() {
        //rules:
        //link_to_parent:true -> non empty parent folder: cabinet URI if the parent is a cabinet, otherwise folder URI
        //otherwise -> object URI of the child when the child id is present, else null.
        boolean isParentLink = (Boolean) getOtherParams().get("link_to_parent");
        String href = null;
        if (isParentLink && !Strings.isNullOrEmpty(getDataInternal().getParentId())) {
            String folderId = getDataInternal().getParentId();
            href = isCabinet(folderId) ? idUri("cabinet", folderId) : idUri("folder", folderId);
        } else if (!Strings.isNullOrEmpty(getDataInternal().getChildId())) {
            href = idUri("object", getDataInternal().getChildId());
        }
        return href;
    }
}
