package com.emc.documentum.xml.xproc.pipeline.model.step;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.security.permission.Permission;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.SerializerConfigurationException;
import com.emc.documentum.xml.xproc.serialization.SerializerFactory;
import com.emc.documentum.xml.xproc.serialization.SerializerFactoryConfigurationError;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * Base class for all step bodies
 */
public abstract class BaseAbstractStepBody implements StepBody {
    /**
     * Both fields stay null until init runs, and every helper that needs them fails before that.
     */
    private Step stp;
    private StepContext context;

    protected BaseAbstractStepBody() {
    }
    
    /**
     * Final so subclasses cannot skip storing the step and context that all helpers depend on.
     */
    @Override
    public final void init(Step step, StepContext stepContext) {
        this.stp = step;
        this.context = stepContext;
    }

    /**
     * Reports the missing context through dynamicError, which needs the step. If the step is also
     * missing, getStep throws first.
     */
    protected StepContext getStepContext() {
        if (context == null) {
            dynamicError(XProcException.INTERNAL_ERROR, "No step context available, step body not initialized");
        }
        return context;
    }

    /**
     * Throws directly instead of calling dynamicError, because dynamicError itself calls getStep
     * and could not report this case.
     */
    protected Step getStep() {
        if (stp == null) {
            throw new XProcException(XProcException.INTERNAL_ERROR, "No step available - step body " + getClass() + " not initialized?");
        }
        return stp;
    }

    protected XMLBuilder getXMLBuilder() {
        return StepUtil.getXMLBuilder(getStep(), getStepContext());
    }

    protected Resolver getResolver() {
        return StepUtil.getResolver(getStep(), getStepContext());
    }

    protected com.emc.documentum.xml.xproc.io.Writer getWriter() {
        return StepUtil.getWriter(getStep(), getStepContext());
    }

    protected com.emc.documentum.xml.xproc.security.SecurityManager getSecurityManager() {
        return StepUtil.getSecurityManager(getStep(), getStepContext());
    }

    /**
     * Checks against the step's own extension context; use the two-argument form to check against
     * another context.
     */
    protected void checkPermission(Permission permission) {
        StepUtil.checkPermission(getStep(), getStepContext(), permission, getExtensionContext());
    }

    protected void checkPermission(Permission permission, ExtensionContext extensionContext) {
        StepUtil.checkPermission(getStep(), getStepContext(), permission, extensionContext);
    }

    protected ExtensionContext getExtensionContext() {
        return getStep().getExtensionContext();
    }

    /**
     * Creates a new factory and serializer on each call. Both kinds of configuration failure are
     * reported as INSTANTIATION_ERROR.
     */
    protected Serializer getSerializer() {
        try {
            SerializerFactory serializerFactory = SerializerFactory.newInstance();
            return serializerFactory.newSerializer();
        } catch (SerializerFactoryConfigurationError sfce) {
            dynamicError(XProcException.INSTANTIATION_ERROR, sfce);
            // dynamicError is not expected to return. The throw lets the compiler see that this
            // path ends, and it runs only if dynamicError does return.
            throw new AssertionError();
        } catch (SerializerConfigurationException sce) {
            dynamicError(XProcException.INSTANTIATION_ERROR, sce);
            throw new AssertionError();
        }
    }

    /**
     * Utility function to obtain all sources corresponding to the bindings of an input port
     *
     * @param bindings    the 'external' step bindings
     * @param environment current environment
     * @return the list of sources
     */
    protected List<Source> getSources(List<Binding> bindings, Environment environment) {
        return StepUtil.getSources(getStep(), bindings, environment, getStepContext());
    }

    /**
     * Utility function to obtain all sources corresponding to the bindings of an input port,
     * filtered by an XPath expression
     *
     * @param bindings    the 'external' step bindings
     * @param select      the XPath expression to evaluate against the returned sources
     * @param nsContext   the namespace context in which to evaluate the XPath expression
     * @param environment the current environment
     * @return the resulting list of sources
     */
    protected List<Source> getSources(List<Binding> bindings,
            String select,
            ExtendedNamespaceContext nsContext,
            Environment environment) {
        return StepUtil.getSources(getStep(), bindings, select, nsContext, environment, getStepContext());
    }

