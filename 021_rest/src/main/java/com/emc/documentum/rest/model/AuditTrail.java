/*
 * Represents a dm_audittrail object together with a list of per-attribute changes. Its accessors
 * read named attributes by their position in MANDATORY_FIELDS. setAuditData turns each
 * IDfAuditData of a DFC list into an AuditData, which pairs one attribute's old and new values by
 * index into ValuePair entries. DfException from the DFC calls passes straight out to the caller.
 */
package com.emc.documentum.rest.model;

import com.documentum.fc.client.IDfAuditData;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SerializableType(fieldOrder = {"type", "definition", "properties"},
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
        value = "audit-trail")
public class AuditTrail extends PersistentObject {
    private static final String DM_AUDIT_TRIAL = "dm_audittrail";
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("r_object_id",
            "event_name","user_name","audited_obj_id","time_stamp","time_stamp_utc",
            "event_description","policy_id","workflow_id","user_id",
            "application_code","controlling_app",
            "string_1","string_2","string_3","string_4","string_5",
            "id_1","id_2","id_3","id_4","id_5");
    // A subset of DEFAULT_FIELDS with its own order. Accessors use positions in this list: 1 is
    // "event_name", 2 is "user_name" and 3 is "audited_obj_id".
    public static final List<String> MANDATORY_FIELDS = Arrays.asList("r_object_id",
            "event_name","user_name","audited_obj_id","time_stamp",
            "event_description",
            "string_1","string_2","string_3","string_4","string_5",
            "id_1","id_2","id_3","id_4","id_5");
    // Stays null until setAuditData receives a non-null list.
    @SerializableField(value = "audit-data-list")
    private List<AuditData> auditData;

    @Override
    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }

    @Override
    public String getType() {
        return DM_AUDIT_TRIAL;
    }

    public String getEvent() {
        return (String) getMandatoryAttribute(MANDATORY_FIELDS.get(1));
    }

    public String getUserName() {
        return (String) getMandatoryAttribute(MANDATORY_FIELDS.get(2));
    }

    public String getAuditedObjectId() {
        return (String) getMandatoryAttribute(MANDATORY_FIELDS.get(3));
    }

    public List<AuditData> getAuditData() {
        return auditData;
    }

    // Appends to any entries already held instead of replacing them, so two calls with the same
    // list double the entries. A null list leaves the object unchanged. Returns this so calls can
    // be chained.
    public AuditTrail setAuditData(IDfList list) throws DfException {
        if (null == list) {
            return this;
        }
        if (null == auditData) {
            auditData = new ArrayList<>();
        }
        for (int i = 0; i < list.getCount(); i++) {
            // Every element must be an IDfAuditData, or the cast throws ClassCastException.
            IDfAuditData idfData = (IDfAuditData) list.get(i);
            AuditData data = new AuditData(idfData);
            auditData.add(data);
        }
        return this;
    }

    @SerializableType(value = "audit-data",
            fieldVisibility = SerializableType.FieldVisibility.NONE,
            fieldOrder= {"attr-name", "value-pairs"},
            xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
    public static class AuditData {
        @SerializableField(value = "attr-name")
        private String attrName;

        @SerializableField(value = "value-pairs")
        private List<ValuePair> valuePairs = new ArrayList<>();

        // Pairs values by position. The old-value count bounds the loop, and the new-value list is
        // read at the same index. For example, old [a, b] and new [c, d] give (a, c) and (b, d).
        public AuditData(IDfAuditData iDfAuditData) throws DfException {
            attrName = iDfAuditData.getAttributeName();
            IDfList oldValues = iDfAuditData.getOldValues();
            IDfList newValues = iDfAuditData.getNewValues();

            for (int i = 0; i < oldValues.getCount(); i++) {
                valuePairs.add(new ValuePair(oldValues.get(i), newValues.get(i)));
            }
        }

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public List<ValuePair> getValuePairs() {
            return valuePairs;
        }

    }

    @SerializableType(value = "value-pair",
            fieldVisibility = SerializableType.FieldVisibility.NONE,
            fieldOrder = {"old-value", "new-value"},
            xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
    public static class ValuePair {
        // Both values are the raw objects taken from the DFC lists, with no conversion.
        @SerializableField(value = "old-value")
        private Object oldValue;

        @SerializableField(value = "new-value")
        private Object newValue;

        public ValuePair(Object oldValue, Object newValue) {
            this.oldValue = oldValue;
            this.newValue = newValue;
        }

        public Object getOldValue() {
            return oldValue;
        }

        public Object getNewValue() {
            return newValue;
        }
    }
}
