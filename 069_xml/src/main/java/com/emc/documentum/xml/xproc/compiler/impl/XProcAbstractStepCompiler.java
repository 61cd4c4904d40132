/*
 * Compiles an XProc step element into a StepArguments bundle of inputs, outputs, options,
 * parameter data, logs and serializations. When the element is attached, its name is either pushed
 * onto the compiler context's step-name stack or, if absent, replaced by a generated name;
 * getStepName later returns that generated name or pops the stack, so attach must come first.
 * getStepArguments drives the main flow: it takes the children gathered by a
 * StepCompiledDataHandler, merges in attribute-shortcut options, fills in undeclared defaults from
 * the StepDeclaration, validates the result against that declaration, and finally marks implicit
 * primary ports.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.Variable;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OptionImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.ParameterInputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public abstract class XProcAbstractStepCompiler extends CompilerModule {
    /**
     * Set only when the attached element has no name attribute; a non-null value makes getStepName
     * return it instead of popping the context's name stack.
     */
    private CharSequence stepNameGenerated;

    protected XProcAbstractStepCompiler(TopCompiler topCompiler, CompilerContext context) {
        super(topCompiler, context);
    }

    @Override
    protected void attach(Element elt) {
        super.attach(elt);
        // Runs after the base attach, so naming happens once per attached element and
        // getLocation() is available for the NCName error.
        setStepName(elt);
    }

    private void setStepName(Element elt) {
        // A present name attribute is validated and pushed onto the context stack; an absent one
        // gives a name taken from the context's current XProc position.
        Attr nameAttr = XMLUtil.getAttributeNode(elt, SchemaDictionary.XProc.ATTR_NAME);
        if (nameAttr == null) {
            stepNameGenerated = getCompilerContext().currentXProcPosition();
        }
        else {
            CharSequence name = XMLUtil.getNodeValue(nameAttr);
            if (!XMLUtil.isValidNCName(name)) {
                compileError(XProcException.ERR_XD0028, getLocation(), "Step name not a valid NCName: " + name);
            }
            // The pushed name is later consumed by getStepName through popStepName, so pushes and
            // pops must stay paired.
            getCompilerContext().pushStepName(name);
        }
    }

    /**
     * For a named step each call pops the context stack, so calling this more than once per step
     * would consume names that belong to other steps.
     */
    protected CharSequence getStepName() {
        if (stepNameGenerated != null) {
            return stepNameGenerated;
        }
        else {
            return getCompilerContext().popStepName();
        }
    }

    /**
     * Turns unqualified attributes of the step element into options, e.g. an attribute select="x"
     * becomes an option named select with value "x" and the current base URI and namespace
     * context. Returns null, not an empty list, when no attribute qualifies.
     */
    protected List<Option> getShortcutOptions(Element stepElt, Location location) {
        List<Option> result = null;
        for (Attr attr : XMLUtil.getAttributeNodes(stepElt)) {
            QName qName = XMLUtil.getQName(attr);
            String namespaceURI = qName.getNamespaceURI();
            // Attributes in any namespace are skipped; only no-namespace attributes that
            // isOptionAttribute accepts become options.
            if ((namespaceURI == null || "".equals(namespaceURI)) && isOptionAttribute(qName, stepElt)) {
                String value = XMLUtil.getNodeValue(attr);
                Option option = new OptionImpl(qName, value, currentBaseURI(), getCompilerContext().getNamespaceContext(),
                        location);
                if (result == null) {
                    result = CollectionUtil.list();
                }
                result.add(option);
            }
        }
        return result;
    }

    /**
     * Check if attribute with given name is an option.
     *
     * @param attr    attribute name
     * @param stepElt the element that owns the attribute
     * @return true if it is an option, false otherwise
     */
    protected boolean isOptionAttribute(QName attr, Element stepElt) {
        // Only name and use-when are excluded here; subclasses can override this to reserve
        // further attribute names.
        return !SchemaDictionary.XProc.ATTR_NAME.equals(attr) && !SchemaDictionary.XProc.ATTR_USE_WHEN.equals(attr);
    }

    /**
     * Appends listTwo into listOne in place, or into a new list when listOne is null, so the
     * result is never null. Duplicates are found with contains, which relies on Option.equals;
     * because each added option joins the result, two equal options inside listTwo also trigger
     * the error.
     */
    protected List<Option> mergeOptions(List<Option> listOne, List<Option> listTwo, Location location) {
        List<Option> result = (listOne == null ? CollectionUtil.<Option>list() : listOne);
        if (listTwo != null) {
            for (Option option : listTwo) {
                if (result.contains(option)) {
                    compileError(XProcException.ERR_XS0027, location, "Option specified using both the shortcut and the long form: "
                            + option.getName());
                }
                result.add(option);
            }
        }
        return result;
    }

    /**
     * Validation order is input ports, output ports, options, parameter ports, then one uniqueness
     * check across all port kinds with no reserved name.
     */
    private void checkStepArguments(StepArguments args, StepDeclaration stepDeclaration, Location location) {
        checkInputPorts(args, stepDeclaration, location);
        checkOutputPorts(args, stepDeclaration, location);
        checkOptions(args, stepDeclaration, location);
        checkParameters(args, stepDeclaration, location);
        checkPortsUnique(args, location, null);
    }

    /**
     * Skipped entirely without a declaration. Only KIND_PARAMETER input declarations count: each
     * specified parameter-input port must be declared, and every declared one must appear.
     */
    private void checkParameters(StepArguments args, StepDeclaration stepDeclaration, Location location) {
        List<ParameterData> parameterData = args.getParameterData();

        if (stepDeclaration != null) {
            Map<String, InputDeclaration> parameterInputDeclarations = CollectionUtil.map();
            List<InputDeclaration> inputDeclarationsList = stepDeclaration.getInputDeclarations();
            Set<String> remainingParameterInputPortNames = CollectionUtil.set();
            if (inputDeclarationsList != null) {
                for (InputDeclaration decl : inputDeclarationsList) {
                    // Document-kind input declarations are left to checkInputPorts, so the two
                    // checks never judge the same port.
                    if (decl.getKind() == InputDeclaration.KIND_PARAMETER) {
                        parameterInputDeclarations.put(decl.getPort(), decl);
                        remainingParameterInputPortNames.add(decl.getPort());
                    }
                }
            }
            if (parameterData != null) {
                for (ParameterData pData : parameterData) {
                    if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                        ParameterInput parameterInput = (ParameterInput) pData;
                        String port = parameterInput.getPort();
                        if (!parameterInputDeclarations.containsKey(port)) {
                            compileError(XProcException.ERR_XS0010, location, "Undeclared parameter input port: " + port);
                        }
                        // Ticking a port off the remaining set lets the final check find declared
                        // ports that were never supplied.
                        remainingParameterInputPortNames.remove(port);
                    }
                }
            }
            // Only the first missing port the set iterator yields is named in the message, even if
            // several are missing.
            if (!remainingParameterInputPortNames.isEmpty()) {
                compileError(XProcException.ERR_XS0010, location, "Declared parameter input port: "
                        + remainingParameterInputPortNames.iterator().next() + " not specified");
            }
        }
    }

    /**
     * Repeated option names are an error whether or not a declaration exists; with a declaration,
     * each option must also be declared, and every required declared option must appear.
     */
    private void checkOptions(StepArguments args, StepDeclaration stepDeclaration, Location location) {
        Set<QName> specifiedOptions = CollectionUtil.set();
        List<Option> options = args.getOptions();
        if (options != null) {
            for (Option option : options) {
                QName name = option.getName();
                // Unlike preProcessOptions, this check makes no exception for Variable entries, so
                // any name seen twice here is reported.
                if (specifiedOptions.contains(name)) {
                    compileError(XProcException.ERR_XS0004, location, "Option: " + name + " specified multiple times");
                }
                specifiedOptions.add(name);
            }
        }

        if (stepDeclaration != null) {
            Map<QName, Option> declaredOptions = CollectionUtil.map();
            List<Option> declaredOptionsList = stepDeclaration.getOptions();
            if (declaredOptionsList != null) {
                for (Option option : declaredOptionsList) {
                    declaredOptions.put(option.getName(), option);
                }
            }

            Set<QName> specifiedRequiredOptions = CollectionUtil.set();
            if (options != null) {
                for (Option option : options) {
                    Option declaredOption = declaredOptions.get(option.getName());
                    if (declaredOption == null) {
                        // The forwards-compatible decision is based on the XProc version currently
                        // recorded in the compiler context.
                        if (CompilerUtil.isForwardsCompatibleMode(getCompilerContext().currentXProcVersion())) {
                            // In forwards compatible mode, undeclared options are ignored.
                            continue;
                        }
                        compileError(XProcException.ERR_XS0010, location, "Option not declared: " + option);
                    }
                    // Required options are collected by name so the loop below can report each
                    // required declaration that no supplied option matched.
                    if (declaredOption.isRequired()) {
                        specifiedRequiredOptions.add(option.getName());
                    }
                }
            }

            for (Map.Entry<QName, Option> entry : declaredOptions.entrySet()) {
                QName name = entry.getKey();
                Option option = entry.getValue();
                if (option.isRequired() && !specifiedRequiredOptions.contains(name)) {
                    compileError(XProcException.ERR_XS0010, location, "Required option missing: " + option);
                }
            }
        }
    }

    /**
     * With a declaration, every supplied output port must be declared and every declared output
     * port must be supplied; all output declarations count, with no kind filter.
     */
    private void checkOutputPorts(StepArguments args, StepDeclaration stepDeclaration, Location location) {
        List<Output> outputs = args.getOutputPorts();

        if (stepDeclaration != null) {
            Map<String, OutputDeclaration> outputDeclarations = CollectionUtil.map();
            List<OutputDeclaration> outputDeclarationsList = stepDeclaration.getOutputDeclarations();
            Set<String> remainingOutputPortNames = CollectionUtil.set();
            if (outputDeclarationsList != null) {
                for (OutputDeclaration decl : outputDeclarationsList) {
                    outputDeclarations.put(decl.getPort(), decl);
                    remainingOutputPortNames.add(decl.getPort());
                }
            }

            if (outputs != null) {
                for (Output output : outputs) {
                    String port = output.getPort();
                    if (!outputDeclarations.containsKey(port)) {
                        compileError(XProcException.ERR_XS0010, location, "Undeclared output port: " + port);
                    }
                    remainingOutputPortNames.remove(port);
                }
            }

            // As with the other port checks, only one missing port name appears in the error.
            if (!remainingOutputPortNames.isEmpty()) {
                compileError(XProcException.ERR_XS0010, location, "Declared output port: "
                        + remainingOutputPortNames.iterator().next() + " not specified");
            }
        }
    }

    /**
     * Input, output and parameter-input ports share one name space: an input and an output both
     * called "result" raise XS0011. A non-null reserved name also counts as a clash when an input
     * or output uses it, but it is not tested for parameter inputs. The parameter data list is
     * iterated without a null check, so args must carry a non-null list.
     */
    protected void checkPortsUnique(StepArguments args, Location location, String reserved) {
        Set<String> ports = CollectionUtil.set();

        List<Input> inputs = args.getInputPorts();
        if (inputs != null) {
            for (Input input : inputs) {
                String port = input.getPort();
                boolean duplicate = false;
                // Set.add returns false on a repeat, which doubles as the duplicate test; the
                // reserved-name test only runs for a first occurrence.
                if (!ports.add(port)) {
                    duplicate = true;
                }
                else if (reserved != null && reserved.equals(port)) {
                    duplicate = true;
                }

                if (duplicate) {
                    compileError(XProcException.ERR_XS0011, location, "Found multiple ports with the same name: "
                            + port);
                }
            }
        }

        List<Output> outputs = args.getOutputPorts();
        if (outputs != null) {
            for (Output output : outputs) {
                String port = output.getPort();
                boolean duplicate = false;
                if (!ports.add(port)) {
                    duplicate = true;
                }
                else if (reserved != null && reserved.equals(port)) {
                    duplicate = true;
                }

                if (duplicate) {
                    compileError(XProcException.ERR_XS0011, location, "Found multiple ports with the same name: "
                            + port);
                }
            }
        }

        List<ParameterData> parameterData = args.getParameterData();
        for (ParameterData pData : parameterData) {
            if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                ParameterInput parameterInput = (ParameterInput) pData;
                String port = parameterInput.getPort();
                if (!ports.add(port)) {
                    compileError(XProcException.ERR_XS0011, location, "Found multiple ports with the same name: "
                            + port);
                }
            }
        }
    }

    /**
     * Only KIND_DOCUMENT input declarations count here; parameter inputs are validated by
     * checkParameters.
     */
    private void checkInputPorts(StepArguments args, StepDeclaration stepDeclaration, Location location) {
        List<Input> inputs = args.getInputPorts();

        if (stepDeclaration != null) {
            Map<String, InputDeclaration> inputDeclarations = CollectionUtil.map();
            List<InputDeclaration> inputDeclarationsList = stepDeclaration.getInputDeclarations();
            Set<String> remainingInputPortNames = CollectionUtil.set();
            if (inputDeclarationsList != null) {
                for (InputDeclaration decl : inputDeclarationsList) {
                    if (decl.getKind() == InputDeclaration.KIND_DOCUMENT) {
                        inputDeclarations.put(decl.getPort(), decl);
                        remainingInputPortNames.add(decl.getPort());
                    }
                }
            }
            if (inputs != null) {
                for (Input input : inputs) {
                    String port = input.getPort();
                    if (!inputDeclarations.containsKey(port)) {
                        // Undeclared input ports of steps in the XProc namespace are ignored
                        // in forwards compatible mode.
                        QName type = stepDeclaration.getType();
                        if ("http://www.w3.org/ns/xproc".equals(type.getNamespaceURI())) {
                            String contextVersion = getCompilerContext().currentXProcVersion();
                            if (CompilerUtil.isForwardsCompatibleMode(contextVersion)) {
                                continue;
                            }
                        }
                        compileError(XProcException.ERR_XS0010, location, "Undeclared input port: " + port);
                    }
                    // Reached for declared ports and for undeclared ones whose error did not stop
                    // the loop; removal keeps the leftover set to declared ports never supplied.
                    remainingInputPortNames.remove(port);
                }
            }

            if (!remainingInputPortNames.isEmpty()) {
                compileError(XProcException.ERR_XS0010, location, "Declared input port: "
                        + remainingInputPortNames.iterator().next() + " not specified");
            }
        }
    }

    /**
     * Resolves primary ports for inputs, outputs and parameter inputs independently; each list
     * gets its own at-most-one-primary rule.
     */
    protected void postProcessStepArgs(StepArguments args, Location location) {
        postProcessInputs(args.getInputPorts(), location);
        postProcessOutputs(args.getOutputPorts(), location);
        postProcessParameterData(args.getParameterData(), location);
    }

    /**
     * Add a parameter input for each declared parameter input port that is not
     * already specified.
     */
    protected List<ParameterData> preProcessParameterData(List<ParameterData> parameterData,
            StepDeclaration stepDeclaration, Location location) {
        // Works on a copy, so the handler's list is not extended with the defaults added below.
        List<ParameterData> specifiedParameterData = CollectionUtil.list(parameterData);

        if (stepDeclaration != null) {
            Set<String> specifiedPorts = CollectionUtil.set();
            for (ParameterData pData : specifiedParameterData) {
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                    ParameterInput parameterInput = (ParameterInput) pData;
                    specifiedPorts.add(parameterInput.getPort());
                }
            }
            List<InputDeclaration> inputDeclarations = stepDeclaration.getInputDeclarations();
            // The fill-in loop runs only when the count of all input declarations, document kind
            // included, differs from the count of distinct specified parameter ports. Example: a
            // declaration with document port "source" and parameter port "parameters" and no
            // specified data gives 2 versus 0, so a default "parameters" input is added; a
            // declaration with only "parameters" that is already specified gives 1 versus 1 and
            // the loop is skipped.
            if (inputDeclarations != null && inputDeclarations.size() != specifiedPorts.size()) {
                for (InputDeclaration decl : inputDeclarations) {
                    if (decl.getKind() == InputDeclaration.KIND_PARAMETER) {
                        String port = decl.getPort();
                        if (!specifiedPorts.contains(port)) {
                            // The default parameter input is built from the declaration itself,
                            // with the current namespace context and the step's location.
                            ParameterInput parameterInput = new ParameterInputImpl(decl, getCompilerContext()
                                    .getNamespaceContext(), location);
                            specifiedParameterData.add(parameterInput);
                        }
                    }
                }
            }
        }
        return specifiedParameterData;
    }

    /**
     * Returns a new list: supplied options first in their given order, then each declared option
     * whose name was not supplied. Example: declared {a required, b optional} and supplied {b}
     * reports XS0018 for a and yields [b, a]. Without a declaration the supplied options are
     * copied unchanged, with no checks.
     */
    protected List<Option> preProcessOptions(List<Option> specifiedOptions, StepDeclaration stepDeclaration,
            Location location) {
        List<Option> options = CollectionUtil.list();

        if (stepDeclaration != null) {
            Set<QName> specifiedOptionsNames = CollectionUtil.set();
            Set<QName> declaredOptionsNames = CollectionUtil.set();
            List<Option> declaredOptions = stepDeclaration.getOptions();
            if (declaredOptions != null) {
                for (Option option : declaredOptions) {
                    declaredOptionsNames.add(option.getName());
                }
            }
            if (specifiedOptions != null) {
                for (Option option : specifiedOptions) {
                    QName name = option.getName();
                    // Undeclared options raise XS0031 unless the current XProc version puts the
                    // compiler in forwards-compatible mode.
                    if (!declaredOptionsNames.contains(name)
                            && !CompilerUtil.isForwardsCompatibleMode(getCompilerContext().currentXProcVersion())) {
                        compileError(XProcException.ERR_XS0031, location, "Option not declared: " + name);
                    }
                    // A repeated name is tolerated when the later entry is a Variable, since the
                    // handler collects p:option and p:variable children into the same long-form
                    // list.
                    if (specifiedOptionsNames.contains(name) && !(option instanceof Variable)) {
                        compileError(XProcException.ERR_XS0004, location, "Option specified multiple times: " + name);
                    }
                    specifiedOptionsNames.add(name);
                    options.add(option);
                }
            }
            if (declaredOptions != null) {
                for (Option option : declaredOptions) {
                    QName name = option.getName();
                    if (!specifiedOptionsNames.contains(name)) {
                        if (option.isRequired()) {
                            compileError(XProcException.ERR_XS0018, location, "Required option not specified: " + name);
                        }
                        // Unsupplied declared options are appended as the declaration's own
                        // objects, so they carry the declared defaults.
                        options.add(option);
                    }
                }
            }
        }
        else {
            options.addAll(specifiedOptions);
        }

        return options;
    }

    /**
     * Supplied logs come first and a second log for the same port raises XS0026; with a
     * declaration, its logs for ports not already covered are appended, and then every resulting
     * log's port must name one of the declared output ports.
     */
    protected List<Log> preProcessLogs(List<Log> specifiedLogs, StepDeclaration stepDeclaration, Location location) {
        List<Log> logs = CollectionUtil.list();

        Set<String> specifiedLogPorts = CollectionUtil.set();
        Set<String> declaredLogPorts = CollectionUtil.set();
        if (specifiedLogs != null) {
            for (Log log : specifiedLogs) {
                String port = log.getPort();
                if (specifiedLogPorts.contains(port)) {
                    compileError(XProcException.ERR_XS0026, location, "Log for port: " + port + " applied multiple times");
                }
                specifiedLogPorts.add(port);
                logs.add(log);
            }
        }
        if (stepDeclaration != null) {
            List<Log> declaredLogs = stepDeclaration.getLogs();
            if (declaredLogs != null) {
                for (Log log : declaredLogs) {
                    declaredLogPorts.add(log.getPort());
                }
            }
            if (declaredLogs != null) {
                for (Log log : declaredLogs) {
                    String port = log.getPort();
                    if (!specifiedLogPorts.contains(port)) {
                        logs.add(log);
                    }
                }
            }
            // This check covers both supplied and inherited logs; a step whose declaration lists
            // no outputs fails for every log.
            for (Log log : logs) {
                String logPort = log.getPort();
                boolean found = false;
                List<OutputDeclaration> outputDeclarations = stepDeclaration.getOutputDeclarations();
                if (outputDeclarations != null) {
                    for (OutputDeclaration decl : outputDeclarations) {
                        if (logPort.equals(decl.getPort())) {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    compileError(XProcException.ERR_XS0026, location, "Port: " + logPort
                            + " specified on the p:log is not the name of any output port, step declaration: "
                            + stepDeclaration);
                }
            }
        }

        return logs;
    }

    /**
     * Maps each port to its serialization. Map.put returns the previous value, so a second entry
     * for the same port raises XS0039 and the later serialization replaces the earlier one in the
     * map.
     */
    protected Map<String, Serialization> preProcessSerializations(List<PortSerialization> portSerializations,
            Location location) {
        Map<String, Serialization> result = CollectionUtil.map();
        if (portSerializations != null) {
            for (PortSerialization portSerialization : portSerializations) {
                String port = portSerialization.getPort();
                Serialization serialization = portSerialization.getSerialization();
                if (result.put(port, serialization) != null) {
                    compileError(XProcException.ERR_XS0039, location, "Port: " + port
                            + " is referred to in multiple p:serialization elements");
                }
            }
        }
        return result;
    }

    /**
     * Copies the supplied inputs and appends a default InputImpl, built from the declaration, for
     * each declared document port not supplied; parameter-kind ports are filled by
     * preProcessParameterData instead.
     */
    protected List<Input> preProcessInputs(List<Input> specifiedInputs, StepDeclaration stepDeclaration,
            Location location) {
        List<Input> inputs = CollectionUtil.list(specifiedInputs);
        if (stepDeclaration != null) {
            Set<String> specifiedPorts = CollectionUtil.set();
            if (specifiedInputs != null) {
                for (Input in : specifiedInputs) {
                    specifiedPorts.add(in.getPort());
                }
            }
            List<InputDeclaration> inputDeclarations = stepDeclaration.getInputDeclarations();
            if (inputDeclarations != null) {
                for (InputDeclaration decl : inputDeclarations) {
                    if (decl.getKind() == InputDeclaration.KIND_DOCUMENT) {
                        String port = decl.getPort();
                        if (!specifiedPorts.contains(port)) {
                            Input input = new InputImpl(decl, getCompilerContext().getNamespaceContext(), location);
                            inputs.add(input);
                        }
                    }
                }
            }
        }
        return inputs;
    }

    /**
     * Same fill-in as preProcessInputs but for outputs, where every declared output port without a
     * supplied Output gets a default built from its declaration.
     */
    protected List<Output> preProcessOutputs(List<Output> specifiedOutputs, StepDeclaration stepDeclaration,
            Location location) {
        List<Output> outputs = CollectionUtil.list(specifiedOutputs);
        if (stepDeclaration != null) {
            Set<String> specifiedPorts = CollectionUtil.set();
            if (specifiedOutputs != null) {
                for (Output out : specifiedOutputs) {
                    specifiedPorts.add(out.getPort());
                }
            }
            List<OutputDeclaration> outputDeclarations = stepDeclaration.getOutputDeclarations();
            if (outputDeclarations != null) {
                for (OutputDeclaration decl : outputDeclarations) {
                    String port = decl.getPort();
                    if (!specifiedPorts.contains(port)) {
                        Output output = new OutputImpl(decl, getCompilerContext().getNamespaceContext(), location);
                        outputs.add(output);
                    }
                }
            }
        }
        return outputs;
    }

    /**
     * At most one parameter input may be explicitly primary (XS0030). If none is, and the list
     * holds exactly one parameter input whose declaration did not set primary, that input is
     * marked implicitly primary. Example: a lone "parameters" input with no primary attribute
     * becomes primary; two such inputs leave both unmarked.
     */
    protected void postProcessParameterData(List<ParameterData> parameterData, Location location) {
        if (parameterData != null) {
            ParameterInput implicitPrimaryParameterInput = null;
            // Counts only parameter inputs, so other parameter data entries do not stop a lone
            // parameter input from becoming implicitly primary.
            int parameterInputCnt = 0;
            boolean existsPrimaryParameterInput = false;
            for (ParameterData pData : parameterData) {
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                    ParameterInput parameterInput = (ParameterInput) pData;
                    parameterInputCnt++;
                    if (parameterInput.isPrimary()) {
                        if (existsPrimaryParameterInput) {
                            compileError(XProcException.ERR_XS0030, location,
                                    "At most one primary parameter output port allowed");
                        }
                        else {
                            existsPrimaryParameterInput = true;
                        }
                    }
                    else {
                        // A candidate is recorded only while no explicit primary has been seen,
                        // and only when its declaration leaves primary unset; an explicit
                        // primary="false" keeps it out.
                        if (!existsPrimaryParameterInput) {
                            if (!parameterInput.getDeclaration().isSetPrimary()) {
                                implicitPrimaryParameterInput = parameterInput;
                            }
                        }
                    }
                }
            }
            if (!existsPrimaryParameterInput && (implicitPrimaryParameterInput != null)) {
                if (parameterInputCnt == 1) {
                    ((ParameterInputImpl) implicitPrimaryParameterInput).setImplicitPrimary(true);
                }
            }
        }
    }

    /**
     * Same rule as for parameter inputs, but the single-port test uses the size of the whole input
     * list, which after preProcessInputs holds the supplied and defaulted document inputs.
     */
    protected void postProcessInputs(List<Input> inputs, Location location) {
        if (inputs != null) {
            Input implicitPrimaryInput = null;
            boolean existsPrimaryInput = false;
            for (Input input : inputs) {
                if (input.isPrimary()) {
                    if (existsPrimaryInput) {
                        compileError(XProcException.ERR_XS0030, location,
                                "At most one primary input port allowed");
                    }
                    else {
                        existsPrimaryInput = true;
                    }
                }
                else {
                    if (!existsPrimaryInput) {
                        if (!input.getDeclaration().isSetPrimary()) {
                            implicitPrimaryInput = input;
                        }
                    }
                }
            }
            if (!existsPrimaryInput && (implicitPrimaryInput != null)) {
                if (inputs.size() == 1) {
                    ((InputImpl) implicitPrimaryInput).setImplicitPrimary(true);
                }
            }
        }
    }

    /**
     * Primary status is read from each output's declaration rather than from the output, and a
     * second primary raises XS0014; a lone output with primary unset becomes implicitly primary.
     */
    protected void postProcessOutputs(List<Output> outputs, Location location) {
        if (outputs != null) {
            Output implicitPrimaryOutput = null;
            boolean existsPrimaryOutput = false;
            for (Output output : outputs) {
                if (output.getDeclaration().isPrimary()) {
                    if (existsPrimaryOutput) {
                        compileError(XProcException.ERR_XS0014, location,
                                "At most one primary output port allowed");
                    }
                    else {
                        existsPrimaryOutput = true;
                    }
                }
                else {
                    if (!existsPrimaryOutput) {
                        if (!output.getDeclaration().isSetPrimary()) {
                            implicitPrimaryOutput = output;
                        }
                    }
                }
            }
            if (!existsPrimaryOutput && (implicitPrimaryOutput != null)) {
                if (outputs.size() == 1) {
                    ((OutputImpl) implicitPrimaryOutput).setImplicitPrimary(true);
                }
            }
        }
    }

    /**
     * Final so every step compiler follows the same sequence: merge options, preprocess each
     * category, validate against the declaration, then resolve primary ports. The handler must
     * already have received all compiled children of stepElt.
     */
    protected final StepArguments getStepArguments(StepCompiledDataHandler handler, Element stepElt, StepDeclaration stepDeclaration, Location location) {
        List<Option> optionsShortcutForm = getShortcutOptions(stepElt, location);
        // Long-form options come first in the merged list, and a shortcut attribute naming the
        // same option raises XS0027.
        List<Option> optionsMerged = mergeOptions(handler.getOptionsLongForm(), optionsShortcutForm, location);
        if (optionsMerged != null) {
            // Only options written on the step element are flagged as specified; declared defaults
            // that preProcessOptions appends afterwards are not. Each merged option is cast to
            // OptionImpl here.
            for (Option option : optionsMerged) {
                ((OptionImpl) option).setSpecified(true);
            }
        }

        // Java evaluates these arguments left to right, so preprocessing errors surface in the
        // order inputs, outputs, options, parameter data, logs, serializations.
        StepArguments args = new StepArguments(preProcessInputs(handler.getInputs(), stepDeclaration, location),
                preProcessOutputs(handler.getOutputs(), stepDeclaration, location), preProcessOptions(optionsMerged,
                        stepDeclaration, location), preProcessParameterData(handler.getParameterData(), stepDeclaration,
                        location), preProcessLogs(handler.getLogs(), stepDeclaration, location),
                preProcessSerializations(handler.getSerializations(), location));

        // Validation runs on the preprocessed arguments, so defaults filled from the declaration
        // already count as supplied ports and options.
        checkStepArguments(args, stepDeclaration, location);

        // Primary resolution comes last, after defaults are added, so a defaulted sole port can
        // still become implicitly primary.
        postProcessStepArgs(args, location);
        return args;
    }

    /**
     * Collects compiled child data of a step by category. Each list stays null until its first
     * item arrives, so the getters can return null and the preprocessing methods check for that.
     */
    protected static class StepCompiledDataHandler implements CompiledDataHandler {
        private List<Input> inputs;
        private List<Output> outputs;
        private List<Option> optionsLongForm;
        private List<ParameterData> parameterData;
        private List<Log> logs;
        private List<PortSerialization> serializations;

        public List<Input> getInputs() {
            return inputs;
        }

        public List<Output> getOutputs() {
            return outputs;
        }

        public List<Option> getOptionsLongForm() {
            return optionsLongForm;
        }

        public List<ParameterData> getParameterData() {
            return parameterData;
        }

        public List<Log> getLogs() {
            return logs;
        }

        public List<PortSerialization> getSerializations() {
            return serializations;
        }

        @Override
        public boolean handle(CompiledData data) {
            // Each recognised type is cast to its model class and appended in arrival order;
            // returning true claims the item, and false leaves any other type unclaimed.
            CompiledData.Type type = data.getType();
            if (type == CompiledData.Type.INPUT) {
                if (inputs == null) {
                    inputs = CollectionUtil.list();
                }
                inputs.add((Input) data.getData());
                return true;
            }
            else if (type == CompiledData.Type.OUTPUT) {
                if (outputs == null) {
                    outputs = CollectionUtil.list();
                }
                outputs.add((Output) data.getData());
                return true;
            }
            else if (type == CompiledData.Type.PARAMETER_DATA) {
                if (parameterData == null) {
                    parameterData = CollectionUtil.list();
                }
                parameterData.add((ParameterData) data.getData());
                return true;
            }
            else if ((type == CompiledData.Type.OPTION) || (type == CompiledData.Type.VARIABLE)) {
                if (optionsLongForm == null) {
                    optionsLongForm = CollectionUtil.list();
                }
                optionsLongForm.add((Option) data.getData());
                return true;
            }
            else if (type == CompiledData.Type.LOG) {
                if (logs == null) {
                    logs = CollectionUtil.list();
                }
                logs.add((Log) data.getData());
                return true;
            }
            else if (type == CompiledData.Type.PORT_SERIALIZATION) {
                if (serializations == null) {
                    serializations = CollectionUtil.list();
                }
                serializations.add((PortSerialization) data.getData());
                return true;
            }
            return false;
        }
    }
}