    /**
     * Obtain the source as a DOM source.
     *
     * @param source   the source to convert to DOM
     * @param makeCopy force a copy, even if the source is already a DOM source
     * @return the DOM source
     */
    protected Source getSourceAsDOMSource(Source source, boolean makeCopy) {
        return StepUtil.getSourceAsDOMSource(getStep(), source, makeCopy, getStepContext());
    }

    /**
     * @param failIfNotFound if <code>false</code>, do not signal a dynamic error if no primary
     *                       input port could be found; return <code>null</code> instead.
     * @return the primary input port
     */
    protected Input getPrimaryInputPort(boolean failIfNotFound) {
        // The first port flagged primary wins, in the order getInputPorts returns them.
        for (Input input : getStep().getInputPorts()) {
            if (input.isPrimary()) {
                return input;
            }
        }
        if (failIfNotFound) {
            dynamicError(XProcException.XPROC_ERROR, "No primary input port defined");
            throw new AssertionError();
        }
        return null;
    }

    /**
     * Obtain the readable sources of the primary input port
     *
     * @param environment the current environment
     * @return the readable sources of the primary input port
     */
    protected List<Source> getPrimaryInputPortSources(Environment environment) {
        Input input = getPrimaryInputPort(true);
        return StepUtil.getInputPortSources(getStep(), input, environment, getStepContext());
    }

    /**
     * Obtain the readable source of the primary input port (convenience method)
     *
     * @param environment the current environment
     * @return the readable source of the primary port
     */
    protected Source getPrimaryInputPortSource(Environment environment) {
        Input input = getPrimaryInputPort(true);
        return StepUtil.getInputPortSource(getStep(), input, environment, getStepContext());
    }

    /**
     * Obtain the readable sources of an input port
     *
     * @param input       the input port
     * @param environment the current environment
     * @return the readable sources of the input port
     */
    protected List<Source> getInputPortSources(Input input, Environment environment) {
        return StepUtil.getInputPortSources(getStep(), input, environment, getStepContext());
    }

    /**
     * Obtain the readable sources of an input port
     *
     * @param port        the port identifier
     * @param environment the current environment
     * @return the readable sources of the input port
     */
    protected List<Source> getInputPortSources(String port, Environment environment) {
        // getInputPort returns null for an unknown name, and that null is passed on to StepUtil
        // unchanged.
        Input input = getStep().getInputPort(port);
        return StepUtil.getInputPortSources(getStep(), input, environment, getStepContext());
    }

    /**
     * Obtain the readable source of an input port
     *
     * @param input       the input port
     * @param environment the current environment
     * @return the readable source of the input port
     */
    protected Source getInputPortSource(Input input, Environment environment) {
        return StepUtil.getInputPortSource(getStep(), input, environment, getStepContext());
    }

    /**
     * Obtain the readable source of an input port
     *
     * @param port        the port identifier
     * @param environment the current environment
     * @return the readable source of the input port
     */
    protected Source getInputPortSource(String port, Environment environment) {
        Input input = getStep().getInputPort(port);
        return StepUtil.getInputPortSource(getStep(), input, environment, getStepContext());
    }

    /**
     * Get the primary output port
     *
     * @param failIfNotFound if <code>false</code>, do not signal a dynamic error if no primary
     *                       output port could be found; return <code>null</code> instead.
     * @return the primary output port
     */
    protected Output getPrimaryOutputPort(boolean failIfNotFound) {
        // Same rule as for input ports: the first output port flagged primary, in declaration
        // order.
        for (Output output : getStep().getOutputPorts()) {
            if (output.isPrimary()) {
                return output;
            }
        }
        if (failIfNotFound) {
            dynamicError(XProcException.XPROC_ERROR, "No primary output port defined");
            throw new AssertionError();
        }
        return null;
    }

