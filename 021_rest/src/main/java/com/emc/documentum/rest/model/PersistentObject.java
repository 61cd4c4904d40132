/*
 * Holds one repository object for the REST layer: a list of named attributes with a name index,
 * plus two side maps of mandatory and optional values, permissions, version policy and object
 * flags. Lookups by mandatory or optional name check the side map first and then fall back to the
 * attribute list through a lazily rebuilt name index. The id and type are taken from the
 * "r_object_id" and "r_object_type" values on first read and cached. The request digest is built
 * from the id and "i_vstamp" and compared with a digest stored by the caller.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.conditional.Digestible;
import com.emc.documentum.rest.util.ReqDigestHelper;
import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SerializableType(
    value = "persistent-object",
    fieldVisibility = SerializableType.FieldVisibility.NONE,
    fieldOrder = {"type", "definition", "properties"},
    xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
    jsonWriteRootAsField = true, jsonRootField = "name"
)
public class PersistentObject extends AbstractLinkable implements Digestible {
    // Left null until getType fills it from "r_object_type"; once set, it is no longer looked up
    // again.
    @SerializableField(value = "type", required = false,
            xmlAsAttribute = true, xmlNS = "http://www.w3.org/2001/XMLSchema-instance", xmlNSPrefix = "xsi")
    protected String type;

    @SerializableField(value = "definition", xmlAsAttribute = true)
    protected String typeDef;

    @SerializableField("properties")
    protected List<Attribute<?>> properties = new ArrayList<Attribute<?>>();

    // Keys are always lowercased by addMandatoryAttribute, so callers may add in any case; this
    // map wins over an attribute of the same name.
    protected Map<String, Object> mandatoryAttributes = new HashMap<String, Object>();
    // Stays null until the first addOptionalAttribute, and geOptionalAttribute returns null while
    // it is null.
    protected Map<String, Object> optionalAttributes = null;

    protected String id;

    protected Permissions permissions = Permissions.ALL_PERMISSION;
    protected VersionPolicy versionPolicy = VersionPolicy.NOT_ALLOWED;
    // Name index over properties. Read it only through syncedPropertiesMap so it is rebuilt after
    // the list changes size.
    private Map<String, Attribute<?>> propertiesMap = new HashMap<String, Attribute<?>>();

    protected boolean isLightweight;
    protected boolean isMaterialized;
    protected boolean isSnapshot;
    protected boolean isVirtual;
    protected String parentId;

    protected String reqDigest;

    // Caches the first result, so a later change to "r_object_id" is not seen unless setId is
    // called; the result is null if neither source has the value.
    public String getId() {
        if (id == null) {
            id = (String) this.getMandatoryAttribute("r_object_id");
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Stores the raw value but returns it trimmed, so " dm_document " comes back as "dm_document"
    // while the field keeps the spaces.
    public String getType() {
        if (type == null) {
            this.setType((String) this.getMandatoryAttribute("r_object_type"));
        }
        return type == null ? null : type.trim();
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDef() {
        return typeDef;
    }

    public void setTypeDef(String typeDef) {
        this.typeDef = typeDef;
    }

    // Resets every attribute source at once so that the list, the index and the side maps cannot
    // disagree; id and type stay cached.
    public void reInitAttributes() {
        properties.clear();
        propertiesMap.clear();
        mandatoryAttributes.clear();
        optionalAttributes = null;
    }

    // Lowercases the name before both lookups, so "R_OBJECT_ID" finds a value stored under
    // "r_object_id" in either the map or the attribute list.
    public Object getMandatoryAttribute(String attrName) {
        Object attr = null;
        attrName = attrName.toLowerCase();
        if (mandatoryAttributes != null) {
            attr = mandatoryAttributes.get(attrName);
        }
        if (attr == null) {
            attr = getAttributeByName(attrName);
        }
        return attr;
    }

    public void addMandatoryAttribute(String name, Object attrValue) {
        mandatoryAttributes.put(name.toLowerCase(), attrValue);
    }

    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }

    private static final List<String> MANDATORY_FIELDS = Arrays.asList("r_object_id");

    // The attribute-list fallback runs only once at least one optional attribute has been added.
    public Object geOptionalAttribute(String attrName) {
        Object attr = null;
        if (optionalAttributes != null) {
            attrName = attrName.toLowerCase();
            attr = optionalAttributes.get(attrName);
            if (attr == null) {
                attr = getAttributeByName(attrName);
            }
        }
        return attr;
    }

    public void addOptionalAttribute(String name, Object attrValue) {
        if (optionalAttributes == null) {
            optionalAttributes = new HashMap<String, Object>();
        }
        optionalAttributes.put(name.toLowerCase(), attrValue);
    }

    public List<String> getOptionalFields() {
        return Collections.emptyList();
    }

    public List<String> getInternalFields() {
        return new ArrayList<String>();
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public void setPermissions(int permitType, String extended) {
        this.permissions = new Permissions(permitType, extended);
    }

    public void setVersionPolicy(VersionPolicy vp) {
        this.versionPolicy = vp;
    }

    public VersionPolicy getVersionPolicy() {
        return versionPolicy;
    }

    // Returns a copy, so adding to or removing from the result leaves this object unchanged; the
    // Attribute instances themselves are shared.
    public List<Attribute<?>> getAttributes() {
        return new ArrayList<Attribute<?>>(properties);
    }

    // Matches the name exactly, with no lowercasing; removes the entry from both the index and the
    // list so their sizes stay equal.
    public boolean removeAttributeIfExisted(String name) {
        boolean existed = syncedPropertiesMap().containsKey(name);
        if (existed) {
            Attribute<?> attr = syncedPropertiesMap().remove(name);
            properties.remove(attr);
        }
        return existed;
    }

    // Replaces any attribute with the same name, so adding "title" twice leaves one entry, holding
    // the second value, at the end of the list.
    public void addAttribute(Attribute<?> attr) {
        if (hasAttribute(attr.getName())) {
            removeAttributeIfExisted(attr.getName());
        }
        syncedPropertiesMap().put(attr.getName(), attr);
        properties.add(attr);
    }

    public Object getAttributeByName(String name) {
        return hasAttribute(name) ? syncedPropertiesMap().get(name).getValue() : null;
    }

    public boolean hasAttribute(String name) {
        return syncedPropertiesMap().containsKey(name);
    }

    // Unlike hasAttribute, lowercases the name first; it is false both for an absent attribute and
    // for one whose value is null.
    public boolean hasAttributeValue(String name) {
        return this.getAttributeByName(name.toLowerCase()) != null;
    }

    public boolean hasOptionalAttribute(String name) {
        return hasAttribute(name) ||
                (optionalAttributes != null && optionalAttributes.containsKey(name));
    }

    public boolean isLightweight() {
        return isLightweight;
    }

    public void setLightweight(boolean isLightweight) {
        this.isLightweight = isLightweight;
    }

    public boolean isMaterialized() {
        return isMaterialized;
    }

    public void setMaterialized(boolean isMaterialized) {
        this.isMaterialized = isMaterialized;
    }

    public boolean isSnapshot() {
        return isSnapshot;
    }

    public void setIsSnapshot(boolean snapshot) {
        isSnapshot = snapshot;
    }

    public void setIsVirtualDocument(boolean virtual) {
        isVirtual = virtual;
    }

    public boolean isVirtualDocument() {
        return isVirtual;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean convertDate() {
        return true;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so an id or type not yet resolved by its getter prints as
        // null.
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("type", type)
                .add("mandatory", mandatoryAttributes)
                .add("optional", optionalAttributes)
                .add("properties", properties)
                .add("links", links)
                .toString();
    }

    // Rebuilds the index from the list only when the two sizes differ; if two attributes share a
    // name, the later one wins in the index.
    private Map<String,Attribute<?>> syncedPropertiesMap() {
        if (properties.size() != propertiesMap.size()) {
            propertiesMap.clear();
            for (Attribute<?> attr : properties) {
                propertiesMap.put(attr.getName(), attr);
            }
        }
        return propertiesMap;
    }

    @Override
    public String calculatesDigest() {
        return ReqDigestHelper.generateDigest(
                Arrays.asList(getId(), String.valueOf(getMandatoryAttribute("i_vstamp"))));
    }

    @Override
    public void setReqDigest(String digest) {
        this.reqDigest = digest;
    }

    @Override
    public String getReqDigest() {
        return reqDigest;
    }

    @Override
    public boolean isMatchedWithReqDigest(String digest) {
        if ("*".equals(reqDigest)) {
            return true;
        }
        return reqDigest != null ? reqDigest.equals(digest) : false;
    }
}
