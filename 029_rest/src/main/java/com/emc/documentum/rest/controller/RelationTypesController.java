/*
 * Lists relation types one page at a time. The typed collection parameters configure a
 * RelationTypesQueryTemplate with filter, sort, paging and attribute selection. A
 * PagedPersistentDataRetriever runs that template and builds the page, which is then rendered as a
 * feed.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.impl.query.RelationTypesQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.RelationTypeObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.RelationTypesFeedView;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller(value = "relation-types")
@RequestMapping(value = "/repositories/{repositoryName}/relation-types")
@ResourceViewBinding(RelationTypesFeedView.class)
public class RelationTypesController extends AbstractController {
	
	@RequestMapping(
			method = RequestMethod.GET, 
			produces = { "application/vnd.emc.documentum+json", "application/atom+xml",
						"application/json", "application/xml" })
	public @ResponseBody @ResponseStatus(HttpStatus.OK) AtomFeed get(
			@PathVariable("repositoryName") String repositoryName,
			@TypedParam CollectionParam param, @RequestUri UriInfo uriInfo) throws DfException {
		
		// Each builder call returns the template so the calls chain; the retriever below gets the
		// same page number and size, so the two stay in step.
		PagedQueryTemplate template = new RelationTypesQueryTemplate().
				filter(param.getFilterQualification()).
				order(param.getSortSpec().get()).
				page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage()).
				selectedFields(param.getAttributeView());
		
		// Besides paging, the retriever gets the include-total flag, the attribute view and
		// RelationTypeObject.class, the type of each item in the page it returns.
		PagedDataRetriever<RelationTypeObject> dataRetriever = new PagedPersistentDataRetriever<RelationTypeObject>(template,
				param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(),
				param.getPagingParam().isIncludeTotal(), param.getAttributeView(), RelationTypeObject.class);
		Page<RelationTypeObject> page = dataRetriever.get();
		
		// Links and inline both come from the request; the others map is null.
		return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
	}
}
