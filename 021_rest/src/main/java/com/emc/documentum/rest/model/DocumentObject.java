package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

/**
 * Serialised as "document" with its name as the JSON root field. Content handling is inherited.
 */
@SerializableType(value = "document", jsonWriteRootAsField = true, jsonRootField = "name" , fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = { "type",
		"definition", "properties" }, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class DocumentObject extends ContentfulObject {

}
