/*
 * Manages a repository's snapshots collection: GET lists snapshots as a paged Atom feed built from
 * a query, and POST creates a snapshot from a virtual document reference. Creation runs checks in
 * a fixed order. The virtual document href must be present and valid, a snapshot href may not come
 * with type or attributes, and a given snapshot href must itself be valid. Only then does it
 * choose between the manager's from-scratch and from-existing creation. Each failed check throws
 * RestClientErrorException with a message key and HTTP 400.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.context.validation.ResourceReferenceValidator;
import com.emc.documentum.rest.dfc.VirtualDocumentManager;
import com.emc.documentum.rest.dfc.impl.query.VirtualDocumentSnapshotsQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.VirtualDocumentSnapshot;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.VirtualDocumentSnapshotView;
import com.emc.documentum.rest.view.impl.VirtualDocumentSnapshotsFeedView;
import com.google.common.base.Strings;

import java.util.HashMap;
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

@RestController("vd-snapshots")
@RequestMapping("/repositories/{repositoryName}/snapshots")
@ResourceViewBinding({VirtualDocumentSnapshotsFeedView.class, VirtualDocumentSnapshotView.class})
public class VirtualDocumentSnapshotsController extends AbstractController {
    @Autowired
    private VirtualDocumentManager vdManager;

    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json",
                    "application/atom+xml",
                    "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    public AtomFeed get(@PathVariable("repositoryName") String repositoryName,
                                  @TypedParam CollectionParam param,
                                  @RequestUri UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {

        // Filter, sort and paging from the request go into a fluent query template, and each call
        // returns the template so the calls chain into one assignment.
        PagedQueryTemplate template = new VirtualDocumentSnapshotsQueryTemplate()
                .filter(param.getFilterQualification())
                .order(param.getSortSpec().get())
                .page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage());
        // The retriever receives the same page and page size as the template, plus the
        // include-total flag and the attribute view. The class argument names
        // VirtualDocumentSnapshot as the item type it produces.
        PagedDataRetriever<VirtualDocumentSnapshot> dataRetriever = new PagedPersistentDataRetriever(template,
                param.getPagingParam().getPage(),
                param.getPagingParam().getItemsPerPage(),
                param.getPagingParam().isIncludeTotal(),
                param.getAttributeView(),
                VirtualDocumentSnapshot.class);
        Page<VirtualDocumentSnapshot> page = dataRetriever.get();
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
    }

    // When the query parameters are absent, binding-label defaults to CURRENT, include-broken to
    // false and frozen to true, and these values go to whichever creation branch runs.
    @RequestMapping(method = RequestMethod.POST,
            produces = {"application/vnd.emc.documentum+json",
                    "application/vnd.emc.documentum+xml",
                    "application/json",
                    "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.CREATED)
    @ResourceViewBinding(VirtualDocumentSnapshotView.class)
    public VirtualDocumentSnapshot create(@PathVariable("repositoryName") String repositoryName,
                                          @RequestBody(required = false) VirtualDocumentSnapshot vdSnapshot,
                                          @RequestParam(value = "binding-label", required = false, defaultValue = "CURRENT")
                                              String bindingLabel,

                                          @RequestParam(value = "include-broken", required = false, defaultValue = "false")
                                              boolean includeBroken,

                                          @RequestParam(value = "frozen", required = false, defaultValue = "true")
                                              boolean frozen,

                                          @TypedParam SingleParam singleParam,
                                          @RequestUri UriInfo uriInfo)
            throws DfException {
        // validateVdRef must run first because it is the only check that handles a missing body.
        // It throws on null, so the later calls can dereference vdSnapshot.
        validateVdRef(vdSnapshot);
        // This rejects a body that combines a snapshot href with metadata before either creation
        // branch is chosen.
        validateSnapshotRefAndMetaData(vdSnapshot);
        VirtualDocumentSnapshot newVdSnapshot;
        // Without a snapshot href, createSnapshotFromScratch receives the whole body. With one,
        // the href is validated first and createSnapshotFromExistingVirtualDocument receives the
        // body.
        if (Strings.isNullOrEmpty(vdSnapshot.getVdSnapshotRef())) {
            newVdSnapshot = vdManager.createSnapshotFromScratch(vdSnapshot, bindingLabel, includeBroken, frozen, singleParam.getAttributeView());
        } else {
            validateSnapshotRef(vdSnapshot);
            newVdSnapshot = vdManager.createSnapshotFromExistingVirtualDocument(vdSnapshot, bindingLabel, includeBroken, frozen, singleParam.getAttributeView());
        }
        // post_from_collection=true goes into the render context, and links are always rendered
        // for the new snapshot, whose status is 201.
        Map<String, Object> others = new HashMap<>();
        others.put("post_from_collection", true);
        return getRenderedObject(repositoryName, newVdSnapshot, true, uriInfo, others);
    }

    // Checks a snapshot href the same way validateVdRef checks the virtual document href, except
    // that an empty href never reaches this method. The @RequestBody annotation here has no
    // binding effect, because Spring binds only handler method parameters and this private method
    // is called directly.
    private void validateSnapshotRef(@RequestBody(required = false) VirtualDocumentSnapshot vdSnapshot) {
        String snapshotRef = vdSnapshot.getVdSnapshotRef();
        // UriHelper extracts an id from the href using the objects and documents path segment
        // names. A null result means no usable id and gives 400 with the href echoed.
        String snapshotId = UriHelper.getFirstNonNullPathSegmentId(snapshotRef, new String[]{"objects", "documents"});
        if (snapshotId == null) {
            throw new RestClientErrorException("E_SNAPSHOT_HREF_IS_INVALID",
                    new String[]{snapshotRef}, HttpStatus.BAD_REQUEST, null);
        }
        // The href, its extracted id and the singular kinds object and document then go to
        // ResourceReferenceValidator for a further check.
        ResourceReferenceValidator.validate(snapshotRef, snapshotId, new String[]{"object", "document"});
    }

    // A snapshot reference may not be combined with type, type definition or attributes
    private void validateSnapshotRefAndMetaData(@RequestBody(required = false) VirtualDocumentSnapshot vdSnapshot) {
        // Operator precedence groups this as (no type and no type definition and no attributes) or
        // (no snapshot href), so it throws only when a snapshot href comes with some metadata. For
        // example, an href set with type x is false on both sides and reaches the 400. An empty
        // href passes even with attributes set.
        if (Strings.isNullOrEmpty(vdSnapshot.getType()) && Strings.isNullOrEmpty(vdSnapshot.getTypeDef())
                && vdSnapshot.getAttributes().isEmpty() || Strings.isNullOrEmpty(vdSnapshot.getVdSnapshotRef())) {
            return;
        }
        throw new RestClientErrorException("E_CONFLICT_SNAPSHOT_HREF_AND_METADATA",
                null, HttpStatus.BAD_REQUEST, null);
    }

    private void validateVdRef(@RequestBody(required = false) VirtualDocumentSnapshot vdSnapshot) {
        // A missing body and a body without vdRef end in the same 400, because a null body becomes
        // a null href.
        String vdRef = vdSnapshot == null ? null : vdSnapshot.getVdRef();
        if (Strings.isNullOrEmpty(vdRef)) {
            throw new RestClientErrorException("E_VIRTUAL_DOCUMENT_REF_MANDATORY_FOR_SNAPSHOT_CREATION",
                    null,
                    HttpStatus.BAD_REQUEST, null);
        }

        // Only an href from which UriHelper extracts an id via the objects or documents segments
        // gets past this point. A null id gives 400 with the href as the message argument.
        String vdId = UriHelper.getFirstNonNullPathSegmentId(vdRef, new String[]{"objects", "documents"});
        if (vdId == null) {
            throw new RestClientErrorException("E_VIRTUAL_DOCUMENT_HREF_IS_INVALID",
                    new String[]{vdRef},
                    HttpStatus.BAD_REQUEST, null);
        }
        // As with the snapshot href, the href and its id are then checked against the object and
        // document kinds.
        ResourceReferenceValidator.validate(vdRef, vdId, new String[]{"object", "document"});
    }
}
