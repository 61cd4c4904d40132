/*
 * Lists repository groups as a paged Atom feed, optionally narrowed by a user-name or a group-name
 * query parameter plus a recursive flag. The two name parameters may not both be set. Otherwise a
 * GroupQueryTemplate built from them is refined with the client's filter, sort, page and selected
 * fields and fed to a PagedPersistentDataRetriever. The resulting page is rendered by the
 * inherited getRenderedPage helper. Unlike the member listings, an empty page is returned as is,
 * with no existence check and no custom title.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.impl.query.GroupQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.annotation.UTF8QueryParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.GroupObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.GroupsFeedView;

import org.apache.commons.lang.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * No manager is injected; all data comes from the query template.
 */
@Controller("groups")
@RequestMapping(value = "/repositories/{repositoryName}/groups")
@ResourceViewBinding(value = GroupsFeedView.class)
public final class GroupsController extends AbstractController {

    @RequestMapping(method = RequestMethod.GET, produces = { "application/vnd.emc.documentum+json",
            "application/atom+xml", "application/json", "application/xml" })
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public AtomFeed getGroups(@PathVariable("repositoryName")
    String repositoryName, @TypedParam
    CollectionParam param, @UTF8QueryParam(value = "user-name", required = false)
    String username, @UTF8QueryParam(value = "group-name", required = false)
    String groupname, @RequestParam(value = "recursive", defaultValue = "false")
    boolean recursive, @RequestUri
    UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
        // StringUtils.isEmpty treats null and "" alike, so only two non-empty names are rejected.
        // For example, user-name=a&group-name=b fails with E_GET_GROUP_CONFLICT_PARAMETERS and
        // HTTP 400, while user-name=a&group-name= passes.
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(groupname)) {
            throw new RestClientErrorException("E_GET_GROUP_CONFLICT_PARAMETERS", null, HttpStatus.BAD_REQUEST, null);
        }

        // Either name may be null or empty here. Both come from @UTF8QueryParam and, unlike
        // path-segment names in the other controllers, are not passed through NameAsPathCoder.
        PagedQueryTemplate template = new GroupQueryTemplate(username, groupname, recursive)
                .filter(param.getFilterQualification())
                .order(param.getSortSpec().get())
                .page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage())
                .selectedFields(param.getAttributeView());
        // Page number and size mirror the template's page call, so the retriever and query agree
        // on paging.
        PagedDataRetriever<GroupObject> dataRetriever = new PagedPersistentDataRetriever(template, param
                .getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(), param.getPagingParam()
                .isIncludeTotal(), param.getAttributeView(), GroupObject.class);

        // An empty result is rendered as an empty feed; nothing here distinguishes an unknown user
        // or group name from one with no matches.
        Page<GroupObject> page = dataRetriever.get();
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
    }

}
