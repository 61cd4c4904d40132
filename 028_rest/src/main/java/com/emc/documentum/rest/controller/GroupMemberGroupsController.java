/*
 * Lists the groups that belong to a named group as a paged Atom feed, with a recursive flag passed
 * into the query. A GroupGroupsQueryTemplate built from the decoded name and that flag is refined
 * with the client's filter, sort, page and selected fields. It is then handed to a
 * PagedPersistentDataRetriever that fetches one page of GroupObject items. Only when that page is
 * empty does checkGroup look up the parent group, so an unknown group fails while an existing one
 * yields an empty feed. The feed is rendered by the inherited getRenderedPage helper and titled
 * from the message bundle.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.dfc.GroupManager;
import com.emc.documentum.rest.dfc.impl.query.GroupGroupsQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.GroupObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.GroupsFeedView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("group-member-groups")
@RequestMapping(value = "/repositories/{repositoryName}/groups/{groupName}/groups")
@ResourceViewBinding(value = GroupsFeedView.class)
public final class GroupMemberGroupsController extends AbstractController {

    /**
     * Used only by checkGroup, to confirm the parent group exists.
     */
    @Autowired
    private GroupManager dfcGroupManager;

    @RequestMapping(method = RequestMethod.GET, produces = { "application/vnd.emc.documentum+json",
            "application/atom+xml", "application/json", "application/xml" })
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public AtomFeed getGroupGroups(@PathVariable("repositoryName")
    String repositoryName, @PathVariable("groupName")
    String groupName, @TypedParam
    CollectionParam param, @RequestParam(value = "recursive", defaultValue = "false")
    boolean recursive, @RequestUri
    UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {

        // recursive defaults to false, so a request without that query parameter builds the
        // template with recursive false.
        PagedQueryTemplate template = new GroupGroupsQueryTemplate(NameAsPathCoder.decode(groupName), recursive)
                .filter(param.getFilterQualification())
                .order(param.getSortSpec().get())
                .page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage())
                .selectedFields(param.getAttributeView());
        // Page number and size come from the same PagingParam as the template's page call, keeping
        // query and retriever paging in step; the include-total flag and attribute view are passed
        // on as well.
        PagedDataRetriever<GroupObject> dataRetriever = new PagedPersistentDataRetriever(template, param
                .getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(), param.getPagingParam()
                .isIncludeTotal(), param.getAttributeView(), GroupObject.class);

        Page<GroupObject> page = dataRetriever.get();
        // An empty page can come from an existing group, for example page 5 when only two member
        // groups exist, or a filter that matches nothing. So existence is checked only then, and a
        // non-empty page skips the extra lookup.
        if (!page.hasItem()) {
            checkGroup(groupName);
        }

        AtomFeed groups = getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
        // The title fills the FEED_TITLE_OF_MEMBER_GROUPS message with the decoded group name, not
        // the encoded path segment.
        groups.setTitle(MessageBundle.INSTANCE.get("FEED_TITLE_OF_MEMBER_GROUPS", NameAsPathCoder.decode(groupName)));
        return groups;
    }

    /**
     * Requests AttributeView.NONE because only whether a group comes back matters; a null result
     * throws DfNoMatchException with the name exactly as given in the path.
     */
    private void checkGroup(String groupName) throws DfException {
        GroupObject group = dfcGroupManager.get(NameAsPathCoder.decode(groupName), AttributeView.NONE);
        if (group == null) {
            throw new DfNoMatchException(groupName);
        }
    }

}
