package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.condition.EnableConditionalRequest;
import com.emc.documentum.rest.dfc.AclManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.AclObject;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.AclView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Http get/post/delete request for /repositories/{repositoryName}/acls/{objectId}
 * <table border='1'>
 * <tr>
 * <td> HTTP Method</td>
 * <td> GET</td>
 * </tr>
 * <tr>
 * <td> Description</td>
 * <td> Get the acl object with given id</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> repository</td>
 * <td> path variable</td>
 * <td> Specifies the name of the repository</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> objectId</td>
 * <td> path variable</td>
 * <td> Specifies the id of the acl object</td>
 * </tr>
 * <tr>
 * <td> Returns</td>
 * <td> {@link AclObject}</td>
 * </tr>
 * </table>
 * <table border='1'>
 * <tr>
 * <td> HTTP Method</td>
 * <td> POST</td>
 * </tr>
 * <tr>
 * <td> Description</td>
 * <td> Update the acl object with given id</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> repository</td>
 * <td> path variable</td>
 * <td> Specifies the name of the repository</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> objectId</td>
 * <td> path variable</td>
 * <td> Specifies the id of the acl</td>
 * </tr>
 * <tr>
 * <td> Returns</td>
 * <td> {@link AclObject}</td>
 * </tr>
 * </table>
 * <table border='1'>
 * <tr>
 * <td> HTTP Method</td>
 * <td> DELETE</td>
 * </tr>
 * <tr>
 * <td> Description</td>
 * <td> Delete the acl object associated with the given id</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> objectId</td>
 * <td> path variable</td>
 * <td> Specifies the id of the acl object to be deleted</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> force</td>
 * <td> boolean, false by default</td>
 * <td> Whether the deletion of the acl object is forced</td>
 * </tr>
 * <tr>
 * <td> Returns</td>
 * <td> void</td>
 * </tr>
 * </table>
 */
@SuppressWarnings({"UnusedDeclaration", "SpringJavaAutowiredMembersInspection"})
@Controller("acl")
@RequestMapping("/repositories/{repositoryName}/acls/{objectId}")
@ResourceViewBinding(value = AclView.class, queryTypes = {"dm_acl"})
@EnableConditionalRequest
public final class AclController extends AbstractController {
    @Autowired
    private AclManager aclManager;

    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json",
                    "application/vnd.emc.documentum+xml",
                    "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public AclObject getAcl(@PathVariable("repositoryName") String repositoryName,
                            @PathVariable("objectId") String objectId,
                            @TypedParam SingleParam param,
                            @RequestUri UriInfo uriInfo) throws DfException,
            MissingServletRequestParameterException {
        // The attribute view from the request decides which acl attributes are loaded.
        AclObject acl = aclManager.getAclById(objectId, param.getAttributeView());

        // Links are rendered only when the request's links flag asks for them.
        return getRenderedObject(repositoryName, acl, param.isLinks(), uriInfo, null);
    }

    @RequestMapping(method = RequestMethod.POST,
            produces = {"application/vnd.emc.documentum+json",
                    "application/vnd.emc.documentum+xml",
                    "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public AclObject updateAcl(@PathVariable("repositoryName") String repositoryName,
                               @PathVariable("objectId") String objectId,
                               @RequestBody AclObject aclObject,
                               @RequestUri UriInfo uriInfo)
            throws DfException {
        // The id from the path overwrites any id in the body, so the update always targets the acl
        // named in the URL.
        aclObject.setId(objectId);
        // Both flags are fixed here as true and false and cannot be changed by the request.
        AclObject updated = aclManager.updateAcl(aclObject, true, false);

        // Links are always rendered for the updated acl, unlike GET, which follows the request's
        // links flag.
        return getRenderedObject(repositoryName, updated, true, uriInfo, null);
    }

    // The response is 204 with no body. repositoryName is not bound, so the delete goes by object
    // id alone.
    @RequestMapping(method = RequestMethod.DELETE)
    @ResponseBody
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void delete(@PathVariable("objectId") String objectId,
                       @RequestParam(value = "force", required = false) boolean forceDelete)
            throws DfException {
        // force is optional and bound to a primitive boolean, so an absent parameter arrives as
        // false.
        aclManager.deleteAcl(objectId, forceDelete);
    }
}
