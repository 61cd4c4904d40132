/*
 * Holds the aspect names attached to one persistent object, with that object's ID and a flag
 * saying whether the aspect list may be changed. Only the aspects field carries a serialization
 * annotation, and in XML each entry is written as an "aspect" item.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.List;

/**
 * This class represents aspects of a Documentum persistent object.
 */
@SerializableType(value = "object-aspects", fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = { "aspects", "links" }, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class ObjectAspects extends AbstractLinkable {

    /**
     * The list of aspects.
     */
    @SerializableField
    @SerializableField4XmlList(unwrap = true, itemName = "aspect")
    private List<String> aspects;

    /**
     * The ID of the consuming Documentum persistent object.
     */
    private String objectId;

    /**
     * Whether the collection of aspects is writeable.
     */
    private boolean writeable;

    // Leaves aspects and objectId null and writeable false until the setters fill them in.
    public ObjectAspects() {
    }

    // Keeps the caller's list reference rather than a copy, so later changes to that list show
    // through getAspects.
    public ObjectAspects(String objectId, List<String> aspects, boolean writeable) {
        this.objectId = objectId;
        this.aspects = aspects;
        this.writeable = writeable;
    }

    public List<String> getAspects() {
        return aspects;
    }

    public void setAspects(List<String> aspects) {
        this.aspects = aspects;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    // A plain boolean, so it reads false unless set.
    public boolean isWriteable() {
        return writeable;
    }

    public void setWriteable(boolean writeable) {
        this.writeable = writeable;
    }
}
