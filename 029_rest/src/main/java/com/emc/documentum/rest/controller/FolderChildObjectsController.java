/*
 * Serves the set of objects inside one folder: GET lists the children as a paged feed, and POST
 * either copies an existing object into the folder or creates a new one there. A POST that carries
 * require-dc-write creates an object whose content is written later through a completion address.
 * Listing builds a folder-children query from the collection parameters and runs it through a
 * paged retriever. It checks that the folder exists only when the page comes back empty, and a
 * failing query gets a type-name check before its error is rethrown. Both POST handlers validate
 * the target controller and the body's view before any repository change, then render the new
 * object with a post_from_collection flag.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.context.validation.ResourceReferenceValidator;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.dfc.impl.query.FolderChildrenQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QueryHelper;
import com.emc.documentum.rest.dfc.util.CopyOptions;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.ContentfulObject;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.utils.ContentHelper;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.factory.ViewRegistry;
import com.emc.documentum.rest.view.impl.ContentfulObjectView;
import com.emc.documentum.rest.view.impl.SysObjectView;
import com.emc.documentum.rest.view.impl.SysObjectsFeedView;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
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

@Controller("folder-child-objects")
@RequestMapping(value = "/repositories/{repositoryName}/folders/{folderId}/objects")
@ResourceViewBinding(value = {SysObjectsFeedView.class, SysObjectView.class, ContentfulObjectView.class})
public class FolderChildObjectsController extends AbstractController {
    // Resource code for the address a client calls to finish a deferred content write; used only
    // when building the completion URI base.
    private static final String DC_COMPLETE_RESOURCE_CODE = "dc-completion";
    // Does the copying, the plain creation and the deferred-write creation of child objects.
    @Autowired
    private SysObjectManager dfcSysObjectManager;

    // Used only to confirm that the folder exists when a listing page has no items.
    @Autowired
    private ObjectManager dfcPersistentManager;

    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/atom+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public AtomFeed getChildren(
            @PathVariable(value = "repositoryName") String repositoryName,
            @PathVariable(value = "folderId") String folderId,
            @RequestParam(value = "object-type", required = false) String objectType,
            @RequestParam(value = "include-all-versions", required = false, defaultValue = "false") boolean includeAllVersions,
            @RequestParam(value = "hide-shared-parent", defaultValue = "false") boolean hideSharedParent,
            @TypedParam CollectionParam param,
            @RequestUri UriInfo uriInfo) throws MissingServletRequestParameterException, DfException {
        // Runs before the query, so an unsupported type fails with 400 and no query is sent; a
        // null or empty type passes and later falls back to the sysobject type.
        checkObjectType(objectType);
        Page<SysObject> page = getChildObjects(folderId, objectType, includeAllVersions, hideSharedParent, param);
        // The folder id goes to the renderer as extra data under container_object_id, next to the
        // page itself.
        Map<String, Object> others = Collections.singletonMap("container_object_id", (Object) folderId);
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, others);
    }

    // The body decides the path: a non-empty href means copy the referenced object, and anything
    // else means create a new one using the content query parameters. A request that carries
    // require-dc-write matches the next handler, because Spring prefers the mapping whose params
    // condition names that parameter.
    @RequestMapping(method = RequestMethod.POST, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.CREATED)
    @ResourceViewBinding(value = {SysObjectView.class, ContentfulObjectView.class})
    public SysObject postSysObject(
            @PathVariable(value = "repositoryName") String repositoryName,
            @RequestBody ContentfulObject object,
            @PathVariable(value = "folderId") String parentFolderId,
            @RequestParam(value = "format", required = false) String format,
            @RequestParam(value = "content-length", required = false, defaultValue = "0") String contentLength,
            @RequestParam(value = "content-charset", required = false) String contentCharset,
            @RequestParam(value = "modifier", required = false) String modifier,
            @RequestParam(value = "content-count", required = false, defaultValue = "0") int contentCount,
            @RequestParam(value = "all-primary", required = false, defaultValue = "true") boolean primary,
            @RequestUri UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
        // Both checks come before any copy or create, so a request rejected here leaves the folder
        // unchanged.
        validateTargetControllerAccessible(SysObjectController.class);
        validateView(uriInfo, object);

        SysObject newObject;
        // For example, a body whose href is a URI ending in objects/{id} copies that object, while
        // a body with no href or an empty href creates a new one.
        if (isCopyObject(object)) {
            newObject = copySysObject(object, parentFolderId);
        } else {
            newObject = createChildSysObject(object, parentFolderId, contentCount, primary, format, modifier, contentLength, contentCharset);
        }
        // Links are always rendered for the new object, and the renderer is told that it was
        // posted to a collection.
        Map<String, Object> others = Collections.singletonMap("post_from_collection", (Object) true);
        return getRenderedObject(repositoryName, newObject, true, uriInfo, others);
    }

    // Here format and content-length are required, and content-length is parsed as a long, so a
    // value such as "abc" fails with NumberFormatException. The body may describe the object but
    // must carry no content, since the content is written later.
    @RequestMapping(method = RequestMethod.POST, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"}, params = "require-dc-write")
    @ResponseBody
    @ResponseStatus(HttpStatus.CREATED)
    @ResourceViewBinding(value = {SysObjectView.class})
    public SysObject createChildObjectRequestingDcWrite(
            @PathVariable(value = "repositoryName") String repositoryName,
            @RequestBody ContentfulObject object,
            @PathVariable(value = "folderId") String parentFolderId,
            @RequestParam(value = "require-dc-write") boolean requireDcWrite,
            @RequestParam(value = "format") String format,
            @RequestParam(value = "content-length") String contentLength,
            @RequestParam(value = "async", defaultValue = "false") boolean async,
            @RequestParam(value = "network-location", required = false) String netLoc,
            @RequestUri UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {

        // An explicit require-dc-write=false still reaches this handler because the parameter is
        // present, so it is rejected with 400 here.
        if (!requireDcWrite) {
            throw new RestClientErrorException("E_INVALID_REQUIRE_DC_WRITE", new Object[0], HttpStatus.BAD_REQUEST, null);
        }

        // Inline content in the body conflicts with a deferred write and is rejected with 400.
        if (object.hasContent()) {
            throw new RestClientErrorException("E_CREATE_OBJECT_UNEXPECTED_CONTENT_FOR_DC_WRITE", new Object[0], HttpStatus.BAD_REQUEST, null);
        }

        validateTargetControllerAccessible(SysObjectController.class);
        validateView(uriInfo, object);
        // The type comes from the body, not from a query parameter, and must be empty or one of
        // sysobject, cabinet, folder or document.
        checkObjectType(object.getType());
        // Builds an address on the dc-completion resource from the current request, carrying an
        // empty dc-token query parameter. The manager receives it as the base for the completion
        // address.
        String completeUriBase = ResourceUriBuilder.onResource(DC_COMPLETE_RESOURCE_CODE).uriInfo(uriInfo).queryParam("dc-token", "").build();
        SysObject createdObject = dfcSysObjectManager.createSysObjectRequestingDcWrite(object, parentFolderId, Long.parseLong(contentLength), format, netLoc, async,
                completeUriBase);
        Map<String, Object> others = Collections.singletonMap("post_from_collection", (Object) true);
        return getRenderedObject(repositoryName, createdObject, true, uriInfo, others);
    }

    // True only for a non-null object with a non-empty href, so both a null href and "" lead to
    // creation.
    private boolean isCopyObject(SysObject object) {
        return object != null && !(Strings.isNullOrEmpty(object.getHref()));
    }

    // Looks up a data view from the handler method, this controller and the body's runtime class.
    // No match means the body's root does not fit this resource, and the request fails with
    // IllegalArgumentException whose message names the resource.
    private void validateView(UriInfo uriInfo, ContentfulObject object) {
        Class viewClazz = ViewRegistry.INSTANCE.getDataViewClass(uriInfo.getHandlerMethod(), getClass(), object.getClass());
        if (viewClazz == null) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ROOT_NAME_NOT_MATCH", ResourceControllerManager.INSTANCE.getResourceName(this.getClass())));
        }
    }

    // Takes the source id from the href's first objects, documents or folders path segment,
    // validates the reference against those resource kinds, and fills unset copy flags with
    // defaults before delegating to the manager.
    private SysObject copySysObject(ContentfulObject object, String parentFolderId) throws DfException, MissingServletRequestParameterException {
        String src = object.getHref();
        String objectId = UriHelper.getFirstNonNullPathSegmentId(src, "objects", "documents", "folders");
        // An href that holds no recognisable id segment is a client error, so it returns 400.
        if (objectId == null) {
            throw new RestClientErrorException("E_OBJECT_ID_NOT_FOUND", null, HttpStatus.BAD_REQUEST, null);
        }
        ResourceReferenceValidator.validate(src, objectId, "object", "document", "folder");
        // Each flag left unset in the body takes a default. A body that sets none of them yields
        // CopyOptions(true, true, false, false, "CURRENT"): deep copy, replicated virtual-document
        // children, new ACL, no broken bindings, and the CURRENT label.
        boolean deepCopy = (object.isDeepCopy() == null) ? true : object.isDeepCopy();
        boolean replicateVdChildren = (object.isReplicateVdChildren() == null) ? true : object.isReplicateVdChildren();
        boolean retainAcl = (object.isRetainAcl() == null) ? false : object.isRetainAcl();
        String binding = (object.getBindingLabel() == null) ? "CURRENT" : object.getBindingLabel();
        boolean includeBroken = (object.isIncludeBroken() == null) ? false : object.isIncludeBroken();
        CopyOptions options = new CopyOptions(deepCopy, replicateVdChildren, retainAcl, includeBroken, binding);
        return dfcSysObjectManager.copy(objectId, parentFolderId, object, options);
    }

    // Rejects a null body with 400, checks the format against the all-primary flag, and copies the
    // content query parameters onto the body. It then creates the object under the folder, either
    // as primary content or with renditions.
    private SysObject createChildSysObject(ContentfulObject object, String parentFolderId, int contentCount, boolean primary, String format, String modifier, String contentLength, String contentCharset) throws DfException, MissingServletRequestParameterException {
        if (object == null) {
            throw new RestClientErrorException("E_NO_AVAILABLE_OBJECT", null, HttpStatus.BAD_REQUEST, null);
        }
        ContentHelper.checkFormat(primary, format);
        // The body is changed in place, so the manager sees format, modifier, count, length and
        // charset as part of the object.
        ContentHelper.setContentInfo(object, format, modifier, contentCount, contentLength, contentCharset);
        // all-primary defaults to true, so renditions are used only when the client sends
        // all-primary=false.
        if (primary) {
            return dfcSysObjectManager.createSysObjectUnderParentFolder(object, parentFolderId, true, AttributeView.ALL);
        } else {
            return dfcSysObjectManager.createSysObjectUnderParentFolderWithRenditions(object, parentFolderId, true, AttributeView.ALL);
        }
    }

    // The query is restricted to the given type, or to sysobject when none is given, and shaped by
    // the filter, full-text term, sort, page, selected fields and thumbnail flag. The retriever
    // uses the same page and page size, plus include-total.
    private Page<SysObject> getChildObjects(String folderId, String objectType, boolean includeAllVersions, boolean hideSharedParent, CollectionParam param) throws MissingServletRequestParameterException, DfException {
        PagedQueryTemplate template = new FolderChildrenQueryTemplate(folderId, (objectType == null) ? BasicType.SYS_OBJECT.value() : objectType, includeAllVersions, hideSharedParent, new String[0]).filter(param.getFilterQualification()).fullTextSearch(param.getQ()).order(param.getSortSpec().get()).
                page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage()).selectedFields(param.getAttributeView()).thumbnail(param.isThumbnail());

        PagedDataRetriever<SysObject> dataRetriever = new PagedPersistentDataRetriever(template, param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(), param.getPagingParam().isIncludeTotal(), param.getAttributeView(), SysObject.class);
        try {
            Page<SysObject> page = dataRetriever.get();
            List<SysObject> items = page.items();
            // Only an empty page triggers the existence check, because any returned child already
            // shows the folder exists. A missing or non-folder id therefore gets an error instead
            // of an empty feed. A page number past the last page also runs the check.
            if (CollectionUtils.isEmpty(items)) {
                checkFolderIdValidity(folderId);
            }

            return page;
        } catch (DfException ex) {
            // Check type name validity when the query fails.
            QueryHelper.validateTypeNameRules((objectType == null) ? BasicType.SYS_OBJECT.value() : objectType);
            // When the type name passes the rules, the original DfException propagates unchanged.
            throw ex;
        }
    }

    private void checkFolderIdValidity(String folderId) throws DfException {
        // Confirms that the id refers to an existing folder; this is called only from the
        // empty-page branch of getChildObjects.
        dfcPersistentManager.checkObjectExistence(folderId, BasicType.FOLDER);
    }

    // Null or empty types are accepted. Any other type must resolve to sysobject, cabinet, folder
    // or document, and the 400 message always cites the sysobject type, whatever type was given.
    private void checkObjectType(String type) throws DfException {
        if (StringUtils.isNotEmpty(type)) {
            BasicType sysObjectType = BasicType.ofType(type);
            if (!sysObjectType.equals(BasicType.SYS_OBJECT) &&
                    !sysObjectType.equals(BasicType.CABINET) &&
                    !sysObjectType.equals(BasicType.FOLDER) &&
                    !sysObjectType.equals(BasicType.DOCUMENT)) {
                throw new RestClientErrorException("E_WRONG_OBJECT_TYPE", new Object[]{BasicType.SYS_OBJECT.value()}, HttpStatus.BAD_REQUEST, null);
            }
        }
    }
}
