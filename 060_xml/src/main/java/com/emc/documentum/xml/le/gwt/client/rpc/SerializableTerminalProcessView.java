/*
 * Process view for the end of a data module process: its type is always VIEW_TERMINAL and
 * isTerminal returns true.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

public class SerializableTerminalProcessView extends
	SerializableBaselineProcessView {
    public SerializableTerminalProcessView() {
    }

    public SerializableTerminalProcessView(
            SerializableDataModuleRef processDataModuleRef,
            SerializableProcessOwner processOwner, boolean canPrevious) {
	// The next flag is fixed to false here; only the previous flag comes from the caller.
	super(processDataModuleRef, processOwner, SerializableProcessView.VIEW_TERMINAL,
	        canPrevious, false);
    }

    public boolean isTerminal() {
	return true;
    }
}
