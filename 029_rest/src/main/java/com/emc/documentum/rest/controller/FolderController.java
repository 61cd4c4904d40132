/*
 * Exposes one folder by id: GET reads it, POST updates its attributes, and DELETE removes it. Each
 * call passes BasicType.FOLDER to the manager, so the id is handled as a folder. GET can add a
 * subscribed flag worked out through the subscription manager. DELETE fills any flag the client
 * leaves out from the persistence configuration before deleting.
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
import com.emc.documentum.rest.model.FolderObject;
import com.emc.documentum.rest.utils.OthersParamHelper;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.FolderView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("folder")
@RequestMapping(value = "/repositories/{repositoryName}/folders/{id}")
@ResourceViewBinding(value = FolderView.class, queryTypes = "dm_folder")
@EnableConditionalRequest
public class FolderController extends AbstractController {

    @Autowired
    private SysObjectManager dfcSysObjectManager;

    /**
     * Consulted only when GET is called with check-subscription=true.
     */
    @Autowired
    private SubscriptionManager subscriptionManager;

    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public FolderObject get(
            @PathVariable(value = "repositoryName") String repositoryName,
            @PathVariable(value = "id") String id,
            @RequestParam(value = "check-subscription", required = false, defaultValue = "false") boolean checkSubscription,
            @TypedParam SingleParam param,
            @RequestUri UriInfo uriInfo) throws DfException {
        FolderObject folder = dfcSysObjectManager.getObjectById(id, param.getAttributeView(), true, FolderObject.class, new BasicType[]{BasicType.FOLDER});
        // Without check-subscription no extra data is passed, so the subscription lookup runs only
        // when the client asks for it.
        return getRenderedObject(repositoryName, folder, param.isLinks(), uriInfo, checkSubscription ? new OthersParamHelper().addOtherParam("subscribed", OthersParamHelper.isSubscribed(subscriptionManager, id)) : null);
    }

    @RequestMapping(method = RequestMethod.POST, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public FolderObject update(
            @PathVariable(value = "repositoryName") String repositoryName,
            @PathVariable(value = "id") String id,
            @RequestBody FolderObject folder,
            @RequestUri UriInfo uriInfo) throws DfException {
        // The id from the path replaces any id in the body, so the update always targets the
        // addressed folder.
        folder.setId(id);
        FolderObject updated = dfcSysObjectManager.updateObject(folder, true, false, new BasicType[]{BasicType.FOLDER});
        // Links are always rendered for the updated folder, whatever the request asks.
        return getRenderedObject(repositoryName, updated, true, uriInfo, null);
    }

    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseBody
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void delete(
            @PathVariable(value = "id") String id,
            @RequestParam(value = "del-non-empty", required = false) Boolean deleteNonEmptyFolder,
            @RequestParam(value = "del-all-links", required = false) Boolean deleteAllFolderLinks) throws DfException {
        // For example, a request without del-non-empty follows the configured
        // isDeleteNonEmptyFolderAllowed setting, while del-non-empty=false forces false.
        if (deleteNonEmptyFolder == null) {
            deleteNonEmptyFolder = PersistenceConfig.INSTANCE.isDeleteNonEmptyFolderAllowed();
        }
        if (deleteAllFolderLinks == null) {
            deleteAllFolderLinks = PersistenceConfig.INSTANCE.isDeleteAllFolderLinksAllowed();
        }
        // All versions are deleted, and the id is handled as a folder.
        dfcSysObjectManager.deleteSysObjectTx(id, deleteNonEmptyFolder, deleteAllFolderLinks, DeleteVersionPolicy.ALL, BasicType.FOLDER);
    }
}
