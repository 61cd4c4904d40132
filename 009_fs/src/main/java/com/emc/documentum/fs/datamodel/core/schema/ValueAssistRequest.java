/*
 * Holds the two parts of a value-assistance request: a kind from ValueAssistRequestType and a
 * payload. JAXB writes type before requestObject.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Asks for value assistance either for an object (ObjectIdentity) or for a type (ValueAssistTypeIdentifier).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueAssistRequest", propOrder = {
    "type",
    "requestObject"
})
public class ValueAssistRequest {

    protected ValueAssistRequestType type;
    // Declared as Object, so the compiler does not enforce that it matches type; readers need to
    // check the object and cast it.
    protected Object requestObject;

    public ValueAssistRequestType getType() {
        return type;
    }

    public void setType(ValueAssistRequestType value) {
        this.type = value;
    }

    public Object getRequestObject() {
        return requestObject;
    }

    public void setRequestObject(Object value) {
        this.requestObject = value;
    }

}
