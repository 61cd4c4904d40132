/*
 * Declares a cabinet as a folder object that adds no members of its own and carries its own
 * "cabinet" serialization settings.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

@SerializableType(
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
        value = "cabinet", jsonWriteRootAsField = true, jsonRootField = "name",
        fieldOrder = {"type", "definition", "properties"}, fieldVisibility = SerializableType.FieldVisibility.NONE)
public class CabinetObject extends FolderObject {

}
