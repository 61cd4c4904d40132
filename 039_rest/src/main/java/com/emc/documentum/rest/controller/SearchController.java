/*
 * Serves GET requests on a repository's search path. The query parameters and the typed parameter
 * objects are folded into one SearchParam and passed, with the paging and view options, to the
 * injected DataService. The SearchPage it returns is rendered as a feed, and its facets travel
 * beside the page in a separate map for the view. onIllegalArgumentException turns an
 * IllegalArgumentException into a 400 RestError.
 */
package com.emc.documentum.rest.controller;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.annotation.UTF8QueryParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.RestError;
import com.emc.documentum.rest.search.DataService;
import com.emc.documentum.rest.search.SearchPage;
import com.emc.documentum.rest.search.SearchParam;
import com.emc.documentum.rest.search.TypedSearchParam;
import com.emc.documentum.rest.search.error.SearchErrorConverter;
import com.emc.documentum.rest.search.utils.SearchParamUtils;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.SearchFeedView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("search")
@RequestMapping("/repositories/{repositoryName}/search")
@ResourceViewBinding(SearchFeedView.class)
public class SearchController extends AbstractController {
    /**
     * Injected with wildcard type arguments, so any DataService bean in the context can serve this
     * controller; only simpleSearch is called on it.
     */
    @Autowired
    private DataService<?, ?> dataService;

    @RequestMapping(method = RequestMethod.GET, produces = {
            "application/vnd.emc.documentum+json",
            "application/atom+xml",
            "application/json",
            "application/xml"
    })
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public AtomFeed searchGet(@PathVariable("repositoryName") String repositoryName,
                              @UTF8QueryParam(value = "q", defaultValue = SearchParam.DEFAULT_SEARCH_PARAMETER_VALUE, required = false) String q,
                              @UTF8QueryParam(value = "locations", defaultValue = SearchParam.DEFAULT_SEARCH_PARAMETER_VALUE, required = false) String locations,
                              @UTF8QueryParam(value = "facet-value-constraints", defaultValue = SearchParam.DEFAULT_SEARCH_PARAMETER_VALUE, required = false) String facetValueConstraints,
                              @TypedParam TypedSearchParam typedSearchParam,
                              @TypedParam CollectionParam collectionParam,
                              @RequestUri UriInfo uriInfo,
                              Locale locale) {
        // The sentinel default of q, locations and facet-value-constraints becomes null inside
        // this constructor, so the data service sees null for each one the request leaves out; the
        // other fields come from typedSearchParam.
        SearchParam searchParam = new SearchParam(q, locations, facetValueConstraints, typedSearchParam);

        return simpleSearch(repositoryName, searchParam, collectionParam, uriInfo, locale);
    }

    private AtomFeed simpleSearch(String repositoryName, SearchParam searchParam, CollectionParam collectionParam, UriInfo uriInfo, Locale locale) {
        // Starts empty and is filled, if at all, by adaptFacetConstraints; the same map then
        // reaches every stage of the data service as its extra parameters.
        Map<String, String> params = new HashMap<String, String>();
        SearchParamUtils.adaptFacetConstraints(params, searchParam);
        SearchPage results = dataService.simpleSearch(repositoryName, searchParam, collectionParam, params, locale);

        // pass the facets back to the view
        Map<String, Object> others = new HashMap<String, Object>();
        // The key equals SearchPage.PAGE_FACETS; the value is whatever the result adapter stored
        // and may be null.
        others.put("page-facets", results.getFacets());

        // Only the inner page is rendered as the feed; the facets reach the view solely through
        // the others map.
        return getRenderedPage(repositoryName, results.getPage(), collectionParam.isLinks(), collectionParam.isInline(), uriInfo, others);
    }

    /**
     * Builds a RestError with HTTP 400, code E_INPUT_ILLEGAL_ARGUMENTS and the exception's own
     * message, for example the invalid page number text raised by DataService.search.
     */
    public RestError onIllegalArgumentException(IllegalArgumentException e) {
        return new SearchErrorConverter(e, HttpStatus.BAD_REQUEST, "E_INPUT_ILLEGAL_ARGUMENTS", e.getMessage()).convert();
    }
}