    /**
     * Set the bindings for the primary output port.
     *
     * @param bindings    the list of step bindings (or {@code null} if no bindings)
     * @param environment the current environment
     */
    protected void setPrimaryOutputPortBindings(List<Binding> bindings, Environment environment) {
        Output output = getPrimaryOutputPort(true);
        setOutputPortBindings(output, bindings, environment);
    }

    /**
     * Set the binding for the primary output port.
     *
     * @param binding     the binding or {@code null} if no binding
     * @param environment the current environment
     */
    protected void setPrimaryOutputPortBinding(Binding binding, Environment environment) {
        Output output = getPrimaryOutputPort(true);
        setOutputPortBinding(output, binding, environment);
    }

    /**
     * Set the output readable data bindings for an output port.
     *
     * @param output      the output port
     * @param bindings    the list of step bindings (or {@code null} if no bindings)
     * @param environment the current environment
     */
    protected void setOutputPortBindings(Output output, List<Binding> bindings, Environment environment) {
        String outputPortName = output.getPort();
        // A non-sequence port needs exactly one binding. For example, 2 bindings or an empty list
        // raise "2 (or 0) output binding(s)...". A null list skips the check and is stored as "no
        // bindings".
        if (!output.isSequence() && bindings != null && bindings.size() != 1) {
            dynamicError(XProcException.XPROC_ERROR, bindings.size() + " output binding(s) specified for a non-sequence output port: " + output);
        }
        // Bindings are keyed by step name plus port name, so two steps with the same port name do
        // not collide.
        environment.setBindings(new Port(getStep().getName(), outputPortName), bindings);
    }

    /**
     * Set the output readable data bindings for an output port.
     *
     * @param portName    the output port name
     * @param bindings    the list of step bindings (or {@code null} if no bindings)
     * @param environment the current environment
     */
    protected void setOutputPortBindings(String portName, List<Binding> bindings, Environment environment) {
        Output output = getStep().getOutputPort(portName);
        setOutputPortBindings(output, bindings, environment);
    }

    /**
     * Set the bindings for an output port.
     *
     * @param output      the output port
     * @param binding     the binding (or {@code null} if no binding)
     * @param environment the current environment
     */
    protected void setOutputPortBinding(Output output, Binding binding, Environment environment) {
        // A single binding goes through the list path, so the same non-sequence check applies to
        // it.
        setOutputPortBindings(output, CollectionUtil.immutableList(binding), environment);
    }

    /**
     * Set the bindings for an output port.
     *
     * @param portName    the output port name
     * @param binding     the binding (or {@code null} if no binding)
     * @param environment the current environment
     */
    protected void setOutputPortBinding(String portName, Binding binding, Environment environment) {
        Output output = getStep().getOutputPort(portName);
        setOutputPortBinding(output, binding, environment);
    }

    /**
     * Obtain an option of the current step
     *
     * @param option the option name. If the option is not declared for the current step, a dynamic error is signaled.
     * @return the option
     */
    protected Option getOption(QName option) {
        // Linear search by QName equality. A null options list is treated as no declared options.
        List<Option> optionNames = getStep().getOptions();
        if (optionNames != null) {
            for (Option opt : optionNames) {
                if (option.equals(opt.getName())) {
                    return opt;
                }
            }
        }
        // Reached for an undeclared name and also when the step declares no options.
        dynamicError(XProcException.XPROC_ERROR, "Option: " + option + " not declared");
        throw new AssertionError();
    }

    /**
     * Obtain the current option binding for the current step
     *
     * @param option      the option. If no binding is found for it, a dynamic error is signaled.
     * @param environment the current environment
     * @return the binding
     */
    protected OptionBinding getOptionBinding(Option option, Environment environment) {
        QName optionName = option.getName();
        // The binding comes from the environment, not from the declaration, so a declared option
        // that is not yet bound is still an error here.
        OptionBinding binding = environment.getOptionBinding(optionName);
        if (binding != null) {
            return binding;
        }
        dynamicError(XProcException.XPROC_ERROR, "No binding found for option/variable: " + option);
        throw new AssertionError();
    }

