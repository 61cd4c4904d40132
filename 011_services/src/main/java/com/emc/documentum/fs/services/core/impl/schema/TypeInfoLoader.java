/*
 * Builds TypeInfo objects for a set of repository types from a map of type name to super name.
 * setParameters must run first to store the repository, schema, map and hierarchy flag. onInit
 * then turns the map into a forest of TypeInfoNode trees, opens one session, and fills each node's
 * TypeInfo from the top down. It then flattens or nests the results into the list that getResult
 * returns. A child's property list can reuse its parent's already loaded list, so parents are
 * loaded before their children, and display sections, properties and relationships follow the
 * schema profile in the options.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.Profile;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipNameFilter;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.datamodel.core.profiles.SchemaProfile;
import com.emc.documentum.fs.datamodel.core.profiles.TargetRoleFilter;
import com.emc.documentum.fs.datamodel.core.schema.PropertyDisplayInfo;
import com.emc.documentum.fs.datamodel.core.schema.PropertyDisplaySection;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfo;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfoFilter;
import com.emc.documentum.fs.datamodel.core.schema.RelationshipInfo;
import com.emc.documentum.fs.datamodel.core.schema.TypeInfo;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TypeInfoLoader implements ISchemaServiceLoaderElement<TypeInfo> {

	/**
	 * Repository whose session is opened in onInit and which is passed to the property and
	 * relationship facades.
	 */
	private String m_repositoryName;
	private String m_schemaName;
	/**
	 * Built by onInit; stays null until onInit has run.
	 */
	private List<TypeInfo> m_typeInfoList;
	/**
	 * Maps each type name to its super name; an empty or null super name marks a root.
	 */
	private Map<String, String> m_typeNameMap;
	/**
	 * When true, each subtype is added to its parent's subtype list instead of to the flat result
	 * list.
	 */
	private boolean m_returnAsHierarchy;

	/**
	 * Currency-check argument given to every getObjectWithCaching call for scope and display
	 * configuration objects.
	 */
	private static final String DD_CURRENCY_CHECK = "check_first_access";

	/**
	 * Keys that setParameters reads from its parameter map.
	 */
	public static final String PARAM_REPOSITORY_NAME = "repository";
	public static final String PARAM_SCHEMA_NAME = "schema";
	public static final String PARAM_TYPE_MAP = "typeMap";
	public static final String PARAM_TYPE_HIERARCHY = "typeHierarchy";

	public void setParameters(Map<String, Object> params) {
		m_repositoryName = (String) params.get(PARAM_REPOSITORY_NAME);
		m_schemaName = (String) params.get(PARAM_SCHEMA_NAME);
		m_typeNameMap = (Map<String, String>) params.get(PARAM_TYPE_MAP);
		// A missing type map becomes empty, so onInit builds an empty forest and the result is an
		// empty list.
		if (m_typeNameMap == null) {
			m_typeNameMap = new HashMap<String, String>();
		}
		m_returnAsHierarchy = (Boolean) params.get(PARAM_TYPE_HIERARCHY);
	}

	public void onInit(OperationOptions options) throws CoreServiceException {
		// The first pass creates a node for every name, so the second pass can find any parent
		// whatever order the map is iterated in.
		Map<String, TypeInfoNode> processedNode = new HashMap<String, TypeInfoNode>();
		for (String name : m_typeNameMap.keySet()) {
			String superName = m_typeNameMap.get(name);
			TypeInfoNode node = new TypeInfoNode(name, superName);
			processedNode.put(name, node);
		}
		TypeInfoForest forest = new TypeInfoForest();
		for (TypeInfoNode node : processedNode.values()) {
			String superName = node.getSuperName();
			// An empty or null super name makes a root; otherwise the node joins its parent's
			// children. E.g. {A:"", B:"A", C:"B"} gives one root A whose child B has child C.
			if (StringUtils.isEmpty(superName)) {
				forest.getRootNodes().add(node);
			} else {
				TypeInfoNode superNode = processedNode.get(superName);
				superNode.getChildren().add(node);
			}
		}

		IDfSessionManager manager = null;
		IDfSession session = null;
		try {
			manager = DfcSessionManager.getSessionManager();
			session = manager.getSession(m_repositoryName);
			m_typeInfoList = getTypeInfoList(forest, session, options);
		} catch (ResourceLookupException e) {
			throw new CoreServiceException("E_CANT_INIT_TYPE_INFO_CACHE", e);
		} catch (DfException e) {
			throw new CoreServiceException("E_CANT_INIT_TYPE_INFO_CACHE", e);
		} finally {
			// The session is released only if it was obtained; both failure kinds are reported
			// with the same error code.
			if (manager != null && session != null) {
				manager.release(session);
			}
		}
	}

	public List<TypeInfo> getResult(OperationOptions options) throws CoreServiceException {
		// Returns the list built by onInit, or null if onInit has not run.
		return m_typeInfoList;
	}

	private List<TypeInfo> getTypeInfoList(TypeInfoForest forest, IDfSession session, OperationOptions options)
		throws DfException, CoreServiceException {
		// Roots get a full lookup because they have no loaded parent to reuse;
		// loadChildrenTypeInfo then walks each tree depth-first.
		for (TypeInfoNode root : forest.getRootNodes()) {
			IDfTypedObject ddType = session.getTypeDescription(root.getName(), null, null, null);
			root.setTypeInfo(getTypeInfo(ddType, session, options, root.getName(), false));
			loadChildrenTypeInfo(root, session, options);
		}
		return getTypeInfoListFromForest(forest);
	}

	private void loadChildrenTypeInfo(TypeInfoNode parent, IDfSession session, OperationOptions options)
		throws DfException, CoreServiceException {
		for (TypeInfoNode node : parent.getChildren()) {
			// The parent's TypeInfo is set before its children are visited, so its property list
			// is ready here; that list is read only when the ALL property filter applies.
			node.setTypeInfo(loadTypeInfoOptimized(session, node.getName(), parent.getTypeInfo().getPropertyInfos(),
					options));
			loadChildrenTypeInfo(node, session, options);
		}
	}

	/**
	 * When properties are requested with the ALL filter, only the type's own non-inherited attributes are looked up,
	 * and the parent's list is put in front of them. The result is the parent's properties
	 * followed by the type's own. The parent's list already carries its ancestors' properties, so
	 * inheritance accumulates down the tree. Otherwise the type gets a full lookup with no reuse.
	 */
	private TypeInfo loadTypeInfoOptimized(IDfSession session, String name,
			List<PropertyInfo> parentPropertyInfoList, OperationOptions options) throws DfException,
	CoreServiceException {
		TypeInfo typeInfo = null;
		IDfTypedObject ddType = session.getTypeDescription(name, null, null, null);
		if (options != null && options.getSchemaProfile() != null
				&& (options.getSchemaProfile().isIncludeProperties() && PropertyInfoFilter.ALL == options
						.getSchemaProfile().getPropertyFilter())) {
			typeInfo = getTypeInfo(ddType, session, options, name, true);
			// Copying into a new list leaves the parent's own property list unchanged while the
			// child's own properties are appended after it.
			List<PropertyInfo> propertyInfoList = new ArrayList<PropertyInfo>(parentPropertyInfoList);
			propertyInfoList.addAll(typeInfo.getPropertyInfos());
			typeInfo.setPropertyInfos(propertyInfoList);
		} else {
			typeInfo = getTypeInfo(ddType, session, options, name, false);
		}
		return typeInfo;
	}

	private TypeInfo getTypeInfo(IDfTypedObject type, IDfSession session, OperationOptions options, String typeName,
			boolean optimized) throws CoreServiceException {
		TypeInfo typeInfo = new TypeInfo();
		try {
			typeInfo.setName(typeName);
			// label_text fills both the description and the label; the name is then replaced by
			// the type's type_name value and the parent comes from super_name.
			typeInfo.setDescription(type.getString("label_text"));
			typeInfo.setLabel(type.getString("label_text"));
			typeInfo.setName(type.getString("type_name"));
			typeInfo.setParentName(type.getString("super_name"));

			// Without options or a schema profile, only the name, label, description and parent
			// name are filled.
			if (options != null) {
				SchemaProfile schemaProfile = options.getSchemaProfile();
				if (schemaProfile != null) {
					// Display sections are set before properties because loadAttributes passes
					// them to PropertyInfoUtility.loadPropertyNames.
					typeInfo.setDisplayInfos(loadDisplayInfoList(session, schemaProfile.getScope(), type, typeName));
					typeInfo.setPropertyInfos(loadAttributes(type, typeInfo, options, session, optimized));
					if (schemaProfile.isIncludeRelationships()) {
						typeInfo.setRelationshipInfos(loadRelationsInfo(options, typeName));
					}
				}
			}
		} catch (DfException e) {
			throw new CoreServiceException("E_CANT_INIT_PROPERTY_INFO_CACHE", e, new Object[] { typeName });
		}

		return typeInfo;
	}

	private List<PropertyInfo> loadAttributes(IDfTypedObject type, TypeInfo typeInfo, OperationOptions options,
			IDfSession session, boolean optimized) throws DfException, CoreServiceException {
		// In optimized mode the property names are picked with a fresh profile that only has the
		// NON_INHERITED filter, but the facade still receives the caller's options.
		OperationOptions optionsUpdated = optimized ? initNonInheritedAttrProfile() : options;
		List<String> attrs = PropertyInfoUtility.loadPropertyNames(type, typeInfo.getDisplayInfos(), optionsUpdated,
				session);
		return PropertyInfoFacade.getInstance().getResultInfo(m_repositoryName, m_schemaName, typeInfo.getName(),
				attrs, null, options);
	}

	private OperationOptions initNonInheritedAttrProfile() {
		SchemaProfile schemaProfile = new SchemaProfile();
		schemaProfile.setPropertyFilter(PropertyInfoFilter.NON_INHERITED);
		return new OperationOptions(null, new Profile[] { schemaProfile });
	}

	private List<TypeInfo> getTypeInfoListFromForest(TypeInfoForest forest) {
		List<TypeInfo> typeInfoList = new ArrayList<TypeInfo>();
		// The walk is depth-first preorder. For root A with child B and grandchild C, the flat
		// result is [A, B, C]. In hierarchy mode it is [A], with B added to the list that A's
		// getSubtypeInfos returns and C added to B's.
		for (TypeInfoNode node : forest.getRootNodes()) {
			typeInfoList.add(node.getTypeInfo());
			addChildrenToList(node.getChildren(), m_returnAsHierarchy ? node.getTypeInfo().getSubtypeInfos()
					: typeInfoList);
		}
		return typeInfoList;
	}

	private void addChildrenToList(List<TypeInfoNode> children, List<TypeInfo> typeInfoList) {
		for (TypeInfoNode node : children) {
			typeInfoList.add(node.getTypeInfo());
			addChildrenToList(node.getChildren(),
					m_returnAsHierarchy ? node.getTypeInfo().getSubtypeInfos() : typeInfoList);
		}
	}

	private List<RelationshipInfo> loadRelationsInfo(OperationOptions options, String typeName)
			throws CoreServiceException {
		// With no relationship profile, both the name and the role stay null; each is set only
		// when its own filter is SPECIFIED.
		RelationshipProfile relationshipProfile = (RelationshipProfile) options.getProfile(RelationshipProfile.class);
		String relName = null;
		String relSrcRole = null;
		if (relationshipProfile != null) {
			if (RelationshipNameFilter.SPECIFIED.equals(relationshipProfile.getRelationNameFilter())) {
				relName = relationshipProfile.getRelationName();
			}
			relSrcRole = getRelationRole(relationshipProfile);
		}

		return RelationshipInfoSetFacade.getInstance()
				.getResultInfo(m_repositoryName, typeName, relName, relSrcRole, options).getRelationInfoList();
	}

	/**
	 * Returns the profile's target role when the target role filter is SPECIFIED, and null
	 * otherwise.
	 */
	static String getRelationRole(RelationshipProfile profile) {
		if (!(TargetRoleFilter.SPECIFIED.equals(profile.getTargetRoleFilter()))) {
			return null;
		}

		return profile.getTargetRole();
	}

	private List<PropertyDisplaySection> loadDisplayInfoList(IDfSession session, String scope,
			IDfTypedObject ddTypeInfo, String typeName) throws DfException {
		IDfTypedObject scopeConfig = null;
		// Loads each scope configuration in turn and stops at the first whose scope_value matches
		// the requested scope, ignoring case.
		for (int i = 0; i < ddTypeInfo.getValueCount("scope_config"); i++) {
			scopeConfig = session.getObjectWithCaching(ddTypeInfo.getRepeatingId("scope_config", i), null, null,
					DD_CURRENCY_CHECK, false, false);

			if (scope.equalsIgnoreCase(scopeConfig.getString("scope_value"))) {
				break;
			}
		}

		// This is null only when the type has no scope_config values.
		if (scopeConfig == null) {
			return null;
		}

		int count = scopeConfig.getValueCount("display_config");

		List<PropertyDisplaySection> displayInfos = new ArrayList<PropertyDisplaySection>();
		for (int i = 0; i < count; i++) {
			IDfTypedObject displayConfig = session.getObjectWithCaching(
					scopeConfig.getRepeatingId("display_config", i), null, null, DD_CURRENCY_CHECK, false, false);

			// Each display configuration becomes one section named by its object_name, and its
			// label is looked up through the type hierarchy.
			PropertyDisplaySection propertyDisplaySection = new PropertyDisplaySection(
					displayConfig.getString("object_name"));
			propertyDisplaySection.setLabel(searchParentsDisplayInfoLabel(session,
					propertyDisplaySection.getName(), typeName));

			// Each attribute is appended before its display hint is applied, because
			// handleSeparator works on the last entry of the section.
			for (int j = 0; j < displayConfig.getValueCount("attribute_name"); j++) {
				PropertyDisplayInfo pdi = new PropertyDisplayInfo(
						displayConfig.getRepeatingString("attribute_name", j));
				propertyDisplaySection.getPropertyDisplayInfos().add(pdi);
				handleSeparator(propertyDisplaySection,
						displayConfig.getRepeatingInt("attribute_display_hint", j));
			}
			displayInfos.add(propertyDisplaySection);
		}
		return displayInfos;
	}

	private void handleSeparator(PropertyDisplaySection pds, int displayHint) {
		// This is the index of the attribute just appended. E.g. with [a, b] and b's hint 1, pos
		// is 1 and the list becomes [a, separator, b].
		final int pos = pds.getPropertyDisplayInfos().size() - 1;
		switch (displayHint) {
		case 0: // Normal hint: default case
			break;
		case 1: // Start new group: add separator above
			pds.getPropertyDisplayInfos().add(pos, new PropertyDisplayInfo("<-------------->", true, false));
			break;
		case 2: // Folding info: mark as secondary
			pds.getPropertyDisplayInfos().get(pos).setSecondary(true);
			break;
		case 3: // Start new folding group: mark as secondary, and add separator above
			// The attribute is marked before the separator is inserted, because after the insert
			// pos points at the separator.
			pds.getPropertyDisplayInfos().get(pos).setSecondary(true);
			pds.getPropertyDisplayInfos().add(pos, new PropertyDisplayInfo("<-------------->", true, false));
			break;
		default:
			LOG.warn(new StringBuilder("handleSeparator: Unknown displayHint: ").append(displayHint).toString());
		}
	}

	private String searchParentsDisplayInfoLabel(IDfSession session, String name, String typeName)
			throws DfException {
		String type_name = typeName;
		// Walks from the given type up through its super types until a super name is blank. The
		// first type whose map_data_string values contain the name supplies the map_display_string
		// value at the same index.
		while (!StringUtils.isBlank(type_name)) {
			IDfTypedObject typedObject = session.getTypeDescription(type_name, null, null, null);
			int index = typedObject.findString("map_data_string", name);
			if (index >= 0) {
				return typedObject.getRepeatingString("map_display_string", index);
			}
			IDfType type = session.getType(type_name);
			type_name = type.getSuperName();
		}
		// No type in the chain maps the name.
		return null;
	}

    /**
     * Logger that handleSeparator uses for unknown display hints.
     */
    private IDfsLogger LOG = DfsLogger.getLogger(getClass());
}
