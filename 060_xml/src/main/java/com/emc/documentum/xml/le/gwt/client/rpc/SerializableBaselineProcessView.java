/*
 * Abstract process view that always answers true to isBaselineView and carries two flags, fixed at
 * construction and read back through canPrevious and canNext.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

/**
 * A ProcessView associated with a baseline Data Module.
 * 
 */
public abstract class SerializableBaselineProcessView extends SerializableProcessView {

    private boolean canPrevious;
    private boolean canNext;

    /**
     * The public no-argument constructor leaves both flags false.
     */
    public SerializableBaselineProcessView() {
    }

    protected SerializableBaselineProcessView(SerializableDataModuleRef processDataModuleRef,
            SerializableProcessOwner processOwner, int type, boolean canPrevious, boolean canNext)
    {
        super(processDataModuleRef, processOwner, type);

        this.canPrevious = canPrevious;
        this.canNext = canNext;
    }

    public boolean isBaselineView() {
        return true;
    }

    public boolean canNext() {
        return canNext;
    }

    public boolean canPrevious() {
        return canPrevious;
    }

}
