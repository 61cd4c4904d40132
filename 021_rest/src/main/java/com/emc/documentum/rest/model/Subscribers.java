/*
 * Collects subscriber user names in a list that starts empty and is never null.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;

@SerializableType(
    value = "subscribers",
    fieldVisibility = SerializableType.FieldVisibility.NONE,
    xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class Subscribers {
    @SerializableField
    @SerializableField4XmlList(unwrap = true, itemName = "subscriber")
    private List<String> subscribers = new ArrayList<>();

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public List<String> getSubscribers() {
        return subscribers;
    }

    /**
     * Appends without checking for duplicates, then returns the same live list for chaining or
     * inspection.
     */
    public List<String> addSubscribe(String userName) {
        subscribers.add(userName);
        return subscribers;
    }
}
