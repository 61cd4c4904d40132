package com.emc.documentum.xml.xpath.impl.xpath;

/**
 * A wrapper object for an unsynchronized boolean value.
 */
public class BoolWrap {

    /**
     * A mutable holder, so a receiver can update a boolean the caller still sees. There is no
     * synchronization.
     */
    private boolean mBoolean;

    /**
     * Creates an instance of <code>BoolWrap</code> initialized to 
     * <code>value</code>.
     */
    public BoolWrap(boolean value) {
        mBoolean = value;
    }
    /**
     * Retrieves the current value of this instance.
     */
    public boolean getValue() {
        return mBoolean;
    }
    /**
     * Sets the current value of this instance.
     */
    public void setValue(boolean value) {
        mBoolean = value;
    }

}
