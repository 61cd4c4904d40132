/*
 * Compiles a process data module by coordinating a set of sub-compilers that share one state
 * holder. The constructor creates each sub-compiler once and passes this instance to it, so each
 * one reaches its siblings, the options and the globals through the getters. compileProcess hands
 * the input to the process data module compiler. Afterwards it copies the dialog definitions,
 * external application interfaces and steps collected in the globals into the resulting model.
 * GlobalsImpl is that shared state: maps keyed by name or id, id sequences, and a flag that
 * variable declaration compiling switches off and back on.
 */
package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.compiler.ProcessCompiler;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.model.impl.ProcessModelImpl;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.options.ProcessOptions;
import com.emc.documentum.xml.le.util.Sequence;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.util.Map;

/**
 * Compiler implementation.
 * 
 */
public final class TopCompilerImpl implements ProcessCompiler, TopCompiler
{
    private static final Logger LOGGER =
        Logger.getLogger(TopCompilerImpl.class);

    /**
     * Each sub-compiler is created once in the constructor and handed out unchanged by its getter;
     * each receives this instance as its link back to the rest of the compiler.
     */
    private final ApplicabilityCompiler applicabilityCompiler;
    private final AssertionCompiler assertionCompiler;
    private final DialogCompiler dialogCompiler;
    private final DMNodeCompiler dmNodeCompiler;
    private final DMSeqCompiler dmSeqCompiler;
    private final ExpressionCompiler expressionCompiler;
    private final ExtAppCompiler extAppCompiler;
    private final ProcessDataModuleCompiler processCompiler;
    private final ProcessInfoCompiler processInfoCompiler;
    private final VariableDeclarationsCompiler variableDeclarationsCompiler;
    private final StepCompiler stepCompiler;
    private final StepXContentCompiler stepXContentCompiler;
    /**
     * Read through getOption, including during construction to pick the dialog compiler, so it
     * must be assigned before any sub-compiler is created.
     */
    private final ProcessOptions options;
    /**
     * Shared by all sub-compilers for the life of this instance; they register what they compile
     * here, and setProcessModelDialogs later copies part of it into the model. Being a field
     * initializer, it exists before the constructor body runs.
     */
    private final TopCompiler.Globals globals =
        new GlobalsImpl();
    /**
     * Receives this while field initializers run, before the constructor body, so at that moment
     * options and every sub-compiler field are still null.
     */
    private final StaticAnalyzer staticAnalyzer =
        new StaticAnalyzerImpl(this);

    /**
     * Constructor.
     */
    public TopCompilerImpl(ProcessOptions options)
    {
        // Must come first, because the getOption calls below read options.
        this.options = options;

        applicabilityCompiler = ApplicabilityCompilerImpl.newInstance(this);
        assertionCompiler = AssertionCompilerImpl.newInstance(this);
        // If either schema option is true, DialogCompilerImpl is chosen; otherwise
        // DialogCompiler22Impl is chosen. Because getOption yields false when the lookup throws,
        // options that define neither URI also lead to DialogCompiler22Impl.
        if (getOption("option://www.s1000d.org/S1000D_2-3/xml_schema_master/dm/processSchema.xsd") ||
            getOption("option://www.s1000d.org/S1000D_3-0/xml_schema_master/dm/processSchema.xsd"))
        {
            dialogCompiler = DialogCompilerImpl.newInstance(this);
        }
        else
        {
            dialogCompiler = DialogCompiler22Impl.newInstance(this);
        }
        // Each newInstance call gets this before the later fields are assigned, so a sub-compiler
        // that asked for a sibling from inside its factory would see null for any created after
        // it.
        dmNodeCompiler = DMNodeCompilerImpl.newInstance(this);
        dmSeqCompiler = DMSeqCompilerImpl.newInstance(this);
        expressionCompiler = ExpressionCompilerImpl.newInstance(this);
        extAppCompiler = ExtAppCompilerImpl.newInstance(this);
        processCompiler = ProcessCompilerImpl.newInstance(this);
        processInfoCompiler = ProcessInfoCompilerImpl.newInstance(this);
        variableDeclarationsCompiler =
            VariableDeclarationsCompilerImpl.newInstance(this);
        stepCompiler = StepCompilerImpl.newInstance(this);
        stepXContentCompiler = StepXContentCompilerImpl.newInstance(this);
    }

