package com.emc.documentum.xml.le.engine.process.model;

public interface ProcessDefinition {
	
	/**
     * Retrieves the ProcessModel associated with this process.
     * 
     * @return	the ProcessModel
	 */
	public ProcessModel getModel();
	
	/**
	 * Procinfo metadata, held apart from the executable model.
	 */
	public ProcessInfo getProcessInfo();
	
}
