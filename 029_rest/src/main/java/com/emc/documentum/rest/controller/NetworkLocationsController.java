/*
 * Lists network location map objects as a paged Atom feed. The filter, sort, paging and selected
 * fields from the collection parameters are applied to a new NetworkLocationsQueryTemplate.
 * PagedPersistentDataRetriever runs that template and maps the results to NetworkLocation with the
 * same attribute view. The page is then rendered by getRenderedPage. There is no injected manager;
 * the template and retriever are created fresh for each request.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.impl.query.NetworkLocationsQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.NetworkLocation;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.NetworkLocationsFeedView;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("network-locations")
@RequestMapping("/repositories/{repositoryName}/network-locations")
@ResourceViewBinding(NetworkLocationsFeedView.class)
public class NetworkLocationsController extends AbstractController {

    /**
     * This resource is used to get a list of network location map objects.
     */
    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json", "application/atom+xml", "application/json",
                    "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public AtomFeed get(@PathVariable("repositoryName") String repositoryName,
                        @TypedParam CollectionParam param,
                        @RequestUri UriInfo uriInfo) throws DfException {
        // The attribute view is used twice: here as the query's selected fields, and again below
        // for the retriever's mapping. Both places receive the same value.
        PagedQueryTemplate template = new NetworkLocationsQueryTemplate().filter(param.getFilterQualification()).
                order(param.getSortSpec().get()).page(param.getPagingParam().getPage(),
                param.getPagingParam().getItemsPerPage()).selectedFields(param.getAttributeView());

        // The page number and size are passed again to the retriever, and isIncludeTotal decides
        // whether a total count is computed.
        PagedDataRetriever<NetworkLocation> dataRetriever = new PagedPersistentDataRetriever<NetworkLocation>
                (template, param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(),
                        param.getPagingParam().isIncludeTotal(), param.getAttributeView(), NetworkLocation.class);
        Page<NetworkLocation> page = dataRetriever.get();
        // The links and inline flags come from the collection parameters, and null passes no extra
        // rendering values.
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
    }
}