    /**
     * Obtain the string value of the current bound option value for the current step
     *
     * @param option      the option name. If the option is not declared for the current step, a dynamic error is signaled.
     * @param environment the current environment
     * @return the string value of the option
     */
    protected String getOptionValue(QName option, Environment environment) {
        Option opt = getOption(option);
        return getOptionValue(opt, environment);
    }

    /**
     * Obtain the string value of the current bound option value for the current step
     *
     * @param option      the option
     * @param environment the current environment
     * @return the string value of the option
     */
    protected String getOptionValue(Option option, Environment environment) {
        OptionBinding binding = getOptionBinding(option, environment);
        return binding.getValue();
    }

    /**
     * Obtain the current option value as a boolean value
     *
     * @param option      the option name. If the option is not declared for the current step, a dynamic error is signaled.
     * @param environment the current environment
     * @return the current option value as a boolean value
     */
    protected Boolean getOptionValueAsBoolean(QName option, Environment environment) {
        // An undeclared option fails in getOption before any value is parsed.
        Option opt = getOption(option);
        String value = getOptionValue(opt, environment);
        try {
            // Any exception from parsing, including runtime ones, becomes ERR_XD0019 with the
            // offending value in the message.
            return XProcSchemaUtil.asBoolean(value);
        } catch (Exception e) {
            dynamicError(XProcException.ERR_XD0019, "('true'|'1'|'false'|'0') expected, got: " + value);
            throw new AssertionError();
        }
    }

    /**
     * Obtain the current option value as an int value
     *
     * @param option      the option name. If the option is not declared for the current step, a dynamic error is signaled.
     * @param environment the current environment
     * @return the current option value as an int value, or {@code null} if no value is present
     */
    protected Integer getOptionValueAsInteger(QName option, Environment environment) {
        String value = getOptionValue(option, environment);
        // A null bound value yields null, not an error.
        if (value == null) return null;
        try {
            // Plain decimal int only. For example, "42" gives 42, while "4.2", "" or "3000000000"
            // raise ERR_XD0019.
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            dynamicError(XProcException.ERR_XD0019, nfe);
            throw new AssertionError();
        }
    }

    /**
     * Obtain the current option value as an qname value, using the namespace bindings
     * corresponding to the option value.
     *
     * @param option      the option name. If the option is not declared for the current step, a dynamic error is signaled.
     * @param environment the current environment
     * @return the current option value as a qname
     */
    protected QName getOptionValueAsQName(QName option, Environment environment) {
        Option opt = getOption(option);
        return getOptionValueAsQName(opt, environment);
    }

    /**
     * Prefixes in the value are resolved against the namespace context of the option's binding,
     * not the step's own context.
     */
    private QName getOptionValueAsQName(Option option, Environment environment) {
        String value = getOptionValue(option, environment);
        // A null value yields null without resolving any prefix.
        if (value == null) return null;
        try {
            return XProcSchemaUtil.asQName(value, getOptionNamespaceContext(option, environment));
        } catch (Exception e) {
            dynamicError(XProcException.ERR_XD0019, e);
            throw new AssertionError();
        }
    }

    /**
     * The namespace context for a specific option
     *
     * @param option      the option
     * @param environment the current environment
     * @return the namespace context for the specified option
     */
    protected ExtendedNamespaceContext getOptionNamespaceContext(Option option, Environment environment) {
        // The namespace context belongs to the binding, so an unbound option is reported as an
        // error even though it is declared.
        if (option == null) {
            throw new NullPointerException("<null> option");
        }
        if (environment == null) {
            throw new NullPointerException("<null> environment");
        }
        OptionBinding binding = getOptionBinding(option, environment);
        return binding.getNamespaceContext();
    }

