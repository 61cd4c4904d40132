/*
 * Holds a repository type definition for serialization: its name, label, parent types, category,
 * properties, audit events, mapping tables, value constraints, texts and per-lifecycle-state
 * settings. Most fields are plain get/set pairs, while the add methods and getCreateTypeLifecycle
 * create their list or nested map on first use, so those fields stay null until something is
 * added. A loader can fill lifecycle data through getCreateTypeLifecycle and then call
 * removeDuplicateLifecycleInfo to strip redundant entries before the object is written out.
 * setCategory(int) turns the numeric category constants into the text form stored in category.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * Managed Type Object
 */
@SerializableType(value = "type", fieldOrder = {
        "name",
        "label",
        "category",
        "parent",
        "shared-parent",
        "default-lifecycle",
        "default-lifecycle-version",
        "help-text",
        "comment-text",
        "ignore-parent-constraints",
        "auditable-system-events",
        "auditable-app-events",
        "mapping-tables",
        "scope-configs",
        "constraints",
        "properties",
        "lifecycles"},
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class TypeObject extends PersistentObject {
	
	// Fixed-size list from Arrays.asList, so add or remove throws while set is allowed; it mixes
	// type-level names with attribute-level names such as attr_name and attr_repeating.
	public static final List<String> DEFAULT_FIELDS = Arrays.asList(
			"name", "super_name", 
			"attr_name", "attr_type", "attr_length", "attr_repeating");
	
	// Returned by getMandatoryFields; the owner entry keeps its surrounding double quotes inside
	// the string, so any comparison against it sees the quotes.
	public static final List<String> MANDATORY_FIELDS = Arrays.asList(
			"name", "r_object_id", "super_name", "type_category", "shared_parent_name", "\"owner\"", "start_pos", "i_vstamp");

	
	// Category codes read only by setCategory(int), which tests exact equality; a combined value
	// such as 0x0003 matches no case and becomes "standard".
	public static final int STANDARD = 0x0000;
	public static final int ASPECT_PROPERTY = 0x0001;
	public static final int SHAREABLE = 0x0002;
	public static final int LIGHTWEIGHT = 0x0004;
	public static final int DATA_TABLE = 0x0008;
	
	@SerializableField(xmlAsAttribute = true)
	private String name;
	
	@SerializableField(xmlAsAttribute = true)
	private String label;

	@SerializableField(xmlAsAttribute = true)
	private String parent;
	
	@SerializableField(value = "shared-parent", xmlAsAttribute = true)
	private String sharedParent;
	
	@SerializableField(xmlAsAttribute = true)
	private String category;
	
	// Starts as an empty list, so addAttributeInfo works at once; after
	// setAttributeInfoList(null), addAttributeInfo throws, while getAttributeInfoAsMap and the
	// lifecycle cleanup treat null as no properties.
	@SerializableField(value = "properties",
			override = true, xmlListItemName = "property")
	private List<AttributeInfo> attributeInfoList = new ArrayList<AttributeInfo>();
	
	// Outer key is the lifecycle, inner key the state within it; null until getCreateTypeLifecycle
	// or the setter fills it, and reset to null by removeDuplicateTypeLifecycleInfo once every
	// entry has been pruned.
	@SerializableField(value = "lifecycles",
			serializers = LifecycleStateMapXmlSerializer.class)
	@SerializableField4XmlMap(asPropBag = true, propBagEleName = "lifecycle", propBagKeyName = "id")
	private Map<String, Map<String, TypeLifecycleInfo>> typeLifecycles;
	
	@SerializableField("auditable-system-events")
	@SerializableField4XmlList(itemName = "event")
	private List<String> auditableSystemEvents;
	
	@SerializableField("auditable-app-events")
	@SerializableField4XmlList(itemName = "event")
	private List<String> auditableAppEvents;
	
	@SerializableField(value = "default-lifecycle", xmlAsAttribute = true)
	private String defaultLifecycle;
	
	@SerializableField(value = "default-lifecycle-version", xmlAsAttribute = true)
	private String defaultLifecycleVersion;

	@SerializableField("scope-configs")
	private List<ScopeConfig> scopeConfigs;
	
	// Stays null until addMappingTable receives a non-empty value, so a type without mapping
	// tables carries no list at all.
	@SerializableField("mapping-tables")
	@SerializableField4XmlList(unwrap = false)
	private List<MappingTable> mappingTables = null;
	
	@SerializableField(value = "ignore-parent-constraints",
			xmlAsAttribute = true)
	private Boolean ignoreConstraints;
	
	@SerializableField()
	private List<ValueConstraint> constraints = null;
	
	@SerializableField("help-text")
	private String helpText;
	
	@SerializableField("comment-text")
	private String commentText;

	@Override
	public String getType() {
		return "dm_type";
	}

	@Override
	public List<String> getMandatoryFields() {
		return MANDATORY_FIELDS;
	}
	
	public List<AttributeInfo> getAttributeInfoList() {
		return attributeInfoList;
	}

	public void addAttributeInfo(AttributeInfo attr) {
		this.attributeInfoList.add(attr);
	}

	public void setAttributeInfoList(List<AttributeInfo> attributeInfoList) {
		this.attributeInfoList = attributeInfoList;
	}
	
	// Builds a new HashMap on every call, so editing it leaves the list unchanged; two properties
	// with the same name keep the later one, and a null list gives an immutable empty map.
	public Map<String, AttributeInfo> getAttributeInfoAsMap() {
		if(this.attributeInfoList!=null) {
			Map<String, AttributeInfo> map = new HashMap<String, AttributeInfo>();
			for(AttributeInfo ai : attributeInfoList) {
				map.put(ai.getAttrName(), ai);
			}
			return map;
		}
		return Collections.emptyMap();
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getParent() {
		return parent;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSharedParent() {
		return sharedParent;
	}

	public void setSharedParent(String sharedParent) {
		this.sharedParent = sharedParent;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getDefaultLifecycle() {
		return defaultLifecycle;
	}

	public void setDefaultLifecycle(String defaultLifecycle) {
		this.defaultLifecycle = defaultLifecycle;
	}

	public String getDefaultLifecycleVersion() {
		return defaultLifecycleVersion;
	}

	public void setDefaultLifecycleVersion(String defaultLifecycleVersion) {
		this.defaultLifecycleVersion = defaultLifecycleVersion;
	}

	public List<String> getAuditableSystemEvents() {
		return auditableSystemEvents;
	}

	public void setAuditableSystemEvents(List<String> auditableSystemEvents) {
		this.auditableSystemEvents = auditableSystemEvents;
	}

	public List<String> getAuditableAppEvents() {
		return auditableAppEvents;
	}

	public void setAuditableAppEvents(List<String> auditableAppEvents) {
		this.auditableAppEvents = auditableAppEvents;
	}

	public List<ScopeConfig> getScopeConfigs() {
		return scopeConfigs;
	}

	public void setScopeConfigs(List<ScopeConfig> scopeConfigs) {
		this.scopeConfigs = scopeConfigs;
	}
	
	public void addScopeConfig(ScopeConfig scopeConfig) {
		if(scopeConfigs==null) {
			scopeConfigs = new ArrayList<ScopeConfig>();
		}
		scopeConfigs.add(scopeConfig);
	}

	public List<MappingTable> getMappingTables() {
		return mappingTables;
	}

	public void setMappingTables(List<MappingTable> mappingTables) {
		this.mappingTables = mappingTables;
	}
	
	// A null or empty value adds nothing; an empty description is stored as null, so ("a","A","")
	// yields MappingTable("a","A",null).
	public void addMappingTable(String value, String display, String desc) {
		if(!StringUtils.isEmpty(value)) {
			if(this.mappingTables==null) this.mappingTables = new ArrayList<MappingTable>();
			this.mappingTables.add(new MappingTable(value, display, StringUtils.isEmpty(desc)? null : desc));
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
		if(constraints==null) {
			constraints = new ArrayList<ValueConstraint>();
		}
		this.constraints.add(constraint);
	}

	public Map<String, Map<String, TypeLifecycleInfo>> getTypeLifecycles() {
		return typeLifecycles;
	}
	
	public void setTypeLifecycles(
			Map<String, Map<String, TypeLifecycleInfo>> typeLifecycles) {
		this.typeLifecycles = typeLifecycles;
	}
	
	// Get-or-create: the first call for "lc1" stores and returns a new empty state map, and later
	// calls return that same map, so callers can fill it in place.
	public Map<String, TypeLifecycleInfo> getCreateTypeLifecycle(String lifecycle) {
		if(this.typeLifecycles==null) {
			this.typeLifecycles = new HashMap<String, Map<String, TypeLifecycleInfo>>();
		}
		Map<String, TypeLifecycleInfo> tli = this.typeLifecycles.get(lifecycle);
		if(tli==null) {
			tli = new HashMap<String, TypeLifecycleInfo>();
			this.typeLifecycles.put(lifecycle, tli);
		}
		return tli;
	}
	
	// Builds on the one-argument form, so asking for ("lc1","draft") on an empty object creates
	// both the lifecycle map and the state entry and returns the new TypeLifecycleInfo.
	public TypeLifecycleInfo getCreateTypeLifecycle(String lifecycle, String state) {
		Map<String, TypeLifecycleInfo> tlis = getCreateTypeLifecycle(lifecycle);
		TypeLifecycleInfo tli = tlis.get(state);
		if(tli==null) {
			tli = new TypeLifecycleInfo();
			tlis.put(state, tli);
		}
		return tli;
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
	
	// Overload for numeric codes; for example 0x0004 stores "lightweight", while any code not
	// listed, including 0, stores "standard".
	public void setCategory(int category) {
		switch(category) {
		case ASPECT_PROPERTY:
			this.category = "aspect";
			break;
		case SHAREABLE:
			this.category = "shareable";
			break;
		case LIGHTWEIGHT:
			this.category = "lightweight";
			break;
		case DATA_TABLE:
			this.category = "data table";
			break;
		case STANDARD:
		default:
			this.category = "standard";
			break;
		}
	}
	
	// Prunes type-level lifecycle entries first and then each property's own entries; it returns
	// this so the call can be chained when the object is built.
	public TypeObject removeDuplicateLifecycleInfo() {
		removeDuplicateTypeLifecycleInfo();
		removeDuplicateAttrLifecycleInfo();
		return this;
	}
	
	// Walks both map levels with explicit iterators because entries are removed during the walk,
	// which a for-each loop over the entry sets would reject.
	private void removeDuplicateTypeLifecycleInfo() {
		if(typeLifecycles==null) return;
		Iterator<Map.Entry<String, Map<String, TypeLifecycleInfo>>> lfit = 
			typeLifecycles.entrySet().iterator();
		while(lfit.hasNext()) {
			// lifecycle level
			Map.Entry<String, Map<String, TypeLifecycleInfo>> lfEntry = 
				lfit.next();
			Map<String, TypeLifecycleInfo> stateMap = lfEntry.getValue();
			Iterator<Map.Entry<String, TypeLifecycleInfo>> stit = 
				stateMap.entrySet().iterator();
			while(stit.hasNext()) {
				// state level
				Map.Entry<String, TypeLifecycleInfo> stEntry = stit.next();
				TypeLifecycleInfo tli = stEntry.getValue();
				// An entry is dropped when removeDuplicateInfo, given this type, returns true.
				if(tli.removeDuplicateInfo(this)) {
					stit.remove();
				}
			}
			// A lifecycle whose states were all dropped is removed too, so no empty state maps
			// remain.
			if(stateMap.isEmpty()) {
				// removes an empty lifecycle item.
				lfit.remove();
			}
		}
		// An emptied map becomes null, which also lets the next getCreateTypeLifecycle call start
		// from a new map.
		if(typeLifecycles.isEmpty()) {
			typeLifecycles = null;
		}
	}
	
	// Delegates to every property; the list may be null after the setter, but any element in it
	// must be non-null.
	private void removeDuplicateAttrLifecycleInfo() {
		if(attributeInfoList==null) return;
		for(AttributeInfo attr : attributeInfoList) {
			attr.removeDuplicateAttributeLifecycleInfo();
		}
	}
}
