/*
 * Holds the serializable description of one repository property: name, type, flags, not-null
 * rules, defaults, dependencies, value assistance, mapping tables, constraints and
 * per-lifecycle-state overrides. Each field's annotation gives its serialized name, and the class
 * annotation gives the output order. Collection fields start null, and the add methods create them
 * on first use, so an unused collection stays null. Lifecycle overrides live in a two-level map
 * from lifecycle to state to AttributeLifecycleInfo. getCreateAttrLifecycle fills that map, and
 * removeDuplicateAttributeLifecycleInfo then prunes it against this attribute's own values.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableField4XmlMap;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.util.LifecycleStateMapXmlSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * fieldOrder holds one entry for each of the 26 serialized names declared on the fields below.
 * Apart from the collections, only help-text and comment-text are not marked xmlAsAttribute.
 */
@SerializableType(value = "property", fieldOrder = {"name", "repeating", "type", "length",
        "label", "hidden", "required", "notnull", "notnull-enforce", "notnull-message",
        "readonly", "searchable", "ignore-immutable", "ignore-parent-constraints",
        "category", "help-text", "comment-text", "default-literal", "default-expression",
        "defaults", "dependencies",
        "value-assist", "display-hint", "mapping-tables", "constraints", "lifecycles"}
        , xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm", fieldVisibility = SerializableType.FieldVisibility.NONE)
public class AttributeInfo {
    @SerializableField(xmlAsAttribute = true, value = "name")
    private String attrName;

    @SerializableField(xmlAsAttribute = true, value = "repeating")
    private Boolean attrRepeating;

    @SerializableField(xmlAsAttribute = true, value = "type")
    private String attrType;

    @SerializableField(xmlAsAttribute = true, value = "length")
    private Integer attrLength;

    @SerializableField(xmlAsAttribute = true, value = "label")
    private String labelText;

    @SerializableField(xmlAsAttribute = true, value = "hidden")
    private Boolean isHidden;

    @SerializableField(xmlAsAttribute = true, value = "required")
    private Boolean isRequired;

    @SerializableField(xmlAsAttribute = true, value = "notnull")
    private Boolean notNull;

    // A NOT NULL rule is compared as a whole with notNull and notNullMessage when lifecycle
    // overrides are pruned.
    @SerializableField(xmlAsAttribute = true, value = "notnull-enforce")
    private Enforce notNullEnforce;

    @SerializableField(xmlAsAttribute = true, value = "notnull-message")
    private String notNullMessage;

    @SerializableField(xmlAsAttribute = true, value = "readonly")
    private Boolean readOnly;

    @SerializableField(xmlAsAttribute = true, value = "searchable")
    private Boolean isSearchable;

    // getDefaultValueList falls back to this only when the default list is null or empty and
    // defaultExpression is null.
    @SerializableField(xmlAsAttribute = true, value = "default-literal")
    private String defaultLiteral = null;

    // getDefaultValueList prefers this over defaultLiteral whenever the default list is null or
    // empty.
    @SerializableField(xmlAsAttribute = true, value = "default-expression")
    private String defaultExpression = null;

    // Stays null until addDefaultValue or setDefaultValueList runs. An empty list here still lets
    // the expression and literal fallbacks apply.
    @SerializableField(value = "defaults")
    @SerializableField4XmlList(unwrap = true)
    private List<DefaultValue> defaultValueList = null;

    @SerializableField(value = "dependencies")
    @SerializableField4XmlList(unwrap = false)
    private List<String> dependencies = null;

    @SerializableField(value = "value-assist")
    @SerializableField4XmlList(unwrap = false)
    private List<ConditionalValueAssist> vaDef = null;

    // Keyed by lifecycle and then by state. removeDuplicateAttributeLifecycleInfo resets it to
    // null once no state entries are left.
    @SerializableField(value = "lifecycles", serializers = {LifecycleStateMapXmlSerializer.class})
    @SerializableField4XmlMap(asPropBag = true, propBagEleName = "lifecycle", propBagKeyName = "id")
    private Map<String, Map<String, AttributeLifecycleInfo>> attrLifecycles;

    @SerializableField(xmlAsAttribute = true, value = "display-hint")
    private Integer displayHint;

    @SerializableField(value = "mapping-tables")
    @SerializableField4XmlList(unwrap = false)
    private List<MappingTable> mappingTables = null;

    // Serialized as "ignore-parent-constraints", although the field is named ignoreConstraints.
    @SerializableField(xmlAsAttribute = true, value = "ignore-parent-constraints")
    private Boolean ignoreConstraints;

    @SerializableField
    private List<ValueConstraint> constraints = null;

    @SerializableField(value = "help-text")
    private String helpText;

    @SerializableField(value = "comment-text")
    private String commentText;

    @SerializableField(xmlAsAttribute = true, value = "category")
    private String category;

    @SerializableField(xmlAsAttribute = true, value = "ignore-immutable")
    private Boolean ignoreImmutable;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public Boolean getAttrRepeating() {
        return attrRepeating;
    }

    public void setAttrRepeating(Boolean attrRepeating) {
        this.attrRepeating = attrRepeating;
    }

    public String getAttrType() {
        return attrType;
    }

    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }

    public Integer getAttrLength() {
        return attrLength;
    }

    public void setAttrLength(Integer attrLength) {
        this.attrLength = attrLength;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public Boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public Boolean getNotNull() {
        return notNull;
    }

    public void setNotNull(Boolean notNull) {
        this.notNull = notNull;
    }

    public Enforce getNotNullEnforce() {
        return notNullEnforce;
    }

    public void setNotNullEnforce(Enforce notNullEnforce) {
        this.notNullEnforce = notNullEnforce;
    }

    public String getNotNullMessage() {
        return notNullMessage;
    }

    public void setNotNullMessage(String notNullMessage) {
        this.notNullMessage = notNullMessage;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public Boolean getIsSearchable() {
        return isSearchable;
    }

    public void setIsSearchable(Boolean isSearchable) {
        this.isSearchable = isSearchable;
    }

    // A null item is ignored. Duplicates are appended again, in call order.
    public void addValueAssistanceDefinitionItem(ConditionalValueAssist item) {
        if (item == null) {
            return;
        }
        if (vaDef == null) {
            vaDef = new ArrayList<ConditionalValueAssist>();
        }
        vaDef.add(item);
    }

    // Keeps the caller's list itself, so later changes to that list show through getVaDef.
    public void setVaDef(List<ConditionalValueAssist> vaDef) {
        this.vaDef = vaDef;
    }

    // Null is skipped, but repeated names are kept, so the same dependency can appear twice.
    public void addAttrDependencies(String dependency) {
        if (dependency != null) {
            if (dependencies == null) {
                dependencies = new ArrayList<String>();
            }
            dependencies.add(dependency);
        }
    }

    public void setDependencies(List<String> dependencies) {
        this.dependencies = dependencies;
    }

    // Returns a read-only view, not a copy. Because equals on the view compares elements,
    // lifecycle pruning can compare these lists directly.
    public List<String> getDependencies() {
        return dependencies == null ? null : Collections.unmodifiableList(dependencies);
    }

    public List<ConditionalValueAssist> getVaDef() {
        return vaDef == null ? null : Collections.unmodifiableList(vaDef);
    }

    // Appends in call order without the id sort that setDefaultValueList applies. A null argument
    // is added as an element.
    @Deprecated
    public void addDefaultValue(DefaultValue defaultValue) {
        if (defaultValueList == null) {
            defaultValueList = new ArrayList<DefaultValue>();
        }
        defaultValueList.add(defaultValue);
    }

    public String getDefaultLiteral() {
        return defaultLiteral;
    }

    public void setDefaultLiteral(String defaultLiteral) {
        this.defaultLiteral = defaultLiteral;
    }

    public String getDefaultExpression() {
        return defaultExpression;
    }

    public void setDefaultExpression(String defaultExpression) {
        this.defaultExpression = defaultExpression;
    }

    // Picks the first source present: the stored list if it is non-empty, else the expression,
    // else the literal. For example, an empty list, expression "now" and literal "5" give a single
    // DefaultValue("now", false). The stored list is returned as is and can be changed by callers,
    // while the synthesized one-item list has a fixed size.
    public List<DefaultValue> getDefaultValueList() {
        if (defaultValueList != null && !defaultValueList.isEmpty()) {
            return defaultValueList;
        } else if (defaultExpression != null) {
            return Arrays.asList(new DefaultValue(defaultExpression, false));
        } else if (defaultLiteral != null) {
            // The second constructor argument is true for a literal default and false for an
            // expression.
            return Arrays.asList(new DefaultValue(defaultLiteral, true));
        } else {
            // Returns an immutable empty list rather than null, so callers can iterate without a
            // null check.
            return Collections.<DefaultValue>emptyList();
        }
    }

    // Sorts the caller's list in place and keeps that same list. Null is stored as a new mutable
    // empty list.
    public void setDefaultValueList(List<DefaultValue> defaultValueList) {
        if (defaultValueList != null) {
            // order by id, ignoring its prefix
            Collections.sort(defaultValueList, new Comparator<DefaultValue>() {
                @Override
                public int compare(DefaultValue o1, DefaultValue o2) {
                    // Compares the id text after ID_PREFIX_LENGTH characters as plain strings. For
                    // example, "ab10" and "ab9" compare as "10" and "9", so "ab10" sorts first.
                    // Each id must be non-null and at least two characters long, or substring
                    // throws.
                    return o1.getId().substring(ID_PREFIX_LENGTH).compareTo(o2.getId().substring(ID_PREFIX_LENGTH));
                }
            });
            this.defaultValueList = defaultValueList;
        } else {
            this.defaultValueList = new ArrayList<DefaultValue>();
        }
    }

    public Map<String, Map<String, AttributeLifecycleInfo>> getAttrLifecycles() {
        return attrLifecycles;
    }

    public void setAttrLifecycles(Map<String, Map<String, AttributeLifecycleInfo>> attrLifecycles) {
        this.attrLifecycles = attrLifecycles;
    }

    // Gets or creates the state map for one lifecycle, creating the outer map first if needed. The
    // returned map is the live one, so states the caller puts there become part of this attribute.
    public Map<String, AttributeLifecycleInfo> getCreateAttrLifecycle(String lifecycle) {
        if (attrLifecycles == null) {
            attrLifecycles = new HashMap<String, Map<String, AttributeLifecycleInfo>>();
        }
        Map<String, AttributeLifecycleInfo> ali = attrLifecycles.get(lifecycle);
        if (ali == null) {
            ali = new HashMap<String, AttributeLifecycleInfo>();
            attrLifecycles.put(lifecycle, ali);
        }
        return ali;
    }

    // Gets or creates the override for one state of one lifecycle. A new entry starts with every
    // field null and is already stored before it is returned.
    public AttributeLifecycleInfo getCreateAttrLifecycle(String lifecycle, String state) {
        Map<String, AttributeLifecycleInfo> alis = getCreateAttrLifecycle(lifecycle);
        AttributeLifecycleInfo ali = alis.get(state);
        if (ali == null) {
            ali = new AttributeLifecycleInfo();
            alis.put(state, ali);
        }
        return ali;
    }

    public Integer getDisplayHint() {
        return displayHint;
    }

    public void setDisplayHint(Integer displayHint) {
        this.displayHint = displayHint;
    }

    public List<MappingTable> getMappingTables() {
        return mappingTables;
    }

    public void setMappingTables(List<MappingTable> mappingTables) {
        this.mappingTables = mappingTables;
    }

    // A null or empty value adds nothing. An empty description is stored as null, and display is
    // passed on unchanged.
    public void addMappingTable(String value, String display, String desc) {
        if (!StringUtils.isEmpty(value)) {
            if (mappingTables == null) {
                mappingTables = new ArrayList<MappingTable>();
            }
            mappingTables.add(new MappingTable(value, display, StringUtils.isEmpty(desc) ? null : desc));
        }
    }

    public Boolean getIgnoreConstraints() {
        return ignoreConstraints;
    }

    public void setIgnoreConstraints(Boolean ignoreConstraints) {
        this.ignoreConstraints = ignoreConstraints;
    }

    public List<ValueConstraint> getConstraints() {
        return constraints;
    }

    public void setConstraints(List<ValueConstraint> constraints) {
        this.constraints = constraints;
    }

    public void addConstraint(ValueConstraint constraint) {
        if (constraints == null) {
            constraints = new ArrayList<ValueConstraint>();
        }
        // No null check is made, so a null constraint is stored as an element.
        constraints.add(constraint);
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Boolean getIgnoreImmutable() {
        return ignoreImmutable;
    }

    public void setIgnoreImmutable(Boolean ignoreImmutable) {
        this.ignoreImmutable = ignoreImmutable;
    }

    // Strips, from each lifecycle state override, every property group that equals this
    // attribute's own value. It then drops states left with no differences, lifecycles left with
    // no states, and finally the whole map.
    public void removeDuplicateAttributeLifecycleInfo() {
        if (attrLifecycles == null) {
            return;
        }
        // Explicit iterators are used so entries can be removed during the loop without a
        // ConcurrentModificationException.
        for (Iterator<Map.Entry<String, Map<String, AttributeLifecycleInfo>>> lfit = attrLifecycles.entrySet().iterator();
             lfit.hasNext(); ) {
            Map.Entry<String, Map<String, AttributeLifecycleInfo>> lfEntry = lfit.next();
            Map<String, AttributeLifecycleInfo> stateMap = lfEntry.getValue();
            for (Iterator<Map.Entry<String, AttributeLifecycleInfo>> stit = stateMap.entrySet().iterator();
                 stit.hasNext(); ) {
                Map.Entry<String, AttributeLifecycleInfo> stEntry = stit.next();
                AttributeLifecycleInfo ali = stEntry.getValue();
                // This has a side effect even when it returns false: matching groups are nulled in
                // the kept entry. For example, an override whose label equals this label but whose
                // hidden flag differs keeps only hidden.
                if (ali.removeDuplicateInfo(this)) {
                    stit.remove();
                }
            }
            // A lifecycle whose states were all removed is dropped as well.
            if (stateMap.isEmpty()) {
                lfit.remove();
            }
        }
        // Once the map is empty it becomes null, so getAttrLifecycles returns null rather than an
        // empty map.
        if (attrLifecycles.isEmpty()) {
            attrLifecycles = null;
        }
    }

    // The number of leading id characters that the default-value sort skips.
    private static final int ID_PREFIX_LENGTH = 2;
}
