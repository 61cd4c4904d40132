/*
 * Returns the current user's subscribed objects as a paged Atom feed. Filter, sort, page and
 * selected-attribute options from the request's CollectionParam are applied to a
 * SubscriptionsQueryTemplate built for the user id from the repository context. A
 * PagedPersistentDataRetriever runs that template to produce one page of SysObjects, and each
 * entry is rendered with a "subscribed" flag set to true.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.UserManager;
import com.emc.documentum.rest.dfc.impl.query.SubscriptionsQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.SubscriptionsFeedView;
import com.emc.documentum.rest.view.impl.SysObjectView;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Controller for Subscriptions
 * 
 * 
 */
@Controller("subscriptions")
@RequestMapping(value = "/repositories/{repositoryName}/subscriptions")
@ResourceViewBinding({ SubscriptionsFeedView.class, SysObjectView.class })
public class SubscriptionsController extends AbstractController {

	@Autowired
	private UserManager dfcUserManager;

	/**
	 * Get current user's subscriptions feed.
	 * 
	 * @param collectionParam
	 *            query parameters
	 * @param uriInfo
	 * @return the atom feed
	 * @throws DfException
	 */
	@RequestMapping(method = RequestMethod.GET, produces = {
			"application/vnd.emc.documentum+json",
			"application/atom+xml",
			MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE })
	@ResponseBody
	@ResponseStatus(HttpStatus.OK)
	public AtomFeed get(@PathVariable("repositoryName") String repositoryName,
			@TypedParam CollectionParam collectionParam,
			@RequestUri UriInfo uriInfo) throws DfException {

		// The query is keyed by the user id rather than the user name, so the feed is limited to
		// the caller's own subscriptions.
		String currentUserId = RepositoryContextHolder.getUserId();
		// Each chained call narrows the query with one request option. Page number and page size
		// are fixed here, and the same values are passed again to the retriever below.
		PagedQueryTemplate template = new SubscriptionsQueryTemplate(
				currentUserId)
				.filter(collectionParam.getFilterQualification())
				.order(collectionParam.getSortSpec().get())
				.page(collectionParam.getPagingParam().getPage(),
						collectionParam.getPagingParam().getItemsPerPage())
				.selectedFields(collectionParam.getAttributeView());

		// The retriever takes the same page and items-per-page values as the template, plus
		// whether a total count is wanted. It also takes the attribute view, so entries are built
		// with the same selected fields.
		PagedDataRetriever<SysObject> dataRetriever = new PagedPersistentDataRetriever(
				template, collectionParam.getPagingParam().getPage(),
				collectionParam.getPagingParam().getItemsPerPage(),
				collectionParam.getPagingParam().isIncludeTotal(),
				collectionParam.getAttributeView(), SysObject.class);

		// The query runs here; everything before this point only builds it.
		Page<SysObject> page = dataRetriever.get();
		// Every entry in the feed is rendered as subscribed, because the query only returns
		// objects the current user subscribes to.
		Map<String, Object> others = Collections.singletonMap(
				"subscribed", (Object) true);
		// The links and inline flags from the request decide whether entries carry links and
		// whether their content is embedded in the feed.
		return getRenderedPage(repositoryName, page,
				collectionParam.isLinks(), collectionParam.isInline(), uriInfo,
				others);
	}
}
