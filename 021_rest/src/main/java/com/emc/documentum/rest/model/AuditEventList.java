/*
 * Carries a linkable list of audit event names, with each name serialized as an "event" item under
 * "events".
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;

@SerializableType(fieldOrder = {"events"},
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
        value = "audit-event-list", jsonWriteRootAsField = true)
public class AuditEventList extends AbstractLinkable {

    @SerializableField(value = "events")
    @SerializableField4XmlList(itemName = "event")
    private List<String> eventList;

    public List<String> getEventList() {
        return eventList;
    }

    // Copies into a new ArrayList, so later changes to the caller's list are not seen. The
    // argument must not be null, because addAll rejects it.
    public void setEventList(List<String> list){
        this.eventList = new ArrayList<>();
        this.eventList.addAll(list);
    }
}
