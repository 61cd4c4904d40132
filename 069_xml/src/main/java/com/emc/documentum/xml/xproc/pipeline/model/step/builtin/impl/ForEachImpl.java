/*
 * Runs its contained steps once for each document read from its iteration source, handing each
 * document to them on an internal port named "current". At check time, the anonymous
 * CompoundStepChecker falls back to the implicit readable port when the iteration source has no
 * bindings. It also adds pipe-bound producers to the dependency set and points the body's implicit
 * readable port at "current". At run time, ForEachBody reads all iteration documents and, for each
 * one, sets size and position attributes on the shared StepContext, processes options and runs the
 * subpipeline in fresh environments. It collects every output port's documents across iterations
 * and publishes them on the step's own ports.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.InputPortSource;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.PipeBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.impl.EnvironmentImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputPortSourceImpl;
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

public final class ForEachImpl extends AbstractBuiltinStepImpl {

  /**
   * Port name used for the iterated document; the constructor, the checker's implicit-readable
   * override and ForEachBody all build ports from it.
   */
  public static final String PORT_CURRENT = "current";

  // xproc: input of iterated step document(s)
  private final InputPortSource iterationSource;

  /**
   * Implicit primary input named "current", created once in the constructor, so
   * getInternalInputPorts returns the same instance on every call.
   */
  private final Input inputCurrent;

  public ForEachImpl(CharSequence name,
                     StepArguments args,
                     List<Step> steps,
                     InputPortSource iterationSource,
                     String xprocVersion,
                     String xpathVersion,
                     InScopeTypesInfo inScopeTypes,
                     String id,
                     String base,
                     ExtensionContext extensionContext,
                     ExtendedNamespaceContext namespaceContext,
                     Location location) {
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
    this.iterationSource = iterationSource;
    inputCurrent =
      StepUtil.createImplicitPrimaryInput(PORT_CURRENT,
                                          namespaceContext,
                                          Boolean.TRUE,
                                          location);
  }

  public QName getType() {
    return SchemaDictionary.XProc.ELT_FOR_EACH;
  }

  public AbstractStepChecker getStepCheckerImpl() {
    return new CompoundStepChecker(this) {
      protected boolean isBindInputs() {
        return true;
      }

      // When the iteration source has no bindings, it is bound to the surrounding implicit
      // readable port, and ERR_XS0032 is raised if there is none. That port is then marked
      // connected for the step that owns it. The super call comes last, so the generic binding
      // sees the filled-in iteration source.
      protected void bindStepInputs(PrepareContext prepareContext) {
        List<Binding> bindings = iterationSource.getBindings();
        Port implicitReadablePort = getImplicitReadablePort(prepareContext);
        if (bindings == null || bindings.isEmpty()) {
          if (implicitReadablePort == null) {
            StepUtil.error(ForEachImpl.this, XProcException.ERR_XS0032, "Implicit readable port undefined");
          }
          ((InputPortSourceImpl) iterationSource).setBinding(newPipeBinding(implicitReadablePort, prepareContext));
          prepareContext.setPortConnected(prepareContext.getImplicitReadableStep(), implicitReadablePort);
        }
        super.bindStepInputs(prepareContext);
      }

      @Override
      public Port getImplicitReadableInputPortOverride(Port implicitReadablePort) {
        // The argument is ignored: inside the body the implicit readable port is always this
        // for-each step's "current" port.
        return new Port(ForEachImpl.this.getName(), PORT_CURRENT);
      }

      protected List<Input> getInternalInputPorts() {
        return CollectionUtil.immutableList(inputCurrent);
      }

      // Besides the inherited checks, the iteration source's own pipe bindings are validated with
      // the inherited list overload.
      protected void checkPipeBindings(PrepareContext prepareContext) {
        super.checkPipeBindings(prepareContext);
        checkPipeBindings(iterationSource.getBindings(), prepareContext);
      }

      @Override
      protected Set<String> getDependencies() {
        // The set from super is extended in place with the step name of each pipe-bound iteration
        // source port; inline and other non-pipe bindings add nothing.
        Set<String> dependencies = super.getDependencies();
        List<Binding> bindings = iterationSource.getBindings();
        if (bindings != null) {
          for (Binding binding : bindings) {
            if (binding instanceof PipeBinding) {
              Port port = ((PipeBinding) binding).getPort();
              dependencies.add(port.getStep());
            }
          }
        }
        return dependencies;
      }
      
    };
  }

  /**
   * Left empty; ForEachBody checks each output's document count per iteration instead and raises
   * ERR_XD0007 there.
   */
  @Override
  protected void checkOutputBindingsSequence(Output output, int size) {
  }

  /**
   * Left empty so options are not processed once for the whole step; ForEachBody does it per
   * iteration through processOptionsInsideForEach.
   */
  @Override
  protected void processOptionsAndVariables(Environment environment,
                                            StepContext context) {
  }

  /**
   * Calls the inherited option and variable processing that the override above disables, with an
   * environment where "current" holds one iteration's document.
   */
  private void processOptionsInsideForEach(Environment environment,
                                            StepContext context) {
    super.processOptionsAndVariables(environment, context);
  }
  
  /**
   * The body has no fields, so all iteration state lives in its locals and in StepContext
   * attributes.
   */
  protected StepBody getStepBody(Environment environment,
                                 StepContext context) {
    return new ForEachBody();
  }

  private final class ForEachBody extends AbstractCompoundStepBody {

    @Override
    protected void runCompoundStep(Environment environment) {
      // All iteration documents are resolved up front; a null result skips everything, leaving the
      // step's output bindings untouched.
      List<Source> sources = getInputPortSourceSources(iterationSource, environment);

      if (sources != null) {
        String stepName = getStep().getName();
        Port current = new Port(stepName, PORT_CURRENT);
        // Per output, the inline bindings accumulated over all iterations, in iteration order.
        Map<Output, List<Binding>> outResolvedBindingsMap = CollectionUtil.map();
        Integer size = sources.size();
        // Position is 1-based and stored alongside the total size, for example 1, 2, 3 for three
        // documents.
        int position = 1;
        StepContext context = getStepContext();
        if (!sources.isEmpty()) {
          // The previous attributes are saved and restored in the finally block. If an outer
          // for-each is at position 2 of 3 and an inner one runs positions 1 to 4, the outer sees
          // 2 of 3 again afterwards, even if an iteration throws.
          Object oldSize =
            context.getAttribute(SchemaDictionary.EMCInternal.ITERATION_SIZE);
          Object oldPosition =
            context.getAttribute(SchemaDictionary.EMCInternal.ITERATION_POSITION);
          try {
          for (Source source : sources) {
            Binding binding = new InlineBinding(source);
            // Child environment in which "current" is bound inline to this iteration's document
            // only.
            EnvironmentImpl inheritedEnvironment = new EnvironmentImpl(environment,
                                                                       current,
                                                                       binding);
            context.setAttribute(SchemaDictionary.EMCInternal.ITERATION_SIZE, size);
            context.setAttribute(SchemaDictionary.EMCInternal.ITERATION_POSITION, position);

            // Options are processed after size and position are set, against the environment
            // holding this iteration's document.
            processOptionsInsideForEach(inheritedEnvironment, context);
            // A further layer on top; both runSubpipeline and the getSources call below use it, so
            // results are read from where the subpipeline ran.
            EnvironmentImpl inheritedEnvironment2 = new EnvironmentImpl(inheritedEnvironment);
            runSubpipeline(inheritedEnvironment2);
            List<Output> outputs = getStep().getOutputPorts();
            if (outputs != null) {
              for (Output output : outputs) {
                List<Binding> outIterBindings = output.getBindings();
                List<Binding> outResolvedBindings = outResolvedBindingsMap.get(output);
                // An entry is created for every output even when its bindings are null, so that
                // output still ends up with an empty list.
                if (outResolvedBindings == null) {
                  outResolvedBindings = CollectionUtil.list();
                  outResolvedBindingsMap.put(output, outResolvedBindings);
                }
                if (outIterBindings != null) {
                  List<Source> sourcesResolved = getSources(outIterBindings,
                                                            inheritedEnvironment2);
                  int sourcesSize = sourcesResolved == null ? 0 : sourcesResolved.size();
                  // A non-sequence output must yield exactly one document per iteration: three
                  // iterations each producing one give three accumulated bindings, while an
                  // iteration producing zero or two raises ERR_XD0007.
                  if (!output.isSequence() && sourcesSize != 1) {
                    dynamicError(XProcException.ERR_XD0007,
                                 "Iteration produced " + sourcesSize +
                                 " documents on output port: " +
                                 output.getPort());
                  }
                  for (Source sourceResolved : sourcesResolved) {
                    outResolvedBindings.add(new InlineBinding(sourceResolved));
                  }
                }
              }
            }
            ++position;
          }
          } finally {
          context.setAttribute(SchemaDictionary.EMCInternal.ITERATION_SIZE,
                               oldSize);
          context.setAttribute(SchemaDictionary.EMCInternal.ITERATION_POSITION,
                               oldPosition);
          }
        }
        // With zero documents the map stays empty, so each output port is set explicitly to an
        // empty immutable list.
        if (sources.isEmpty()) {
          List<Output> outputs = getStep().getOutputPorts();
          if (outputs != null) {
            for (Output output : outputs) {
              Port port = new Port(stepName, output.getPort());
              environment.setBindings(port, CollectionUtil.<Binding>immutableList());
            }
          }
        } else {
          // Publishes each output's accumulated documents on the for-each step's port of the same
          // name.
          for (Map.Entry<Output, List<Binding>> entry : outResolvedBindingsMap.entrySet()) {
            Output output = entry.getKey();
            List<Binding> bindings = entry.getValue();
            Port port = new Port(stepName, output.getPort());
            environment.setBindings(port, bindings);
          }
        }
      }
    }

    /**
     * Empty because runCompoundStep already sets the step's output bindings.
     */
    @Override
    protected void processOutputBindings(Environment environment) {
    }
  }
  
}
