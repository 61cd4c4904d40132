package com.emc.documentum.xml.le.util;

/**
 * Contract that defines methods that 'mandatory' class should implement.
 */
public interface Mandatory {

    /**
     * Returns <code>true</code> if this object is mandatory, <code>false</code> -
     * otherwise.
     */
	public boolean isMandatory();
}
