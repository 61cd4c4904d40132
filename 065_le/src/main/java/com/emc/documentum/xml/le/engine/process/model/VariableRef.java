/*
 * Refers to a process variable by its name alone.
 */
package com.emc.documentum.xml.le.engine.process.model;

public interface VariableRef {

	public String getVariableName();
	
}
