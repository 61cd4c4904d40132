package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Means the depend values inputs for {@link com.emc.documentum.rest.model.ValueAssistances}.
 *
 */
@SerializableType(value = "assist-value-request",
        fieldOrder = {},
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm")
public class ValueAssistancesInputs {

    //we reuse the Attribute class to avoid creating another class.
    @SerializableField(xmlListUnwrap = false, value = "properties")
    private List<Attribute<?>> dependValues = new ArrayList<Attribute<?>>();

    // A null value is still stored in the list, but toMap leaves it out.
    public void addDependValue(String attr, Object value) {
        final Attribute<Object> item = new Attribute<Object>(attr, value);
        dependValues.add(item);
    }

    //null values are skipped; each value is wrapped in a single-item list.
    public Map<String, List<Object>> toMap() {
        final Map<String, List<Object>> result = new HashMap<String, List<Object>>();
        for (Attribute<?> attribute : dependValues) {
            final Object attrValue = attribute.getValue();
            if(null==attrValue) continue;
            
            final List<Object> resultValue = new ArrayList<Object>();
            resultValue.add(attrValue);
            // If the same name appears twice, the later value replaces the earlier one. Each call
            // builds a new map.
            result.put(attribute.getName(), resultValue);
        }
        return result;
    }

}
