/*
 * Renders a virtual document node as an Atom entry whose title, summary and dates come from the
 * selected component. Its Atom id is the component's object URI. makeDefaultCustomization runs the
 * parent's defaults, then adds a component link, edit and delete links, and check-in, checkout and
 * cancel-checkout links. Edit and delete depend on whether the node comes from a snapshot and
 * whether its relationship id is a root id. Versioning links come from the component's lock state,
 * its version policy, and the current user's name, groups and privileges held by
 * RepositoryContextHolder.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.model.VersionPolicy;
import com.emc.documentum.rest.model.VirtualDocumentNode;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.util.VirtualDocumentHelper;
import com.emc.documentum.rest.utils.SysObjectChecker;
import com.emc.documentum.rest.view.EntryableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@DataViewBinding(modelType = VirtualDocumentNode.class)
public class VirtualDocumentNodeView extends EntryableView<VirtualDocumentNode> {

    /**
     * Compared for exact equality with the current user's privilege value when deciding whether
     * checkout can be cancelled.
     */
    private static final int SUPER_USER = 16;

    public VirtualDocumentNodeView(VirtualDocumentNode vdNode, UriInfo uriInfo, String repositoryName,
            Boolean returnLinks, Map<String, Object> otherParams) {
        super(vdNode, uriInfo, repositoryName, returnLinks, otherParams);
    }

    @Override
    public String entryTitle() {
        return serializableData.getSelectedObjectName();
    }

    @Override
    public void customize() {

    }

    @Override
    public String entrySummary() {
        return serializableData.getVdmNumber();
    }

    @Override
    public Date entryPublished() {
        return serializableData.getSelectedObjectCreationDate();
    }

    @Override
    public List<Link> entryLinks() {
        // This component link uses the selected object id only and is added without checking it.
        // additionalLinks instead falls back to the object-id parameter and skips empty ids.
        List<Link> links = getDefaultEntryLinks();
        //link the vd node to its component
        links.add(new Link(CoreLinkRelation.VIRTUAL_DOCUMENT_COMPONENT.rel(), uriBuilder("object").pathVariable(
            serializableData.getSelectedObjectId()).build()));
        return links;
    }

    @Override
    public Date entryUpdated() {
        return serializableData.getSelectedObjectModifyDate();
    }

    /**
     * The Atom id is the selected component's URI, not the relationship URI of the node.
     */
    protected String getAtomId() {
        return uriBuilder("object").pathVariable(serializableData.getSelectedObjectId()).build();
    }

    @Override
    public List<AtomAuthor> entryAuthors() {
        return Collections.emptyList();
    }

    @Override
    public void makeDefaultCustomization() {
        super.makeDefaultCustomization();
        additionalLinks();
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        return vdNodeUri(validate);
    }

    protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> valueMapping) {
        return Collections.emptyMap();
    }

    private void additionalLinks() {
        // Uses the selected object id, or the object-id request parameter when that id is null or
        // empty.
        String vdComponentId = resolveVdComponentId();

        makeLinkIf(!Strings.isNullOrEmpty(vdComponentId), CoreLinkRelation.VIRTUAL_DOCUMENT_COMPONENT.rel(),
            uriBuilder("object").pathVariable(vdComponentId).build());

        // Edit is offered only for nodes outside a snapshot whose relationship id is not a root
        // id.
        makeLinkIf(isVdNodeEditable(), LinkRelation.EDIT.rel(), vdNodeUri(true));

        // Delete is offered outside snapshots for non-root nodes, and for a root node only when it
        // has no children. A root with two children gets no delete link; a root with zero children
        // does.
        makeLinkIf(isVdNodeDeletable(), CoreLinkRelation.DELETE.rel(), vdNodeUri(true));

        addVersioningLinks();

    }

    private void addVersioningLinks() {
        // add checkin next version/checkout/cancel checkout version links
        if (serializableData.getComponent() != null) {
            SysObject vdComponent = serializableData.getComponent();
            SysObjectChecker sysObjectChecker = new SysObjectChecker(vdComponent);
            boolean locked = sysObjectChecker.isLocked();
            boolean isLockOwner = sysObjectChecker.isLockOwner();
            String chronicleId = (String) vdComponent.getMandatoryAttribute("i_chronicle_id");
            // For a locked component, check-in links go only to the lock owner. The cancel link
            // follows setAbleToCancel. The checkout link is decided afterwards from the same lock
            // state.
            if (locked) {
                if (isLockOwner) {
                    makeCheckInNextVersionLinks(chronicleId, vdComponent);
                }
                boolean ableToCancel = setAbleToCancel(isLockOwner, vdComponent);

                makeLinkIf(ableToCancel, CoreLinkRelation.CANCEL_CHECKOUT.rel(),
                    idUri("lock", vdComponent.getId()));
            }

            boolean allowVersion = sysObjectChecker.isAllowVersion(locked);
            makeLinkIf(allowVersion, CoreLinkRelation.CHECKOUT.rel(), idUri("lock", vdComponent.getId()));
        }
    }

    private String resolveVdComponentId() {
        String vdComponentId;

        vdComponentId = serializableData.getSelectedObjectId();
        if (Strings.isNullOrEmpty(vdComponentId)) {
            vdComponentId = (String) otherParams.get("object-id");
        }
        return vdComponentId;
    }

    private boolean isVdNodeDeletable() {
        // True when the node is outside a snapshot and either its relationship id is not a root
        // id, or it is a root id with zero children.
        return !isSnapshotNode()
            && (!VirtualDocumentHelper.isRootNodeId(serializableData.getRelationshipId()) || VirtualDocumentHelper
            .isRootNodeId(serializableData.getRelationshipId()) && serializableData.getChildCount() == 0);
    }

    private boolean isVdNodeEditable() {
        return !isSnapshotNode() && !VirtualDocumentHelper.isRootNodeId(serializableData.getRelationshipId());
    }

    private String vdNodeUri(boolean validate) {
        // With no relationship id, a root node id is generated from the parent id.
        String nodeId = serializableData.getRelationshipId() == null ? VirtualDocumentHelper
            .generateRootNodeFakeId(serializableData.getParentId()) : serializableData.getRelationshipId();
        ResourceUriBuilder builder = uriBuilder("virtual-document-relation");
        // A root node URI is just the node id. Any other node also carries the selected object id,
        // when non-empty, as the object-id query parameter.
        if (VirtualDocumentHelper.isRootNodeId(serializableData.getRelationshipId())) {

            return builder.pathVariable(nodeId).validate(validate).build();
        }
        builder.pathVariable(nodeId);
        if (!Strings.isNullOrEmpty(serializableData.getSelectedObjectId())) {
            builder.queryParam("object-id", serializableData.getSelectedObjectId());
        }
        return builder.validate(validate).build();
    }

    private boolean isSnapshotNode() {
        // A node counts as a snapshot node when it has a non-empty book id, or when the request's
        // from_snapshot_nodes_collection parameter is exactly Boolean.TRUE.
        return !Strings.isNullOrEmpty(serializableData.getBookId()) || Boolean.TRUE
            .equals(otherParams.get("from_snapshot_nodes_collection"));
    }

    private void makeCheckInNextVersionLinks(String chronicleId, SysObject component) {
        // Each link points at the versions resource of the component's chronicle id, with a
        // version-policy value and the component's id as object-id. Each one appears only when the
        // version policy allows that kind of check-in.
        VersionPolicy policy = component.getVersionPolicy();
        makeLinkIf(policy.allowedNextMajor(), CoreLinkRelation.CHECKIN_NEXT_MAJOR.rel(),
            idUriBuilder("versions", chronicleId).queryParam("version-policy", "next-major")
                .queryParam("object-id", component.getId()).build());
        makeLinkIf(policy.allowedNextMinor(), CoreLinkRelation.CHECKIN_NEXT_MINOR.rel(),
            idUriBuilder("versions", chronicleId).queryParam("version-policy", "next-minor")
                .queryParam("object-id", component.getId()).build());
        makeLinkIf(policy.allowedBranchVersion(), CoreLinkRelation.CHECKIN_BRANCH_VERSION.rel(),
            idUriBuilder("versions", chronicleId).queryParam("version-policy", "branch-version")
                .queryParam("object-id", component.getId()).build());
    }

    private boolean setAbleToCancel(boolean isLockOwner, SysObject component) {
        boolean isOwnerInGroups;
        boolean isOwnerEqualsLoginUser;
        boolean isOwner;
        boolean ableToCancel;
        // The lock owner can always cancel. Otherwise cancelling is allowed when owner_name is the
        // login user or one of the user's groups, or when the user's privileges equal SUPER_USER.
        // For example, a user who is not the lock owner but whose groups contain the owner_name
        // value gets the link.
        ableToCancel = isLockOwner;
        if (!ableToCancel) {
            String owner = (String) component.getMandatoryAttribute("owner_name");
            isOwnerInGroups =
                RepositoryContextHolder.getUserGroups() != null && RepositoryContextHolder.getUserGroups().contains(
                    owner);
            isOwnerEqualsLoginUser = owner != null && owner.equals(RepositoryContextHolder.getUserName());
            isOwner = isOwnerInGroups || isOwnerEqualsLoginUser;
            ableToCancel = isOwner || SUPER_USER == RepositoryContextHolder.getUserPrivileges();
        }
        return ableToCancel;
    }
}
