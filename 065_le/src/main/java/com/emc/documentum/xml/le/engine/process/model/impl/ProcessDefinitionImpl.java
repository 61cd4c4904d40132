/*
 * Joins a process model with its process info in one value. Both references are kept exactly as
 * passed, without null checks, so either may be null. getModel and getProcessInfo return them
 * unchanged.
 */
package com.emc.documentum.xml.le.engine.process.model.impl;

import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.model.ProcessInfo;
import com.emc.documentum.xml.le.engine.process.model.ProcessModel;

public class ProcessDefinitionImpl implements ProcessDefinition {

	private final ProcessModel model;
	private final ProcessInfo processInfo;
	
	public ProcessDefinitionImpl(ProcessModel model, ProcessInfo processInfo) {
		this.model = model;
		this.processInfo = processInfo;
	}
	
	@Override
	public ProcessModel getModel() {
		return this.model;
	}

	@Override
	public ProcessInfo getProcessInfo() {
		return this.processInfo;
	}
	
}
