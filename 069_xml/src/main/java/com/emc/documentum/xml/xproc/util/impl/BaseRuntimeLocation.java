/*
 * A runtime location that pairs a fixed static Location, which it hands to subclasses, with a step
 * name and a step type that are set after construction and stay null until their setters run.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.util.Location;

import javax.xml.namespace.QName;

/**
 * Implementation of Location API
 * 
 */

abstract class BaseRuntimeLocation implements Location {

	private final Location staticLocation;
	/**
	 * These two fields are not final because the setters replace them after construction;
	 * staticLocation, by contrast, never changes.
	 */
	private String stepName;
	private QName stepType;

	public BaseRuntimeLocation(Location staticLocation) {
		this.staticLocation = staticLocation;
	}

	// //////////////////////////
	// Protected Implementation
	// //////////////////////////

	protected Location getStaticLocation() {
		return staticLocation;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public QName getStepType() {
		return stepType;
	}

	public void setStepType(QName stepType) {
		this.stepType = stepType;
	}

}
