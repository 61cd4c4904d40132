/*
 * Holds one component of a virtual document as a REST resource: the ids of the book, parent,
 * relation and chronicle; the binding, copy and assembly settings of the link; a set of status
 * flags; and the component's SysObject. The SerializableField annotations map each of these to a
 * name such as "order-number" for serialization. Callers fill a node through the five-argument
 * constructor or the setters. The IfNull getters fall back to a caller's default when a link
 * setting was never set. Equality and hashing use only the eight fields that describe the link,
 * and CopyBehavior maps the copy setting to and from integer codes.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.util.VirtualDocumentComponentFieldJsonSerializer;
import com.emc.documentum.rest.util.VirtualDocumentComponentFieldXmlSerializer;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Date;
import java.util.List;

/**
 * Represents a component in a Virtual Document
 * <p/>
 * A VirtualDocumentNode resource represents one component in a virtual document. It points to an actual
 * component document object via the selected-object field.
 * <p/>
 * The field "type" carries the type of the referenced component object.
 */
@SerializableType(value = "vd-node", jsonWriteRootAsField = true, jsonRootField = "name", fieldOrder = "type",
        ignoreNullFields = true, fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class VirtualDocumentNode extends AbstractLinkable {

    public static final String PREFIX_ROOT_NODE_ID = "_root_node_id_";

    /**
     * The r_object_id of the virtual document to which the node belongs.
     */
    @SerializableField("book-id")
    private String bookId;
    /**
     * When non-null, toString also uses this name as its label in place of the class name.
     */
    @SerializableField("selected-object-name")
    private String selectedObjectName;
    /**
     * r_object_id
     */
    @SerializableField("selected-object-id")
    private String selectedObjectId;

    /**
     * parentId, chronicleId, relationshipId, binding, overrideLateBinding, followAssembly,
     * copyBehavior and orderNum are the eight fields that equals compares and hashCode hashes.
     * Changing any of them while the node sits in a hash-based set or map leaves it stored under
     * its old hash.
     */
    @SerializableField("parent-id")
    private String parentId;
    @SerializableField("chronicle-id")
    private String chronicleId;
    @SerializableField("relation-id")
    private String relationshipId;
    /**
     * Starts as null until set; getOrderNumIfNull supplies a default in that case.
     */
    @SerializableField("order-number")
    private Integer orderNum;
    @SerializableField("binding")
    private String binding;
    @SerializableField("override-late-binding")
    private Boolean overrideLateBinding;
    @SerializableField("copy-behavior")
    private CopyBehavior copyBehavior;
    @SerializableField("follow-assembly")
    private Boolean followAssembly;
    @SerializableField("node-id")
    private String nodeId;
    @SerializableField("vdm-number")
    private String vdmNumber;
    @SerializableField("is-virtual-document")
    private Boolean isVirtualDocument;
    /**
     * property late_binding_value
     */
    @SerializableField("late-binding-value")
    private String lateBindingValue;
    @SerializableField("is-binding-broken")
    private Boolean isBindingBroken;
    @SerializableField("are-children-compound")
    private Boolean areChildrenCompound;
    /**
     * setAvailableVersions stores the given list itself, and the getter hands back that same list,
     * so a change made through either reference shows in the node.
     */
    @SerializableField("available-versions")
    private List<String> availableVersions;
    @SerializableField("can-be-removed")
    private Boolean canBeRemoved;
    @SerializableField("can-be-restructured")
    private Boolean canBeRestructured;
    @SerializableField("child-count")
    private Integer childCount;
    @SerializableField("is-compound")
    private Boolean isCompound;
    @SerializableField("is-from-assembly")
    private Boolean isFromAssembly;
    @SerializableField("is-structurally-modified")
    private Boolean isStructurallyModified;

    /**
     * Unlike the fields around them, these two dates carry no SerializableField annotation while
     * the type sets field visibility to NONE; toString still prints them.
     */
    private Date selectedObjectCreationDate;
    private Date selectedObjectModifyDate;

    /**
     * Written as an xsi attribute in XML.
     */
    @SerializableField(xmlAsAttribute = true,
            xmlNS = "http://www.w3.org/2001/XMLSchema-instance", xmlNSPrefix = "xsi")
    private String type;

    /**
     * Serialized under "selected-object" through the listed XML and JSON serializer classes
     * instead of the default field mapping.
     */
    @SerializableField(value = "selected-object",
            serializers = {VirtualDocumentComponentFieldXmlSerializer.class, VirtualDocumentComponentFieldJsonSerializer.class})
    private SysObject component;

    /**
     * No-arg constructor for serialization
     */
    public VirtualDocumentNode() {
    }


    /**
     * Sets only the link settings; the ids and all flags stay null until their setters run. A node
     * built here therefore equals another only if relationshipId, parentId and chronicleId also
     * match, for example when both are still null.
     */
    public VirtualDocumentNode(String binding, Boolean overrideLateBinding, Boolean followAssembly, CopyBehavior copyBehavior, Integer orderNum) {
        this.orderNum = orderNum;
        this.binding = binding;
        this.overrideLateBinding = overrideLateBinding;
        this.copyBehavior = copyBehavior;
        this.followAssembly = followAssembly;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public List<String> getAvailableVersions() {
        return availableVersions;
    }

    public void setAvailableVersions(List<String> availableVersions) {
        this.availableVersions = availableVersions;
    }

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    /**
     * Returns the stored binding when set, otherwise the argument: with binding null,
     * getBindingIfNull("x") returns "x"; with binding "y" it returns "y". Guava's firstNonNull
     * throws NullPointerException when both are null.
     */
    public String getBindingIfNull(String binding) {
        return MoreObjects.firstNonNull(this.binding, binding);
    }

    public Integer getChildCount() {
        return childCount;
    }

    public void setChildCount(Integer childCount) {
        this.childCount = childCount;
    }

    public String getChronicleId() {
        return chronicleId;
    }

    public void setChronicleId(String chronicleId) {
        this.chronicleId = chronicleId;
    }

    public CopyBehavior getCopyBehavior() {
        return copyBehavior;
    }

    public void setCopyBehavior(CopyBehavior copyBehavior) {
        this.copyBehavior = copyBehavior;
    }

    /**
     * Works like getBindingIfNull, so passing null while copyBehavior is unset throws
     * NullPointerException.
     */
    public CopyBehavior getCopyBehaviorIfNull(CopyBehavior copyBehavior) {
        return MoreObjects.firstNonNull(this.copyBehavior, copyBehavior);
    }

    /**
     * Returns the raw Boolean, so null means never set; unlike the primitive flag getters further
     * down, callers must check for null before unboxing.
     */
    public Boolean isFollowAssembly() {
        return followAssembly;
    }

    public void setFollowAssembly(Boolean followAssembly) {
        this.followAssembly = followAssembly;
    }

    /**
     * The primitive argument is boxed and can never be null, so firstNonNull always returns a
     * value here before it is unboxed: with followAssembly null, getFollowAssemblyIfNull(true)
     * returns true.
     */
    public boolean getFollowAssemblyIfNull(boolean followAssembly) {
        return MoreObjects.firstNonNull(this.followAssembly, followAssembly);
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String id) {
        this.nodeId = id;
    }

    public String getLateBindingValue() {
        return lateBindingValue;
    }

    public void setLateBindingValue(String lateBindingValue) {
        this.lateBindingValue = lateBindingValue;
    }

    /**
     * Like isFollowAssembly, this returns a Boolean that may be null.
     */
    public Boolean isOverrideLateBinding() {
        return overrideLateBinding;
    }

    public void setOverrideLateBinding(Boolean overrideLateBinding) {
        this.overrideLateBinding = overrideLateBinding;
    }

    /**
     * As in getFollowAssemblyIfNull, the boxed primitive argument means this call cannot throw.
     */
    public boolean getOverrideLateBindingIfNull(boolean overrideLateBinding) {
        return MoreObjects.firstNonNull(this.overrideLateBinding, overrideLateBinding);
    }

    public String getVdmNumber() {
        return vdmNumber;
    }

    public void setVdmNumber(String vdmNumber) {
        this.vdmNumber = vdmNumber;
    }

    /**
     * This and the boolean getters below read a Boolean field that starts as null; one never set
     * reads as false. The setters take primitives, so none of them can store null back.
     */
    public boolean isAreChildrenCompound() {
        return Boolean.TRUE.equals(areChildrenCompound);
    }

    public void setAreChildrenCompound(boolean areChildrenCompound) {
        this.areChildrenCompound = areChildrenCompound;
    }

    public boolean isCanBeRemoved() {
        return Boolean.TRUE.equals(canBeRemoved);
    }

    public void setCanBeRemoved(boolean canBeRemoved) {
        this.canBeRemoved = canBeRemoved;
    }

    public boolean isCanBeRestructured() {
        return Boolean.TRUE.equals(canBeRestructured);
    }

    public void setCanBeRestructured(boolean canBeRestructured) {
        this.canBeRestructured = canBeRestructured;
    }

    public boolean isBindingBroken() {
        return Boolean.TRUE.equals(isBindingBroken);
    }

    public void setBindingBroken(boolean isBindingBroken) {
        this.isBindingBroken = isBindingBroken;
    }

    public boolean isCompound() {
        return Boolean.TRUE.equals(isCompound);
    }

    public void setCompound(boolean isCompound) {
        this.isCompound = isCompound;
    }

    public boolean isFromAssembly() {
        return Boolean.TRUE.equals(isFromAssembly);
    }

    public void setFromAssembly(boolean isFromAssembly) {
        this.isFromAssembly = isFromAssembly;
    }


    public boolean isStructurallyModified() {
        return Boolean.TRUE.equals(isStructurallyModified);
    }

    public void setStructurallyModified(boolean isStructurallyModified) {
        this.isStructurallyModified = isStructurallyModified;
    }


    public boolean isVirtualDocument() {
        return Boolean.TRUE.equals(isVirtualDocument);
    }

    public void setVirtualDocument(boolean isVirtualDocument) {
        this.isVirtualDocument = isVirtualDocument;
    }

    public String getSelectedObjectName() {
        return selectedObjectName;
    }

    public void setSelectedObjectName(String selectedObjectName) {
        this.selectedObjectName = selectedObjectName;
    }

    public String getSelectedObjectId() {
        return selectedObjectId;
    }

    public void setSelectedObjectId(String selectedObjectId) {
        this.selectedObjectId = selectedObjectId;
    }

    public Date getSelectedObjectCreationDate() {
        return selectedObjectCreationDate;
    }

    public void setSelectedObjectCreationDate(Date selectedObjectCreationDate) {
        this.selectedObjectCreationDate = selectedObjectCreationDate;
    }

    public Date getSelectedObjectModifyDate() {
        return selectedObjectModifyDate;
    }

    public void setSelectedObjectModifyDate(Date selectedObjectModifyDate) {
        this.selectedObjectModifyDate = selectedObjectModifyDate;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Returns the stored order number or the default: with orderNum null and an argument of 3 it
     * returns 3; with orderNum 7 it returns 7 whatever the argument.
     */
    public int getOrderNumIfNull(int orderNum) {
        return MoreObjects.firstNonNull(this.orderNum, orderNum);
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public SysObject getComponent() {
        return component;
    }

    public void setComponent(SysObject component) {
        this.component = component;
    }

    /**
     * Retrieves the type of component object referenced by this node .
     */
    public String getType() {
        return this.type;
    }

    /**
     * Sets the type of component object referenced by this node.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        // Guava hashes the same eight fields that equals compares, so equal nodes always hash
        // alike; nodeId, selectedObjectId, the dates and all status flags play no part.
        return Objects.hashCode(relationshipId, parentId, chronicleId, binding, overrideLateBinding, followAssembly, copyBehavior, orderNum);
    }

    @Override
    public boolean equals(Object that) {
        // instanceof admits subclasses and rejects null. The other node's fields are read through
        // its getters, and isOverrideLateBinding and isFollowAssembly return Boolean, so two unset
        // (null) values compare equal.
        return (that instanceof VirtualDocumentNode)
                && Objects.equal(relationshipId, ((VirtualDocumentNode) that).getRelationshipId())
                && Objects.equal(parentId, ((VirtualDocumentNode) that).getParentId())
                && Objects.equal(chronicleId, ((VirtualDocumentNode) that).getChronicleId())
                && Objects.equal(binding, ((VirtualDocumentNode) that).getBinding())
                && Objects.equal(overrideLateBinding, ((VirtualDocumentNode) that).isOverrideLateBinding())
                && Objects.equal(followAssembly, ((VirtualDocumentNode) that).isFollowAssembly())
                && Objects.equal(copyBehavior, ((VirtualDocumentNode) that).getCopyBehavior())
                && Objects.equal(orderNum, ((VirtualDocumentNode) that).getOrderNum());
    }

    @Override
    public String toString() {
        // Labels the output with selectedObjectName, or with the fully qualified class name when
        // that is null. Null fields are printed too, since omitNullValues is not called. Some keys
        // are hyphenated (parent-id, book-id, relationship-id) and others camel case, and nodeId
        // prints as id.
        return MoreObjects.toStringHelper(selectedObjectName == null ? getClass().getName() : selectedObjectName)
                .add("vdmNumber", vdmNumber)
                .add("selectedObjectId", selectedObjectId).add("id", nodeId)
                .add("childCount", childCount)
                .add("availableVersions", availableVersions)
                .add("areChildrenCompound", areChildrenCompound)
                .add("binding", binding)
                .add("canBeRemoved", canBeRemoved)
                .add("canBeRestructured", canBeRestructured)
                .add("chronicleId", chronicleId)
                .add("copyBehavior", copyBehavior)
                .add("followAssembly", followAssembly)
                .add("isBindingBroken", isBindingBroken)
                .add("isCompound", isCompound)
                .add("isFromAssembly", isFromAssembly)
                .add("isStructurallyModified", isStructurallyModified)
                .add("isVirtualDocument", isVirtualDocument)
                .add("lateBindingValue", lateBindingValue)
                .add("overrideLateBinding", overrideLateBinding)
                .add("orderNumber", orderNum)
                .add("parent-id", parentId)
                .add("book-id", bookId)
                .add("relationship-id", relationshipId)
                .add("selectedObjectCreationDate", selectedObjectCreationDate)
                .add("selectedObjectModifyDate", selectedObjectModifyDate).toString();
    }

    /**
     * Copy setting of a component link, converted to and from an integer code through getCode and
     * getCopyBehavior.
     */
    public enum CopyBehavior {

        UNSPECIFIED(0), REFERENCE(1), DUPLICATION(2);

        /**
         * getCopyBehavior returns the first constant whose code matches, so each code is expected
         * to stay unique.
         */
        int code;

        CopyBehavior(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Scans values() in declaration order and returns the first match: getCopyBehavior(2)
         * returns DUPLICATION. A code with no constant, such as 5 or -1, returns null rather than
         * throwing, so callers must handle null.
         */
        public static CopyBehavior getCopyBehavior(int code) {
            for (CopyBehavior copyBehavior : values()) {
                if (copyBehavior.code == code)
                    return copyBehavior;
            }

            return null;
        }
    }
}
