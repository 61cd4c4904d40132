/*
 * Reads attribute values from a DFC typed object and turns them into plain Java values for the
 * REST model. Each getValue first settles a data type: it forces i_position to integer and
 * thumbnail_url to string, and for integer attributes given a type name it takes the declared type
 * from AttributeDataTypeCache. It then reads one value or, for a repeating attribute, a list of
 * all its values in index order, with times optionally formatted as strings.
 */
package com.emc.documentum.rest.dfc.conversion;

import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfAttr;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.cache.AttributeDataTypeCache;
import com.emc.documentum.rest.format.date.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Helper methods
 *
 */
public final class AttributeValue {

    private static final String I_POSITION = "i_position";
    private static final String THUMBNAIL_URL = "thumbnail_url";

    /**
     * Returns the possible Object Value of the attribute. If the attribute is repeating,
     * then the Object Value is List. Otherwise, it is a scalar Object.
     * In case of Date value, it is formatted or left as Date decided by parameter
     * toFormatted.
     *
     * @param typedObject
     * @param attr
     * @param toFormatted
     * @return value object
     * @throws com.documentum.fc.common.DfException
     */
    public static Object getValue(IDfTypedObject typedObject,
                                  IDfAttr attr,
                                  boolean toFormatted)
            throws DfException {
        // Passes no type hierarchy, so the type reported by the attribute is used and no cache
        // lookup happens.
        return getValue(typedObject, attr, null, toFormatted);
    }

    /**
     * typeHeirachy is the type name used for the cache lookup of integer attributes; null skips
     * that lookup.
     */
    public static Object getValue(IDfTypedObject typedObject,
                                  IDfAttr attr,
                                  String typeHeirachy,
                                  boolean toFormatted)
            throws DfException {
        Object value = null;

        String attrName = attr.getName();

        // The type is resolved before reading because it selects which typed getter is called.
        int dataType = resolveAttrDataType(attr, typeHeirachy);

        if (attr.isRepeating()) {
            // Repeating attributes are read by count, so an attribute with no values yields an
            // empty list, not null.
            int length = typedObject.getValueCount(attrName);
            value = getRepeating(typedObject, dataType, attrName, length, toFormatted);
        } else {
            value = getSingle(typedObject, dataType, attrName, toFormatted);
        }

        return value;
    }

    public static Object getValue(IDfTypedObject typedObject,
                                  String typeName,
                                  String attrName,
                                  boolean toFormatted)
            throws DfException {
        Object value;
        // This overload asks the typed object itself for the data type and for repetition instead
        // of using an IDfAttr.
        int dataType = resolveAttrDataType(typedObject, typeName, attrName);
        if (typedObject.isAttrRepeating(attrName)) {
            int length = typedObject.getValueCount(attrName);
            value = getRepeating(typedObject, dataType, attrName, length, toFormatted);
        } else {
            value = getSingle(typedObject, dataType, attrName, toFormatted);
        }

        return value;
    }

    private static Object getSingle(IDfTypedObject typedObject, int dataType, String attrName, boolean toFormatted)
            throws DfException {
        Object value = null;
        switch (dataType) {
            case IDfType.DF_BOOLEAN:
                value = Boolean.valueOf(typedObject.getBoolean(attrName));
                break;
            case IDfType.DF_INTEGER:
                value = Integer.valueOf(typedObject.getInt(attrName));
                break;
            case IDfType.DF_STRING:
                value = typedObject.getString(attrName);
                break;
            case IDfType.DF_ID:
                // Ids are returned as their string form, not as IDfId objects.
                value = typedObject.getId(attrName).getId();
                break;
            case IDfType.DF_TIME:
                Date vDate = typedObject.getTime(attrName).getDate();
                if (toFormatted) {
                    value = formatDate(vDate);
                } else {
                    value = vDate;
                }
                break;
            case IDfType.DF_DOUBLE:
                // The primitive double is autoboxed to Double, matching the explicit
                // Double.valueOf in the repeating path.
                value = typedObject.getDouble(attrName);
                break;
            default:
                // Any other data type code, including one from the cache lookup that matches no
                // case, ends the read with a DfException.
                throw DfException.newBadDataTypeException(dataType);
        }

        return value;
    }


