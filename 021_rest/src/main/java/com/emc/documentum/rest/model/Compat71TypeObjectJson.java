/*
 * Wraps a TypeObject so that it serializes under a "type" root whose one annotated field, also
 * named "type", carries the wrapped object.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

@Deprecated
@SerializableType(value = "type", fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = { "name",
        "label", "parent", "properties" }, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class Compat71TypeObjectJson {

    // Field visibility is NONE, so only annotated fields are written, and this field is the only
    // output.
    @SerializableField(value = "type")
    TypeObject realTypeObject;

    public Compat71TypeObjectJson() {
    }

    public Compat71TypeObjectJson(TypeObject realTypeObject) {
        this.realTypeObject = realTypeObject;
    }

    public TypeObject getRealTypeObject() {
        return realTypeObject;
    }

    public void setRealTypeObject(TypeObject realTypeObject) {
        this.realTypeObject = realTypeObject;
    }

}
