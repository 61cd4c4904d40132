/*
 * Bundles the input and output ports, options, parameter data, logs and string-keyed
 * serializations that describe a step, so they can be handed around as one argument. Each field is
 * final and its getter returns the same list or map reference given to the constructor.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;

import java.util.List;
import java.util.Map;

public class StepArguments {

	private final List<Input> inputs;
	private final List<Output> outputs;
	private final List<Option> options;
	private final List<ParameterData> parameterData;
	private final List<Log> logs;
	private final Map<String,Serialization> serializations;
	
	/**
	 * Stores each argument as given, with no copying or null checks, so later changes to the
	 * passed collections show through the getters and a null argument comes back as null.
	 */
	public StepArguments(List<Input> inputs, List<Output> outputs,
			List<Option> options, List<ParameterData> parameterData,
			List<Log> logs, Map<String,Serialization> serializations ) {
		super();
		this.inputs = inputs;
		this.outputs = outputs;
		this.options = options;
		this.parameterData = parameterData;
		this.logs = logs;
		this.serializations = serializations;
	}
	
	public List<Input> getInputPorts() {
		return inputs;
	}
	public List<Output> getOutputPorts() {
		return outputs;
	}
	public List<Option> getOptions() {
		return options;
	}
	public List<ParameterData> getParameterData() {
		return parameterData;
	}
	public List<Log> getLogs() {
		return logs;
	}
	public Map<String,Serialization> getSerializations() {
		return serializations;
	}
	
}
