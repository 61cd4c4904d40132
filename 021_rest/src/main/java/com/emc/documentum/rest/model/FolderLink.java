/*
 * Represents a folder link between a parent id and a child id, plus an href. It also holds an
 * object id, which is the id on the far side of the link. That id can be given directly, picked
 * from the parent and child ids by direction, or extracted from the href when it was never set.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.util.IdExtracter;
import com.google.common.base.Strings;

@SerializableType(value = "folder-link", jsonWriteRootAsField = false, fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = {
		"href", "child-id", "parent-id", "links"}, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class FolderLink extends AbstractLinkable {

	// Written as XML attributes, as are child-id and parent-id.
	@SerializableField(xmlAsAttribute = true)
	private String href;

	@SerializableField(value = "child-id", xmlAsAttribute = true)
	private String childId;

	@SerializableField(value = "parent-id", xmlAsAttribute = true)
	private String parentId;

	// Not serialized; holds the id on the far side of the link.
	private String objectId;

	public FolderLink() {
		super();
		href = null;
		childId = null;
		parentId = null;
		objectId = null;
	}

	// When the link runs from parent to child, the object is the child. For example,
	// FolderLink("p1", "c1", true) has object id "c1"; with false it is "p1".
	public FolderLink(String parentId, String childId, boolean fromParentToChild) {
		super();
		this.parentId = parentId;
		this.childId = childId;
		objectId = fromParentToChild ? childId : parentId;
		href = null;
	}

	// Leaves href, childId and parentId null.
	public FolderLink(String objectId) {
		super();
		this.objectId = objectId;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getChildId() {
		return childId;
	}

	public String getParentId() {
		return parentId;
	}

	// The extracted id is stored, so later calls keep it even if the href changes. With both
	// objectId and href empty, the result stays null or empty.
	public String getObjectId() {
		// derive the id from the href when it was not set directly
		if (Strings.isNullOrEmpty(objectId)) {
			if (!Strings.isNullOrEmpty(href)) {
				objectId = IdExtracter.extract(href);
			}
		}
		return objectId;
	}
}
