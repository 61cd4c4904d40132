/*
 * Implements a try step whose subpipeline holds a group branch followed by a catch branch. At
 * check time, the anonymous CompoundStepChecker keeps that order and builds the try step's own
 * outputs from the first branch's outputs. It requires each later branch to declare the same port
 * names and primary flags, raising ERR_XS0009 otherwise. At run time, TryBody runs the group; if
 * it throws, the catch runs with an error document bound to its "error" port. The branch that
 * finished is stored in completedBranch, and processOutputBindings pipes the try outputs from that
 * branch's same-named ports.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.EmptyBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.PipeBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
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
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public final class TryImpl extends AbstractBuiltinStepImpl {
  public TryImpl(CharSequence name,
                 StepArguments args,
                 List<Step> steps,
                 String xprocVersion,
                 String xpathVersion,
                 InScopeTypesInfo inScopeTypes,
                 String id,
                 String base,
                 ExtensionContext extensionContext,
                 ExtendedNamespaceContext namespaceContext,
                 Location location)
  {
    super(name,
          args,
          steps,
          xprocVersion,
          xpathVersion,
          inScopeTypes,
          id,
          base,
          extensionContext,
          namespaceContext,
          location);
  }

  public QName getType() {
    return SchemaDictionary.XProc.ELT_TRY;
  }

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

      // Empty on purpose: TryBody.runSubpipeline takes the group from index 0 and the catch from
      // index 1, so reordering by dependencies could swap them.
      protected void orderSubpipeline(Map<Step,Set<String>> dependencyInfo) {
        // don't change try,catch subpipeline order
      }

      // The first step's outputs define the try outputs, each with an EmptyBinding placeholder.
      // Later steps must match in count, names and primary flags: a group with "result" and "log"
      // and a catch with only "result" gives 1 versus 2 and raises ERR_XS0009.
      protected void bindStepOutputs(PrepareContext prepareContext) {
        List<Output> tryOutputs = CollectionUtil.list(); // not immutable
        List<Step> subpipeline = TryImpl.this.getSubpipeline();
        boolean first = true;
        for (Step step : subpipeline) {
          if (first) {
            List<Output> outputs = step.getOutputPorts();
            if (outputs != null) {
              for (Output output : outputs) {
                // try output has to have a binding
                List<Binding> dummy = CollectionUtil.immutableList(new EmptyBinding());
                OutputImpl tryOutput =
                  new OutputImpl(output.getDeclaration(),
                                 dummy,
                                 null,
                                 TryImpl.this.getBaseURI(),
                                 null,
                                 TryImpl.this.getNamespaceContext(),
                                 TryImpl.this.getLocation());
                tryOutputs.add(tryOutput);
                // Primary status carries over as implicit primary when the branch output is
                // primary but the new OutputImpl is not.
                if (output.isPrimary() && !tryOutput.isPrimary()) {
                  tryOutput.setImplicitPrimary(true);
                }
                prepareContext.setPortConnected(step, output.getPort());
              }
            }
            first = false;
          } else {
            // next step group or catch
            List<Output> outputs = step.getOutputPorts();
            boolean matches = true;
            // A branch with no outputs matches only when the first branch declared none either.
            if (outputs == null) {
              matches = tryOutputs.isEmpty();
            } else {
              matches = (outputs.size() == tryOutputs.size());
            }
            if (matches && outputs != null) {
              for (Output output : outputs) {
                Output tryOutput = findOutputPort(output, tryOutputs);
                if (tryOutput == null) {
                  matches = false;
                } else {
                  matches = matches && (output.isPrimary() == tryOutput.isPrimary());
                  // A later branch declaring a port as a sequence widens the try output to that
                  // declaration, so either branch may produce a sequence there.
                  if (output.isSequence() && ! tryOutput.isSequence()) {
                    ((OutputImpl) tryOutput).setDeclaration(output.getDeclaration());
                  }
                }
                if (! matches) {
                    break;
                }
                prepareContext.setPortConnected(step, output.getPort());
              }
            }
            if (!matches) {
              StepUtil.error(TryImpl.this,
                             XProcException.ERR_XS0009,
                             "p:group and p:catch subpipelines declare different outputs");
            }
          }
        }
        // Replaces the try step's outputs with the ones derived from the first branch.
        TryImpl.this.setOutputPorts(tryOutputs);
      }

      // Linear search by port name; null means the later branch has a port the first lacks, which
      // counts as a mismatch.
      private Output findOutputPort(Output output,
                                    List<Output> tryOutputs) {
        String port = output.getPort();
        for (Output tryOutput : tryOutputs) {
          if (port.equals(tryOutput.getPort())) {
            return tryOutput;
          }
        }
        return null;
      }
    };
  }

  protected StepBody getStepBody(Environment environment,
                                 StepContext context) {
    return new TryBody();
  }

  private final static class TryBody extends AbstractCompoundStepBody {

    /**
     * Branch whose outputs become the try step's outputs; reset to null at the start of each run.
     */
    private Step completedBranch;

    @Override
    protected void runSubpipeline(Environment environment) {
      // Expects the group at index 0 and the catch at index 1, the order kept by the empty
      // orderSubpipeline.
      List<Step> steps = getSubpipeline();
      Step groupStep = steps.get(0);
      Step catchStep = steps.get(1);
      Environment groupEnvironment = getContainedStepEnvironment(environment);
      completedBranch = null;
      StepContext context = getStepContext();
      // Any Exception from the group switches to the catch. The catch environment is derived from
      // the original environment, not from groupEnvironment.
      try {
        groupStep.run(groupEnvironment, context);
        completedBranch = groupStep;
      } catch (Exception e) {
        Environment catchEnvironment = createCatchEnvironment(catchStep,
                                                              environment,
                                                              e);
        // An exception from the catch propagates and leaves completedBranch null.
        catchStep.run(catchEnvironment, context);
        completedBranch = catchStep;
      }
    }

    private Environment createCatchEnvironment(Step catchStep, Environment environment, Exception exception) {
      // The exception is turned into an errors document through StepVocabularyUtil, using this
      // body's XML builder.
      Source errorDocumentSource =
        StepVocabularyUtil.errorsDocument(exception, getXMLBuilder());
      Environment catchEnvironment = getContainedStepEnvironment(environment);
      Port port = new Port(catchStep.getName(), "error");
      catchEnvironment.setBinding(port, new InlineBinding(errorDocumentSource));
      return catchEnvironment;
    }

    @Override
    protected void processOutputBindings(Environment environment) {
      // Requires runSubpipeline to have finished one branch first.
      assert (completedBranch != null) : "<null> completed branch, try step: " + this;
      List<Output> outputs = getStep().getOutputPorts();

      if (outputs != null) {
        for (Output output : outputs) {
          Port port = new Port(getStep().getName(), output.getPort());
          // Try step "t" with output "result" after catch "c" completed: t/result is bound to a
          // PipeBinding on c/result, then resolved into concrete bindings below.
          Port selectedStepOutputPort = new Port(completedBranch.getName(), output.getPort());
          setOutputPortBinding(output,
                               new PipeBinding(selectedStepOutputPort),
                               environment);
          List<Binding> bindings = environment.getBindings(port);
          if (bindings != null) {
            List<Binding> resolved = StepUtil.resolveBindings(getStep(),
                                                              bindings,
                                                              environment,
                                                              getStepContext());
            // Replaces the pipe binding with the resolved bindings, so readers of the try port get
            // the branch's documents directly.
            environment.setBindings(port, resolved);
          }
        }
      }
    }
  }
}
