/*
 * Tracks the scoped state used while preparing pipeline steps as a stack of State frames, each
 * holding an owner pipeline, implicit readable step, input-binding flag, option bindings, in-scope
 * steps, readable and excluded ports and an XProc version. push opens a frame that inherits only
 * the pipeline, readable step and binding flag from the current top, so its collections and
 * version start empty. Getters, setters and adders act on the top frame, while the in-scope
 * lookups scan every frame. Each push is meant to be matched by a pop. The primary-output
 * connection map and the strict-mode cache are not stacked and live as long as the context.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.Stack;
import com.emc.documentum.xml.xproc.util.impl.XProcConfigUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Transient context used while preparing pipeline steps.
 */
public final class PrepareContext {
	
	/**
	 * One scope frame; its three collections are created on first add, so they stay null until
	 * something is added to that frame.
	 */
	private static final class State {

		private PipelineImpl ownerPipeline;

		private AbstractStepImpl implicitReadableStep;

		private boolean bindInputs;

		private Collection<Option> optionBindings;
		
		private Collection<Step> steps;

		private Collection<Port> readablePorts;
		
		private Collection<Port> excludedPorts;
		
		private String xprocVersion;

		private State() {
		}

		/**
		 * Copies only the three inherited fields; bindings, steps, ports and version stay null, so
		 * a nested frame holds only what is added to it and the lookups find outer entries by
		 * scanning the other frames.
		 */
		private State(State state) {
			super();
			this.ownerPipeline = state.ownerPipeline;
			this.implicitReadableStep = state.implicitReadableStep;
			this.bindInputs = state.bindInputs;
		}
		
		public void addInScopeStep(Step step) {
			if( this.steps == null ) this.steps = CollectionUtil.list();
			this.steps.add( step );
		}
		
		public void addReadablePort(Port port) {
			if( this.readablePorts == null ) this.readablePorts = CollectionUtil.list();
			this.readablePorts.add(port);
		}
		
		public void addExcludedPort(Port port) {
			if( this.excludedPorts == null ) this.excludedPorts = CollectionUtil.list();
			this.excludedPorts.add(port);
		}
		
	}
	
	private final Stack<State> states = CollectionUtil.stack();

	/**
	 * Configuration.
	 */
	private final XProcConfiguration config;
	
	/**
	 * Cached strict mode status.
	 */
	private Boolean strictModeEnabled;
	
	/**
	 * Shared by all frames rather than stacked: a step maps to TRUE once one of its primary
	 * outputs has been connected, and an absent entry means not connected.
	 */
	private Map<Step,Boolean> primaryOutputPortsMap;

	/**
	 * Opens the root frame before any setter runs, because every setter writes through peek and
	 * needs a frame on the stack.
	 */
	public PrepareContext(PipelineImpl pipeline, XProcConfiguration config) {
		super();
		this.config = config;
		push();
		setOwnerPipeline(pipeline);
		setImplicitReadableStep(pipeline);
		setBindInputs(true);
		setXProcVersion(pipeline.getXProcVersion());
		this.primaryOutputPortsMap = CollectionUtil.map();
	}

	public void push() {
		if ( states.isEmpty() ) {
			states.push(new State());
		} else {
			states.push(new State(states.peek()));
		}
	}

	/**
	 * Discards the top frame together with every binding, step and port added to it.
	 */
	public void pop() {
		assert (!states.isEmpty()) : "Empty state stack";
		states.pop();
	}

	private State peek() {
		assert (!states.isEmpty()) : "Empty state stack";
		return states.peek();
	}

	public PipelineImpl getOwnerPipeline() {
		return peek().ownerPipeline;
	}

	public void setOwnerPipeline(PipelineImpl ownerPipeline) {
		peek().ownerPipeline = ownerPipeline;
	}

	public AbstractStepImpl getImplicitReadableStep() {
		return peek().implicitReadableStep;
	}

	public void setImplicitReadableStep(AbstractStepImpl implicitReadableStep) {
		peek().implicitReadableStep = implicitReadableStep;
	}

	public boolean isBindInputs() {
		return peek().bindInputs;
	}

