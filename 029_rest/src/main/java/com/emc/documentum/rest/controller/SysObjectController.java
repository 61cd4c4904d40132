/*
 * Serves get, update and delete for a single dm_sysobject addressed by repository and id, through
 * the SysObjectManager. GET can also add a "subscribed" flag by asking the SubscriptionManager,
 * but only when check-subscription is true. POST overwrites the body's id with the path id and
 * rejects bodies that set a sharing parent. DELETE fills in missing folder options from
 * PersistenceConfig and rejects one policy combination before deleting.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.condition.EnableConditionalRequest;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.PersistenceConfig;
import com.emc.documentum.rest.constant.DeleteVersionPolicy;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.SubscriptionManager;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.ContentfulObject;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.utils.OthersParamHelper;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.ContentfulObjectView;
import com.emc.documentum.rest.view.impl.SysObjectView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Controller for the object of dm_sysobject and dm_document
 * 
 * 
 */
@Controller("object")
@RequestMapping(value = "/repositories/{repositoryName}/objects/{id}")
@ResourceViewBinding(value = { SysObjectView.class,
		ContentfulObjectView.class }, queryTypes = "dm_sysobject")
@EnableConditionalRequest
public class SysObjectController extends AbstractController {

	// Reads, updates and deletes objects; every call passes BasicType.SYS_OBJECT as the allowed
	// type.
	@Autowired
	private SysObjectManager dfcSysObjectManager;

	// Used only by GET, and only when the caller asks for a subscription check.
	@Autowired
	private SubscriptionManager subscriptionManager;

	/**
	 * Get the data about the object.
	 * 
	 * @param repositoryName
	 *            repository name
	 * @param id
	 *            object id
	 * @param checkSubscription
	 *            if check whether the user has subscribe this object
	 * @param singleParam
	 *            query object parameter
	 * @param uriInfo
	 * @return object data
	 * @throws DfException
	 */
	@RequestMapping(method = RequestMethod.GET, produces = {
			"application/vnd.emc.documentum+json",
			"application/vnd.emc.documentum+xml",
			MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE })
	@ResponseBody
	@ResponseStatus(HttpStatus.OK)
	public SysObject get(@PathVariable("repositoryName") String repositoryName,
			@PathVariable("id") String id,
			@RequestParam(value = "check-subscription", required = false, defaultValue = "false") boolean checkSubscription,
			@TypedParam SingleParam singleParam, @RequestUri UriInfo uriInfo)
			throws DfException {

		// The lookup is limited to SYS_OBJECT basic types and uses the attribute view the request
		// selected.
		SysObject sysobject = dfcSysObjectManager.getObjectById(id,
				singleParam.getAttributeView(), true, true, SysObject.class,
				new BasicType[] { BasicType.SYS_OBJECT });
		// With check-subscription=false (the default), null is passed as the extra-parameter map
		// and no subscription lookup is made. With true, the "subscribed" entry holds
		// OthersParamHelper.isSubscribed for this id.
		return getRenderedObject(repositoryName, sysobject,
				singleParam.isLinks(), uriInfo,
				checkSubscription ? new OthersParamHelper().addOtherParam(
						"subscribed", OthersParamHelper
								.isSubscribed(subscriptionManager, id)) : null);
	}

	/**
	 * Update an object
	 * 
	 * @param repositoryName
	 * @param id
	 * @param object
	 *            object data
	 * @param uriInfo
	 * @return updated object
	 * @throws DfException
	 */
	@RequestMapping(method = RequestMethod.POST, produces = {
			"application/vnd.emc.documentum+json",
			"application/vnd.emc.documentum+xml",
			MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE })
	@ResponseBody
	@ResponseStatus(HttpStatus.OK)
	public ContentfulObject update(
			@PathVariable("repositoryName") String repositoryName,
			@PathVariable("id") String id,
			@RequestBody ContentfulObject object, @RequestUri UriInfo uriInfo)
			throws DfException {

		// StringUtils.isEmpty treats null and "" as empty, so only a non-empty sharing parent in
		// the body fails the update. It fails as an IllegalArgumentException with the message from
		// MessageBundle.
		if (!StringUtils.isEmpty(object.getSharingParent()))
			throw new IllegalArgumentException(
					MessageBundle.INSTANCE.get("E_CANT_UPDATE_SHARING_PARENT"));

		// The path id always wins over any id in the body, so the URL alone decides which object
		// is changed.
		object.setId(id);
		ContentfulObject dfcObject = dfcSysObjectManager.updateObject(object,
				true, false, new BasicType[] { BasicType.SYS_OBJECT });
		// Links are always rendered for the updated object, unlike GET, where singleParam decides.
		return getRenderedObject(repositoryName, dfcObject, true, uriInfo, null);
	}

	/**
	 * Delete an object
	 * 
	 * @param id
	 *            object id
	 * @param deleteVersionPolicy
	 *            delete version policy
	 * @param deleteNonEmptyFolder
	 *            specify if it is allowed to delete non-empty folder
	 * @param deleteAllFolderLinks
	 *            specify if it is allowed to delete every link from folder
	 * @throws DfException
	 */
	@RequestMapping(method = RequestMethod.DELETE)
	@ResponseStatus(HttpStatus.NO_CONTENT)
	public void delete(
			@PathVariable("id") String id,
			@RequestParam(value = "del-version", required = false) DeleteVersionPolicy deleteVersionPolicy,
			@RequestParam(value = "del-non-empty", required = false) Boolean deleteNonEmptyFolder,
			@RequestParam(value = "del-all-links", required = false) Boolean deleteAllFolderLinks,
			@RequestParam(value = "del-vd-all", required = false, defaultValue = "false") boolean deleteVdAll)
			throws DfException {
		// A null value means the parameter was not sent, and only then does the server-wide
		// setting apply. For example, del-non-empty=false still forbids deleting a non-empty
		// folder even if the config allows it.
		if (deleteNonEmptyFolder == null) {
			deleteNonEmptyFolder = PersistenceConfig.INSTANCE
					.isDeleteNonEmptyFolderAllowed();
		}
		// Same fallback for del-all-links: an explicit value overrides the configured default, and
		// an absent one takes it.
		if (deleteAllFolderLinks == null) {
			deleteAllFolderLinks = PersistenceConfig.INSTANCE
					.isDeleteAllFolderLinksAllowed();
		}
		// Deleting all virtual-document descendants together with the UNUSED version policy is
		// refused with 400 before anything is deleted. A null policy passes this check, because
		// UNUSED.equals(null) is false.
		if (deleteVdAll && DeleteVersionPolicy.UNUSED.equals(deleteVersionPolicy)) {
			throw new RestClientErrorException(
					"E_DELETE_VIRTUAL_DOCUMENT_DESCENDANT_WITH_UNUSED_POLICY_NOT_SUPPORTED",
					null, HttpStatus.BAD_REQUEST, null);
		}
		// The resolved flags, the vd-all flag and the possibly null version policy are all passed
		// to the manager's delete call, which is limited to SYS_OBJECT types.
		dfcSysObjectManager.deleteSysObjectTx(id, deleteNonEmptyFolder,
				deleteAllFolderLinks, deleteVdAll, deleteVersionPolicy, new BasicType[] { BasicType.SYS_OBJECT });
	}
}