    /**
     * {@inheritDoc}
     */
    public boolean getOption(String option)
    {
        try
        {
            // A ProcessException from the lookup is treated as the option being off, so callers
            // get a plain boolean and never see that exception.
            Boolean value = options.getOption(option);
            return value.booleanValue();
        }
        catch (ProcessException pe)
        {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    public ProcessDefinition compileProcess(XmlInput input)
        throws ProcessException
    {
        LOGGER.info(MessageUtil.getMessage( //NOI18N
            "le.messages.compiler.compileStart")); //NOI18N

        // Sub-compilers reached from here fill the globals as they go, so the globals are complete
        // only once this call returns.
        ProcessDefinition result = getProcessCompiler().compileProcess(input);
        // Must run after compilation, because it reads the dialog definitions, external
        // application interfaces and steps gathered in the globals during that call.
        setProcessModelDialogs(result);        
        
        LOGGER.info(MessageUtil.getMessage( //NOI18N
            "le.messages.compiler.compileEnd")); //NOI18N

        return result;
    }
    
    private void setProcessModelDialogs(ProcessDefinition result) 
    {
    	// The cast requires the compiled definition's model to be a ProcessModelImpl; any other
    	// model type fails here with ClassCastException.
    	ProcessModelImpl model = (ProcessModelImpl)result.getModel();
    	model.setDialogDefinitions(globals.getDialogDefinitions());
    	model.setExtAppInterfaces(globals.getExtAppInterfaces());
    	model.setSteps(globals.getSteps());
    }

    /**
     * {@inheritDoc}
     */
    public TopCompiler.Globals getGlobals()
    {
        // Always the same instance, so every sub-compiler reads and writes one shared set of maps,
        // sequences and flag.
        return globals;
    }

    /**
     * {@inheritDoc}
     */
    public ApplicabilityCompiler getApplicabilityCompiler()
    {
        return applicabilityCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public AssertionCompiler getAssertionCompiler()
    {
        return assertionCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public DialogCompiler getDialogCompiler()
    {
        return dialogCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public DMNodeCompiler getDMNodeCompiler()
    {
        return dmNodeCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public DMSeqCompiler getDMSeqCompiler()
    {
        return dmSeqCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public ExpressionCompiler getExpressionCompiler()
    {
        return expressionCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public ExtAppCompiler getExtAppCompiler()
    {
        return extAppCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public ProcessDataModuleCompiler getProcessCompiler()
    {
        return processCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public ProcessInfoCompiler getProcessInfoCompiler()
    {
        return processInfoCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public VariableDeclarationsCompiler getVariableDeclarationsCompiler()
    {
        return variableDeclarationsCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public StepCompiler getStepCompiler()
    {
        return stepCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public StepXContentCompiler getStepXContentCompiler()
    {
        return stepXContentCompiler;
    }

    /**
     * {@inheritDoc}
     */
    public StaticAnalyzer getStaticAnalyzer()
    {
        return staticAnalyzer;
    }

    /**
     * Compiler globals implementation.
     */
    public static final class GlobalsImpl implements TopCompiler.Globals
    {
        /**
         * All maps here are filled through the add methods. Each add uses put, so a second entry
         * with the same key silently replaces the first.
         */
        private final Map<String, VariableDeclaration> variableDeclarations =
            CollectionUtil.map();
        private final Map<String, VariableRef> variableRefs =
            CollectionUtil.map();
        /**
         * Starts true. VariableDeclarationsCompilerImpl sets it false while it compiles a
         * declarations container and sets it back to true afterwards.
         */
        private boolean directVariableRefChecking = true;
        private final Map<String, DialogDefinition> dialogDefinitions =
            CollectionUtil.map();
        private final Map<String, ExtAppInterface> extAppInterfaces =
            CollectionUtil.map();
        private final Map<String, Step> steps =
            CollectionUtil.map();

        /**
         * Returned by getStepIdSequence, despite the field name.
         */
        private final Sequence nodeIdSequence = new Sequence();
        private final Sequence dialogIdSequence = new Sequence();
        private final Sequence extAppInterfaceIdSequence = new Sequence();

        /**
         * Constructor. Don't use directly.
         */
        private GlobalsImpl() 
        {
        }
        
        /**
         * {@inheritDoc}
         */
        public void addVariableDeclaration(VariableDeclaration variableDeclaration)
        {
            // Keyed by variable name: declaring the same name twice keeps only the later
            // declaration.
            variableDeclarations.put(variableDeclaration.getName(), variableDeclaration);
        }
        
        /**
         * {@inheritDoc}
         */
        public Map<String, VariableDeclaration> getVariableDeclarations()
        {
            // Returns the live map rather than a copy, so changes made by a caller show up in the
            // globals.
            return this.variableDeclarations;
        }
        
        /**
         * {@inheritDoc}
         */
        public void addVariableRef(VariableRef variableRef)
        {
            // One entry per variable name: if a name is referenced several times, only the last
            // registered reference is kept and later checked.
            variableRefs.put(variableRef.getVariableName(), variableRef);
        }

        /**
         * {@inheritDoc}
         */
        public Map<String, VariableRef> getVariableRefs()
        {
            return variableRefs;
        }

        /**
         * {@inheritDoc}
         */
        public void setDirectVariableRefChecking(boolean directVariableRefChecking)
        {
            this.directVariableRefChecking = directVariableRefChecking;
        }

        /**
         * {@inheritDoc}
         */
        public boolean isDirectVariableRefChecking()
        {
            return directVariableRefChecking;
        }

        /**
         * {@inheritDoc}
         */
        public void addDialogDefinition(DialogDefinition dialogDefinition)
        {
            // Keyed by dialog id; a repeated id replaces the earlier definition.
            dialogDefinitions.put(dialogDefinition.getId(), dialogDefinition);
        }
        
        /**
         * {@inheritDoc}
         */
        public Map<String, DialogDefinition> getDialogDefinitions()
        {
            return dialogDefinitions;
        }
        
        /**
         * {@inheritDoc}
         */
        public void addExtAppInterface(ExtAppInterface extAppInterface)
        {
            // Keyed by interface id; a repeated id replaces the earlier interface.
            extAppInterfaces.put(extAppInterface.getId(), extAppInterface);
        }
        
        /**
         * {@inheritDoc}
         */
        public Map<String, ExtAppInterface> getExtAppInterfaces()
        {
            return extAppInterfaces;
        }

        /**
         * {@inheritDoc}
         */
        public void addStep(Step step)
        {
            // Keyed by step id; a repeated id replaces the earlier step.
            steps.put(step.getId(), step);
        }
        
        /**
         * {@inheritDoc}
         */
        public Map<String, Step> getSteps()
        {
            return steps;
        }

        /**
         * {@inheritDoc}
         */
        public Sequence getDialogIdSequence()
        {
            return dialogIdSequence;
        }

        /**
         * {@inheritDoc}
         */
        public Sequence getExtAppInterfaceIdSequence()
        {
            return extAppInterfaceIdSequence;
        }

        /**
         * {@inheritDoc}
         */
        public Sequence getStepIdSequence()
        {
            // Step ids are drawn from the same sequence object on every call.
            return nodeIdSequence;
        }
    }

}