	public void setBindInputs(boolean bindInputs) {
		peek().bindInputs = bindInputs;
	}

	public Collection<Option> getBindings() {
		return peek().optionBindings;
	}
	
	public void setOptionBindings(List<Option> optionBindings) {
		peek().optionBindings = optionBindings;
	}
	
	/**
	 * Checks every frame, not only the top, comparing names by QName equality; frames with no
	 * bindings are skipped, and no match gives false.
	 */
	public boolean isInScopeOptionBinding(QName optionName) {
		for( State state : states ) {
			if( state.optionBindings != null ) {
				for( Option opt : state.optionBindings ) {
					if( optionName.equals(opt.getName()) ) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public Collection<Step> getSteps() {
		return peek().steps;
	}
	
	public void addInScopeStep(Step step) {
		peek().addInScopeStep(step);
	}
	
	public boolean isInScopeStep(String stepName) {
		return getInScopeStep(stepName) != null;
	}
	
	public Step getInScopeStep(String stepName) {
		for( State state : states ) {
			if( state.steps != null ) {
				for( Step step : state.steps ) {
					if( step.getName().equals(stepName)) {
						return step;
					}
				}
			}
		}
		return null;
	}
	
	public Collection<Port> getReadablePorts() {
		return peek().readablePorts;
	}
	
	public void addReadablePort(Port port) {
		peek().addReadablePort(port);
	}
	
	public void addExcludedPort(Port port) {
		peek().addExcludedPort(port);
	}
	
	/**
	 * Within each frame the excluded list is checked before the readable list, so a port that is
	 * both excluded and readable in the same frame is reported as not readable; the first frame in
	 * the stack's iteration order that names the port decides, and a port named in no frame is not
	 * readable.
	 */
	public boolean isInScopeReadablePort(Port port) {
		for( State state : states ) {
			if( state.excludedPorts != null ) {
				for( Port tmp : state.excludedPorts ) {
					if( tmp.equals(port) ) return false;
				}
			}
			if( state.readablePorts != null ) {
				for( Port tmp : state.readablePorts ) {
					if( tmp.equals(port) ) return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the first non-null version met while iterating the frames; the constructor gives the
	 * root frame the pipeline's version, and when no frame has one this throws an AssertionError
	 * instead of returning null.
	 */
	public String getInScopeXProcVersion() {
		for( State state : states ) {
			if( state.xprocVersion != null ) {
				return state.xprocVersion;
			}
		}
		throw new AssertionError("No in-scope XProc version");
	}
	
	public void setXProcVersion(String version) {
		peek().xprocVersion = version;
	}
	
	
	public Map<Step, Boolean> getPrimaryOutputPortsMap() {
		return this.primaryOutputPortsMap;
	}

	public void setPortConnected(Step step, Port port) {
		setPortConnected(step, port.getPort());
	}

	/**
	 * Marks the step only when the name matches a primary output; a non-primary port, an unknown
	 * name or a step with no output list leaves the map unchanged.
	 */
	public void setPortConnected(Step step, String port) {
		List<Output> outputs = step.getOutputPorts();
		if (outputs != null) {
			for (Output output : outputs ) {
				if (output.isPrimary() && port.equals(output.getPort())) {
					this.primaryOutputPortsMap.put(step, Boolean.TRUE);
					break;
				}
			}
		}
	}
	
	/**
	 * Returns true when the step has no output list or no primary output, since there is nothing
	 * to connect; otherwise true only once setPortConnected has marked the step.
	 */
	public boolean isPrimaryOutputPortConnected(Step step) {
		List<Output> outputs = step.getOutputPorts();
		if (outputs != null) {
			for (Output output : outputs ) {
				if (output.isPrimary()) {
					Boolean current = this.primaryOutputPortsMap.get(step);
					return ((current != null) && (current.booleanValue()));
				}
			}
		}
		return true;
	}
	
	
	/**
	 * Reads the configuration on the first call only and returns the cached value afterwards.
	 */
	public boolean isStrictModeEnabled() {
		if( this.strictModeEnabled == null ) {
			this.strictModeEnabled = XProcConfigUtil.isStrictModeEnabled( this.config );
		}
		return this.strictModeEnabled;
	}


}
