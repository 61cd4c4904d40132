/*
 * Lists every repository the repository manager returns, as a single feed page. The inline and
 * links flags from the request set how the entries are rendered.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.PagingConfig;
import com.emc.documentum.rest.dfc.RepositoryManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Repository;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.RepositoriesFeedView;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller(value = "repositories")
@RequestMapping(value = "/repositories")
@ResourceViewBinding(RepositoriesFeedView.class)
public final class RepositoriesController extends AbstractController {
	
	@Autowired
	private RepositoryManager dfcRepositoryManager;
	
	@RequestMapping(
			method = RequestMethod.GET, 
			produces = { "application/vnd.emc.documentum+json", "application/atom+xml",
						 "application/json", "application/xml" })
	public @ResponseBody @ResponseStatus(HttpStatus.OK) AtomFeed list(
			@RequestParam(value = "inline", defaultValue = "false") boolean inline, 
			@RequestParam(value = "links", defaultValue = "true") boolean links,
			
			@RequestUri UriInfo uriInfo) throws DfException {
			
		List<Repository> repositories = dfcRepositoryManager.getRepositories();
		// The whole list becomes page 1, with its size as the second argument and the configured
		// maximum page size as items per page; for example, 7 repositories give one page of 7
		// entries.
		Page<Repository> page = new Page<Repository>(repositories, repositories.size(), 1, 
		                                             PagingConfig.INSTANCE.maxAllowedPageSize());
		
		// repositoryName is null because this listing is not scoped to any one repository.
		return getRenderedPage(null, page, links, inline, uriInfo, null);
	}
}
