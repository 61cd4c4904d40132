/*
 * A plain list of data change listeners that can notify each one, in insertion order, with the
 * same sender.
 */
package com.emc.documentum.xml.gwt.client;

import java.util.ArrayList;

public class DataChangeListenerCollection extends ArrayList<DataChangeListener> {

    public void fireDataChange(SourcesDataChangeEvents sender) {
        for (DataChangeListener listener : this) {
            listener.onDataChange(sender);
        }
    }

}
