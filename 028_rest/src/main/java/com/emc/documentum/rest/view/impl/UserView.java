/*
 * Renders a single user as a feed entry with links. Entry fields come from the user's attributes.
 * The default customization adds a link to the groups filtered by this user's name and a link to
 * the user's default folder, then removes the password attribute so it is not returned.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.UserObject;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.util.AdminQueryParam;
import com.emc.documentum.rest.utils.DataMap;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@DataViewBinding(modelType = UserObject.class)
public class UserView extends PersistentLinkableView<UserObject> {
    public UserView(UserObject data, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> args) {
        super(data, uriInfo, repositoryName, returnLinks, args);
    }

    /**
     * Runs after the base customization. Both links need a non-null, non-empty user_name, while
     * the password removal happens whatever the name is.
     */
    @Override
    protected void makeDefaultCustomization() {
        super.makeDefaultCustomization();
        String userName = (String) getDataInternal().getMandatoryAttribute("user_name");
        // include user-groups link
        makeLinkIf(!Strings.isNullOrEmpty(userName),
                LinkRelation.PARENT.rel(),
                getUriFactory().groupsUri(
                        DataMap.sortedMapOf(AdminQueryParam.USER_NAME, userName)));
        // include user-default-folder link
        makeLinkIf(!Strings.isNullOrEmpty(userName),
                CoreLinkRelation.DEFAULT_FOLDER.rel(),
                getUriFactory().defaultFolderUri(userName));
        // remove password
        getDataInternal().removeAttributeIfExisted("user_password");
    }

    /**
     * Returns null only when user_name is null; otherwise it builds the user URI, with validate
     * choosing the factory.
     */
    public String canonicalResourceUri(boolean validate) {
        String userName = (String) getDataInternal().getMandatoryAttribute("user_name");
        return userName == null ? null
                : getUriFactory(validate).userUri(userName, null);
    }

    public String entryTitle() {
        return (String) getDataInternal().getMandatoryAttribute("user_name");
    }

    public String entrySummary() {
        return (String) getDataInternal().getMandatoryAttribute("description");
    }

    /**
     * Falls back to the current time when r_modify_date is null; entryPublished reuses this value,
     * so both dates are the same.
     */
    public Date entryUpdated() {
        Date rModifyDate = (Date) getDataInternal().getMandatoryAttribute("r_modify_date");
        return rModifyDate == null ? new Date() : rModifyDate;
    }

    public Date entryPublished() {
        return entryUpdated();
    }

    public List<AtomAuthor> entryAuthors() {
        return Collections.emptyList();
    }
}
