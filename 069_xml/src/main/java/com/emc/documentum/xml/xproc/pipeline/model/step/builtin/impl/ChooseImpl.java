/*
 * Models p:choose, whose subpipeline holds when branches and an otherwise branch. During
 * preparation the checker binds the choose's XPath context and those of its when branches, either
 * to the implicit readable port or to an empty binding. It then derives the choose's output ports
 * from the first branch and requires every later branch to have the same count, port names and
 * primary flags. At run time ChooseBody tests the when branches in order, runs the first that
 * matches or the first non-when step, and then pipes each choose output to the port of the same
 * name on the branch it ran.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.EmptyBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.PipeBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.impl.EnvironmentImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractCompoundStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractStepChecker;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.CompoundStepChecker;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.PrepareContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public final class ChooseImpl extends AbstractBuiltinStepImpl {

    /**
     * XPath context of the choose itself; when branches declared without their own context share
     * this same object, which is set on them during binding.
     */
    private final ChooseXPathContext xpathContext;

    public ChooseImpl(CharSequence name, StepArguments arguments,
                      List<Step> subpipeline,
                      ChooseXPathContext xPathContext,
                      String xprocVersion, String xpathVersion,
                      InScopeTypesInfo inScopeTypesInfo, String id,
                      String baseURI, ExtensionContext extCtx,
                      ExtendedNamespaceContext namespaceContext,
                      Location location) {
        super(name, arguments, subpipeline,
              xprocVersion, xpathVersion, inScopeTypesInfo, id, baseURI,
              extCtx, namespaceContext, location);

        // Rejected at construction because the checker's binding, pipe-check and dependency code
        // all dereference it without further checks.
        if (xPathContext == null) {
            throw new NullPointerException("<null> xpathContext");
        }
        xpathContext = xPathContext;
    }

    public QName getType() {
        return SchemaDictionary.XProc.ELT_CHOOSE;
    }

    @Override
    public AbstractStepChecker getStepCheckerImpl() {
        return new CompoundStepChecker(this) {
            @Override
            protected boolean isWrapper() {
                return true;
            }

            @Override
            protected boolean allowChangingImplicitReadablePort() {
                return false;
            }

            // Binds the choose's context first, so that when branches which adopt it below receive
            // an object whose binding is already set.
            @Override
            protected void bindStepInputs(PrepareContext prepareContext) {
                // bind the output port connected to the choose XPath context
                bindXPathContext(ChooseImpl.this.xpathContext, prepareContext);

                // bind the output port connected to the when XPath contexts
                List<Step> steps = ChooseImpl.this.getSubpipeline();
                for (Step step : steps) {
                    if (step instanceof WhenImpl) {
                        ChooseXPathContext whenContext = ((WhenImpl)step).getXPathContext();
                        if (whenContext == null) {   // no own XPath context, use the one of choose
                            ((WhenImpl)step).setXPathContext(ChooseImpl.this.xpathContext);
                        } else {
                            // Only a branch's own context is bound here; an adopted context was
                            // already bound above as the choose's.
                            bindXPathContext(whenContext, prepareContext);
                        }
                    }
                }
            }

            // Leaves an existing binding untouched. Otherwise it reads from the implicit readable
            // step's port, and falls back to an EmptyBinding carrying the choose's base URI,
            // namespaces and location when there is no such step or port.
            private void bindXPathContext(ChooseXPathContext context,
                                          PrepareContext prepareContext) {
                if (context.getBinding() == null) {
                    Binding binding;
                    if (prepareContext.getImplicitReadableStep() == null) {
                        binding = new EmptyBinding(null, ChooseImpl.this.getBaseURI(), null,
                                                   ChooseImpl.this.getNamespaceContext(), ChooseImpl.this.getLocation());
                    } else {
                        Port implicitPort =
                            getImplicitReadablePort(prepareContext.getImplicitReadableStep(), isBindInputs(prepareContext));
                        if (implicitPort == null) {
                            binding = new EmptyBinding(null, ChooseImpl.this.getBaseURI(), null,
                                                       ChooseImpl.this.getNamespaceContext(), ChooseImpl.this.getLocation());
                        } else {
                            // Besides creating the pipe binding, records the implicit port as
                            // connected in the prepare context.
                            binding = newPipeBinding(implicitPort, prepareContext);
                            prepareContext.setPortConnected(prepareContext.getImplicitReadableStep(), implicitPort);
                        }
                    }
                    context.setBinding(binding);
                }
            }

            // The first branch fixes the choose's output set, and each later branch is compared
            // against it. Example: if the first branch has result (primary) and log, a branch with
            // only result fails the size test (1 vs 2), and a branch with result and report fails
            // the name lookup for report; both cases report ERR_XS0007.
            @Override
            protected void bindStepOutputs(PrepareContext prepareContext) {
                // copy the output port information from the first step in
                // the subpipeline

                List<Output> chooseOutputs = CollectionUtil.list();
                List<Step> steps = ChooseImpl.this.getSubpipeline();

                // copy the output port information from the first step
                boolean first = true;
                for (Step step : steps) {
                    if (first) {
                        List<Output> outputs = step.getOutputPorts();
                        if (outputs != null) {
                            for (Output output : outputs) {
                                // an approximation
                                List<Binding> dummy = CollectionUtil.immutableList(new EmptyBinding());
                                // Placeholder bindings for the copied port; the real pipe to the
                                // chosen branch is set at run time in processOutputBindings.
                                OutputImpl chooseOutput =
                                    new OutputImpl(output.getDeclaration(), dummy, null,
                                                   ChooseImpl.this.getBaseURI(), null,
                                                   ChooseImpl.this.getNamespaceContext(), ChooseImpl.this.getLocation());
                                chooseOutputs.add(chooseOutput);
                                // no explicit primary in p:choose so we set the
                                // implicit
                                // primary flag
                                if (output.isPrimary() && !chooseOutput.isPrimary()) {
                                    chooseOutput.setImplicitPrimary(true);
                                }
                                // Each output of the first branch is recorded as connected in the
                                // prepare context.
                                prepareContext.setPortConnected(step, output.getPort());
                            }
                        }
                        first = false;
                        continue;
                    }

                    boolean errorFound = false;
                    // check the rest of the steps
                    List<Output> outputs = step.getOutputPorts();
                    // A branch with no output list matches only if the first branch produced no
                    // outputs either.
                    if (outputs == null) {
                        errorFound = !chooseOutputs.isEmpty();
                    } else {
                        errorFound = !(outputs.size() == chooseOutputs.size());
                    }

                    if (!errorFound && outputs != null) {
                        for (Output output : outputs) {
                            // find corresponding port
                            Output chooseOutput = findOutputPort(output, chooseOutputs);
                            if (chooseOutput == null) {
                                errorFound = true;
                            } else {
                                // Keeps any earlier mismatch and adds a primary-flag mismatch:
                                // result being primary in the first branch but not in this one is
                                // an error.
                                errorFound = errorFound ||
                                             !(output.isPrimary() == chooseOutput.isPrimary());
                                // prefer sequence port
                                if (output.isSequence()) {
                                    // If any branch declares a port as a sequence, the choose's
                                    // copy takes that declaration, so the merged port allows
                                    // sequences whichever branch runs. The cast holds because
                                    // chooseOutputs only ever contains OutputImpl objects.
                                    if (!chooseOutput.isSequence()) {
                                        ((OutputImpl)chooseOutput).setDeclaration(output.getDeclaration());
                                    }
                                }
                            }
                            // Stops at the first mismatch, so that output and any after it are not
                            // marked connected.
                            if (errorFound) {
                                break;
                            }
                            prepareContext.setPortConnected(step, output.getPort());
                        }
                    }

                    // if there are issues, report them
                    if (errorFound) {
                        StepUtil.error(ChooseImpl.this,
                              XProcException.ERR_XS0007,
                              "Two subpipelines with different output ports found");
                    }
                }

                // The choose's outputs are exactly the first branch's ports, with sequence
                // declarations taken from any branch that has them.
                ChooseImpl.this.setOutputPorts(chooseOutputs);
            }

            // Linear search by port name; returns null when the first branch has no port of that
            // name.
            private Output findOutputPort(Output output,
                                          List<Output> chooseOutputs) {
                String port = output.getPort();
                for (Output chooseOutput : chooseOutputs) {
                    if (port.equals(chooseOutput.getPort())) {
                        return chooseOutput;
                    }
                }
                return null;
            }

            @Override
            protected void checkPipeBindings(PrepareContext context) {
                // Checks the choose's own XPath context binding in addition to whatever the
                // inherited method checks.
                super.checkPipeBindings(context);
                checkPipeBinding(ChooseImpl.this.xpathContext.getBinding(), context);
            }

            @Override
            protected Set<String> getDependencies() {
                // Only a pipe binding adds a dependency; an empty binding for the XPath context
                // adds nothing.
                Set<String> dependencies = super.getDependencies();
                Binding binding = ChooseImpl.this.xpathContext.getBinding();
                if (binding instanceof PipeBinding) {
                    Port port = ((PipeBinding)binding).getPort();
                    // <choose> does not exist in subpipeline, so just add the name of the dependency step
                    dependencies.add(port.getStep());
                }
                return dependencies;
            }

            // Left as a no-op so that branches keep their written order, which ChooseBody relies
            // on because the first matching branch wins.
            @Override
            protected void orderSubpipeline(Map<Step,Set<String>> dependencyInfo) {
                // subpipelines within <choose> do not depend on each other
            }
        };
    }

    @Override
    protected StepBody getStepBody(Environment environment, StepContext stepContext) {
        return new ChooseBody();
    }

    /**
     * selectedStep carries the branch chosen in runCompoundStep over to processOutputBindings, so
     * runCompoundStep must have run and selected a step first.
     */
    private static final class ChooseBody extends AbstractCompoundStepBody {
        private Step selectedStep;

        @Override
        protected void runCompoundStep(Environment environment) {
            List<Step> when = getSubpipeline();

            // With a null subpipeline nothing is tested; because each body starts with
            // selectedStep null, this ends in ERR_XD0004.
            if (when != null) {
                selectedStep = null;
                StepContext stepContext = getStepContext();

                // execute the test for when steps; run the first one that
                // succeeds
                for (Step step : when) {
                    // Example: for branches when(false), when(true), otherwise, the first test
                    // fails, the second succeeds and runs, and otherwise is never reached. Any
                    // step that is not a WhenImpl is selected unconditionally, so steps after it
                    // are never tested.
                    if (step instanceof WhenImpl) {
                        WhenImpl whenStep = (WhenImpl)step;
                        if (whenStep.evaluateTest(environment, stepContext)) {
                            selectedStep = step;
                        }
                    } else {
                        // the otherwise branch
                        selectedStep = step;
                    }

                    if (selectedStep != null) {
                        // execute the selected branch
                        Environment stepEnvironment = new EnvironmentImpl(environment);
                        // The branch runs in its own EnvironmentImpl built from the current
                        // environment, not in the caller's environment directly.
                        step.run(stepEnvironment, stepContext);
                        break;
                    }
                }
            }

            // Reached when no when test succeeded and no otherwise step appeared before the end of
            // the list.
            if (selectedStep == null) {
                dynamicError(XProcException.ERR_XD0004, "No step executed in p:choose");
            }

        }

        /**
         * Example: if choose c ran branch w2, then for output port result, c.result gets a pipe
         * binding to w2.result.
         */
        @Override
        protected void processOutputBindings(Environment environment) {
            // Set the bindings on the output ports to the output value of the
            // when/otherwise that was
            // selected
            assert selectedStep != null : "<null> selected step, choose: " + this;
            // just take all the child steps output bindings and set them on the
            // output of the choose
            List<Output> outputs = getStep().getOutputPorts();
            if (outputs != null) {
                for (Output output : outputs) {

                    // for each output
                    // take the binding/bindings at the selected steps output
                    // port and set it on our output port
                    Port port = new Port(getStep().getName(), output.getPort());
                    Port selectedStepOutputPort = new Port(selectedStep.getName(), output.getPort());
                    setOutputPortBinding(output, new PipeBinding(selectedStepOutputPort), environment);

                    // each output can be provided by multiple bindings; we need
                    // to make sure they are resolved; this
                    // wasn't handled automatically since the pipe references
                    // were set using the output port of the
                    // selected step.
                    List<Binding> bindings = environment.getBindings(port);
                    // Reads back what the environment holds for the choose's own port, resolves it
                    // with StepUtil.resolveBindings and stores the result under that same port;
                    // nothing changes when no bindings are stored.
                    if (bindings != null) {
                        bindings = StepUtil.resolveBindings(getStep(), bindings, environment, getStepContext());
                        environment.setBindings(port, bindings);
                    }
                }
            }
        }
    }
}
