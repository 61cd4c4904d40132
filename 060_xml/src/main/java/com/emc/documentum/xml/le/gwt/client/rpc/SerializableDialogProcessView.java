/*
 * Process view registered with type code 2 that carries a dialog alongside the process data module
 * and owner kept by the superclass.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

/**
 * A DialogProcessView represents a ProcessView for a Dialog.
 * 
 */
public class SerializableDialogProcessView extends SerializableProcessView {

    private SerializableDialog dialog;

    SerializableDialogProcessView() {
    }

    public SerializableDialogProcessView(SerializableDataModuleRef processDataModuleRef,
            SerializableProcessOwner processOwner, SerializableDialog dialog) {
        super(processDataModuleRef, processOwner, 2);
        this.dialog = dialog;
    }

    public SerializableDialog getDialog() {
        return dialog;
    }

}
