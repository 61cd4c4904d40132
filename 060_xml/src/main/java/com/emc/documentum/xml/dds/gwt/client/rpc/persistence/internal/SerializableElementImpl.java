/*
 * Element-node form of SerializableNodeImpl that adds an attribute map, an ID value and serialized
 * XML, all filled through setters.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableElement;

import java.util.HashMap;
import java.util.Map;

public class SerializableElementImpl extends SerializableNodeImpl implements SerializableElement {

    private Map<String, String> attrMap;
    
    private String idValue;
    
    private String xml;

    /**
     * Never returns null: a missing map and a missing name both yield the empty string, so callers
     * cannot tell an absent attribute from an empty one.
     */
    public String getAttribute(String name) {
        if (attrMap == null) {
            return "";
        }
        String result = attrMap.get(name);
        if (result == null) {
            result = "";
        }
        return result;
    }

    public String getIDValue() {
        return idValue;
    }

    public String toXML() {
        return xml;
    }

    public short getNodeType() {
        // element node
        return 1;
    }
    
    public String toString() {
        // Falls back to the inherited text content when no XML was set.
        return xml == null ? super.toString() : xml;
    }

    public void setAttribute(String name, String value) {
        if (attrMap == null)
            attrMap = new HashMap<String, String>();
        attrMap.put(name, value);
    }

    public void setIDValue(String id) {
    	idValue = id;
    }

    public void setXML(String xmlValue) {
    	xml = xmlValue;
    }
}
