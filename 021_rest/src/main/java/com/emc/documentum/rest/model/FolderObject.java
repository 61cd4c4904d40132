package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

/**
 * The Java class representation of &quot;folder&quot; in Documentum REST
 * services. You can use it to create, retrieve and update a Documentum
 * persistent folder object using Documentum REST APIs.
 */

@SerializableType(value = "folder", jsonWriteRootAsField = true, jsonRootField = "name", fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = { "type", "definition", "properties" }, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class FolderObject extends SysObject {

}
