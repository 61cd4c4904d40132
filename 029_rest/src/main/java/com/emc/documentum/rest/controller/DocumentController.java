/*
 * Reads, updates and deletes one dm_document addressed by /documents/{id}. Every operation calls
 * SysObjectManager with BasicType.DOCUMENT. GET and POST render their result through DocumentView,
 * and DELETE answers without a body. GET can add a subscribed flag that is computed through
 * SubscriptionManager, and the controller is marked with @EnableConditionalRequest.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.condition.EnableConditionalRequest;
import com.emc.documentum.rest.constant.DeleteVersionPolicy;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.SubscriptionManager;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.DocumentObject;
import com.emc.documentum.rest.utils.OthersParamHelper;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.DocumentView;

import java.util.Map;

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

@Controller(value = "document")
@RequestMapping(value = "/repositories/{repositoryName}/documents/{id}")
@ResourceViewBinding(value = DocumentView.class, queryTypes = "dm_document")
@EnableConditionalRequest
public class DocumentController extends AbstractController {
    @Autowired
    private SysObjectManager dfcSysObjectManager;
    @Autowired
    private SubscriptionManager subscriptionManager;

    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public DocumentObject get(
            @PathVariable(value = "repositoryName") String repositoryName,
            @PathVariable(value = "id") String objectId,
            @RequestParam(value = "check-subscription", required = false, defaultValue = "false") boolean checkSubscription,
            @TypedParam SingleParam param,
            @RequestUri UriInfo uriInfo)
            throws DfException {
        // The attribute view comes from the typed SingleParam, so the request decides which
        // attributes are loaded.
        DocumentObject doc = dfcSysObjectManager.getObjectById(objectId, param.getAttributeView(), true, true,
                                                                                DocumentObject.class, BasicType.DOCUMENT);
        // Stays null unless check-subscription is true, so the subscription lookup only runs when
        // it is asked for.
        Map<String, Object> othersParam = null;
        if (checkSubscription) {
            // Adds one entry, subscribed, holding what OthersParamHelper.isSubscribed reports for
            // objectId.
            othersParam = new OthersParamHelper().addOtherParam("subscribed",
                                                                OthersParamHelper.isSubscribed(subscriptionManager, objectId));
        }
        // param.isLinks decides whether links are rendered.
        return getRenderedObject(repositoryName, doc, param.isLinks(), uriInfo, othersParam);
    }

    @RequestMapping(method = RequestMethod.POST, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public DocumentObject update(
            @PathVariable(value = "repositoryName") String repositoryName,
            @PathVariable(value = "id") String objectId,
            @RequestBody DocumentObject doc,
            @RequestUri UriInfo uriInfo)
            throws DfException {
        // The id from the path overwrites any id in the body, so the path alone decides which
        // document is updated.
        doc.setId(objectId);
        DocumentObject updated = dfcSysObjectManager.updateObject(doc, true, false, BasicType.DOCUMENT);
        // Unlike GET, this always renders the updated document with links.
        return getRenderedObject(repositoryName, updated, true, uriInfo, null);
    }

    /**
     * Answers 204 with no body. An absent del-version is passed on as null, for which the manager
     * takes the configured default policy, and del-vd-all defaults to false.
     */
    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseBody
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void delete(@PathVariable(value = "id") String objectId,
                       @RequestParam(value = "del-version", required = false) DeleteVersionPolicy deleteVersionPolicy,
                       @RequestParam(value = "del-vd-all", required = false, defaultValue = "false") Boolean deleteVdAll)
            throws DfException {
        // The two true flags and BasicType.DOCUMENT are fixed here, and only the two request
        // parameters vary from call to call.
        dfcSysObjectManager.deleteSysObjectTx(objectId, true, true, deleteVdAll, deleteVersionPolicy, BasicType.DOCUMENT);
    }
}
