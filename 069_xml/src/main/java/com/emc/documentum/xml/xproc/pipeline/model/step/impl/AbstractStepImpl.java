package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathResult;
import com.emc.documentum.xml.xproc.impl.debug.Controller;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.Parameter;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.Variable;
import com.emc.documentum.xml.xproc.pipeline.model.impl.AbstractXProcObjectImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OptionBindingImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.security.permission.Permission;
import com.emc.documentum.xml.xproc.security.permission.StepPermission;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Implementation of the abstract step class.
 *
 */
public abstract class AbstractStepImpl extends AbstractXProcObjectImpl
			implements Step {
	
	// --- Port names ---
	
	/** The `source` port. */
	public static final String PORT_SOURCE = "source";
	
	/** The `parameters` port. */
	public static final String PORT_PARAMETERS = "parameters";
	
	/** The `result` port. */
	public static final String PORT_RESULT = "result";
	
	// --- Private members ---
	
	/** Step name, lazy or `String`. */
	private CharSequence nameLazy;
	
	/** Step name. */
	private String name;
	
	/** The step's input port list. */
	private List<Input> inputs;
	
	/** The step's output port list. */
	private List<Output> outputs;
	
	/** The step's options and variables. */
	private List<Option> optionsAndVariables;
	
	/** The step's options. */
	private List<Option> options;
	
	/** The step's parameter data: inline parameters, imported parameters and parameter input ports. */
	private List<ParameterData> parameterData;
	
	/** The step's logs. */
	private List<Log> logs;
	
	/** The step's serializations. */
	private Map<String, Serialization> serializations;
	
	/** Local information about the in scope types at this step. */
	private final InScopeTypesInfo inScopeTypes;
	
	/** An optional step checker for this step. */
	private AbstractStepChecker checker;

	// --- Constructor ---
	
	/**
	 * Create a step.
	 *
	 * @param name			  the step's name
	 * @param args            the step's arguments (or <code>null</code>)
	 * @param inScopeTypes    local information about the in scope types at this step
	 * @param id              optional ID (or <code>null</code>)
	 * @param base            optional base URI (or <code>null</code>)
	 * @param extensionContext the extension context for this object instance
	 * @param namespaceContext namespace context (interface returning namespace prefix/URI bindings in effect)
	 * @param location        the location info associated with this object.
	 */
	protected AbstractStepImpl(CharSequence name, StepArguments args, InScopeTypesInfo inScopeTypes, String id, String base, 
								ExtensionContext extensionContext, ExtendedNamespaceContext namespaceContext, Location location) {
		super(id, base, extensionContext, namespaceContext, location);
		// A String is kept directly. Any other CharSequence is kept as is and turned into a String
		// on the first getName call.
		if (name instanceof String) {
			this.nameLazy = null;
			this.name = (String)name;
		} else {
			this.nameLazy = name;
			this.name = null;
		}
		setStepArguments(args);
		this.inScopeTypes = inScopeTypes;
	}
	
	// --- Step methods ---
	
	@Override
	public String  getName() {
		if (nameLazy == null) {
			return name;
		}
		// The name is converted only once. Clearing nameLazy makes later calls return the cached
		// string.
		name = new StringBuilder(nameLazy).toString();
		nameLazy = null;
		return name;
	}
	
	@Override
	public List<Input> getInputPorts() {
		return inputs;
	}
	
	@Override
	public Input getInputPort(String port) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}
		for (Input input : inputs) {
			if (port.equals(input.getPort())) {
				return input;
			}
		}
		StepUtil.error(this, XProcException.XPROC_ERROR, "Input port not found: " + port);
		// Reached only if StepUtil.error returns. It also lets the compiler accept that no value
		// is returned here.
		throw new AssertionError();
	}
	
	@Override
	public List<Output> getOutputPorts() {
		return outputs;
	}

	@Override
	public Output getOutputPort(String port) {
		return getOutputPort(port, true);
	}

	/**
	 * With failIfNotFound false, a missing port gives null instead of XPROC_ERROR.
	 */
	public Output getOutputPort(String port, boolean failIfNotFound) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}
		for (Output output : outputs) {
			if (port.equals(output.getPort())) {
				return output;
			}
		}
		if (failIfNotFound) {
			StepUtil.error(this, XProcException.XPROC_ERROR, "Output port not found: " + port);
			throw new AssertionError();
		} else {
			return null;
		}
	}

	/**
	 * Set the step output port.
	 */
	protected void setOutputPort(Output output) {
		// Replaces every output port with this single one.
		this.outputs = CollectionUtil.immutableList(output);
	}

	/**
	 * Set the output ports.
	 *
	 * @param outputPorts the output ports
	 */
	protected void setOutputPorts(List<Output> outputPorts) {
		this.outputs = CollectionUtil.immutableList(outputPorts);
	}

	@Override
	public List<Log> getLogs() {
		return logs;
	}

	@Override
	public List<Option> getOptions() {
		return options;
	}
	
	public List<Option> getOptionsAndVariables() {
		return optionsAndVariables;
	}
	
	@Override
	public Option getOption(QName optionName) {
		if (optionName == null) {
			throw new NullPointerException("<null> optionName");
		}
		List<Option> optionNames = getOptions();
		if (optionNames != null) {
			for (Option option : optionNames) {
				if (optionName.equals(option.getName())) {
					return option;
				}
			}
		}
		StepUtil.error(this, XProcException.XPROC_ERROR, "Option: " + optionName + " not found");
		throw new AssertionError();
	}
	
	@Override
	public List<ParameterInput> getParameterInputPorts() {
		List<ParameterInput> list = CollectionUtil.list();
		for (ParameterData pData : parameterData) {
			// Type 2 entries are the ones cast to ParameterInput. A new immutable list is built on
			// each call.
			if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
				list.add((ParameterInput)pData);
			}
		}
		return CollectionUtil.immutableList(list);
	}
	
	@Override
	public ParameterInput getParameterInputPort(String port) {
		if (port == null) {
			throw new NullPointerException("<null> port");
		}
		for (ParameterData pData : parameterData) {
			if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
				ParameterInput parameterInput = (ParameterInput)pData;
				if (port.equals(parameterInput.getPort())) {
					return parameterInput;
				}
			}
		}
		StepUtil.error(this, XProcException.XPROC_ERROR, "Parameter input port not found: " + port);
		throw new AssertionError();
	}
	
	@Override
	public List<ParameterData> getParameterData() {
		return parameterData;
	}
	
	/**
	 * Set the parameter data.
	 * 
	 * @param parameterData the parameter data
	 */
	protected void setParameterData(List<ParameterData> parameterData) {
		this.parameterData = CollectionUtil.immutableList(parameterData);
	}
	
	/**
	 * Set the step arguments.
	 *
	 * @param args the step's arguments (or <code>null</code>)
	 */
	public void setStepArguments(StepArguments args) {
		this.inputs = CollectionUtil.immutableList(args == null ? null : args.getInputPorts());
		this.outputs = CollectionUtil.immutableList(args == null ? null : args.getOutputPorts());
		this.optionsAndVariables = CollectionUtil.immutableList(args == null ? null : args.getOptions());
		List<Option> tmpOptions = CollectionUtil.list();
		// Options are the options-and-variables list without Variable instances, in the same
		// order.
		for (Option opt : optionsAndVariables) {
			if (!(opt instanceof Variable)) {
				tmpOptions.add(opt);
			}
		}
		this.options = CollectionUtil.immutableList(tmpOptions);
		this.parameterData = CollectionUtil.immutableList(args == null ? null : args.getParameterData());
		this.logs = CollectionUtil.immutableList(args == null ? null : args.getLogs());
		this.serializations = CollectionUtil.immutableMap(args == null ? null : args.getSerializations());
	}
	
	/**
	 * Set the step's inputs.
	 *
	 * @param input the input port
	 */
	protected void setInputPort(Input input) {
		// Replaces every input port with this single one.
		this.inputs = CollectionUtil.immutableList(input);
	}

	// --- Internal methods ---

    @Override
    public Map<String, Serialization> getSerializations() {
        return serializations;
    }
    
	/**
	 * Get the step checker.
	 */
	public AbstractStepChecker getStepChecker() {
		// The checker is created on first use and cached until releaseChecker. The next call after
		// that creates a new one.
		if (checker == null) {
			checker = getStepCheckerImpl();
		}
		return checker;
	}
	
	/**
	 * Create the step checker.
	 */
	protected abstract AbstractStepChecker getStepCheckerImpl();
	
	/**
	 * Release the current step checker.
	 *
	 */
	public void releaseChecker() {
		checker = null;
	}

	/**
	 * Returns the first primary port among type 2 entries, in list order.
	 */
	protected ParameterInput getPrimaryParameterInputPort(boolean failIfNotFound) {
		for (ParameterData pData : parameterData) {
			if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
				ParameterInput parameterInput = (ParameterInput)pData;
				if (parameterInput.isPrimary()) {
					return parameterInput;
				}
			}
		}
		if (failIfNotFound) {
			StepUtil.error(this, XProcException.XPROC_ERROR, "No primary parameter input port defined");
			throw new AssertionError();
		} else {
			return null;
		}
	}
	
	private void checkCanRunStep(StepContext context) {
		Permission permission = new StepPermission("runStep", this);
		StepUtil.checkPermission(this, context, permission, getExtensionContext());
	}
	
	// --- Step run ---
	
	/**
	 * Run the step.
	 *
	 * @param environment the current environment
	 * @param context the current step context
	 */
	@Override
	public void run(Environment environment, final StepContext context) {
		// Security check
		Controller debugController = getDebugController(context);
		// The permission check and the null check below run outside the try block. Their
		// exceptions therefore reach the caller unwrapped and without this step's location.
		this.checkCanRunStep(context);
		// Validate input
		if (environment == null) {
			throw new NullPointerException("<null> environment");
		}
		// Process
		try {
			// Passing PSVI annotations is not supported
			if (isPSVIRequired()) {
				StepUtil.error(this, XProcException.ERR_XD0022, "Passing PSVI annotations between steps is not supported");
			}
			// Check for a valid implementation of the XPath query factory
			XPathQueryFactory
			xpathQueryFactory = StepUtil.getXPathQueryFactory(context);
			if (xpathQueryFactory == null || !xpathQueryFactory.supportsXPathVersion(getXPathVersion())) {
				StepUtil.error(this, XProcException.ERR_XD0027, "XPath version not supported: " + getXPathVersion());
			}
			// Process input ports
			processInputPorts(environment, context);
			// Process options and variables
			processOptionsAndVariables(environment, context);
			// Process parameters
			processParameters(environment, context);
			// Run the step
			if (debugController != null) {
				debugController.stepEnter(this, environment);
			}
			// If runStep throws, stepLeave is not called for this step.
			runStep(environment, context);
			if (debugController != null) {
				debugController.stepLeave(this, environment);
			}
			// Process output ports
			processOutputPorts(environment, context);
			// Collect the step's input and parameter input ports
			Collection<Port> ignoredPorts = null;
			List<Input> inputPorts = getInputPorts();
			String stepName = getName();
			if (inputPorts != null) {
				for (Input input : inputPorts) {
					Port inputPort = new Port(stepName, input.getPort());
					if (ignoredPorts == null) {
						ignoredPorts = CollectionUtil.list();
					}
					ignoredPorts.add(inputPort);
				}
			}
			if (parameterData != null) {
				for (ParameterData pData : parameterData) {
					if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
						ParameterInput parameterInput = (ParameterInput)pData;
						Port inputPort = new Port(stepName, parameterInput.getPort());
						if (ignoredPorts == null) {
							ignoredPorts = CollectionUtil.list();
						}
						ignoredPorts.add(inputPort);
					}
				}
			}
			// Process log ports
			processLogs(environment, context);
			// Propagate the environment, leaving out the collected ports
			environment.propagate(ignoredPorts);
		} catch (Throwable t) {
			// An XProcException is rethrown as is and gets this step's runtime location only if it
			// has none yet, so the location of the step that raised it is kept. Any other
			// Throwable, including Errors, is reported as XD0030.
			if (t instanceof XProcException) {
				if (((XProcException)t).getLocation() == null) {
					// Set the location to be the current step
					Location location = StepUtil.getRuntimeLocation(this);
					((XProcException)t).setLocation(location);
				}
				throw (XProcException)t;
			} else {
				// Error / failure while processing the step
				StepUtil.error(this, XProcException.ERR_XD0030, t);
			}
		}
	}
	
	/**
	 * Run the step.
	 *
	 * @param environment the current environment
	 * @param context the current step context
	 */
	protected void runStep(Environment environment, StepContext context) throws Exception {
		StepBody stepBody = getStepBody(environment, context);
		// In-scope types must be on the context before init, so the body sees them. Only a
		// DOMException thrown by run is mapped to XD0001; one thrown by getStepBody or init falls
		// through to the XD0030 handling in run.
		StepContextUtil.setInScopeTypestInfo(context, inScopeTypes);
		stepBody.init(lock(), context);
		try {
			stepBody.run(environment);
		} catch (DOMException de) {
    		StepUtil.error(this, XProcException.ERR_XD0001, de);
		}
	}

	protected abstract Step lock();

	protected abstract StepBody getStepBody(Environment environment, StepContext context);

	/**
	 * Prepare inputs.
	 * <ul>
	 *  <li>bindings found in the environment are used; otherwise the
	 *  port's own bindings and 'select' expression give the documents,
	 *  which are wrapped as inline bindings</li>
	 *  <li>if the input is not declared as sequence and does not receive
	 *  exactly one document, an error is thrown (XD0006)</li>
	 *  <li>the resolved bindings are stored in the environment</li>
	 * </ul>
	 *
	 * @param environment the current environment
	 * @param context the current step context
	 */
	private void processInputPorts(Environment environment, StepContext context) {
		if (inputs != null) {
			for (Input input : inputs) {
				Port port = new Port(getName(), input.getPort());
				List<Binding> bindings = environment.getBindings(port);
				// Bindings already in the environment for this port take precedence. The port's
				// own bindings and select are used only when the environment has none.
				if (bindings == null) {
					// The input port is specified inline
					List<Source> sources = StepUtil.getSources(this, input.getBindings(), input.getSelect(),
																input.getNamespaceContext(),
																environment, context);
					// Create inline bindings for each of the input sources
					bindings = CollectionUtil.list();
					for (Source source : sources) {
						bindings.add(new InlineBinding(source));
					}
				}
				// Resolve all the bindings of the input
				List<Binding> bindingsResolved = bindings == null? null: StepUtil.resolveBindings(this, bindings, environment, context);
				// Check that sequence attribute is correctly set
				if ((bindingsResolved == null || bindingsResolved.size() != 1) && !input.isSequence()) {
					StepUtil.error(this, XProcException.ERR_XD0006,
									(bindingsResolved == null? 0: bindingsResolved.size()) + " document(s) arrived on a non-sequence input port: " + input.getPort());
				}
				environment.setBindings(port, bindingsResolved);
			}
		}
	}
	
	/**
	 * Prepare outputs.
	 *
	 * @param environment the current environment
	 * @param context the current step context
	 */
	private void processOutputPorts(Environment environment, StepContext context) {
		if (outputs != null) {
			for (Output output : outputs) {
				Port port = new Port(getName(), output.getPort());
				List<Binding> bindings = environment.getBindings(port);
				if (bindings == null) {
					bindings = output.getBindings();
				}
				List<Binding> bindingsResolved = StepUtil.resolveBindings(this, bindings, environment, context);
				// This check goes through an overridable method, so a subclass can change the
				// output sequence rule.
				checkOutputBindingsSequence(output, bindingsResolved.size());
				environment.setBindings(port, bindingsResolved);
			}
		}
	}
	
    protected void checkOutputBindingsSequence(Output output, int size) {
		if (size != 1 && !output.isSequence()) {
			StepUtil.error(this, XProcException.ERR_XD0007,
							size + " document(s) produced on a non-sequence output port: " + output.getPort());
    	}
    }

    /**
	 * Log output on each log port specified for this step;
	 * each document in the sequence available on the port is written
	 * to the specified URI or to the standard log if no URI was specified.
	 *
	 * @param environment the current environment
	 * @param context the current step context
	 */
	private void processLogs(Environment environment, StepContext context) throws Exception {
		if (logs != null) {
			for (Log log : logs) {
				Port port = new Port(getName(), log.getPort());
				List<Binding> bindings = environment.getBindings(port);
				List<Source> sources = StepUtil.resolveBindingsAsSources(this, bindings, environment, context);
				Writer writer = StepUtil.getWriter(this, context);
				String href = log.getHref();
				// A null or empty href logs to the standard output with a null target. Otherwise
				// the href is resolved against this step's base URI.
				if (Util.isEmpty(href)) {
					// Use the standard log output stream
					log.log(sources, null, environment, context);
				} else {
					// Use a specified log URI
					String baseURI = getBaseURI();
					String logURI = URIUtil.resolve(href, baseURI);
					Target target = writer.getTarget(null, logURI, log.getExtensionContext());
					try {
						log.log(sources, target, environment, context);
					} finally {
						target.close();
					}
				}
			}
		}
	}
	
	/**
	 * Process variables and options declared for this step.
	 * 
	 * @param environment the current environment
	 * @param context the current step context
	 */
	protected void processOptionsAndVariables(Environment environment, StepContext context) {
		if (optionsAndVariables != null) {
			for (Option option : optionsAndVariables) {
				OptionBinding binding = evaluateOptionParameterValue(option, environment, context);
				QName optionName = option.getName();
				environment.setOptionBinding(optionName, binding);
			}
		}
	}
	
	private void processParameters(Environment environment, StepContext context) {
		if (parameterData != null) {
			// Used as an ordered set of this step's parameter input ports. Values are always null
			// and only keys are tested.
			Map<Port, Port> parameterPorts = CollectionUtil.orderedMap();
			Port primaryParameterPort = null;
			
			// Process parameter input ports
			for (ParameterData pData : parameterData) {
				if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
					ParameterInput parameterInput = (ParameterInput)pData;
					Port parameterPort = new Port(getName(), parameterInput.getPort());
					parameterPorts.put(parameterPort, null);
					if (parameterInput.isPrimary()) {
						primaryParameterPort = parameterPort;
					}
				}
			}
			
			// Process parameters in parameter elements
			for (ParameterData pData : parameterData) {
				if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER) {
					Parameter parameter = (Parameter)pData;
					OptionBinding binding = evaluateOptionParameterValue(parameter, environment, context);
					QName parameterName = parameter.getName();
					// The value is evaluated before this namespace check, so an evaluation error
					// is reported before XD0031.
					if ("http://www.w3.org/ns/xproc".equals(parameterName.getNamespaceURI())) {
						StepUtil.error(this, XProcException.ERR_XD0031, "Parameter in the XProc namespace: " + parameterName);
					}
					String port = parameter.getPort();
					Port parameterPort;
					if (port != null) {
						parameterPort = new Port(getName(), port);
					} else {
						// A parameter without a port goes to the primary parameter port. If there
						// is none, or the named port is not one of this step's ports, XS0034 is
						// raised.
						parameterPort = primaryParameterPort;
					}
					if (parameterPort == null || !parameterPorts.containsKey(parameterPort)) {
						StepUtil.error(this, XProcException.ERR_XS0034,
										(parameterPort == null? "Primary parameter input port not found": "Parameter input port: " + port + " not found")
									);
					}
					environment.setParameterBinding(parameterPort, parameterName, binding);
				} else if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
					// Process parameter data in parameter input port
					ParameterInput parameterInput = (ParameterInput)pData; 
					readParameters(parameterInput, environment, context);
				}
			}
		}
	}

	private OptionBinding evaluateOptionParameterValue(Option optpar, Environment environment, StepContext context) {
		boolean isOptionOrVariable = !(optpar instanceof Parameter); 
		OptionBinding optBinding = environment.getOptionBinding(optpar.getName());
		boolean isOptionOrVariableBound;
		
		// An option/variable is bound if the environment holds a binding with a value for it
		isOptionOrVariableBound = isOptionOrVariable && optBinding != null && optBinding.getValue() != null;
		// This is checked only when assertions are enabled. A required option or variable must
		// already have a non-null value in the environment, while parameters are never checked
		// here.
		assert !isOptionOrVariable || !optpar.isRequired() || isOptionOrVariableBound: "No value provided for required option: " + optpar + ", step: " + this;
		
		// If this option/variable is bound and there is no parent environment,
		// then we can return the same option binding rather than recompute its value
		if (isOptionOrVariableBound && (environment.getParentEnvironment() == null)) {
			return optBinding;
		}
		
		Binding binding = optpar.getBinding();
		
		List<Source> sources = binding == null? null: binding.resolve(environment, context);
		if (sources != null && sources.size() > 1) {
			StepUtil.error(this, XProcException.ERR_XD0008, "Binding resolved to a sequence of documents, " + (isOptionOrVariable? "option/variable ": "parameter") + ": " + optpar);
		}
		// The context document is the single resolved document, or null when there is no binding
		// or it resolves to nothing. More than one document is rejected just above with XD0008.
		Source contextSource = sources == null || sources.isEmpty()? null: sources.get(0);
		ExtendedNamespaceContext optparRuntimeNamespaceContext = StepUtil.getOptionRuntimeNamespaceContext(this, optpar, contextSource, environment, context);
		
		// Check if there is a 'value' attribute
		String value = optpar.getValue();
		// A value attribute takes precedence over select and is used literally, without
		// evaluation.
		if (value != null) {
			return new OptionBindingImpl(optpar.getValue(), optparRuntimeNamespaceContext);
		}
		
		// Check if there is a 'select' attribute
		String select = optpar.getSelect();
		if (select == null) {
			// No binding specified -- for option/variable use the latest received option binding, if any
			if (isOptionOrVariableBound) {
				// Reuse the previous binding
				return optBinding;
			} else {
				// No value specified -- return an empty binding
				return new OptionBindingImpl(null, optparRuntimeNamespaceContext);
			}
		}
		// If the XPath expression is a single variable reference, take the
		// referenced binding from the environment directly
		QName singleVarRef = getSingleVariableReference(select, optpar.getNamespaceContext());
		// A select of the form "$name" copies the referenced binding's value and namespace context
		// directly, skipping XPath evaluation. For example, select "$a" gives the binding of a,
		// with its own namespace context rather than this option's runtime context.
		if (singleVarRef != null) {
			OptionBinding varBinding = environment.getOptionBinding(singleVarRef);
			if (varBinding == null) {
				StepUtil.error(this, XProcException.ERR_XD0023, "No binding found for option/variable: " + singleVarRef);
			}
			String varValue = varBinding.getValue();
			ExtendedNamespaceContext varNamespaceContext = varBinding.getNamespaceContext();
			return new OptionBindingImpl(varValue, varNamespaceContext);			
		}
		XPathResult xpathResult = StepUtil.evaluateXPathProcessorContext(this, select, contextSource, optparRuntimeNamespaceContext, environment, context);
		String xpathValue = xpathResult.getStringValue();
		ExtendedNamespaceContext xpathNamespaceContext;
		// For a node set, the namespace context comes from the first node returned. An empty node
		// set gives the empty namespace context, which is non-null and so still replaces the
		// runtime context. Other result types keep the runtime context.
		if (xpathResult.isNodeSet()) {
			IterableIterator<Node> nodes = xpathResult.getNodeSetValue();
			Node node = nodes.hasNext()? nodes.next(): null;
			xpathNamespaceContext = node == null? XMLUtil.EMPTY_NAMESPACE_CONTEXT: XMLUtil.getNamespaceContext(node);
		} else {
			xpathNamespaceContext = null;
		}
		return new OptionBindingImpl(xpathValue, xpathNamespaceContext == null? optparRuntimeNamespaceContext: xpathNamespaceContext);
	}
	
	/**
	 * Get a qualified name if the given XPath expression is actually a reference to a variable.
	 */
	private QName getSingleVariableReference(String xpathExpression, ExtendedNamespaceContext namespaceContext) {
		// At least "$" plus one character is needed, so "$" alone returns null. Text that is not a
		// valid QName, such as "$a + 1", also returns null and is evaluated as full XPath.
		if (xpathExpression == null || xpathExpression.length() < 2) {
			return null;
		}
		if (xpathExpression.charAt(0) != '$') {
			return null;
		}
		String remainder = xpathExpression.substring(1);
		try {
			return XProcSchemaUtil.asQName(remainder, namespaceContext);
		} catch (Exception e) { // not a valid QName
			return null;
		}
	}
	
	/**
	 * Read parameters from this parameter input port added by the runtime to the step environment.
	 *	
	 */
    private void readParameters(ParameterInput parameterInput, Environment environment, StepContext context) {
		// Take the bindings from the environment or, if none, from the port itself
    	Port parameterPort = new Port(getName(), parameterInput.getPort());
		List<Binding> bindings = environment.getBindings(parameterPort);
		if (bindings == null) {
			// The parameter input port is specified inline
			bindings = parameterInput.getBindings();
		}
		// For each parameter input port, all the bindings are resolved
		List<Binding> bindingsResolved = StepUtil.resolveBindings(this, bindings, environment, context);
		// The resolved bindings replace the environment's entry for this port before its documents
		// are read as parameter sources.
		environment.setBindings(new Port(getName(), parameterInput.getPort()), bindingsResolved);
		
    	List<Source> parameterSources = StepUtil.getInputPortSources(this, parameterInput, environment, context);
    	if (parameterSources != null) {
    		for (Source parameterSource: parameterSources) {
            	Source domSource = StepUtil.getSourceAsDOMSource(this, parameterSource, false, context);
            	// Read parameter values
				Set<Parameter> parameters = readParameterValues(domSource);
				if (parameters != null) {
					for (Parameter parameter: parameters) {
						QName parameterName = parameter.getName();
						String value = parameter.getValue();
						assert value != null: "<null> parameter value: " + parameter;
						// Parameters read from a document get a binding with no namespace context,
						// unlike parameters declared on the step.
						environment.setParameterBinding(parameterPort, parameterName, new OptionBindingImpl(value));
					}
				}
    		}
    	}
    }

    /**
	 * Read the parameters contained in the given document.
	 *
	 */
    private Set<Parameter> readParameterValues(Source domSource) {
    	return StepVocabularyUtil.readParameters(domSource);
    }
    
    private Controller getDebugController(StepContext context) {
    	return StepContextUtil.getDebugController(context);
    }
	
	@Override
	public String toString() {
		// getName turns a lazy name into a String here as well.
		return "Step[name=" + getName() + ", type=" + getType() + "]";
	}
}
