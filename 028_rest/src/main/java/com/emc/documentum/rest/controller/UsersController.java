/*
 * Serves GET requests on a repository's users collection and returns them as a paged feed. The
 * request's collection parameters become a user query template that carries the filter, sort
 * order, page window and selected attributes. That template is handed to a persistent data
 * retriever, which yields one page of UserObject rows. The page is then rendered through the base
 * controller's shared path into a feed, and the same parameters decide whether links are included
 * and entries are inlined.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.impl.query.UserQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.UserObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.UsersFeedView;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * The view binding ties this controller's results to UsersFeedView, so the rendering step uses
 * that view for the returned feed.
 */
@Controller("users")
@RequestMapping("/repositories/{repositoryName}/users")
@ResourceViewBinding(value = UsersFeedView.class)
public final class UsersController extends AbstractController {
    /**
     * Returns a paged feed of the repository's users, honouring the filter, order,
     * paging and attribute view parameters.
     */
    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json",
                        "application/atom+xml",
                        "application/json",
                        "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public AtomFeed getUsers(@PathVariable(value = "repositoryName") String repositoryName,
                                 @TypedParam CollectionParam param,
                                 @RequestUri UriInfo uriInfo) throws
            DfException, MissingServletRequestParameterException {
        // build the paged user query
        PagedQueryTemplate template = new UserQueryTemplate()
                .filter(param.getFilterQualification())
                .order(param.getSortSpec().get())
                .page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage())
                .selectedFields(param.getAttributeView()); // selected fields of the user object
        // The page number and page size are passed here as well as to the template, along with the
        // include-total flag and the attribute view. Casting through the raw type is what lets the
        // generic retriever be assigned as a retriever of UserObject.
        PagedDataRetriever<UserObject> dataRetriever = (PagedDataRetriever) new PagedPersistentDataRetriever(
                template, param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(),
                param.getPagingParam().isIncludeTotal(), param.getAttributeView(), UserObject.class);
        Page<UserObject> page = dataRetriever.get();
        // render the page
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
    }
}
