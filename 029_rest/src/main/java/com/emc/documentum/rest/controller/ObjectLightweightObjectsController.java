package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.LightweightObjectManager;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.dfc.impl.query.LightweightObjectsQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.error.RestClientErrorException;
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
import com.emc.documentum.rest.view.impl.ContentfulObjectView;
import com.emc.documentum.rest.view.impl.SysObjectView;
import com.emc.documentum.rest.view.impl.SysObjectsFeedView;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * This controller provides access to the children/lightweight objects of a SysObject.
 */
@RestController("object-lightweight-objects")
@RequestMapping(value = "/repositories/{repositoryName}/objects/{objectId}/lw-objects")
@ResourceViewBinding({SysObjectsFeedView.class, SysObjectView.class, ContentfulObjectView.class})
public class ObjectLightweightObjectsController extends AbstractController {

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.
     */
    public ObjectLightweightObjectsController() {
    }

    /////////////////////////////////////////////////////////////////////////
    // Get Method
    /////////////////////////////////////////////////////////////////////////

    /**
     * Get the lightweight objects from the specified parent SysObject. It supports paging, sorting, filtering etc.
     *
     * @param repositoryName   The name of the repository.
     * @param objectId         The id of the parent SysObject.
     * @param collectionParams A parameter object which contains the necessary parameters such as attributeView, paging, sort, filter, thumbnail, inline etc.
     * @param uriInfo          A URI information object.
     * @return A SysObject feed which contains a list of SysObject arrays.
     * @throws DfException In case a DFC call returns an exception.
     */
    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/atom+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public AtomFeed getChildren(@PathVariable("repositoryName") String repositoryName, @PathVariable("objectId") String objectId,
                                @TypedParam CollectionParam collectionParams, @RequestUri UriInfo uriInfo)
            throws DfException {
        // The lightweight type is looked up from the parent id first, because the query template
        // needs it to know which type to select children from.
        String lwtype = dfcLightweightObjectManager.getLightweightType(objectId);
        // The page number and page size are given to both the template and the retriever below. If
        // one is changed, the other must be kept in step or the query and the paging math
        // disagree. The sort spec is read with get(), so it must be present.
        PagedQueryTemplate template = new LightweightObjectsQueryTemplate(objectId, lwtype)
                .filter(collectionParams.getFilterQualification())
                .fullTextSearch(collectionParams.getQ())
                .order(collectionParams.getSortSpec().get())
                .page(collectionParams.getPagingParam().getPage(), collectionParams.getPagingParam().getItemsPerPage())
                .selectedFields(collectionParams.getAttributeView())
                .thumbnail(collectionParams.isThumbnail());
        // The include-total flag is passed through so that a total count is produced only when the
        // caller asks for it. The same attribute view as the template is used to map rows to
        // SysObject.
        PagedDataRetriever<SysObject> dataRetriever =
                new PagedPersistentDataRetriever<>(
                        template,
                        collectionParams.getPagingParam().getPage(),
                        collectionParams.getPagingParam().getItemsPerPage(),
                        collectionParams.getPagingParam().isIncludeTotal(),
                        collectionParams.getAttributeView(),
                        SysObject.class);
        // The page is fetched eagerly here, so any query error surfaces before rendering.
        Page<SysObject> page = dataRetriever.get();
        // If no item is returned, make sure the parent object exists
        if (!page.hasItem()) {
            // A filter that matches nothing, a parent without children and a page past the end are
            // rendered as an empty feed; only a missing parent fails here.
            dfcSysObjectManager.checkObjectExistence(objectId, BasicType.SYS_OBJECT);
        }
        // Link and inline rendering follow the collection parameters; no extra rendering options
        // are passed.
        return getRenderedPage(repositoryName, page, collectionParams.isLinks(), collectionParams.isInline(), uriInfo, null);
    }

    /////////////////////////////////////////////////////////////////////////
    // Post Method
    /////////////////////////////////////////////////////////////////////////

