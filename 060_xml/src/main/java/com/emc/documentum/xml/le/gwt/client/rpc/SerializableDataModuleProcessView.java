/*
 * Baseline process view registered with type code 1 that carries a second data module reference
 * besides the process data module passed to the superclass.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

/**
 * A DataModuleProcessView represents a ProcessView for a Data Module.
 * 
 */
public class SerializableDataModuleProcessView extends SerializableBaselineProcessView {

    private SerializableDataModuleRef dataModuleRef;

    /**
     * Package-private no-argument constructor used by GWT serialization.
     */
    SerializableDataModuleProcessView() {
    }

    public SerializableDataModuleProcessView(SerializableDataModuleRef processDataModuleRef,
            SerializableProcessOwner processOwner, SerializableDataModuleRef dataModuleRef, boolean canPrevious, boolean canNext) {
        super(processDataModuleRef, processOwner, 1, canPrevious, canNext);
        this.dataModuleRef = dataModuleRef;
    }

    public SerializableDataModuleRef getDataModuleRef() {
        return dataModuleRef;
    }

}
