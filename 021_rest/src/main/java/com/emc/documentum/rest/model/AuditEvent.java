/*
 * Represents an audit event registration as a persistent object. Each accessor passes one name
 * from MANDATORY_FIELDS, chosen by position, to getMandatoryAttribute. Several accessors turn
 * presence into a result: a non-null value gives true, or 1 in getAuthentication.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

import java.util.Arrays;
import java.util.List;

@SerializableType(fieldOrder = {"type", "definition", "properties"},
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
        value = "audit-event")
public class AuditEvent extends PersistentObject {
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("r_object_id", "registered_id", "event", "audit_subtypes", "controlling_app", "policy_id", "policy_state", "a_authentication", "audit_attr_names", "sign_audit", "a_esignature_required", "user_name");
    // This is the same list instance as DEFAULT_FIELDS. Accessors index into it, for example 11 is
    // "user_name" and 3 is "audit_subtypes", so reordering or inserting names shifts every
    // accessor.
    public static final List<String> MANDATORY_FIELDS = DEFAULT_FIELDS;

    @Override
    public String getType() {
        return null;
    }

    @Override
    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }

    public String getAuthorName() {
        return (String) getMandatoryAttribute(MANDATORY_FIELDS.get(11));
    }

    public String getRegisteredId() {
        return (String) getMandatoryAttribute(MANDATORY_FIELDS.get(1));
    }

    public String getEventName() {
        return (String) getMandatoryAttribute(MANDATORY_FIELDS.get(2));
    }

    // Reports only whether "audit_subtypes" is non-null, not its value.
    public boolean getAuditSubTypes() {
        return getMandatoryAttribute(MANDATORY_FIELDS.get(3)) != null;
    }

    public String getControllingApp() {
        return (String) getMandatoryAttribute(MANDATORY_FIELDS.get(4));
    }

    public String getLifecycleId() {
        return (String) getMandatoryAttribute(MANDATORY_FIELDS.get(5));
    }

    public String getLifecycleState() {
        return (String) getMandatoryAttribute(MANDATORY_FIELDS.get(6));
    }

    public boolean getSignAudit() {
        return getMandatoryAttribute(MANDATORY_FIELDS.get(9)) != null;
    }

    // Returns 1 when "a_authentication" holds any non-null value and 0 otherwise.
    public int getAuthentication() {
        return getMandatoryAttribute(MANDATORY_FIELDS.get(7)) == null ? 0 : 1;
    }

    public List<String> getAttrNames() {
        return (List<String>) getMandatoryAttribute(MANDATORY_FIELDS.get(8));
    }

    public boolean getESignatureRequired() {
        return getMandatoryAttribute(MANDATORY_FIELDS.get(10)) != null;
    }

    // Writes under the literal key "registered_id", the same name getRegisteredId passes through
    // index 1.
    public void setRegisteredId(String objectId){
        this.mandatoryAttributes.put("registered_id", objectId);
    }
}