    /**
     * Create a new SysObject (and optionally content) under the specified parent folder. The paging, sorting, filtering
     * parameters in the URI will be ignored.
     *
     * @param repositoryName  The name of the repository.
     * @param sysObject       A SysObject object.
     * @param sharedParentId  The object ID for the parent SharedObject.
     * @param format          The content format.
     * @param contentLength   The length of the content.
     * @param contentCharset  The character set to be used for the encoding
     *                        operation.
     * @param uriInfo         A URI information object.
     * @return The SysObject object.
     * @throws DfException                             In case a DFC call returns an exception.
     */
    @RequestMapping(method = RequestMethod.POST,
            produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.CREATED)
    @ResourceViewBinding({SysObjectView.class, ContentfulObjectView.class})
    public SysObject postSysObject(@PathVariable("repositoryName") String repositoryName,
                                                @RequestBody ContentfulObject sysObject,
                                                @PathVariable("objectId") String sharedParentId,
                                                @RequestParam(value = "format", required = false) String format,
                                                @RequestParam(value = "content-length", required = false, defaultValue = "0") long contentLength,
                                                @RequestParam(value = "content-charset", required = false) String contentCharset,
                                                @RequestUri UriInfo uriInfo)
            throws DfException, MissingServletRequestParameterException {
        // The accessibility check for this controller runs first, ahead of any object creation.
        validateTargetControllerAccessible(ObjectLightweightObjectsController.class);
        // The path object id becomes the sharing parent of the new object. Paging, sorting and
        // filter parameters in the URI play no part in creation.
        SysObject newObject = createChildSysObject(sysObject, sharedParentId, format, contentLength, contentCharset);
        // This marker tells rendering that the object was created through a collection POST. The
        // singleton map is immutable.
        Map<String, Object> others = Collections.<String, Object>singletonMap("post_from_collection", true);
        // Links are always rendered for the created object, regardless of any links parameter.
        return getRenderedObject(repositoryName, newObject, true, uriInfo, others);
    }

    /**
     * Create a new SysObject object or document under the specified parent folder.
     *
     * @param sysObject        A ContentfulObject object.
     * @param sharedParentId   The object ID for the parent SharedObject.
     * @param format           The content format.
     * @param contentLength    The length of the content.
     * @param contentCharset   The character set to be used for the encoding
     *                         operation.
     * @return The SysObject object.
     * @throws DfException              In case a DFC call returns an exception.
     */
    private SysObject createChildSysObject(ContentfulObject sysObject,
                                                         String sharedParentId,
                                                         String format,
                                                         long contentLength,
                                                         String contentCharset)
            throws DfException, MissingServletRequestParameterException {
        // A null body is rejected with 400 before the helpers touch it, so nothing is created for
        // it.
        if (sysObject == null) {
            throw new RestClientErrorException("E_NO_AVAILABLE_OBJECT", null, HttpStatus.BAD_REQUEST, null);
        }
        // The incoming object is modified in place. The format may be null when the parameter is
        // absent.
        ContentHelper.setFormat(sysObject, format);
        // contentLength defaults to 0 when no content-length parameter is given; the charset may
        // be null.
        ContentHelper.setContentInfo(sysObject, contentLength, contentCharset);
        // The sharing parent must be set before creation so the new object is created under that
        // parent.
        sysObject.setSharingParent(sharedParentId);
        // The full attribute view is requested so that the returned object carries every attribute
        // for rendering.
        return dfcSysObjectManager.createSysObjectUnderParentFolder(sysObject, null, true, AttributeView.ALL);
    }

    /////////////////////////////////////////////////////////////////////////
    // Autowired Fields
    /////////////////////////////////////////////////////////////////////////

    @Autowired
    private SysObjectManager dfcSysObjectManager;

    @Autowired
    private LightweightObjectManager dfcLightweightObjectManager;
}
