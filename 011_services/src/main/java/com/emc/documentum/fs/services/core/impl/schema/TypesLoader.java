/*
 * Resolves a type filter into TypeInfo lists. For each named type it can query the repository for
 * that type's subtypes, then builds a name-to-super-name map with the named type as its only root.
 * Each map goes to TypeInfoFacade, and the results for all named types are joined in the order the
 * filter gives them.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.schema.TypeFilter;
import com.emc.documentum.fs.datamodel.core.schema.TypeInfo;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads list of type info objects.
 */
public class TypesLoader {
	public List<TypeInfo> execute(String repoName, String schemaName, TypeFilter filter,
			OperationOptions options) throws CoreServiceException {
		List<TypeInfo> infoList = new ArrayList<TypeInfo>();
		// A filter with no type names yields an empty list.
		if (filter.getTypeNames() != null) {
			for (String topTypeName : filter.getTypeNames()) {
				Map<String, String> typeNameMap = new HashMap<String, String>();
				// The empty super name marks the top type as the root. Every subtype the query
				// returns, at any depth, is mapped straight to the top type.
				typeNameMap.put(topTypeName, "");
				if (filter.isIncludeSubtypes()) {
					List<String> subtypes = getSubtypes(repoName, schemaName, topTypeName);
					for (String subtype : subtypes) {
						typeNameMap.put(subtype, topTypeName);
					}
				}
				TypeInfoFacade infoFacade = TypeInfoFacade.getInstance();
				infoList.addAll(infoFacade.getResultInfo(repoName, schemaName, typeNameMap, options, Boolean.TRUE));
			}
			return infoList;
		} else {
			return infoList;
		}
	}

	private List<String> getSubtypes(String repoName, String schemaName, String typeName)
			throws CoreServiceException {
		IDfSessionManager manager = null;
		IDfSession session = null;
		String locale = ThreadLocalContextStorage.get().getLocale();
		IDfCollection result = null;
		List<String> typeInfoNameList = new ArrayList<String>();
		try {
			manager = DfcSessionManager.getSessionManager();
			session = manager.getSession(repoName);
			// The locale from the thread-local context is used first, with the session manager's
			// locale as fallback. QueryUtil.getQueryLocale then adjusts it for the query.
			if (locale == null) {
				locale = manager.getLocale();
			}
			locale = QueryUtil.getQueryLocale(session, locale);
			String dql = createDql(typeName, locale);
			result = QueryUtil.runQuery(session, dql);
			while (result.next()) {
				typeInfoNameList.add(result.getString("r_type_name"));
			}
		} catch (ResourceLookupException e) {
			throw new CoreServiceException("E_CANNOT_LOAD_SUBTYPES", e, new Object[] { typeName });
		} catch (DfException e) {
			throw new CoreServiceException("E_CANNOT_LOAD_SUBTYPES", e, new Object[] { typeName });
		} finally {
			// Runs on success and on failure, so the query result and session are handed back.
			QueryUtil.finalizeQuery(manager, session, result);
		}
		return typeInfoNameList;
	}

	private String createDql(String typeName, String locale) {
		// A row matches when its repeating r_supertype contains the type and it is not the type
		// itself. The join to dmi_dd_type_info keeps only rows whose nls_key is the query locale,
		// and distinct drops duplicate names.
		String dql = "select distinct r_type_name from dmi_type_info, dmi_dd_type_info where any r_supertype = '%s' and NOT (r_type_name='%s') and r_type_name = type_name and nls_key = '%s'";
		// Both the type name and the locale are quote-escaped; e.g. a'b becomes a''b.
		String safeTypeName = escapeQuotes(typeName);
		return String.format(dql, safeTypeName, safeTypeName, escapeQuotes(locale));
	}

	// Doubles single quotes so the value stays inside its DQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
