/*
 * Process view registered with type code 4 that carries an external application description next
 * to the process data module and owner.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

public class SerializableExtAppProcessView extends SerializableProcessView {

    private SerializableExtApp extApp;

    SerializableExtAppProcessView() {
    }

    public SerializableExtAppProcessView(SerializableDataModuleRef processDataModuleRef,
            SerializableProcessOwner processOwner, SerializableExtApp extApp) {
        super(processDataModuleRef, processOwner, 4);
        this.extApp = extApp;
    }

    public SerializableExtApp getExtApp() {
        return extApp;
    }

}
