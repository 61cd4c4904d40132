/*
 * Exposes a single-valued parent resource for a repository object: GET fetches the object's
 * parent, and POST replaces it. Both handlers hand the repository work to the autowired
 * lightweight object manager. They pass the returned SysObject to the inherited getRenderedObject
 * along with the repository name, a links flag and the request URI, and the class annotation binds
 * the result to SysObjectView. POST first reduces the body's href to an object id and validates
 * that reference before any change is made.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.context.validation.ResourceReferenceValidator;
import com.emc.documentum.rest.dfc.LightweightObjectManager;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.SysObjectView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Single valued relationship between an object and its folder or object parent.
 *
 */
@RestController("object-parent")
@RequestMapping("/repositories/{repositoryName}/objects/{id}/parent")
@ResourceViewBinding(SysObjectView.class)
public class ObjectParentController extends AbstractController {

   /**
    * Injected by Spring and used by both handlers for the repository-side lookup and reparenting.
    */
   @Autowired
   private LightweightObjectManager dfcLightweightObjectManager;

   /**
    * Retrieve folder or object parent of an object.
    * <br><b>Example</b><br>// @formatter:off
    * GET /repositories/{repositoryRef}/objects/{id}/parent
    * // @formatter:on
    *
    * @return Folder or object parent.
    *
    *
    * |Parameter|Type|Description|
    * |:--------|:---:|:----------|
    * |repositoryName|{@link String}^|`{repositoryName}`|
    * |id|{@link String}^|`{id}`|
    * |param|{@link SingleParam}^|`{param}`|
    *
    */
   @RequestMapping(method = RequestMethod.GET, produces = { "application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml", "application/json", "application/xml" })
   @ResponseStatus(HttpStatus.OK)
   public SysObject getParent(@PathVariable("repositoryName") String repositoryName,
            @PathVariable("id") String id, @TypedParam SingleParam param, @RequestUri UriInfo uriInfo) throws DfException,
            MissingServletRequestParameterException {
      // The attribute view from the typed query parameter decides which attributes of the parent
      // are loaded. The repository name is not passed to the manager; it is used only when
      // rendering.
      SysObject sysobject = dfcLightweightObjectManager.getParentObject(id, param.getAttributeView());
      // Links are rendered only when the request asks for them, and no extra view parameters are
      // passed.
      return getRenderedObject(repositoryName, sysobject, param.isLinks(), uriInfo, null);
   }

   /**
    * Define a new object/folder parent for an object.
    * <br><b>Example</b><br>// @formatter:off
    * POST /repositories/{repositoryRef}/objects/{id}/parent
    * Media-Type: application/vnd.emc.documentum+json
    *
    * {
    *   "href": "<parent object uri>"
    * }
    * // @formatter:on
    *
    * @param object Reference to the new parent object.
    * @return Object with updated parent information.
    *
    *
    * |Parameter|Type|Description|
    * |:--------|:---:|:----------|
    * |repositoryName|{@link String}^|`{repositoryName}`|
    * |id|{@link String}^|`{id}`|
    * |object|{@link SysObject}^|`{object}`|
    *
    */
   @RequestMapping(method = RequestMethod.POST, produces = { "application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml", "application/json", "application/xml" })
   @ResponseStatus(HttpStatus.OK)
   public SysObject reparent(@PathVariable("repositoryName") String repositoryName, @PathVariable("id") String id,
            @RequestBody SysObject object, @RequestUri UriInfo uriInfo) throws DfException,
            MissingServletRequestParameterException {
      // The href is the only field of the body that is read; other properties of the posted object
      // are ignored.
      String src = object.getHref();
      // The id comes from the first path segment that follows objects, documents or folders, so
      // any of these three resource kinds can name the new parent.
      String objectId = UriHelper.getFirstNonNullPathSegmentId(src, "objects", "documents", "folders");
      // An href that matches none of those segments yields null here and is rejected with 400
      // before the manager is called.
      if (objectId == null) {
         throw new RestClientErrorException("E_OBJECT_ID_NOT_FOUND", null, HttpStatus.BAD_REQUEST, null);
      }
      // Checks the href against the extracted id and the accepted resource kinds. It runs before
      // reparent, so a mismatched reference changes nothing.
      ResourceReferenceValidator.validate(src, objectId, "object", "folder", "document");
      SysObject sysobject = dfcLightweightObjectManager.reparent(id, objectId);
      // Unlike GET, links are always rendered here, whatever the request parameters.
      return getRenderedObject(repositoryName, sysobject, true, uriInfo, null);
   }
}
