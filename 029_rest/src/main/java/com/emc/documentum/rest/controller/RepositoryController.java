/*
 * Returns one repository by name, with its domains if include-domains is set, rendered with or
 * without links.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.RepositoryManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.Repository;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.RepositoryView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * params = "!dql" keeps this controller away from requests that carry a dql parameter;
 * QueryController handles those on the same path.
 */
@Controller(value = "repository")
@RequestMapping(value = "/repositories/{repositoryName}", params = "!dql")
@ResourceViewBinding(RepositoryView.class)
public final class RepositoryController extends AbstractController {
	
	@Autowired
	private RepositoryManager dfcRepositoryManager;
	
	@RequestMapping(
			method = RequestMethod.GET, 
			produces = { "application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml",
						 "application/json", "application/xml" })
	public @ResponseBody @ResponseStatus(HttpStatus.OK) Repository get(
			@PathVariable("repositoryName") String repositoryName,
			@RequestParam(value = "links", defaultValue = "true") boolean links, 
			@RequestParam(value = "include-domains", defaultValue = "false") boolean includeDomains,
						
			@RequestUri UriInfo uriInfo) throws DfException {
			
		// The name is decoded for the lookup, but the path segment as received is what goes to
		// rendering.
		Repository repository = dfcRepositoryManager.get(NameAsPathCoder.decode(repositoryName), includeDomains); 
		
		return getRenderedObject(repositoryName, repository, links, uriInfo, null);
	}
}
