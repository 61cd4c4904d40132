/*
 * Renders a virtual document snapshot through the sysobject view, changing its summary, canonical
 * URI and links. makeDefaultCustomization calls additionalLinks after the parent's defaults. That
 * adds the CRUD links minus edit, a link to the virtual document the snapshot was assembled from,
 * a link to the snapshot's nodes, and a freeze or unfreeze link for users allowed to write. The
 * summary is a message built from the snapshot's object id and its assembled-from id.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.VirtualDocumentSnapshot;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.utils.SysObjectChecker;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@DataViewBinding(modelType = VirtualDocumentSnapshot.class)
public class VirtualDocumentSnapshotView extends SysObjectView<VirtualDocumentSnapshot> {

    public VirtualDocumentSnapshotView(VirtualDocumentSnapshot vdSnapshot, UriInfo uriInfo, String repositoryName,
        Boolean returnLinks, Map<String, Object> others) {
        super(vdSnapshot, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public void customize() {
    }

    @Override
    public String entrySummary() {
        return MessageBundle.INSTANCE
            .get("ENTRY_SUMMARY_OF_VIRTUAL_DOCUMENT_SNAPSHOT", serializableData.getMandatoryAttribute("r_object_id"),
                serializableData.getMandatoryAttribute("r_assembled_from_id"));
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
        // Built from the vd-snapshot id template with no explicit id argument.
        return idUriBuilder("vd-snapshot").validate(validate).build();
    }

    @Override
    protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> valueMapping) {
        return Collections.emptyMap();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void additionalLinks() {
        SysObjectChecker sysObjectChecker = new SysObjectChecker(getSysObjectSerializableData());
        addCRUDLinks();
        // Points at the object whose id is in r_assembled_from_id.
        makeLink(CoreLinkRelation.VIRTUAL_DOCUMENT.rel(),
            uriBuilder("object").pathVariable((String) serializableData.getMandatoryAttribute("r_assembled_from_id"))
                .build());
        makeLink(CoreLinkRelation.SNAPSHOT_NODES.rel(),
            idUri("vd-snapshot-nodes", getDataInternal().getId()));

        // The link relation depends on r_frozen_flag: a frozen snapshot gets UNFREEZE and an
        // unfrozen one gets FREEZE. Both use the same vd-snapshot-frozen URI, and neither appears
        // without write permission.
        makeLinkIf(sysObjectChecker.isAllowWrite(),
            (Boolean) serializableData.getMandatoryAttribute("r_frozen_flag") ? CoreLinkRelation.UNFREEZE.rel() :
                CoreLinkRelation.FREEZE.rel(),
            uriBuilder("vd-snapshot-frozen").pathVariable(serializableData.getId()).build());
    }

    @Override
    protected void addCRUDLinks() {
        super.addCRUDLinks();
        // Drops the edit-relation link that the parent's CRUD links may include, so a snapshot is
        // never offered for edit through this view.
        removeLink(LinkRelation.EDIT.rel(), null);
    }
}