    /**
     * The namespace context for a specific option
     *
     * @param option      the qualified name of the option for which to obtain the namespace context
     * @param environment the current environment
     * @return the namespace context for the specified option
     */
    protected ExtendedNamespaceContext getOptionNamespaceContext(QName option, Environment environment) {
        // Checked here because getOption would otherwise fail on a null name only once some option
        // is declared.
        if (option == null) {
            throw new NullPointerException("<null> option");
        }
        Option opt = getOption(option);
        return getOptionNamespaceContext(opt, environment);
    }

    /**
     * @param failIfNotFound if <code>false</code>, do not signal a dynamic error if no primary
     *                       parameter input port could be found; return <code>null</code> instead.
     * @return the primary parameter input port
     */
    protected ParameterInput getPrimaryParameterInputPort(boolean failIfNotFound) {
        // Searches parameter data in declaration order and returns the first primary parameter
        // input.
        for (ParameterData pData : getStep().getParameterData()) {
            // type 2 denotes a parameter input port
            if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                // The cast depends on every type-2 entry being a ParameterInput; any other class
                // throws ClassCastException here.
                ParameterInput parameterInput = (ParameterInput) pData;
                if (parameterInput.isPrimary()) {
                    return parameterInput;
                }
            }
        }
        if (failIfNotFound) {
            dynamicError(XProcException.XPROC_ERROR, "No primary parameter input port defined");
            throw new AssertionError();
        }
        return null;
    }

    /**
     * Obtain the current parameter bindings for the primary parameter input port, as an ordered map
     * in the order the environment reports the parameter names.
     *
     * @param environment the current environment
     * @return the current parameter bindings. Each key is the parameter name, each value is the parameter value
     */
    protected Map<QName, String> getPrimaryParameterInputPortParameters(Environment environment) {
        ParameterInput primaryParameterInput = getPrimaryParameterInputPort(true);
        return getParameterInputPortParameters(primaryParameterInput, environment);
    }

    /**
     * Obtain the current parameter bindings for the specified parameter input port, as an ordered map
     * in the order the environment reports the parameter names.
     *
     * @param portName    the parameter input port name
     * @param environment the current environment
     * @return the current parameter bindings. Each key is the parameter name, each value is the parameter value
     */
    protected Map<QName, String> getParameterInputPortParameters(String portName, Environment environment) {
        ParameterInput parameterInput = getStep().getParameterInputPort(portName);
        return getParameterInputPortParameters(parameterInput, environment);
    }

    /**
     * Obtain the current parameter bindings for the specified parameter input port, as an ordered map
     * in the order the environment reports the parameter names.
     *
     * @param input       the parameter input port
     * @param environment the current environment
     * @return the current parameter bindings. Each key is the parameter name, each value is the parameter value
     */
    protected Map<QName, String> getParameterInputPortParameters(ParameterInput input, Environment environment) {
        // Parameters are looked up under this step's name plus the port name, the same key form
        // used for output bindings.
        Port parameterPort = new Port(getStep().getName(), input.getPort());
        List<QName> parameterNames = environment.getParameters(parameterPort);
        // An ordered map keeps the environment's name order. A name reported twice keeps one
        // entry, holding the later value.
        Map<QName, String> result = CollectionUtil.orderedMap();
        // A null name list gives an empty map rather than an error.
        if (parameterNames != null) {
            for (QName parameterName : parameterNames) {
                OptionBinding binding = environment.getParameterBinding(parameterPort, parameterName);
                // Only checked with assertions enabled. Without them, a null binding throws
                // NullPointerException on the next line, and a null value is stored as is.
                assert binding != null && binding.getValue() != null : "Parameter value not resolved: " + parameterName + ", step:" + getStep();
                result.put(parameterName, binding.getValue());
            }
        }
        return result;
    }


    /**
     * Evaluate an XPath against a context node.
     *
     * @param contextNode    the context node
     * @param xpath          the xpath expression
     * @param nsContext      the namespace context for the xpath expression
     * @param environment    the environment to resolve variables, etc.
     * @return set of node values
     */
    protected Iterator<Node> evaluateXPathAsNodeSeqStepContext(Node contextNode, String xpath, ExtendedNamespaceContext nsContext, Environment environment) {
        // StepUtil takes the xpath before the context node, the reverse of this method's parameter
        // order.
        return StepUtil.evaluateXPathAsNodeSeqStepContext(getStep(), xpath, contextNode, nsContext, environment, getStepContext());
    }

    /**
     * Evaluate an XPath as a string value
     *
     * @param contextNode    the context node
     * @param xpath          the xpath expression
     * @param nsContext      the namespace context for the xpath expression
     * @param environment    the environment to resolve variables, etc.
     * @return the resulting string value
     */
    protected String evaluateXPathAsStringStepContext(Node contextNode, String xpath, ExtendedNamespaceContext nsContext, Environment environment) {
        return StepUtil.evaluateXPathAsStringStepContext(getStep(), xpath, contextNode, nsContext, environment, getStepContext());
    }

    /**
     * Evaluate an XPath as a boolean value
     *
     * @param contextNode    the context node
     * @param xpath          the xpath expression
     * @param nsContext      the namespace context for the xpath expression
     * @param environment    the environment to resolve variables, etc.
     * @return the resulting boolean value
     */
    protected boolean evaluateXPathAsBooleanStepContext(Node contextNode, String xpath, ExtendedNamespaceContext nsContext, Environment environment) {
        return StepUtil.evaluateXPathAsBooleanStepContext(getStep(), xpath, contextNode, nsContext, environment, getStepContext());
    }

    /**
     * Utility method to find matching nodes in a source, using XSLT match patterns.
     * The source is first converted to a DOM source.
     *
     * @param contextSource     the source to match against
     * @param xsltMatchPattern  the XSLT match pattern
     * @param ignoreNestedMatches if true, nested nodes that also match the pattern will be ignored
     * @param namespaceContext  the namespace context used to evaluate the pattern
     * @param environment       the current environment
     * @return an iterator over all matching nodes
     */
    protected Iterator<Node> getMatchingNodesSeq(Source contextSource,
            String xsltMatchPattern,
            boolean ignoreNestedMatches,
            ExtendedNamespaceContext namespaceContext,
            Environment environment) {
        // makeCopy is false, so an existing DOM source is reused and matched nodes belong to it
        // rather than to a copy.
        contextSource = getSourceAsDOMSource(contextSource, false);
        return StepUtil.getMatchingNodes(getStep(), contextSource, xsltMatchPattern, ignoreNestedMatches, namespaceContext, environment, getStepContext());
    }

    /**
     * Utility method to signal a dynamic error without any exception or message argument.
     *
     * @param code the error code
     */
    protected void dynamicError(QName code) {
        StepUtil.error(getStep(), code);
    }

    /**
     * Utility method to signal a dynamic error with message, but without any exception argument.
     *
     * @param code    the error code
     * @param message additional message
     */
    protected void dynamicError(QName code, String message) {
        StepUtil.error(getStep(), code, message);
    }

    /**
     * Utility method to signal a dynamic error for a caught exception.
     *
     * @param cause the caught exception
     */
    protected void dynamicError(Throwable cause) {
        // Passes a null code, so StepUtil receives only the cause.
        dynamicError(null, cause);
    }

    /**
     * Utility method to signal a dynamic error for a caught exception.
     *
     * @param code  the error code
     * @param cause the caught exception
     */
    protected void dynamicError(QName code, Throwable cause) {
        StepUtil.error(getStep(), code, cause);
    }

    /**
     * Utility method to signal a dynamic error for a caught exception.
     *
     * @param code    the error code
     * @param cause   the caught exception
     * @param message additional message
     */
    protected void dynamicError(QName code, Throwable cause, String message) {
        StepUtil.error(getStep(), code, cause, message);
    }

}
