package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.AclManager;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.PermissionSetObject;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.PermissionSetView;

import java.util.HashMap;
import java.util.Map;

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
 * A repository object has one ACL resource associated with it. The ACL defines
 * a set of accessor permissions to control foldering, linking, and determine
 * which users and groups can access the object's content and what operations
 * they can perform on the content. Expanded permission sets control operations
 * on properties.
 *
 */
@Controller("permission-set")
@RequestMapping("/repositories/{repositoryName}/objects/{objectId}/permission-set")
@ResourceViewBinding(PermissionSetView.class)
public final class PermissionSetController extends AbstractController {
   /**
    * View key for the edit flag. GET computes it; PUT always sets it to true.
    */
   private static final String HAS_EDIT_PERMISSION = "has-edit-permission";
   @Autowired
   private AclManager aclManager;
   @Autowired
   private SysObjectManager objectManager;

   /**
    * Retrieve the ACL or Permission Set of an object.
    * <br><b>Example</b><br>// @formatter:off
    * GET /repositories/{repositoryRef}/objects/{objectId}/permission-set
    * // @formatter:on
    *
    * @return The ACL of the object.
    *
    * |Parameter|Type|Description|
    * |:--------|:---:|:----------|
    * |repositoryName|{@link String}^|`{repositoryName}`|
    * |objectId|{@link String}^|`{objectId}`|
    * |links|{@link Boolean}^||
    *
    */
   @RequestMapping(method = RequestMethod.GET, produces = { "application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml", "application/json", "application/xml" })
   @ResponseStatus(HttpStatus.OK)
   @ResponseBody
   public PermissionSetObject getPermissions(@PathVariable("repositoryName") String repositoryName,
            @PathVariable("objectId") String objectId,
            @RequestParam(value = "links", required = false, defaultValue = "true") boolean links,
            @RequestUri UriInfo uriInfo) throws DfException,
            MissingServletRequestParameterException {
      // Always loads the full ACL with AttributeView.ALL; the request cannot narrow the view.
      PermissionSetObject permissions = aclManager.getPermissionSet(objectId, AttributeView.ALL);
      // Result of checkEnableChangePermit for this object. It is rendered alongside the ACL under
      // has-edit-permission.
      boolean hasEditPermission = objectManager.checkEnableChangePermit(objectId);
      Map<String, Object> others = new HashMap<String, Object>();
      others.put(HAS_EDIT_PERMISSION, hasEditPermission);
      // Links follow the request's links flag, which defaults to true.
      return getRenderedObject(repositoryName, permissions, links, uriInfo, others);
   }

   /**
    * Add/remove/update permissions to/in/from the ACL of an object.
    * <br><b>Example</b><br>// @formatter:off
    * PUT /repositories/{repositoryRef}/objects/{objectId}/permission-set
    * Media-Type: application/vnd.emc.documentum+json
    *
    * {
    *   "properties": {
    *     "accessors": [
    *       {
    *         "accessor_name": "accessor1",
    *         "permission_type": "ACCESS_PERMIT",
    *         "permit_type": "APPLICATION_PERMIT",
    *         "permit_value": "COMMITTER",
    *         "is_group": true
    *       }
    *     ],
    *     "accessor_permission_defaults": "ACCESS_PERMIT_LEVEL",
    *     "accessor_xpermission_defaults": "ACCESS_PERMIT_LEVEL",
    *     "owner_permit": "VERSION_PERMIT"
    *   }
    * }
    * // @formatter:on
    *
    * @return The permission set object after the update.
    *
    * |Parameter|Type|Description|
    * |:--------|:---:|:----------|
    * |repositoryName|{@link String}^|`{repositoryName}`|
    * |objectId|{@link String}^|`{objectId}`|
    * |permissionSetObject|{@link PermissionSetObject}^|`{permissionSetObject}`|
    *
    */
   @RequestMapping(method = RequestMethod.PUT, produces = { "application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml", "application/xml", "application/json" })
   @ResponseStatus(HttpStatus.OK)
   @ResponseBody
   public PermissionSetObject modifyPermissions(@PathVariable("repositoryName") String repositoryName,
            @PathVariable("objectId") String objectId, @RequestBody PermissionSetObject permissionSetObject,
            @RequestUri UriInfo uriInfo) throws DfException {
      // Renders the permission set returned by the update, not the one sent in the request.
      PermissionSetObject updated = aclManager.updatePermissionSet(objectId, permissionSetObject);
      Map<String, Object> others = new HashMap<String, Object>();
      // Set to true without calling checkEnableChangePermit. Reaching this line means
      // updatePermissionSet returned without throwing.
      others.put(HAS_EDIT_PERMISSION, true);
      // Links are always rendered after an update.
      return getRenderedObject(repositoryName, updated, true, uriInfo, others);
   }
}
