package com.emc.documentum.xml.le.engine.process.model;

/**
 * Callers must allow for a null Applicability.
 */
public interface Applicable {
	
	/**
	 * Returns the Applicability instance associated with
	 * this Applicable instance. May be null if this Applicable 
	 * instance has no associated Applicability instance.
	 * 
	 * @return The associated Applicability instance
	 */
	public Applicability getApplicability();

}
