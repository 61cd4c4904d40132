package com.emc.documentum.xml.le.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This is the super class of all types of process views. It specifies what view
 * to be set on the client side, based on the state of a data module process.
 */
public abstract class SerializableProcessView implements IsSerializable {
    /**
     * These are the type codes for a view; each subclass passes one of them to the constructor,
     * and getType returns it.
     */
    public static final int VIEW_TERMINAL = 0;

    public static final int VIEW_DATA_MODULE = 1;

    public static final int VIEW_DIALOG = 2;

    public static final int VIEW_STEPS = 3;

    public static final int VIEW_EXTAPP = 4;

    private SerializableDataModuleRef processDataModuleRef;

    private SerializableProcessOwner processOwner;

    /**
     * The type of this process view, normally one of the VIEW_XXX constants.
     */
    private int type;

    /**
     * GWT serialization needs this no-argument constructor. It leaves both references null and
     * type 0, which is VIEW_TERMINAL.
     */
    public SerializableProcessView() {
    }

    public SerializableProcessView(
	    SerializableDataModuleRef processDataModuleRef,
	    SerializableProcessOwner processOwner, int type) {
	this.processDataModuleRef = processDataModuleRef;
	this.processOwner = processOwner;
	this.type = type;
    }

    /**
     * Gets the reference to the data module for which this view should be set.
     */
    public SerializableDataModuleRef getProcessDataModuleRef() {
	return processDataModuleRef;
    }

    /**
     * Gets the process owner which contains data of a session of a data module
     * process.
     */
    public Object getProcessOwner() {
	// The owner is returned typed as Object, so callers that need SerializableProcessOwner must
	// cast it.
	return processOwner;
    }

    /**
     * Gets the type of this process view. This will be one of the constants
     * defined on this class.
     */
    public int getType() {
	return type;
    }

    /**
     * Indicates whether this is a baseline view. The result of this method is
     * <code>false</code>.
     */
    public boolean isBaselineView() {
	return false;
    }

    /**
     * Indicates whether this is a terminal view. The result of this method is
     * <code>false</code>.
     */
    public boolean isTerminal() {
	// SerializableTerminalProcessView overrides this to return true.
	return false;
    }
}
