/*
 * Manages the version series of a sysobject, addressed by its chronicle id. A GET lists versions
 * as a paged feed. Three POST handlers check in a new version, selected by the request content
 * type: multipart requests carrying metadata and content, Documentum JSON or XML carrying metadata
 * only, and any other type, whose body is the raw content stream. Each check-in first validates
 * that SysObjectController is accessible, then delegates the versioning itself to the injected
 * VersioningManager, and renders the result through createEntity. The static helpers checkObjectId
 * and checkCheckInPageFormat reject bad input with a 400 before any manager call is made.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.constant.CheckinPolicy;
import com.emc.documentum.rest.dfc.VersioningManager;
import com.emc.documentum.rest.dfc.impl.query.VersionSeriesQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.Metadataless;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.annotation.UTF8QueryParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.ContentfulObject;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.util.CloseableHelper;
import com.emc.documentum.rest.utils.ContentHelper;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.ContentfulObjectView;
import com.emc.documentum.rest.view.impl.DocumentView;
import com.emc.documentum.rest.view.impl.SysObjectView;
import com.emc.documentum.rest.view.impl.VersionsFeedView;
import com.emc.documentum.rest.wire.InputStreamResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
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
 * controlling the SysObject' versions in a series
 */
@Controller("versions")
@RequestMapping("/repositories/{repositoryName}/objects/{chronicleId}/versions")
@ResourceViewBinding({VersionsFeedView.class, SysObjectView.class
        , ContentfulObjectView.class, DocumentView.class})
public class VersionSeriesController extends AbstractController {
    // The injected manager performs every check-in in this controller. Each of the three POST
    // handlers calls a different checkIn variant on it.
    @Autowired
    private VersioningManager versioningManager;

