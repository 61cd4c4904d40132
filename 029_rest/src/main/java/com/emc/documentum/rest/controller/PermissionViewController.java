/*
 * Reports the permissions one accessor holds on a repository object, answering GET on the object's
 * permissions path. The accessor defaults to the user of the current repository context. The
 * autowired AclManager then looks up that accessor's permission on the object, and the result is
 * rendered through the inherited getRenderedObject with AccessorPermissionView.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AclManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.AccessorPermission;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.AccessorPermissionView;
import com.google.common.base.Strings;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("permissions")
@RequestMapping("/repositories/{repositoryName}/objects/{objectId}/permissions")
@ResourceViewBinding(AccessorPermissionView.class)
public final class PermissionViewController extends AbstractController {
   /**
    * Injected by Spring; it is the only collaborator and performs the permission lookup.
    */
   @Autowired
   private AclManager aclManager;

   /**
    * Retrieve a user's permissions for an object.
    *
    * <b>Example</b><br>// @formatter:off
    * GET /repositories/{repositoryRef}/objects/{objectId}/permissions
    * // @formatter:on
    *
    * @return The user's permissions for the object.
    *
    * |Parameter|Type|Description|
    * |:--------|:---:|:----------|
    * |repositoryName|{@link String}^|`{repositoryName}`|
    * |objectId|{@link String}^|`{objectId}`|
    * |links|{@link Boolean}^||
    * |accessor|{@link String}^|accessor name, the current user if not given|
    *
    */
   @RequestMapping(method = RequestMethod.GET, produces = { "application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml", "application/json", "application/xml" })
   @ResponseStatus(HttpStatus.OK)
   @ResponseBody
   public AccessorPermission getUserPermissions(@PathVariable("repositoryName") String repositoryName,
            @PathVariable("objectId") String objectId,
            @RequestParam(value = "links", required = false, defaultValue = "true") boolean links,
            @RequestParam(value = "accessor", required = false) String accessor,
            @RequestUri UriInfo uriInfo) throws DfException,
            MissingServletRequestParameterException {

      // Both a missing parameter and an empty value such as accessor= fall back to the context
      // user, so an empty name never reaches the lookup.
      if (Strings.isNullOrEmpty(accessor)) {
         // if no accessor is specified, return the current user's permission
         accessor = RepositoryContextHolder.getUserName();
      }

      // The repository name is not passed to the lookup; it is used only when rendering the
      // result.
      AccessorPermission permission = aclManager.getUserPermission(objectId, accessor);
      // Links follow the request flag, which defaults to true, and no extra view parameters are
      // passed.
      return getRenderedObject(repositoryName, permission, links, uriInfo, null);
   }
}
