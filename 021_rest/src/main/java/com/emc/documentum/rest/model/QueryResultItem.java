/*
 * Carries one query result row, using all of PersistentObject's attribute handling but serialized
 * as "query-result" with no JSON root field name.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

@SerializableType(
        value = "query-result",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = {"type", "definition", "properties"},
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
        jsonWriteRootAsField = true
)
public final class QueryResultItem extends PersistentObject {
}
