/*
 * Compiles one step invocation element, whether an atomic step or a call to a declared pipeline.
 * enter classifies input, with-option, with-param and log children. It attaches the first other
 * element as the step itself, after checking that its type is declared in the current context.
 * complete collects the compiled data pushed by the child modules and builds StepArguments against
 * the step's declaration. The type info then decides between an AtomicStepImpl and a
 * PipelineInvocationStep, and the result is pushed as STEP data for the enclosing compiler.
 * Allowed attributes are the name attribute plus every option the declaration lists.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Variable;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AtomicStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.PipelineInvocationStep;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.PipelineStepDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.TypeInfo;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Module for compiling atomic and pipeline step invocations.
 */
public class XProcAtomicStepCompiler extends XProcAbstractStepCompiler {
    public XProcAtomicStepCompiler(TopCompiler topCompiler, CompilerContext context) {
        super(topCompiler, context);
    }

    protected Element checkXProcElement(Element elt) {
        return checkXProcElement(elt, true);
    }

    /**
     * The child element names are tested before the attach branch, so inputs, options, parameters
     * and logs are never mistaken for the step element. A null result means the element was
     * attached.
     */
    public CompilerModule.Type enter(Element elt) {
        QName eltName = XMLUtil.getQName(elt);

        if (matches(eltName, SchemaDictionary.XProc.ELT_INPUT)) {
            return Type.INPUT;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_WITH_OPTION)) {
            return Type.OPTION;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_WITH_PARAM)) {
            return Type.PARAMETER;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_LOG)) {
            return Type.LOG;
        }
        else if (!isAttached()) {
            TypeInfo typeInfo = getCompilerContext().getTypeInfo(eltName);
            if (typeInfo == null) {
                compileError(XProcException.ERR_XS0044,
                        getLocation(), "Step not declared: " + eltName);
            }

            attach(elt);
            // Set here and cleared in complete, so it names this step only while its children are
            // being compiled.
            getCompilerContext().setCurrentAtomicStep(eltName);
            return null; // attached node to be processed
        }
        else {
            compileError(XProcException.ERR_XS0044,
                    getLocation(), "Element not allowed: " + eltName);
            throw new AssertionError();
        }
    }

    public void complete(Element elt) {
        // Calculate step and push on stack; this step will be popped off by the containing
        // compound step or the pipeline root step.
        Step step = getAtomicStep(elt);
        pushCompiledData(CompiledData.Type.STEP, step);
        // Clear current atomic step
        getCompilerContext().setCurrentAtomicStep(null);
    }

    /**
     * Looks the type info up again; the assertion relies on enter having already rejected
     * undeclared types.
     */
    private Step getAtomicStep(Element elt) {
        assert elt != null;

        Location location = getLocation();
        QName type = XMLUtil.getQName(elt);

        // Get step declaration
        TypeInfo typeInfo = getCompilerContext().getTypeInfo(type);
        assert typeInfo != null : "No type info found for atomic step: " + type;

        CharSequence name = getStepName();
        StepDeclaration stepDeclaration = typeInfo.getStepDeclaration();
        assert stepDeclaration != null : "No step declaration for atomic step: " + type;

        // Get input, output, option and parameter data, and create arguments
        IterableIterator<CompiledData> compiledData = getAllCompiledData(true);
        StepCompiledDataHandler handler = new StepCompiledDataHandler();

        processCompiledData(compiledData, handler);

        // The arguments are checked and built against the declaration found for this step type.
        StepArguments args = getStepArguments(handler, elt, stepDeclaration, location);

        // The type info alone decides the kind of step built from the same arguments.
        if (typeInfo.isAtomic()) return compileAtomicStep(elt, stepDeclaration, name, args, location);
        return compilePipelineInvocationStep(elt, stepDeclaration, name, args, location);
    }

    private Step compilePipelineInvocationStep(Element elt, StepDeclaration stepDeclaration, CharSequence name,
                                               StepArguments args, Location location) {
        // Clean up options: only specified options are passed to the pipeline invocation.
        List<Option> options = args.getOptions();

        // Example: a declaration with options a and b, where only b is specified on the step,
        // passes just b. Variables are dropped even when specified.
        List <Option> specifiedOptions = CollectionUtil.list();
        if (options != null) {
            for (Option option : options) {
                // Only specified (not defaulted) options are relevant.
                if (!(option instanceof Variable) && option.isSpecified()) {
                    specifiedOptions.add(option);
                }
            }
        }

        // Rebuilds the arguments with the filtered options and reuses every other part unchanged.
        args = new StepArguments(args.getInputPorts(),
                args.getOutputPorts(), specifiedOptions, args.getParameterData(),
                args.getLogs(), args.getSerializations());

        // Sub-pipeline invocation.
        StepDeclaration matchingDeclaration = stepDeclaration;

        // The declaration is either a PipelineStepDeclaration directly or a proxy that can convert
        // to one; anything else is an internal error.
        PipelineStepDeclaration pipelineDecl;
        if (matchingDeclaration instanceof PipelineStepDeclaration) {
            pipelineDecl = (PipelineStepDeclaration) matchingDeclaration;
        }
        else if (matchingDeclaration instanceof StepDeclarationProxy) {
            pipelineDecl = ((StepDeclarationProxy) matchingDeclaration).asPipelineStepDeclaration();
        }
        else {
            compileError(XProcException.INTERNAL_ERROR, "Invalid pipeline step declaration object: " + matchingDeclaration);
            // Gives this path a throwing exit after compileError, as Java requires.
            throw new AssertionError();
        }

        return new PipelineInvocationStep(name,
                pipelineDecl,
                args,
                getCompilerContext().currentInScopeTypesInfo(),
                getXMLId(elt),
                this.currentBaseURI(),
                getCompilerContext().getExtensionContext(),
                getCompilerContext().getNamespaceContext(),
                location);
    }

    /**
     * Unlike the pipeline case, the arguments pass through unfiltered, including options that were
     * defaulted.
     */
    private Step compileAtomicStep(Element elt, StepDeclaration stepDeclaration, CharSequence name,
                                   StepArguments args, Location location) {
        return new AtomicStepImpl(name,
                stepDeclaration,
                args,
                getCompilerContext().currentInScopeTypesInfo(),
                getXMLId(elt),
                this.currentBaseURI(),
                getCompilerContext().getExtensionContext(),
                getCompilerContext().getNamespaceContext(),
                location);
    }

    /**
     * Example: a step declared with options href and method allows the attributes name, href and
     * method. Assumes the type is declared, as enter checks.
     */
    protected Set<QName> getAllowedAttributes(Element elt) {
        QName type = XMLUtil.getQName(elt);

        TypeInfo typeInfo = getCompilerContext().getTypeInfo(type);
        assert typeInfo != null : "No type info found for atomic step: " + type;

        StepDeclaration stepDeclaration = typeInfo.getStepDeclaration();
        List<Option> options = stepDeclaration.getOptions();

        // The 'name' attribute is always allowed, in addition to the declared options.
        Set<QName> result = CollectionUtil.set();
        result.add(SchemaDictionary.XProc.ATTR_NAME);
        for (Option option : options) {
            result.add(option.getName());
        }

        return result;
    }
}
