/*
 * Handles PUT and DELETE on an object's subscription resource for the user in the current
 * repository context. On PUT, the object id is read from the full request URI, and each optional
 * subscriber from the body is turned into a user name by handleUserName. Both are handed to the
 * SubscriptionManager, and the returned object is rendered with a "subscribed" flag set to true.
 * DELETE unsubscribes only the current user, using the id from the path.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.context.validation.ResourceReferenceValidator;
import com.emc.documentum.rest.dfc.SubscriptionManager;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.Subscribers;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.util.CollectionUtil;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.SysObjectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Controller for Subscription
 * 
 * 
 */
@Controller("object-subscription")
@RequestMapping(value = "/repositories/{repositoryName}/objects/{id}/subscription")
@ResourceViewBinding(value = SysObjectView.class, queryTypes = "dm_sysobject")
public class SubscriptionController extends AbstractController {

	/**
	 * Performs the subscribe and unsubscribe calls; it is injected by Spring, so both handlers
	 * rely on it being set before any request arrives.
	 */
	@Autowired
	private SubscriptionManager subscriptionManager;

	/**
	 * Subscribe the object.
	 * 
	 * @param subscribersObject
	 *            subscribers resource
	 * @param uriInfo
	 * @return the object
	 * @throws DfException
	 */
	@RequestMapping(method = RequestMethod.PUT, produces = {
			"application/vnd.emc.documentum+json",
			"application/vnd.emc.documentum+xml",
			MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE })
	@ResponseBody
	@ResponseStatus(HttpStatus.CREATED)
	@ResourceViewBinding(SysObjectView.class)
	public SysObject subscribe(
			@PathVariable("repositoryName") String repositoryName,
			@RequestBody(required = false) Subscribers subscribersObject,
			@RequestUri UriInfo uriInfo) throws DfException {

		// The target id comes from the request URI itself, not from the {id} path variable.
		// UriHelper matches it against the objects, folders, cabinets and documents segments, and
		// a null URI gives a null id.
		String href = uriInfo.getFullUri();
		String objectId = href == null ? null : UriHelper
				.getFirstNonNullPathSegmentId(href, new String[] { "objects",
						"folders", "cabinets", "documents" });

		// The caller's own user name always goes to subscribe, whether or not other subscribers
		// are listed in the body.
		String userName = RepositoryContextHolder.getUserName();
		List<String> subscriberNames = new ArrayList<String>();
		// A missing body, a null subscriber list and an empty list all leave subscriberNames
		// empty.
		if (null != subscribersObject) {
			List<String> subscribers = subscribersObject.getSubscribers();

			if (!CollectionUtil.isEmpty(subscribers)) {
				for (String subscriber : subscribers) {
					// Each entry may be a plain user name or a user href; both end up as a bare
					// name.
					String otherSubscriberName = handleUserName(subscriber);
					subscriberNames.add(otherSubscriberName);
				}
			}
		}

		// An empty list is sent as null, so those three empty cases reach the manager the same
		// way.
		SysObject subscription = subscriptionManager.subscribe(objectId,
				userName, subscriberNames.isEmpty() ? null : subscriberNames);
		// Adds a "subscribed" entry set to true to the rendered object, since a successful call
		// has just subscribed it.
		Map<String, Object> others = Collections.singletonMap(
				"subscribed", (Object) true);
		return getRenderedObject(repositoryName, subscription, true, uriInfo,
				others);
	}

	/**
	 * Any value containing "/" is treated as a href. The user name is taken from its "users"
	 * segment and checked against the "user" resource type; plain names are returned unchanged.
	 */
	private String handleUserName(String otherUser) {

		if (otherUser.contains("/")) {
			String otherUserName = UriHelper.getFirstNonNullPathSegmentId(
					otherUser, new String[] { "users" });
			// A href with no usable "users" segment fails the request with 400 and
			// E_SUBSCRIBER_HREF_NOT_CORRECT, before anything is subscribed.
			if (null == otherUserName)
				throw new RestClientErrorException(
						"E_SUBSCRIBER_HREF_NOT_CORRECT", null,
						HttpStatus.BAD_REQUEST, null);
			ResourceReferenceValidator.validate(otherUser, otherUserName,
					new String[] { "user" });
			otherUser = otherUserName;
		}
		return otherUser;

	}

	/**
	 * Unsubscribe.
	 * 
	 * @param id
	 *            object id
	 * @throws DfException
	 */
	@RequestMapping(method = RequestMethod.DELETE)
	@ResponseBody
	@ResponseStatus(HttpStatus.NO_CONTENT)
	public void delete(@PathVariable("id") String id) throws DfException {

		// Only the current user's subscription on the object named by {id} is removed; there is no
		// way to unsubscribe other users here.
		String currentUserName = RepositoryContextHolder.getUserName();
		subscriptionManager.unsubscribe(id, currentUserName);
	}
}
