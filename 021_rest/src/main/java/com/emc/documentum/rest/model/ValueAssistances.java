/*
 * Gathers assistance items for value assistance and writes them out as properties through
 * dedicated JSON and XML serializers. Items are only ever appended, and readers get a read-only
 * view of the list.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.util.ValueAssistanceMapJsonSerializer;
import com.emc.documentum.rest.util.ValueAssistanceMapXmlSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Value Assistances
 *
 */
@SerializableType(value = "assist-values",
                  fieldOrder = {"properties", "links"},
                  fieldVisibility = SerializableType.FieldVisibility.NONE,
                  xmlNS = "http://identifiers.emc.com/vocab/documentum",
                  xmlNSPrefix = "dm")
public class ValueAssistances extends AbstractLinkable {

    // Created at construction and never replaced, so addValueAssistance always has a list to
    // append to.
    @SerializableField(value = "properties",
            serializers = { ValueAssistanceMapJsonSerializer.class, ValueAssistanceMapXmlSerializer.class })
    private List<AssistanceItem> items = new ArrayList<AssistanceItem>();

    public void addValueAssistance(AssistanceItem item) {
        items.add(item);
    }

    // The wrapper is a live view, so items added afterwards appear in an earlier returned result,
    // while writing through it throws UnsupportedOperationException.
    public List<AssistanceItem> getItems() {
        //avoid changing.
        return Collections.unmodifiableList(items);
    }

}