    /**
     * get all SysObject versions in a series
     *
     * @param repositoryName : the repository name
     * @param chronicleId    : the system object id
     * @param param          : query paraameters
     * @param versionLabels  : version label, optional
     * @param latestOnly     : get latest versions only, optional
     * @param uriInfo        : request URI information, optional
     * @return the feed of versions
     * @throws DfException
     * @throws MissingServletRequestParameterException
     */
    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json",
            "application/atom+xml",
            "application/json",
            "application/xml"})
    @ResponseBody
    @ResponseStatus(value = HttpStatus.OK)
    public AtomFeed get(@PathVariable("repositoryName") String repositoryName,
                        @PathVariable("chronicleId") String chronicleId,
                        @TypedParam CollectionParam param,
                        @RequestParam(value = "version-label", required = false) String versionLabels[],
                        @RequestParam(value = "latest-versions-only", defaultValue = "false") boolean latestOnly,
                        @RequestUri UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {

        // A missing version-label becomes an empty list, so the template never receives null.
        // Repeating the parameter, as in version-label=A&version-label=B, yields a list of two
        // labels.
        List<String> labels = versionLabels == null ? Collections.emptyList() : Arrays.asList(versionLabels);
        // The template combines the series selection (chronicle id, labels and the latest-only
        // flag) with the generic collection options: filter, full-text q, sort, paging, selected
        // attributes and thumbnail.
        PagedQueryTemplate template = new VersionSeriesQueryTemplate(chronicleId, labels, latestOnly)
                .filter(param.getFilterQualification())
                .fullTextSearch(param.getQ())
                .order(param.getSortSpec().get())
                .page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage())
                .selectedFields(param.getAttributeView())
                .thumbnail(param.isThumbnail());
        // Unlike the types controller, this retriever receives page, page size and the
        // include-total flag as separate values. It maps each result row to a SysObject.
        PagedDataRetriever<SysObject> dataRetriever = new PagedPersistentDataRetriever(template,
                param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(),
                param.getPagingParam().isIncludeTotal(), param.getAttributeView(), SysObject.class);
        Page<SysObject> page = dataRetriever.get();

        // The chronicle id is passed to rendering under container_object_id. singletonMap yields
        // an immutable one-entry map.
        Map<String, Object> others = Collections.singletonMap("container_object_id", chronicleId);
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, others);

    }

    /**
     * check in a new version of the sysobject from a multipart request carrying metadata and content(s)
     */
    @RequestMapping(consumes = {"multipart/form-data",
            "multipart/mixed"}
            , method = RequestMethod.POST
            , produces = {"application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml",
            "application/json",
            "application/xml"})
    @ResponseBody
    @ResponseStatus(value = HttpStatus.CREATED)
    @ResourceViewBinding({SysObjectView.class
            , ContentfulObjectView.class, DocumentView.class})
    public SysObject checkIn(@PathVariable("repositoryName") String repositoryName,
                             @PathVariable(value = "chronicleId") String chronicleId,
                             @RequestBody @Metadataless ContentfulObject object
            , @RequestParam(value = "version-policy", defaultValue = "none") CheckinPolicy versionPolicy,
                             @RequestParam(value = "retain-lock", defaultValue = "false") boolean retainLock,
                             @RequestParam(value = "version-label", required = false) String versionLabels,
                             @RequestParam(value = "make-current", defaultValue = "true") boolean current,
                             @UTF8QueryParam(value = "comment", required = false) String comment
            , @RequestParam(value = "page", defaultValue = "0") int page,
                             @RequestParam(value = "format", required = false) String format,
                             @RequestParam(value = "content-length", required = false, defaultValue = "0") String contentLength,
                             @RequestParam(value = "content-charset", required = false) String contentCharset

            , @RequestParam(value = "object-id") String objectId,
                             @RequestParam(value = "modifier", required = false) String modifier,
                             @RequestParam(value = "content-count", required = false, defaultValue = "0") int contentCount,
                             @RequestParam(value = "all-primary", required = false, defaultValue = "true") boolean primary,
                             @RequestUri UriInfo uriInfo)
            throws DfException {

        // This check runs before any other step, so a request that fails it reaches neither the id
        // check nor the content setup. The handler accepts multipart bodies, and content-count
        // decides whether a single-content or a multi-content check-in follows.
        validateTargetControllerAccessible(SysObjectController.class);

        // When the body carries r_object_id, it must equal the object-id query parameter. For
        // example, r_object_id A with object-id B is rejected with 400
        // E_CHECKIN_OBJECT_ID_MISMATCH.
        checkObjectId(object, objectId);
        // The id is taken from the query parameter in every case. A body without r_object_id is
        // therefore still bound to the object named by object-id.
        object.setId(objectId);

        SysObject checkedIn = null;
        // Only a count above one selects the multi-content path. The default 0, or a count of 1,
        // falls through to the single-content check-in that takes page and format.
        if (contentCount > 1) {

            // On this path, format is checked against the all-primary flag by ContentHelper
            // instead of by the page rule applied in the other branch.
            ContentHelper.checkFormat(primary, format);
            // Format, modifier, count, length and charset are attached to the object itself before
            // check-in. Here content-length arrives as a string, whereas checkInContent takes a
            // long.
            ContentHelper.setContentInfo(object, format, modifier, contentCount, contentLength, contentCharset);

            // all-primary picks the manager call. For example, content-count=3 with
            // all-primary=true stores three primary contents, while all-primary=false stores them
            // as renditions. Format is not passed on this path; it travels on the object.
            checkedIn = primary
                    ? versioningManager.checkInWithContents(chronicleId, object, versionLabels,
                    versionPolicy, current, page, retainLock, comment)
                    : versioningManager.checkInWithRenditions(chronicleId, object, versionLabels,
                    versionPolicy, current, page, retainLock, comment);

        } else {

            // A format is only allowed on page 0. For example, page=0 with format pdf passes, and
            // page=2 with format pdf is rejected.
            checkCheckInPageFormat(page, format);
            ContentHelper.setContentInfo(object, format, modifier, contentCount, contentLength, contentCharset);

            // This overload receives page and format directly, in addition to the content info
            // already set on the object.
            checkedIn = versioningManager.checkIn(chronicleId, object, versionLabels,
                    versionPolicy, current, page, format, retainLock, comment);
        }

        return createEntity(repositoryName, checkedIn, uriInfo);
    }


    /**
     * check in a new version of the sysobject
     * this is equivalent to the basic check-in, without uploading file
     *
     * @param repositoryName the repository name
     * @param chronicleId    the system object id of the first version in the series you want checking in a new version
     * @param object         the object represents the new version
     * @param versionPolicy  version policy type
     * @param versionLabels  version label
     * @param retainLock     indicating if you want to retain the object lock after checking in
     * @return the newly created object
     * @throws DfException
     */
    @RequestMapping(consumes = {"application/vnd.emc.documentum+xml",
            "application/vnd.emc.documentum+json"}
            , method = RequestMethod.POST
            , produces = {"application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml",
            "application/json",
            "application/xml"})
    @ResponseBody
    @ResponseStatus(value = HttpStatus.CREATED)
    @ResourceViewBinding({SysObjectView.class
            , ContentfulObjectView.class, DocumentView.class})
    public SysObject checkInMetadata(@PathVariable("repositoryName") String repositoryName,
                                     @PathVariable(value = "chronicleId") String chronicleId,
                                     @RequestBody ContentfulObject object
            , @RequestParam(value = "version-policy", defaultValue = "none") CheckinPolicy versionPolicy,
                                     @RequestParam(value = "retain-lock", defaultValue = "false") boolean retainLock,
                                     @RequestParam(value = "version-label", required = false) String versionLabels,
                                     @RequestParam(value = "make-current", defaultValue = "true") boolean current,
                                     @UTF8QueryParam(value = "comment", required = false) String comment
            , @RequestParam(value = "object-id") String objectId
            , @RequestUri UriInfo uriInfo)
            throws DfException {

        // The same accessibility check guards this metadata-only check-in. The request body is an
        // ordinary ContentfulObject here, without the Metadataless marker used on the multipart
        // handler.
        validateTargetControllerAccessible(SysObjectController.class);

        // The body id must match object-id when present, and object-id then becomes the id in
        // every case, exactly as in the multipart handler.
        checkObjectId(object, objectId);
        object.setId(objectId);

        // This overload takes neither page, format nor content. The new version is created from
        // the metadata alone.
        SysObject checkedIn = versioningManager.checkIn(chronicleId, object, versionLabels, versionPolicy,
                current, retainLock, comment);

        return createEntity(repositoryName, checkedIn, uriInfo);
    }


    /**
     * this is POST request to create a new version with content uploading
     */
    @RequestMapping(consumes = {"*/*"}
            , method = RequestMethod.POST
            , produces = {"application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml",
            "application/json",
            "application/xml"})
    @ResponseBody
    @ResponseStatus(value = HttpStatus.CREATED)
    @ResourceViewBinding({SysObjectView.class, ContentfulObjectView.class, DocumentView.class})
    public SysObject checkInContent(@PathVariable("repositoryName") String repositoryName,
                                    @PathVariable(value = "chronicleId") String chronicleId,
                                    @RequestParam(value = "version-policy", defaultValue = "none") CheckinPolicy versionPolicy,
                                    @RequestParam(value = "retain-lock", defaultValue = "false") boolean retainLock,
                                    @RequestParam(value = "version-label", required = false) String versionLabels,
                                    @RequestParam(value = "make-current", defaultValue = "true") boolean current,
                                    @UTF8QueryParam(value = "comment", required = false) String comment,
                                    @RequestParam(value = "page", defaultValue = "0") int page,
                                    @RequestParam(value = "format", required = false) String format,
                                    @RequestParam(value = "content-length", required = false, defaultValue = "0") long contentLength,
                                    @RequestParam(value = "content-charset", required = false) String contentCharset,
                                    @RequestParam(value = "object-id") String objectId,
                                    @RequestBody InputStreamResource input,
                                    @RequestUri UriInfo uriInfo)
            throws DfException {

        // This handler accepts any content type, so the whole body is treated as one content
        // stream. Accessibility is checked before the stream is touched.
        validateTargetControllerAccessible(SysObjectController.class);

        // The page and format rule is applied before the stream is opened, so a rejected request
        // never reads the body.
        checkCheckInPageFormat(page, format);
        // The stream is declared outside the try block so that the finally block can reach it. It
        // is still null if getInputStream throws.
        InputStream content = null;
        try {
            content = input.getInputStream();
            // Here only the object-id string is sent, with no metadata object. Length and charset
            // are passed as separate arguments.
            SysObject checkedIn = versioningManager.checkIn(chronicleId, objectId, versionLabels, versionPolicy,
                    current, content, page, format, contentLength, contentCharset, retainLock, comment);
            // Rendering happens inside the try block, so the stream is closed only after the
            // response entity has been built.
            return createEntity(repositoryName, checkedIn, uriInfo);

        } catch (IOException e) {
            // A read failure is wrapped into DfException, so callers see the same checked
            // exception as for repository errors.
            throw new DfException(e);
        } finally {
            // The stream is closed on every exit path, whether the check-in succeeded or threw.
            CloseableHelper.close(content);
        }
    }

    // Every check-in response is rendered with post_from_collection=true. This marks the new
    // version as created through this collection resource.
    private SysObject createEntity(String repositoryName, SysObject object, UriInfo uriInfo)
            throws DfException {
        Map<String, Object> others = Collections.singletonMap("post_from_collection", true);
        return getRenderedObject(repositoryName, object, true, uriInfo, others);
    }

    // The comparison only happens when the body actually carries r_object_id. objectId is bound
    // from a required request parameter, so calling equals on it cannot hit null here.
    private static void checkObjectId(PersistentObject object, String objectId)
            throws DfException {
        if (object.hasAttribute("r_object_id")) {
            if (!objectId.equals(object.getId())) {
                throw new RestClientErrorException("E_CHECKIN_OBJECT_ID_MISMATCH", null, HttpStatus.BAD_REQUEST, null);
            }
        }
    }

    // Both conditions must hold for the rejection. page=2 with no format passes, page=0 with any
    // format passes, and page=2 with format pdf gives 400 E_CHECKIN_FORMAT_NOT_ALLOWED_PAGE_NON_0.
    private static void checkCheckInPageFormat(int page, String format) {
        if (page > 0 && format != null) {
            throw new RestClientErrorException("E_CHECKIN_FORMAT_NOT_ALLOWED_PAGE_NON_0", null, HttpStatus.BAD_REQUEST, null);
        }
    }

}
