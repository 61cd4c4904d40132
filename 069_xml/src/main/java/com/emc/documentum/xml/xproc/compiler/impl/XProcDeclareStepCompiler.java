/*
 * Compiles a p:declare-step or p:pipeline element into either an atomic step declaration or a
 * pipeline, and registers it under its type. The first enter call handles the element itself: it
 * pushes the XProc version, XPath version, PSVI flag and excluded inline namespaces onto the
 * compiler context and opens a type scope. Later enter calls classify each child. Only input,
 * output, option, log and serialization children leave the element in signature mode. Any other
 * child switches to pipeline mode, which creates the pipeline. complete then builds either the
 * atomic declaration or the finished pipeline, runs the declaration checks and pops the context
 * state. For the p:pipeline shortcut, the overridden input, output and parameter hooks add and
 * then validate the implicit "source", "result" and "parameters" ports.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractStepChecker;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AtomicStepDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.PipelineImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.PipelineStepDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.TypeInfo;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Compiles p:declare-step elements.
 */
public class XProcDeclareStepCompiler extends XProcCompoundStepCompiler {

    /**
     * Attributes accepted on the element, filled once by the static block below;
     * getAllowedAttributes returns this same set whatever element it is given.
     */
    private static final Set<QName> ALLOWED_ATTRS = CollectionUtil.set();
    static {
        ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_NAME);
        ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_TYPE);
        ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_VERSION);
        ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_PSVI_REQUIRED);
        ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_XPATH_VERSION);
        ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_EXCLUDE_INLINE_PREFIXES);
    }

    /**
     * The declare-step or pipeline element itself, kept from the first enter so that later
     * child-triggered switches to pipeline mode build from it rather than from the child.
     */
    private Element contextElt;
    /**
     * Stays null until switchToPipelineMode first runs; complete uses this nullness to choose
     * between compiling an atomic step declaration and a pipeline.
     */
    private PipelineImpl pipeline;
    /**
     * Created together with the pipeline and wrapping it; update is called on it each time the
     * pipeline's step arguments are replaced.
     */
    private PipelineStepDeclarationImpl pipelineStepDeclaration;
    /**
     * When true, complete reports ERR_XS0053 if the element has no non-empty type attribute.
     */
    private final boolean importMode;
    /**
     * Step type resolved from the type attribute, or null when the attribute is absent or empty.
     */
    private QName type;
    /**
     * Set only when createPipeline fills an existing proxy entry for the type, so
     * leaveNodePipeline does not add a second TypeInfo for it.
     */
    private boolean typeReused;
    /**
     * True when the element is p:pipeline; it enables the implicit source, result and parameters
     * ports in the pre- and post-processing hooks.
     */
    private boolean pipelineShortcutUsed;
    /**
     * Captured when the element is entered, because the pipeline may be created later while a
     * child is being handled, and it must carry the element's own location.
     */
    private Location pipelineLocation;

    /**
     * importMode is fixed for this compiler's lifetime and only affects the type check in
     * complete.
     */
    public XProcDeclareStepCompiler(TopCompiler topCompiler, CompilerContext context, boolean importMode) {
        super(topCompiler, context);
        this.importMode = importMode;
    }

    /**
     * Narrows the base rule: type, psvi-required, xpath-version and version are never taken as
     * option attributes, even where the base class would accept them; name and
     * exclude-inline-prefixes are left to the base decision.
     */
    @Override
    protected boolean isOptionAttribute(QName attr, Element elt) {
        return super.isOptionAttribute(attr, elt)
                && !SchemaDictionary.XProc.ATTR_TYPE.equals(attr)
                && !SchemaDictionary.XProc.ATTR_PSVI_REQUIRED.equals(attr)
                && !SchemaDictionary.XProc.ATTR_XPATH_VERSION.equals(attr)
                && !SchemaDictionary.XProc.ATTR_VERSION.equals(attr);
    }

    /**
     * Returns null for the declaration element itself, after its context state is pushed, and for
     * each child returns the module type that should compile that child.
     */
    @Override
    public CompilerModule.Type enter(Element elt) {
        // Not yet attached means this call is for the declaration element itself rather than one
        // of its children.
        if (!isAttached()) {
            QName eltName = XMLUtil.getQName(elt);
            pipelineShortcutUsed = matches(eltName, SchemaDictionary.XProc.ELT_PIPELINE);
            // Only p:pipeline or p:declare-step may start this compiler; any other root goes to
            // the ERR_XS0059 branch.
            if (pipelineShortcutUsed || matches(eltName, SchemaDictionary.XProc.ELT_DECLARE_STEP)) {
                pipelineLocation = getLocation();                    
                // The version is inherited from the current context when the element does not set
                // one, and it is pushed so nested elements see it; complete pops it.
                String xprocVersion = getXProcVersion(elt, getCompilerContext().currentXProcVersion());
                getCompilerContext().pushXProcVersion(xprocVersion);

                String xpathVersion = getXPathVersion(elt, getCompilerContext().currentXPathVersion());
                getCompilerContext().pushXPathVersion(xpathVersion);

                Boolean psviRequired = getPSVIRequired(elt, getCompilerContext().currentPSVIRequired());
                getCompilerContext().pushPSVIRequired(psviRequired);

                attach(elt);
                contextElt = elt;
                // The context type is set only while it is still UNKNOWN, so a type already set by
                // an enclosing compile is kept.
                if (getCompilerContext().getType() == CompilerContext.Type.UNKNOWN) {
                    getCompilerContext().setType(CompilerContext.Type.STEP);
                }
                // The type is registered with the top compiler before stePush is called, so
                // registration happens ahead of the push that complete's stePop undoes.
                type = getStepType(elt);
                if (type != null) {
                    getTopCompiler().steRegister(type);
                }
                getTopCompiler().stePush();
                // Opens a new type scope for this declaration; complete pops it before any type
                // registration happens.
                getCompilerContext().pushTypeScope();

                // A p:pipeline always compiles as a pipeline, so pipeline mode is entered at once,
                // even when it has no children.
                if (pipelineShortcutUsed) {
                    switchToPipelineMode(contextElt);
                }                
            } else {
                compileError(XProcException.ERR_XS0059, getLocation(), "Element not allowed: " + eltName);
                // The throw keeps control from reaching the code below for an element this
                // compiler cannot handle.
                throw new AssertionError();
            }
            // Pushed last in enter and popped first among these context values in complete.
            Set<String> excludeInlinePrefixes = CompilerUtil.getExcludedInlineNamespaceURIs(elt, getCompilerContext());
            getCompilerContext().pushExcludeInlineNamespaceURIs(excludeInlinePrefixes);
        } else {
            QName eltName = XMLUtil.getQName(elt);
            // Input, output, option, log and serialization children describe only the step
            // signature, so they do not force pipeline mode; a declare-step with only these
            // children stays atomic.
            if (matches(eltName, SchemaDictionary.XProc.ELT_INPUT)) {
                return CompilerModule.Type.INPUT;
            } else if (matches(eltName, SchemaDictionary.XProc.ELT_OUTPUT)) {
                return CompilerModule.Type.OUTPUT;
            } else if (matches(eltName, SchemaDictionary.XProc.ELT_OPTION)) {
                return CompilerModule.Type.OPTION_DECLARATION;    
            } else if (matches(eltName, SchemaDictionary.XProc.ELT_LOG)) {
                return CompilerModule.Type.LOG;
            } else if (matches(eltName, SchemaDictionary.XProc.ELT_SERIALIZATION)) {
                return CompilerModule.Type.SERIALIZATION;
            } else if (matches(eltName, SchemaDictionary.XProc.ELT_VARIABLE)) {
                // A variable, a nested declaration, an import or any other element means the body
                // is a subpipeline. Pipeline mode is entered before the child's module type is
                // returned, and the call always passes the declaration element, not the child.
                switchToPipelineMode(contextElt);
                return CompilerModule.Type.VARIABLE;
            } else if (matches(eltName, SchemaDictionary.XProc.ELT_DECLARE_STEP) || 
                    (matches(eltName, SchemaDictionary.XProc.ELT_PIPELINE))) {                
                switchToPipelineMode(contextElt);
                return CompilerModule.Type.DECLARE_STEP;
            } else if (matches(eltName, SchemaDictionary.XProc.ELT_IMPORT)) {
                switchToPipelineMode(contextElt);
                return CompilerModule.Type.IMPORT;
            } else {
                switchToPipelineMode(contextElt);                
                return CompilerModule.Type.STEP;
            }
        }
        // Reached only for the declaration element itself; the root has no child module type.
        return null;
    }

    /**
     * The first call registers the local step declarations found under the element and creates the
     * pipeline. Every call then rebuilds the step arguments from the data compiled so far and
     * updates the declaration, so the declaration reflects the inputs, outputs and options
     * compiled up to that point.
     */
    private void switchToPipelineMode(Element elt) {
        if (pipeline == null) {            
            CompilerUtil.registerLocalStepDeclarations(elt, getCompilerContext(), getTopCompiler());
            createPipeline(elt);
        }

        if (pipeline != null && pipelineStepDeclaration != null) {
            // Passes false here, while leaveNodePipeline passes true when it collects the final
            // data.
            IterableIterator<CompiledData> compiledData = getAllCompiledData(false);
            CompoundStepCompiledDataHandler handler = new CompoundStepCompiledDataHandler();
            processCompiledData(compiledData, handler);

            Location location = pipeline.getLocation();
            // Runs the same argument building as leaveNodePipeline, which repeats it when the
            // element is complete.
            StepArguments args = getStepArguments(handler, elt, null, location);
            pipeline.setStepArguments(args);
            pipelineStepDeclaration.update();
        }
    }

    @Override
    public void complete(Element elt) {
        // The type scope is popped before the declaration is built, so the addTypeInfo calls made
        // below act on the scope that was current before enter pushed this one.
        getCompilerContext().popTypeScope();
        // A null pipeline means the element is a declare-step and no child triggered pipeline
        // mode, so it compiles as an atomic step.
        if (pipeline == null) {
            leaveNodeAtomicStep(elt);
        } else {
            leaveNodePipeline(elt);
        }
        getTopCompiler().stePop();
        
        // The type requirement in import mode is checked after the body is compiled, so a missing
        // type is reported for both atomic steps and pipelines.
        if (importMode) {
            String typeVal = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_TYPE, false);
            if (Util.isEmpty(typeVal)) {
                compileError(XProcException.ERR_XS0053, getLocation(), "When importing a single step/pipeline, " +
                        "the step must specify a type");
            }
        }

        // These four pops match the four pushes made in enter; each value has its own stack, so
        // the order among them does not matter.
        getCompilerContext().popExcludeInlineNamespaceURIs();
        getCompilerContext().popXProcVersion();
        getCompilerContext().popXPathVersion();
        getCompilerContext().popPSVIRequired();
    }

    /**
     * Sorts the compiled child data into lists by kind, resolves implicit primary ports, builds
     * the AtomicStepDeclaration, registers it under its type and then validates it.
     */
    private void leaveNodeAtomicStep(Element elt) {
        Location location = getLocation();
        // An atomic step has only its type to identify it, since it is registered and checked
        // under that type.
        if (type == null) {
            compileError(XProcException.ERR_XS0025, location, "Atomic step without type information");
        }
        // Each list stays null until the first item of its kind appears; data of any kind not
        // listed here is ignored.
        IterableIterator<CompiledData> compiledData = getAllCompiledData(true);        
        List<Input> inputs = null;
        List<Output> outputs = null;
        List<Option> options = null;
        List<ParameterData> parameterData = null;
        List<Log> logs = null;
        List<PortSerialization> portSerializations = null;
        if (compiledData != null) {
            for (CompiledData data: compiledData) {
                CompiledData.Type dType = data.getType();
                if (dType == CompiledData.Type.INPUT) {
                    if (inputs == null) {
                        inputs = CollectionUtil.list();
                    }
                    inputs.add((Input) data.getData());
                } else if (dType == CompiledData.Type.OUTPUT) {
                    if (outputs == null) {
                        outputs = CollectionUtil.list();
                    }
                    outputs.add((Output) data.getData());
                } else if (dType == CompiledData.Type.PARAMETER_DATA) {
                    if (parameterData == null) {
                        parameterData = CollectionUtil.list();
                    }
                    parameterData.add((ParameterData) data.getData());
                } else if (dType == CompiledData.Type.OPTION) {
                    if (options == null) {
                        options = CollectionUtil.list();
                    }
                    options.add((Option) data.getData());
                } else if (dType == CompiledData.Type.LOG) {
                    if (logs == null) {
                        logs = CollectionUtil.list();
                    }
                    logs.add((Log) data.getData());
                } else if (dType == CompiledData.Type.PORT_SERIALIZATION) {
                    if (portSerializations == null) {
                        portSerializations = CollectionUtil.list();
                    }
                    portSerializations.add((PortSerialization) data.getData());
                }
            }
        } 

        // Parameter inputs are merged with document inputs into one declaration list before
        // implicit primary ports are resolved.
        List<InputDeclaration> inputDeclarations = getInputDeclarations(inputs, parameterData);
        List<InputDeclaration> xInputDeclarations = preProcessInputDeclarations(inputDeclarations, location);
        List<OutputDeclaration> outputDeclarations = getOutputDeclarations(outputs);
        List<OutputDeclaration> xOutputDeclarations = preProcessOutputDeclarations(outputDeclarations, location);
        // Port serializations are turned into a map from name to Serialization, which the
        // declaration receives directly.
        Map<String,Serialization> serializations = preProcessSerializations(portSerializations, location);

        AtomicStepDeclaration stepDeclaration = new AtomicStepDeclaration(type, xInputDeclarations, xOutputDeclarations, 
                options, logs, serializations, getCompilerContext().currentXProcVersion(), 
                getCompilerContext().currentXPathVersion(), getCompilerContext().currentPSVIRequired(),
                getXMLId(elt), currentBaseURI(),
                getCompilerContext().getExtensionContext(), getCompilerContext().getNamespaceContext(),
                location);

        // There are three registration cases. A missing entry gets a new TypeInfo. An entry
        // holding an unfrozen StepDeclarationProxy is filled with this declaration and frozen, and
        // a frozen proxy is an internal error. Any other existing declaration is a duplicate type,
        // ERR_XS0036.
        TypeInfo typeInfo = getCompilerContext().getTypeInfo(type);
        if (typeInfo == null) {
            getCompilerContext().addTypeInfo(new TypeInfo(type, stepDeclaration));
        } else if (typeInfo.getStepDeclaration() instanceof StepDeclarationProxy) {
            StepDeclarationProxy proxy = (StepDeclarationProxy) typeInfo.getStepDeclaration();
            if (proxy.isFrozen()) {
                compileError(XProcException.INTERNAL_ERROR, getLocation(), "Step declaration proxy already frozen: " + type);
            }
            proxy.setStepDeclaration(stepDeclaration);
            proxy.freeze();
        } else {
            compileError(XProcException.ERR_XS0036, getLocation(), "Duplicate step type in the same scope: " + type);
        }
        // Validation runs on the final declaration with atomicStep set to true, so any bindings on
        // its input or output declarations are rejected.
        checkStepDeclaration(stepDeclaration, true, location);
        getStepName();        
    }

    /**
     * Resolves the type attribute against the current namespace context. An unprefixed value with
     * no default namespace yields an empty namespace URI and ERR_XS0025. The XProc namespace is
     * rejected only when there is a parent context, so the top-level context may still declare a
     * type in it.
     */
    private QName getStepType(Element elt) {
        String typeVal = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_TYPE, false);
        if (Util.isEmpty(typeVal)) {
            return null;
        } else {
            QName stepType = XProcSchemaUtil.asQName(typeVal, getCompilerContext().getNamespaceContext());
            if (Util.isEmpty(stepType.getNamespaceURI())) {
                compileError(XProcException.ERR_XS0025, getLocation(), "Type in no namespace: " + stepType);
            }
            if (getCompilerContext().getParentContext() != null && "http://www.w3.org/ns/xproc".equals(stepType.getNamespaceURI())) {
                compileError(XProcException.ERR_XS0025, getLocation(), "XProc namespace cannot be used for step type: " + stepType);
            }
            return stepType;
        }
    }

    /**
     * Returns a new list that is never null: document input declarations come first in their given
     * order, followed by declarations from parameter inputs. Parameter data of any other type is
     * skipped.
     */
    private List<InputDeclaration> getInputDeclarations(List<Input> inputs, List<ParameterData> parameterData) {
        List<InputDeclaration> result = CollectionUtil.list();
        if (inputs != null) {
            for (Input input : inputs) {
                InputDeclaration decl = input.getDeclaration();
                assert decl != null: "Input declaration not available, input: " + input;
                result.add(decl);
            }
        }
        if (parameterData != null) {
            for (ParameterData pData : parameterData) {
                // 2 = parameter input
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                    ParameterInput input = (ParameterInput) pData;
                    InputDeclaration decl = input.getDeclaration();
                    assert decl != null: "Input declaration not available, parameter input: " + input;
                    result.add(decl);
                }
            }            
        }
        return result;
    }

    /**
     * Returns a new list that is never null, in the order of the given outputs.
     */
    private List<OutputDeclaration> getOutputDeclarations(List<Output> outputs) {
        List<OutputDeclaration> result = CollectionUtil.list();
        if (outputs != null) {
            for (Output output : outputs) {
                OutputDeclaration decl = output.getDeclaration();
                assert decl != null: "Input declaration not available, output: " + output;

                result.add(decl);
            }
        }
        return result;
    }

    /**
     * Resolves primary ports separately for document inputs (kind 1) and parameter inputs (kind
     * 2), so each kind can have its own primary port. The list is changed in place and returned.
     */
    private List<InputDeclaration> preProcessInputDeclarations(List<InputDeclaration> inputDeclarations, Location location) {
        if (inputDeclarations != null) {
            // kind 1 = document input, kind 2 = parameter input
            preProcessInputDeclarations(inputDeclarations, 1, "document", location);
            preProcessInputDeclarations(inputDeclarations, 2, "parameter", location);
        }
        return inputDeclarations;
    }

    /**
     * Counts the declarations of one kind and reports ERR_XS0030 when more than one is explicitly
     * primary. If none is primary, there is exactly one declaration of that kind, and its primary
     * attribute was not set, that declaration is made primary.
     */
    private void preProcessInputDeclarations(List<InputDeclaration> inputDeclarations, int inputKind, String inputKindString,
            Location location) {
        int inputCnt = 0;
        InputDeclaration implicitPrimaryInputDeclaration = null;
        boolean existsPrimaryInputDeclaration = false;
        for (InputDeclaration inputDeclaration : inputDeclarations) {
            if (inputDeclaration.getKind() == inputKind) {
                inputCnt++;
                if (inputDeclaration.isPrimary()) {
                    if (!existsPrimaryInputDeclaration) {
                        existsPrimaryInputDeclaration = true;
                    } else {
                        compileError(XProcException.ERR_XS0030, location,
                                "At most one primary " + inputKindString + " input port allowed");
                    }
                } else if (!existsPrimaryInputDeclaration && !inputDeclaration.isSetPrimary()){
                    implicitPrimaryInputDeclaration = inputDeclaration;
                }
            }
        }
        // With two document inputs that both leave primary unset, inputCnt is 2, so neither is
        // made primary. The cast requires the declaration to be an InputDeclarationImpl.
        if (!existsPrimaryInputDeclaration && implicitPrimaryInputDeclaration != null && inputCnt == 1) {
            ((InputDeclarationImpl) implicitPrimaryInputDeclaration).setPrimary(true);
        }
    }

    /**
     * Follows the same rule as inputs, but outputs have no kinds, so the count is the size of the
     * whole list; a lone output that leaves primary unset becomes primary.
     */
    private List<OutputDeclaration> preProcessOutputDeclarations(List<OutputDeclaration> outputDeclarations, Location location) {
        if (outputDeclarations != null) {
            OutputDeclaration implicitPrimaryOutputDeclaration = null;
            boolean existsPrimaryOutputDeclaration = false;
            for (OutputDeclaration outputDeclaration : outputDeclarations) {
                if (outputDeclaration.isPrimary()) {
                    if (!existsPrimaryOutputDeclaration) {
                        existsPrimaryOutputDeclaration = true;
                    } else {
                        compileError(XProcException.ERR_XS0014, location, "At most one primary output port allowed");
                    }
                } else if (!existsPrimaryOutputDeclaration && !outputDeclaration.isSetPrimary()){
                    implicitPrimaryOutputDeclaration = outputDeclaration;
                }
            }

            if (!existsPrimaryOutputDeclaration && implicitPrimaryOutputDeclaration != null && outputDeclarations.size() == 1) {
                ((OutputDeclarationImpl) implicitPrimaryOutputDeclaration).setPrimary(true);
            }
        }
        return outputDeclarations;
    }

    /**
     * Runs shared validation for both atomic steps and pipelines. The atomicStep flag only decides
     * whether bindings are allowed on input and output declarations.
     */
    private void checkStepDeclaration(StepDeclaration stepDeclaration, boolean atomicStep, Location location) {
        // Set.add returns false for a name already seen, so the second option with the same name
        // raises ERR_XS0004.
        Set<QName> specifiedOptionsNames = CollectionUtil.set();
        for (Option option : stepDeclaration.getOptions()) {
            QName name = option.getName();
            if (!specifiedOptionsNames.add(name)) {
                compileError(XProcException.ERR_XS0004, location, "Option specified multiple times: " + name);
            }
        }
        boolean existsPrimaryDocumentInput = false;
        // One port-name set is shared by inputs and outputs, so an input and an output with the
        // same name also raise ERR_XS0011.
        Set<String> specifiedPorts = CollectionUtil.set();
        boolean existsPrimaryParameterInput = false;
        for (InputDeclaration input : stepDeclaration.getInputDeclarations()) {
            String port = input.getPort();
            if (!specifiedPorts.add(port)) {
                compileError(XProcException.ERR_XS0011, location, "Port already exists: " + port);
            }
            if (input.isPrimary()) {
                // kind 1 = document input
                if (input.getKind() == InputDeclaration.KIND_DOCUMENT) {
                    if (!existsPrimaryDocumentInput) {
                        existsPrimaryDocumentInput = true;
                    } else {
                        compileError(XProcException.ERR_XS0030, location, "At most one primary document input port allowed");
                    }
                } else {
                    if (!existsPrimaryParameterInput) {
                        existsPrimaryParameterInput = true;
                    } else {
                        compileError(XProcException.ERR_XS0030, location, "At most one primary parameter input port allowed");
                    }
                }
            }
            List<Binding> bindings = input.getBindings();
            // A binding of any kind on an input declaration is rejected for atomic steps;
            // pipelines may keep non-pipe bindings.
            if (atomicStep && bindings != null && !bindings.isEmpty()) {
                compileError(XProcException.ERR_XS0042, location, "No binding allowed in input declaration of an atomic step");
            }
            if (bindings != null) {
                // This check applies to every step, so a pipe binding in an input declaration is
                // rejected for pipelines too.
                for (Binding binding : bindings) {
                    // type 3 = pipe binding
                    if (binding.getType() == Binding.BINDING_PIPE) {
                        compileError(XProcException.ERR_XS0044, location, "Input port: " + input.getPort() + " contains pipe binding");
                    }
                }
            }
        }

        boolean existsPrimaryOutput = false;
        for (OutputDeclaration output : stepDeclaration.getOutputDeclarations()) {
            String port = output.getPort();
            if (!specifiedPorts.add(port)) {
                // Output errors are reported at the output's own location rather than at the
                // step's, and the message names the step declaration.
                compileError(XProcException.ERR_XS0011, output.getLocation(), "Port already exists: " + port + ", step declaration: "
                        + stepDeclaration);
            }
            if (output.isPrimary()) {
                if (!existsPrimaryOutput) {
                    existsPrimaryOutput = true;
                } else {
                    compileError(XProcException.ERR_XS0014, output.getLocation(), "At most one primary output port allowed, step declaration: "
                            + stepDeclaration);

                }
            }
            // Only atomic steps reject bindings on output declarations.
            if (atomicStep) {
                List<Binding> bindings = output.getBindings();
                if (bindings != null && !bindings.isEmpty()) {
                    compileError(XProcException.ERR_XS0029, output.getLocation(),
                            "No binding allowed in output declaration of an atomic step, step declaration: "
                            + stepDeclaration);
                }
            }
        }

        // Each log must name an output port of this declaration; ports are matched by exact string
        // equality, and an unmatched port raises ERR_XS0026.
        List<Log> logs = stepDeclaration.getLogs();
        if (logs != null) {
            for (Log log : logs) {
                String port = log.getPort();
                boolean found = false;
                for (OutputDeclaration output : stepDeclaration.getOutputDeclarations()) {
                    if (port.equals(output.getPort())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    compileError(XProcException.ERR_XS0026, log.getLocation(), "Port: " + port
                            + " specified on the p:log is not the name of any output port");
                }
            }
        }
    }

    /**
     * Builds the pipeline from the current context values and the location captured in enter, then
     * registers its declaration by type. The rules match leaveNodeAtomicStep, but a filled proxy
     * is also replaced in the TypeInfo by the real declaration, and typeReused is set. With no
     * type, nothing is registered.
     */
    private void createPipeline(Element elt) {
        CharSequence name = getStepName();
        pipeline = new PipelineImpl(name, type, getCompilerContext().currentXProcVersion(), getCompilerContext().currentXPathVersion(), 
                getCompilerContext().currentPSVIRequired(), getCompilerContext().currentInScopeTypesInfo(), getXMLId(elt), currentBaseURI(), 
                getCompilerContext().getExtensionContext(), getCompilerContext().getNamespaceContext(), pipelineLocation);
        pipelineStepDeclaration = new PipelineStepDeclarationImpl(pipeline);
        if (type != null) {
            TypeInfo typeInfo = getCompilerContext().getTypeInfo(type);
            if (typeInfo == null) {
                getCompilerContext().addTypeInfo(new TypeInfo(type, pipelineStepDeclaration));
            } else if (typeInfo.getStepDeclaration() instanceof StepDeclarationProxy) {
                StepDeclarationProxy proxy = (StepDeclarationProxy) typeInfo.getStepDeclaration();
                if (proxy.isFrozen()) {
                    compileError(XProcException.INTERNAL_ERROR, getLocation(), "Step declaration proxy already frozen: " + type);
                }
                proxy.setStepDeclaration(pipelineStepDeclaration);
                proxy.freeze();                
                typeInfo.setStepDeclaration(pipelineStepDeclaration);
                typeReused = true;
            } else {
                compileError(XProcException.ERR_XS0036, getLocation(), "Duplicate step type in the same scope: " + type);
            }
        }
    }

    /**
     * Collects all compiled child data, passing true, and installs the final step arguments and
     * contained steps on the pipeline. It updates the declaration and registers the type unless
     * createPipeline filled a proxy. It then runs the step checker with the top compiler's
     * configuration, pushes the pipeline to the parent as PIPELINE data and validates the
     * declaration as non-atomic.
     */
    private void leaveNodePipeline(Element elt) {
        IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
        CompoundStepCompiledDataHandler handler = new CompoundStepCompiledDataHandler();
        processCompiledData(compiledData, handler);

        Location location = pipeline.getLocation();
        StepArguments args = getStepArguments(handler, elt, null, location);
        List<Step> steps = handler.getContainedSteps(location);

        pipeline.setStepArguments(args);
        pipeline.setSteps(steps);

        if (pipelineStepDeclaration != null) {
            pipelineStepDeclaration.update();
            if (!typeReused && type != null) {
                getCompilerContext().addTypeInfo(new TypeInfo(type, pipelineStepDeclaration));
            }
        }

        XProcConfiguration config = getTopCompiler().getXProcConfiguration();
        AbstractStepChecker.process(pipeline, config);
        pushCompiledData(CompiledData.Type.PIPELINE, pipeline);
        checkStepDeclaration(pipeline.getStepDeclaration(), false, pipeline.getLocation());
    }

    /**
     * For p:pipeline, an explicit "source" input raises ERR_XS0011. After the base processing, an
     * implicit primary, non-sequence "source" input is appended. For example, a p:pipeline that
     * declares p:input port="source" fails here.
     */
    @Override
    protected List<Input> preProcessInputs(List<Input> specifiedInputs, StepDeclaration stepDeclaration, Location location) {
        List<Input> inputs = super.preProcessInputs(specifiedInputs, stepDeclaration, location);
        if (pipelineShortcutUsed) {
            // Add new "source" primary, non-sequence implicit input
            for (Input input : inputs) {
                String port = input.getPort();
                if ("source".equals(port)) {
                    compileError(XProcException.ERR_XS0011, location, "Input port 'source' already exists");
                }
            }
            inputs.add(StepUtil.createImplicitPrimaryInput("source", pipeline.getNamespaceContext(), Boolean.FALSE, location));
        }
        return inputs;
    }

    /**
     * For p:pipeline, "source" must be primary, must not accept sequences and must appear once.
     * Any other input marked primary raises ERR_XS0030, because "source" already holds the primary
     * slot.
     */
    @Override
    protected void postProcessInputs(List<Input> inputs, Location location) {
        super.postProcessInputs(inputs, location);
        if (pipelineShortcutUsed) {
            boolean sourceFound = false;
            for (Input input : inputs) {
                String port = input.getPort();
                boolean primary = input.isPrimary();
                if ("source".equals(port)) {
                    if (!primary) {
                        compileError(XProcException.ERR_XS0010, location, "Input port 'source' cannot be declared as non-primary");
                    }
                    if (input.isSequence()) {
                        compileError(XProcException.ERR_XS0010, location, "Input port 'source' cannot be declared as accepting sequences");
                    }
                    if (!sourceFound) {
                        sourceFound = true;
                    } else {
                        compileError(XProcException.ERR_XS0011, location, "Input port 'source' already exists");
                    }
                } else if (primary) {
                    compileError(XProcException.ERR_XS0030, location, "Input port '" + port 
                            + "' cannot be primary as the pipeline already contains an implicit primary input port ('"
                            + "source" + "')");
                }
            }
        }
    }

    /**
     * Mirrors preProcessInputs for outputs: an explicit "result" output is an error, and an
     * implicit primary, non-sequence "result" output is appended after the base processing.
     */
    @Override
    protected List<Output> preProcessOutputs(List<Output> specifiedOutputs, StepDeclaration stepDeclaration, Location location) {
        List<Output> outputs = super.preProcessOutputs(specifiedOutputs, stepDeclaration, location);
        if (pipelineShortcutUsed) {
            // Add new "result" primary, non-sequence implicit output
            for (Output output : outputs) {
                String port = output.getPort();
                if ("result".equals(port)) {
                    compileError(XProcException.ERR_XS0011, location, "Output port 'result' already exists");
                }
            }
            outputs.add(StepUtil.createImplicitPrimaryOutput("result", pipeline.getNamespaceContext(), Boolean.FALSE, location));
        }
        return outputs;
    }

    /**
     * For p:pipeline, "result" must be primary, must not produce sequences and must appear once,
     * and no other output may be primary.
     */
    @Override
    protected void postProcessOutputs(List<Output> outputs, Location location) {        
        super.postProcessOutputs(outputs, location);
        if (pipelineShortcutUsed) {
            boolean resultFound = false;
            for (Output output : outputs) {
                String port = output.getPort();
                boolean primary = output.isPrimary();
                if ("result".equals(port)) {
                    if (!primary) {
                        compileError(XProcException.ERR_XS0010, location, "Output port 'result' cannot be declared as non-primary");
                    }
                    if (output.isSequence()) {
                        compileError(XProcException.ERR_XS0010, location, "Output port 'result' cannot be declared as producing sequences");
                    }
                    if (!resultFound) {
                        resultFound = true;
                    } else {
                        compileError(XProcException.ERR_XS0011, location, "Output port 'result' already exists");
                    }
                } else if (primary) {
                    compileError(XProcException.ERR_XS0014, location, "Output port '" + port 
                            + "' cannot be primary as the pipeline already contains an implicit primary output port ('"
                            + "result" + "')");
                }
            }
        }
    }

    /**
     * For p:pipeline, only entries of TYPE_PARAMETER_INPUT are checked for an existing
     * "parameters" port, and then an implicit primary parameter input named "parameters" is
     * appended.
     */
    @Override
    protected List<ParameterData> preProcessParameterData(List<ParameterData> parameterData, StepDeclaration stepDeclaration, Location location) {
        List<ParameterData> data = super.preProcessParameterData(parameterData, stepDeclaration, location);
        if (pipelineShortcutUsed) {
            // Add new "parameters" primary parameter input and sequence set to true
            for (ParameterData pData : data) {
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                    String port = ((ParameterInput)pData).getPort();
                    if ("parameters".equals(port)) {
                        compileError(XProcException.ERR_XS0011, location, "Parameter input port 'parameters' already exists");
                    }
                }
            }
            data.add(StepUtil.createImplicitPrimaryParameterInput("parameters", pipeline.getNamespaceContext(), location));
        }
        return data;
    }

    /**
     * Unlike source and result, "parameters" must accept sequences; otherwise ERR_XS0040 is
     * raised. Another primary parameter input is reported at that input's own location rather than
     * the step's.
     */
    @Override
    protected void postProcessParameterData(List<ParameterData> parameterData, Location location) {        
        super.postProcessParameterData(parameterData, location);
        if (pipelineShortcutUsed) {
            boolean parametersFound = false;
            for (ParameterData pData : parameterData) {
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                    ParameterInput parameterInput = ((ParameterInput) pData);
                    String port = parameterInput.getPort();
                    boolean primary = parameterInput.isPrimary();
                    if ("parameters".equals(port)) {
                        if (!primary) {
                            compileError(XProcException.ERR_XS0010, location, "Parameter input port 'parameters' cannot be declared as non-primary");
                        }
                        if (!parameterInput.isSequence()) {
                            compileError(XProcException.ERR_XS0040, location, "Parameter input port 'parameters' cannot be declared as not accepting sequences");
                        }
                        if (!parametersFound) {
                            parametersFound = true;
                        } else {
                            compileError(XProcException.ERR_XS0011, location, "Parameter input port 'parameters' already exists");
                        }
                    } else if (primary) {
                        compileError(XProcException.ERR_XS0030, parameterInput.getLocation(), "Parameter input port '" 
                                + port + "' cannot be primary as the pipeline already contains an implicit primary "
                                + "parameter output port ('" + "parameters" + "'");
                    }
                }
            }
        }
    }

    /**
     * The element argument is ignored, and the same attribute set is returned for every element.
     */
    @Override
    protected Set<QName> getAllowedAttributes(Element elt) {
        return ALLOWED_ATTRS;
    }
}
