/*
 * Renders a folder or cabinet on top of the sys-object view, with the folder id URI as its
 * canonical URI. Cabinets also get a canonical link to the cabinet URI. Parent and cabinet links
 * are left out when the basic type is CABINET, while every other link group is added for both
 * kinds.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.FolderObject;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.google.common.base.Strings;

import java.util.Map;

@DataViewBinding(modelType = FolderObject.class)
public class FolderView extends SysObjectView<FolderObject> {

	public FolderView(FolderObject folder, UriInfo uriInfo,
			String repositoryName, Boolean returnLinks,
			Map<String, Object> otherParams) {
		super(folder, uriInfo, repositoryName, returnLinks, otherParams);
	}

	@Override
	public String canonicalResourceUri(boolean validate) {
		// Without an id no URI can be built, so null is returned.
		return (getDataInternal().getId() == null) ? null : idUriBuilder("folder")
				.validate(validate).build();
	}

	@Override
	protected void additionalLinks() {
		addCRUDLinks();
		addCanonicalLinks();
		if (BasicType.CABINET != getBasicType()) {
			addParentLinks();
		}
		addChildLinks();
		if (BasicType.CABINET != getBasicType()) {
			addCabinetLink();
		}
		addRelationLinks();
		addAspectLinks();
		addPermissionLinks();
		addLightweightLinks();
		addCommentsLinks();
		addLifecycleLinks();
		addRelatedAuditEventsLink();
		addSubscribeLink();
	}

	@Override
	protected void addCanonicalLinks() {
		String canonicalUri = null;
		// Only a cabinet with a non-empty id gets a URI. For a plain folder canonicalUri stays
		// null and makeLinkIf adds nothing. This override does not call the inherited version, so
		// it replaces it.
		if (BasicType.CABINET == getBasicType() && !Strings.isNullOrEmpty(getDataInternal().getId())) {
			canonicalUri = idUri("cabinet");
		}
		makeLinkIf(canonicalUri != null, LinkRelation.CANONICAL.rel(),
				canonicalUri);
	}
}
