/*
 * Collects named return values from an external application and creates the list on the first
 * addReturnValue call.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

public class SerializableExtAppResponse implements IsSerializable {

    private List<SerializableNamedValue> returnValues;

    /**
     * Returns null until at least one value has been added.
     */
    public List<SerializableNamedValue> getReturnValues() {
        return returnValues;
    }

    public void addReturnValue(SerializableNamedValue value) {
        if (returnValues == null) {
            this.returnValues = new ArrayList<SerializableNamedValue>();
        }
        returnValues.add(value);
    }

}
