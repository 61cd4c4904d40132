/*
 * Runs a DQL read query against a named repository and returns one page of results as a feed. GET
 * and POST bind their parameters slightly differently, then both call executeQuery. executeQuery
 * checks the query and the page number, settles the page size, turns page and size into an offset
 * and limit for the query engine, and renders the rows with the raw flag and the types extracted
 * from the query. A DfException from either handler goes to onDfException, which maps it to a
 * RestError and sets the HTTP status from it.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.PagingConfig;
import com.emc.documentum.rest.constant.QueryType;
import com.emc.documentum.rest.dfc.query.QueryEngine;
import com.emc.documentum.rest.error.RestErrorBuilder;
import com.emc.documentum.rest.error.RestServiceException;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.UTF8QueryParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.QueryResultItem;
import com.emc.documentum.rest.model.RestError;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.utils.DQLChecker;
import com.emc.documentum.rest.utils.DQLTypeExtrator;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.QueryResultFeedView;
import com.emc.documentum.rest.view.impl.QueryResultItemView;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * The class-level params = "dql" means a request on the repository URL reaches this controller
 * only when a dql parameter is present; RepositoryController takes the same path with the opposite
 * condition.
 */
@Controller(value = "dql-query")
@RequestMapping(value = "/repositories/{repositoryName}", params = "dql")
@ResourceViewBinding({ QueryResultFeedView.class, QueryResultItemView.class })
public final class QueryController extends AbstractController {

	// Error codes whose details are removed from 400 and 403 responses; other codes at those
	// statuses keep their details.
	private Set<String> errorsWithoutDetails = ImmutableSet.of("E_INVALID_QUERY_TABLE_NOT_FOUND");
	
	@Autowired
	private QueryEngine queryEngine;
	
	@RequestMapping(
			method = RequestMethod.GET,
			params = "dql",
			produces = { "application/vnd.emc.documentum+json", "application/atom+xml",
						 "application/json", "application/xml" })
	public @ResponseBody AtomFeed get(
			@PathVariable("repositoryName") String repositoryName,
			@UTF8QueryParam("dql") String dql,
			@RequestParam(value = "raw", defaultValue = "false") boolean isRaw,
			@RequestParam(value = "page", defaultValue = "1") int page,
			@RequestParam(value = "items-per-page", required = false) Integer itemsPerPage,
			@RequestParam(value = "links", defaultValue = "true") boolean links,
			@RequestUri UriInfo uriInfo) throws DfException {
		
		return executeQuery(repositoryName, dql, isRaw, QueryType.READ, page, itemsPerPage, links, uriInfo);
	}

	@RequestMapping(
			method = RequestMethod.POST,
			params = "dql",
			produces = { "application/vnd.emc.documentum+json", "application/atom+xml",
						 "application/json", "application/xml" })
	public @ResponseBody @ResponseStatus(HttpStatus.OK) AtomFeed post(
			@PathVariable("repositoryName") String repositoryName,
			@RequestParam(value = "dql") String dql,
			@RequestParam(value = "raw", defaultValue = "false") boolean isRaw,
			@RequestParam(value = "page", defaultValue = "1") int page,
			@RequestParam(value = "items-per-page", required = false) Integer itemsPerPage,
			@RequestParam(value = "links", defaultValue = "true") boolean links,
			@RequestUri UriInfo uriInfo) throws DfException {
		
		// POST binds dql as a plain request parameter instead of the UTF-8 query-parameter binding
		// used by GET, but runs the same READ query.
		return executeQuery(repositoryName, dql, isRaw, QueryType.READ, page, itemsPerPage, links, uriInfo);
	}
	
	private AtomFeed executeQuery(
			String repositoryName,
			String dql, boolean isRaw, QueryType queryType,
			int page, Integer itemsPerPage, boolean links, UriInfo uriInfo) throws DfException {
		
	    // Rejects the query before any paging work is done; Guava's checkArgument throws
	    // IllegalArgumentException with the E_UNSAFE_QUERY_DQL message, which has the query text
	    // filled in.
	    Preconditions.checkArgument(DQLChecker.isSafeQuery(dql), MessageBundle.INSTANCE.get(
	    		"E_UNSAFE_QUERY_DQL", new Object[] { dql }));
	
		Preconditions.checkArgument(page > 0, MessageBundle.INSTANCE.get("E_INVALID_PAGE_NUMBER"));
		itemsPerPage = getItemsPerPage(itemsPerPage);
		
		// Pages are 1-based, so page 1 starts at offset 0; page 3 with 20 items per page gives
		// offset 40 and limit 20.
		int offset = (page - 1) * itemsPerPage;
		int limit = itemsPerPage;
				
		List<QueryResultItem> resultSet = queryEngine.execute(QueryResultItem.class, dql, queryType, offset, limit);
	
		// The second argument is null here, where RepositoriesController passes its list size.
		Page<QueryResultItem> pagedResultSet = new Page<QueryResultItem>(resultSet, null, page, itemsPerPage);
		
		Map<String, Object> others = new HashMap<String, Object>();
		others.put("is_raw", isRaw);
		Collection<String> dqlTypes = DQLTypeExtrator.extract(dql);
		others.put("dql_types", dqlTypes);
		
		// The fourth argument is fixed to true, where the collection controllers pass the inline
		// request parameter.
		return getRenderedPage(repositoryName, pagedResultSet, links, true, uriInfo, others);
	}

	@ResponseBody
	@ExceptionHandler(DfException.class)
	public RestError onDfException(final DfException e, final HttpServletRequest request,
			final HttpServletResponse response) {
		
		RestServiceException exception = new RestServiceException(e,
				QueryController.class.getSimpleName(), request.getMethod());
		RestError error = exception.toError();

      // For 400 and 403 the mapped error is kept, and only listed codes lose their details; any
      // other status, such as 404 or 500, is replaced by a bare 500 error coded
      // E_DQL_QUERY_FAILED.
      int status = error.getStatus();
      if (status == HttpStatus.BAD_REQUEST.value() || status == HttpStatus.FORBIDDEN.value()) {
   		if (errorsWithoutDetails.contains(error.getCode())) {  
         	error.clearDetails();
         }
      } else {
			error = newErrorWithoutDetails(HttpStatus.INTERNAL_SERVER_ERROR.value(),
					"E_DQL_QUERY_FAILED");
      }

		// The method has no @ResponseStatus, so without this call the response would not carry the
		// error's status.
		response.setStatus(error.getStatus());		
		return error;
	}
	
	// Builds an error from only a status and a code; the builder gets null as its constructor
	// argument.
	private RestError newErrorWithoutDetails(int status, String code) {
		return new RestErrorBuilder(null).status(status).code(code).build();
	}

	private int getItemsPerPage(Integer itemsPerPage) {
		
		// A missing items-per-page falls back to the configured default, and a value above the
		// configured maximum is clamped to it; with a maximum of 100, a request for 500 gives 100.
		itemsPerPage = Objects.firstNonNull(itemsPerPage, PagingConfig.INSTANCE.defaultItemsPerPage());
		return itemsPerPage > PagingConfig.INSTANCE.maxAllowedPageSize() ? PagingConfig.INSTANCE.maxAllowedPageSize() : itemsPerPage;
	}
}
