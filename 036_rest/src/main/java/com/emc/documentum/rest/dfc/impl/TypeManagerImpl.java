/*
 * Builds TypeObject descriptions of repository types by reading an IDfType, or a typed row with
 * the same attributes, and then filling its AttributeInfo entries from DQL queries. The
 * name-and-locale path runs the full pipeline in order: attributes from the type's attr_name list,
 * an optional type label, type and label per attribute from dm_type joined to the data dictionary,
 * flags, then literal and built-in default values, sorted last. The attribute-view paths stop
 * after the attr_name list. Overloads without a session argument take one from the repository and
 * release it in finally.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.TypeManager;
import com.emc.documentum.rest.dfc.TypeParameter;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.query.QueryExecutor;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.AttributeInfo;
import com.emc.documentum.rest.model.DefaultValue;
import com.emc.documentum.rest.model.TypeObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class TypeManagerImpl extends SessionAwareAbstractManager implements TypeManager {

    /**
     * The converter in toTypeObject copies only these two properties, so every TypeObject starts
     * with just the type name and its supertype name.
     */
    private static final AttributeView TYPE_VIEW = new AttributeView(new String[]{"name", "super_name"});

    /**
     * Both %s slots take the same escaped type name, and each %% becomes a single % after
     * String.format; the result is the type's attribute names minus those of the supertype chosen
     * from dmi_type_info by the dm_, dmi_, dmc_ or dmr_ prefix test.
     */
    private static final String CUSTOM_ATTR_SQL = "SELECT attr_name FROM dm_type WHERE name='%s' and attr_name not in " +
            "(SELECT attr_name FROM dm_type WHERE name in " +
            "(SELECT r_supertype FROM dmi_type_info t1, " +
            "(SELECT r_object_id,min(i_position) as i_position FROM dmi_type_info WHERE r_type_name='%s' and " +
            "(any r_supertype like 'dm_%%' or any r_supertype like 'dmi_%%' or any r_supertype like 'dmc_%%' or any r_supertype like 'dmr_%%') " +
            "GROUP BY r_object_id) t2 WHERE t1.i_position=t2.i_position and t1.r_object_id=t2.r_object_id ENABLE(ROW_BASED))) ENABLE(ROW_BASED)";

    private static final String TYPE_LABEL = "select label_text from dmi_dd_type_info where type_name='%s' and nls_key='%s'";

    /**
     * The left outer join keeps attributes that have no label for the locale, so each one still
     * gets its type details; the placeholders are type name, locale, type name.
     */
    private static final String DM_TYPE_AND_LABEL = "select t.attr_name,t.attr_type,t.attr_repeating,t.attr_length,dd.label_text from dm_type t " +
            "left outer join (select attr_name, label_text from dmi_dd_attr_info where type_name='%s' and nls_key='%s') dd on t.attr_name=dd.attr_name where t.name='%s' enable(row_based)";

    private static final String DD_ATTR_INFO = "select attr_name,is_hidden,is_required,not_null,read_only,is_searchable from dmi_dd_attr_info where type_name='%s'";

    /**
     * Rows are ordered by default_value so all rows of one expression arrive together, which the
     * merging in setAttrDefaultValue depends on.
     */
    private static final String LITERAL_EXPRESSION = "select distinct dd.attr_name,dd.default_value,le.expression_text,le.expression_type " +
            "from dmi_dd_attr_info dd, dm_literal_expr le where dd.default_value=le.r_object_id and dd.type_name='%s' order by dd.default_value enable(row_based)";

    private static final String BUILTIN_EXPRESSION = "select distinct dd.attr_name,dd.default_value,be.expression_text,be.expression_type " +
            "from dmi_dd_attr_info dd, dm_builtin_expr be where dd.default_value=be.r_object_id and dd.type_name='%s' order by dd.default_value enable(row_based)";

    /**
     * The full definition in the parameter's locale, with or without inherited attributes; the
     * optional sections the parameter may ask for are not built by this manager.
     */
    @Override
    public TypeObject getTypeDefinition(String typeName, TypeParameter parameter) throws DfException {
        return getTypeDefinition(typeName, parameter.getLocale(), parameter.isInherited(), true);
    }

    @Override
    public TypeObject getTypeDefinition(String typeName, String locale, boolean recursive, boolean convertAttrType) throws DfException {
        IDfSession session = null;
        // Released in finally, so the session goes back whether the lookup returns or throws.
        try {
            session = getSessionRepository().getSession();
            return getTypeDefinition(session, typeName, locale, recursive, convertAttrType);
        } finally {
            DfcSessions.release(session);
        }
    }

    /**
     * The full definition ignores attribute views; every attribute, or only the type's own when
     * recursive is false, is filled by the queries below, and each query only updates entries
     * already in attrMap.
     */
    @Override
    public TypeObject getTypeDefinition(IDfSession session, String typeName, String locale, boolean recursive, boolean convertAttrType) throws DfException {
        IDfType dfType = session.getType(typeName);
        if (dfType == null)
            throw new DfNoMatchException(typeName);
        TypeObject typeObject = toTypeObject(dfType);
        Map<String, AttributeInfo> attrMap = getAttrInfoMap(dfType, AttributeView.ALL, recursive, convertAttrType);

        // Add label_text for type
        if (StringUtils.isNotEmpty(locale)) {
            // Quotes are doubled so the locale stays inside the DQL literal
            String dql = String.format(TYPE_LABEL, typeName, StringUtils.replace(locale, "'", "''"));
            List<IDfTypedObject> collection = QueryExecutor.run(session, dql);
            // A label is added only when exactly one row matches; no row or several rows leave the
            // type unlabeled.
            if (collection.size() == 1)
                typeObject.addAttribute(new Attribute("label_text", collection.get(0).getString("label_text")));
        }

        // Runs even when locale is empty, so attribute type and length are refreshed from dm_type;
        // labels change only where the join found non-empty text.
        setAttrBasicInfoWithLabel(session, typeName, locale, convertAttrType, attrMap);
        setAttrExtraInfo(session, typeName, attrMap);
        // Need to do before sorting
        setAttrDefaultValue(session, false, typeName, attrMap);
        // Built-in defaults are appended after literal ones, so before sorting each attribute's
        // list holds its literal expressions first.
        setAttrDefaultValue(session, true, typeName, attrMap);
        for (AttributeInfo attributeInfo : attrMap.values()) {
            sortAttrDefaultValue(attributeInfo);
            typeObject.addAttributeInfo(attributeInfo);
        }
        return typeObject;
    }

    @Override
    public TypeObject getTypeDefinition(String typeName, AttributeView attrView, boolean recursive, boolean convertAttrType) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            return getTypeDefinition(session, typeName, attrView, recursive, convertAttrType);
        } finally {
            DfcSessions.release(session);
        }
    }

    /**
     * An unknown type name raises DfNoMatchException; a found type goes through the typed-object
     * overload, so no labels, flags or defaults are queried.
     */
    @Override
    public TypeObject getTypeDefinition(IDfSession session, String typeName, AttributeView attrView, boolean recursive, boolean convertAttrType) throws DfException {
        IDfType dfType = session.getType(typeName);
        if (dfType == null)
            throw new DfNoMatchException(typeName);
        return getTypeDefinition(dfType, attrView, recursive, convertAttrType);
    }

    /**
     * Runs no queries; the typed object must expose start_pos when recursive is false, plus the
     * repeating attr_name, attr_repeating and attr_type values read by toAttributeInfo.
     */
    @Override
    public TypeObject getTypeDefinition(IDfTypedObject dfType, AttributeView attrView, boolean recursive, boolean convertAttrType) throws DfException {
        TypeObject typeObject = toTypeObject(dfType);

        Map<String, AttributeInfo> attrMap = getAttrInfoMap(dfType, attrView, recursive, convertAttrType);
        for (AttributeInfo attributeInfo : attrMap.values())
            typeObject.addAttributeInfo(attributeInfo);
        return typeObject;
    }

    private TypeObject toTypeObject(IDfTypedObject dfType) throws DfException {
        return new TypedObjectConverter(dfType, TYPE_VIEW).convert(TypeObject.class);
    }

    private Map<String, AttributeInfo> getAttrInfoMap(IDfTypedObject dfType, AttributeView attrView, boolean recursive, boolean convertAttrType) throws DfException {
        Map<String, AttributeInfo> attrMap = new LinkedHashMap<String, AttributeInfo>();
        // Example: with attr_name a;b;c and start_pos 2, a non-recursive call keeps only c, while
        // a recursive call starts at 0 and keeps a, b and c.
        int startPos = recursive ? 0 : dfType.getInt("start_pos"); // 'start_pos' is the index of first attribute defined by 'this' type if not recursive
        // Names are joined with ';' and split back, so position i in the array is also the
        // repeating index passed to toAttributeInfo.
        String[] attrNames = dfType.getAllRepeatingStrings("attr_name", ";").split(";");
        // With AttributeView.NONE the map stays empty; any other view, even a named subset, yields
        // every attribute from startPos on.
        if (attrView != AttributeView.NONE)
            for (int i = startPos; i < attrNames.length; i++) {
                attrMap.put(attrNames[i], toAttributeInfo(dfType, null, i, convertAttrType));
            }
        return attrMap;
    }

    private void setAttrBasicInfoWithLabel(IDfSession session, String typeName, String locale, boolean convertAttrType, Map<String, AttributeInfo> attrMap) throws DfException {
        String dql = String.format(DM_TYPE_AND_LABEL, typeName, StringUtils.replace(locale, "'", "''"), typeName);
        List<IDfTypedObject> collection = QueryExecutor.run(session, dql);
        if (collection.size() > 0) {
            for (IDfTypedObject attr : collection) {
                String attrName = attr.getString("attr_name");
                AttributeInfo info = attrMap.get(attrName);
                // Rows for attributes not in attrMap, such as inherited ones in a non-recursive
                // call, are skipped rather than added.
                if (info != null)
                    toAttributeInfo(attr, info, convertAttrType);
            }
        }
    }

    // Get is_hidden, is_required, not_null, is_readonly, is_searchable
    private void setAttrExtraInfo(IDfSession session, String typeName, Map<String, AttributeInfo> attrMap) throws DfException {
        String dql = String.format(DD_ATTR_INFO, typeName);
        List<IDfTypedObject> collection = QueryExecutor.run(session, dql);
        if (collection.size() > 0) {
            for (IDfTypedObject attr : collection) {
                String attrName = attr.getString("attr_name");
                AttributeInfo attrInfo = attrMap.get(attrName);
                // Flags are set only for attributes already in attrMap; other dictionary rows are
                // ignored.
                if (attrInfo != null)
                    addAttributeInfo(attr, attrInfo);
            }
        }
    }

    // Get default_value
    private void setAttrDefaultValue(IDfSession session, boolean builtIn, String typeName, Map<String, AttributeInfo> attrMap) throws DfException {
        String dql = builtIn ? String.format(BUILTIN_EXPRESSION, typeName) : String.format(LITERAL_EXPRESSION, typeName);
        List<IDfTypedObject> collection = QueryExecutor.run(session, dql);
        if (collection.size() > 0) {
            for (IDfTypedObject attr : collection) {
                String attrName = attr.getString("attr_name");
                AttributeInfo attrInfo = attrMap.get(attrName);
                if (attrInfo != null) {
                    String defaultValueId = attr.getString("default_value");
                    String expressionText = attr.getString("expression_text");
                    int expressionType = attr.getInt("expression_type");
                    List<DefaultValue> defaultValueList = attrInfo.getDefaultValueList();
                    // The first value for an attribute creates its list, keeping that row's
                    // expression_type and built-in flag.
                    if (defaultValueList == null) {
                        defaultValueList = new ArrayList<DefaultValue>();
                        defaultValueList.add(new DefaultValue(defaultValueId, expressionText, expressionType, builtIn));
                        attrInfo.setDefaultValueList(defaultValueList);
                    } else {
                        // Only the last entry is compared: because rows come ordered by
                        // default_value, a repeated id means the same expression continues on
                        // another row. Example: rows (x, id1, 'a'), (x, id1, 'b'), (x, id2, 'c')
                        // give two values, id1 with 'a' then 'b' appended, and id2 with 'c'.
                        DefaultValue value = defaultValueList.get(defaultValueList.size() - 1);
                        if (value.getId().equals(defaultValueId)) {
                        	value.appendExpressionText(expressionText);
                        } 
                        else{
                        	attrInfo.addDefaultValue(new DefaultValue(defaultValueId, expressionText, expressionType, builtIn));
                        }
                    }
                }
            }
        }
    }

    private void sortAttrDefaultValue(AttributeInfo attributeInfo) {
        if (attributeInfo.getDefaultValueList() != null && attributeInfo.getDefaultValueList().size() > 1) {
            // Sorting works on a copy that then replaces the list, so literal and built-in values
            // end up ordered together by id.
            List<DefaultValue> defaultValueList = new ArrayList<DefaultValue>(attributeInfo.getDefaultValueList());
            // Ids are compared without their two-character prefix
            Collections.sort(defaultValueList, new Comparator<DefaultValue>() {
                @Override
                public int compare(DefaultValue o1, DefaultValue o2) {
                    // Example: ids xx02 and yy01 compare as 02 and 01, so yy01 sorts first.
                    return o1.getId().substring(2).compareTo(o2.getId().substring(2));
                }
            });
            attributeInfo.setDefaultValueList(defaultValueList);
        }
    }

    /**
     * Each row of a row-based query holds one attribute, so its values are read at index 0; a
     * non-empty label overwrites the existing one, and an empty label keeps it.
     */
    private AttributeInfo toAttributeInfo(IDfTypedObject object, AttributeInfo attr, boolean convertAttrType) throws DfException {
        attr = toAttributeInfo(object, attr, 0, convertAttrType);
        if (StringUtils.isNotEmpty(object.getString("label_text")))
            attr.setLabelText(object.getString("label_text"));
        return attr;
    }

    /**
     * attr may be null to build a new entry, or an existing entry to overwrite; name, repeating
     * flag and type are always set, and length only in the cases below.
     */
    private AttributeInfo toAttributeInfo(IDfTypedObject object, AttributeInfo attr, int index, boolean convertAttrType) throws DfException {
        if (attr == null)
            attr = new AttributeInfo();
        attr.setAttrName(object.getRepeatingString("attr_name", index));
        attr.setAttrRepeating(object.getRepeatingBoolean("attr_repeating", index));
        int attrType = object.getRepeatingInt("attr_type", index);
        // ID attributes report type "String" with length 16, and DF_UNDEFINED or any code not
        // listed becomes "undefined".
        if (convertAttrType) {
            switch (attrType) {
                case IDfType.DF_BOOLEAN:
                    attr.setAttrType("boolean");
                    break;
                case IDfType.DF_INTEGER:
                    attr.setAttrType("integer");
                    break;
                case IDfType.DF_STRING:
                    attr.setAttrType("string");
                    attr.setAttrLength(object.getRepeatingInt("attr_length", index));
                    break;
                case IDfType.DF_ID:
                    attr.setAttrType("String");
                    attr.setAttrLength(16);
                    break;
                case IDfType.DF_TIME:
                    attr.setAttrType("datetime");
                    break;
                case IDfType.DF_DOUBLE:
                    attr.setAttrType("float");
                    break;
                case IDfType.DF_UNDEFINED:
                default:
                    attr.setAttrType("undefined");
            }
        } else {
            // Without conversion the type is the numeric code as text, and attr_length is copied
            // only when that code is 2.
            attr.setAttrType(Integer.toString(attrType));
            if (attrType == 2)
                attr.setAttrLength(object.getRepeatingInt("attr_length", index));
        }
        return attr;
    }

    // Add extra info get from DD_ATTR_INFO
    private void addAttributeInfo(IDfTypedObject object, AttributeInfo attr) throws DfException {
        attr.setIsHidden(object.getBoolean("is_hidden"));
        attr.setIsRequired(object.getBoolean("is_required"));
        attr.setNotNull(object.getBoolean("not_null"));
        attr.setReadOnly(object.getBoolean("read_only"));
        attr.setIsSearchable(object.getBoolean("is_searchable"));
    }

    @Override
    public Set<String> getCustomAttributes(String typeName) throws DfException {
        IDfSession session = null;
        Set<String> set = new HashSet<String>();
        // Type names with a built-in prefix return an empty set at once, before any session is
        // opened.
        if (typeName.startsWith("dm_") || typeName.startsWith("dmi_") || typeName.startsWith("dmr_") ||
                typeName.startsWith("dmc_"))
            return set;
        try {
            session = getSessionRepository().getSession();
            // Single quotes are doubled so the name stays inside both DQL literals.
            String escapedTypeName = StringUtils.replace(typeName, "'", "''");
            String dql = String.format(CUSTOM_ATTR_SQL, escapedTypeName, escapedTypeName);
            List<IDfTypedObject> collection = QueryExecutor.run(session, dql);
            // A HashSet drops duplicate names and keeps no query order.
            for (IDfTypedObject object : collection)
                set.add(object.getString("attr_name"));
            return set;
        } finally {
            DfcSessions.release(session);
        }
    }
}
