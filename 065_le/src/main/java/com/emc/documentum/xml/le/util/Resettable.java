package com.emc.documentum.xml.le.util;

/**
 * Contract that defines methods that any 'resettable' class should implement.
 */
public interface Resettable {

    /**
     * Resets this object to initial state.
     */
	void reset();
}
