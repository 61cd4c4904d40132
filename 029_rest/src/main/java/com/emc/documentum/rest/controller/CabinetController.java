/*
 * Serves a single cabinet, addressed by repository name and object id, with read, update and
 * delete handlers. All three go through the sys-object manager and pass BasicType.CABINET. Read
 * and update results go to the inherited getRenderedObject along with the repository name and the
 * request URI. Only the GET handler can add an extra "subscribed" entry, and it does so only when
 * the client asks for it. DELETE fills any unspecified flags from PersistenceConfig before calling
 * the transactional delete.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.condition.EnableConditionalRequest;
import com.emc.documentum.rest.config.PersistenceConfig;
import com.emc.documentum.rest.constant.DeleteVersionPolicy;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.SubscriptionManager;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.CabinetObject;
import com.emc.documentum.rest.utils.OthersParamHelper;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.CabinetView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * A controller to manage a cabinet resource
 */
@Controller("cabinet")
@RequestMapping("/repositories/{repositoryName}/cabinets/{id}")
@ResourceViewBinding(value = CabinetView.class, queryTypes = {"dm_cabinet"})
@EnableConditionalRequest
public class CabinetController extends AbstractController {

    // Shared by all three handlers for lookup, update and transactional delete.
    @Autowired
    private SysObjectManager dfcSysObjectManager;
    
    // Used only when a GET request sets check-subscription to true.
    @Autowired
    private SubscriptionManager subscriptionManager;

    @RequestMapping(method = RequestMethod.GET, produces = {
            "application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml",
            MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public CabinetObject get(@PathVariable("repositoryName") String repositoryName, @PathVariable("id") String id,
                             @RequestParam(value = "check-subscription", required = false, defaultValue = "false") boolean checkSubscription,
                             @TypedParam
                             SingleParam param,
                             @RequestUri
                             UriInfo uriInfo) throws DfException {
        // Loads the object by id into a CabinetObject, passes BasicType.CABINET, and reads only
        // the attributes chosen by the typed parameter's attribute view.
        CabinetObject cabinet = dfcSysObjectManager.getObjectById(id, param.getAttributeView(), true,
                CabinetObject.class, BasicType.CABINET);
        // The extra-parameter helper is built only when check-subscription is true, so a plain GET
        // passes null and never calls the subscription manager. For example,
        // ?check-subscription=true adds "subscribed" with the result of
        // OthersParamHelper.isSubscribed(subscriptionManager, id).
        return getRenderedObject(repositoryName, cabinet, param.isLinks(), uriInfo, checkSubscription ?
                new OthersParamHelper().addOtherParam("subscribed", OthersParamHelper.isSubscribed(
                        subscriptionManager, id)
                ) : null);
    }

    @RequestMapping(method = RequestMethod.POST, produces = {
            "application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml",
            MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public CabinetObject update(@PathVariable("repositoryName") String repositoryName, @PathVariable("id") String id,
                                     @RequestBody CabinetObject cabinet,
                                @RequestUri
                                UriInfo uriInfo) throws DfException {
        // The path id overwrites any id carried in the body, so the cabinet named in the URL is
        // the one updated.
        cabinet.setId(id);
        // The returned object, not the request body, is what gets rendered.
        CabinetObject updated = dfcSysObjectManager.updateObject(cabinet, true, false,
                BasicType.CABINET);
        // Links are always requested here, unlike GET, where param.isLinks() decides.
        return getRenderedObject(repositoryName, updated, true, uriInfo, null);
    }

    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseBody
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void delete(@PathVariable("id") String id,
                       @RequestParam(value = "del-non-empty", required = false) Boolean deleteNonEmptyFolder,
                       @RequestParam(value = "del-all-links", required = false) Boolean deleteAllFolderLinks)
            throws DfException {
        // fall back to the configured defaults when not specified by the user
        if (deleteNonEmptyFolder == null) {
            // Only null triggers the lookup, so an explicit false from the client is kept even
            // when the configuration would allow deletion.
            deleteNonEmptyFolder = PersistenceConfig.INSTANCE.isDeleteNonEmptyFolderAllowed();
        }
        if (deleteAllFolderLinks == null) {
            // Defaulted on its own, independent of the non-empty flag, so a client can set one
            // flag and leave the other to configuration.
            deleteAllFolderLinks = PersistenceConfig.INSTANCE.isDeleteAllFolderLinksAllowed();
        }
        // The version policy is fixed to ALL, so the two flags are the only choices a client makes
        // about the delete.
        dfcSysObjectManager.deleteSysObjectTx(id, deleteNonEmptyFolder, deleteAllFolderLinks,
                DeleteVersionPolicy.ALL, BasicType.CABINET);
    }
}