    private static List<Object> getRepeating(IDfTypedObject typedObject, int dataType, String attrName, int length, boolean toFormatted)
            throws DfException {
        // Sized to the value count; values are added for indexes 0 to length-1, so list positions
        // match repeating indexes.
        List<Object> values = new ArrayList<Object>(length);
        for (int k = 0; k < length; k++) {
            values.add(getRepeatingValue(typedObject, dataType, attrName, k, toFormatted));
        }
        return values;
    }

    /*
     * Some attributes are virtually defined with different datatypes in type definitions.
     * so that reset their data types here.
     */
    private static int resolveAttrDataType(IDfAttr attr, String typeHeirachy) throws DfException {
        // Example: an attribute named i_position is read as an integer and thumbnail_url as a
        // string, whatever the IDfAttr reports.
        String name = attr.getName();
        if (I_POSITION.equals(name)) {
            return IDfType.DF_INTEGER;
        }
        if (THUMBNAIL_URL.equals(name)) {
            return IDfType.DF_STRING;
        }

        int dataType = attr.getDataType();
        // integer attributes of a plain name are looked up in the type definition.
        if (dataType == IDfType.DF_INTEGER && typeHeirachy != null && !name.contains(".")) {
            // Example: an attribute x reported as integer with type hierarchy t is looked up under
            // the key built from the current repository, t and x; a dotted name such as a.x, or a
            // null hierarchy, keeps the reported integer type.
            String repositoryName = RepositoryContextHolder.getRepositoryName();
            dataType = AttributeDataTypeCache.INSTANCE.getAttributeDataType(repositoryName, typeHeirachy, name);
        }
        return dataType;
    }

    private static int resolveAttrDataType(IDfTypedObject typedObject, String typeName, String attrName) throws DfException {
        if (I_POSITION.equals(attrName)) {
            return IDfType.DF_INTEGER;
        }
        if (THUMBNAIL_URL.equals(attrName)) {
            return IDfType.DF_STRING;
        }

        int dataType = typedObject.getAttrDataType(attrName);
        // integer attributes of a plain name are looked up in the type definition.
        if (dataType == IDfType.DF_INTEGER && typeName != null && !attrName.contains(".")) {
            // Same rule as the IDfAttr variant, keyed by the given type name.
            String repositoryName = RepositoryContextHolder.getRepositoryName();
            dataType = AttributeDataTypeCache.INSTANCE.getAttributeDataType(repositoryName, typeName, attrName);
        }
        return dataType;
    }

    /**
     * Mirrors getSingle for one index k, which the caller keeps below the attribute's value count.
     */
    private static Object getRepeatingValue(IDfTypedObject typedObject, int dataType, String attrName, int k, boolean toFormatted)
            throws DfException {
        Object value = null;
        switch (dataType) {
            case IDfType.DF_BOOLEAN:
                value = Boolean.valueOf(typedObject.getRepeatingBoolean(attrName, k));
                break;
            case IDfType.DF_INTEGER:
                value = Integer.valueOf(typedObject.getRepeatingInt(attrName, k));
                break;
            case IDfType.DF_STRING:
                value = typedObject.getRepeatingString(attrName, k);
                break;
            case IDfType.DF_ID:
                value = typedObject.getRepeatingId(attrName, k).getId();
                break;
            case IDfType.DF_TIME:
                Date vDate = typedObject.getRepeatingTime(attrName, k).getDate();
                if (toFormatted) {
                    value = formatDate(vDate);
                } else {
                    value = vDate;
                }
                break;

            case IDfType.DF_DOUBLE:
                value = Double.valueOf(typedObject.getRepeatingDouble(attrName, k));
                break;
            default:
                throw DfException.newBadDataTypeException(dataType);
        }

        return value;
    }

    public static String formatDate(Date date) {
        // A null date gives null instead of a formatted string; otherwise DateFormatter decides
        // the text format.
        if (date == null) {
            return null;
        }
        return DateFormatter.print(date);
    }

}
