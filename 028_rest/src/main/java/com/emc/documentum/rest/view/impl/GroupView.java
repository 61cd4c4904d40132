/*
 * Renders a single group as a feed entry with links. Title, summary and timestamps are read from
 * the group's attributes. The default customization adds parent, subgroup and member-user links
 * keyed on the group name, then strips the member and supergroup name lists from the output. The
 * canonical URI is also built from the group name.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.GroupObject;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.util.AdminQueryParam;
import com.emc.documentum.rest.utils.DataMap;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.google.common.base.Objects;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@DataViewBinding(modelType = GroupObject.class)
public class GroupView extends PersistentLinkableView<GroupObject> {
    public GroupView(GroupObject data, UriInfo uriInfo, String repositoryName,
                     Boolean returnLinks,
                     Map<String, Object> args) {
        super(data, uriInfo, repositoryName, returnLinks, args);
    }

    public String entryTitle() {
        return (String) getDataInternal().getMandatoryAttribute("group_name");
    }

    public String entrySummary() {
        return (String) getDataInternal().getMandatoryAttribute("description");
    }

    public Date entryUpdated() {
        // When r_modify_date is missing, the current time is used, so the entry always has an
        // updated date; the fallback Date is created on every call, even when it is not used.
        return Objects.firstNonNull((Date) (getDataInternal().getMandatoryAttribute("r_modify_date")), new Date());
    }

    public Date entryPublished() {
        return entryUpdated();
    }

    public List<AtomAuthor> entryAuthors() {
        return Collections.emptyList();
    }

    /**
     * The base customization runs first, and the three links are added only when group_name is
     * neither null nor empty. Each URI is still built before makeLinkIf sees the flag, because
     * Java evaluates arguments first.
     */
    @Override
    protected void makeDefaultCustomization() {
        super.makeDefaultCustomization();
        String groupName = (String) getDataInternal().getMandatoryAttribute("group_name");
        // The parent link targets the groups collection filtered by a group-name query parameter;
        // for a group named admins, the map passed is {group-name=admins}.
        makeLinkIf(!Strings.isNullOrEmpty(groupName),
                LinkRelation.PARENT.rel(),
                getUriFactory().groupsUri(
                        DataMap.sortedMapOf(AdminQueryParam.GROUP_NAME, groupName)));
        // include links for subgroup and user relations
        makeLinkIf(!Strings.isNullOrEmpty(groupName),
                CoreLinkRelation.GROUPS.rel(),
                getUriFactory().groupSubgroupUri(groupName, null));

        makeLinkIf(!Strings.isNullOrEmpty(groupName),
                CoreLinkRelation.USERS.rel(),
                getUriFactory().groupUserUri(groupName, null));
        // drop the member and supergroup name lists
        getDataInternal().removeAttributeIfExisted("groups_names");
        getDataInternal().removeAttributeIfExisted("i_all_users_names");
        getDataInternal().removeAttributeIfExisted("i_nondyn_supergroups_names");
        getDataInternal().removeAttributeIfExisted("i_supergroups_names");
    }

    /**
     * Returns null when group_name is null; otherwise returns the group resource URI, with
     * validate passed through to choose the URI factory.
     */
    public String canonicalResourceUri(boolean validate) {
        String groupName = (String) getDataInternal().getMandatoryAttribute("group_name");
        return groupName == null ? null
                        : getUriFactory(validate).groupUri(groupName, null);
    }
}
