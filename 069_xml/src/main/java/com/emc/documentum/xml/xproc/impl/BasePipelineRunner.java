/*
 * Runs a pipeline against caller-supplied inputs and collects its results. run stamps the runtime
 * context with a fresh episode, builds the initial environment from the input's ports, options and
 * parameter documents, and swaps the context's writer for a wrapper that records every target URI
 * written during the run. After the pipeline runs, with the debug controller, if any, initialized
 * before and finished after, each declared output port's bindings are resolved into a
 * PipelineOutput together with the recorded external target URIs. Once the environment is built,
 * release runs in a finally block, so it also runs when the pipeline or result collection throws.
 */
package com.emc.documentum.xml.xproc.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.debug.Controller;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.ResourceMapper;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.io.WriterHandler;
import com.emc.documentum.xml.xproc.io.XMLTarget;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.Parameter;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.impl.EnvironmentImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OptionBindingImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.PipelineOutputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Registration;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;
import com.emc.documentum.xml.xproc.util.impl.ResolverUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Subclasses supply three things: the episode string, how an external input source is turned into
 * the source that gets bound, and the cleanup done after each run.
 */
abstract class BasePipelineRunner {
  /**
   * Called once per run, before the environment is built; its result is stored on the runtime
   * context as the episode for that run.
   */
  abstract String newEpisode();
  /**
   * The pipeline must be non-null, and the runtime context is dereferenced at once. The input may
   * be null, and then only required-option checking happens before the run.
   */
  public PipelineOutput run(XProcConfiguration xprocConfiguration,
      Pipeline pipeline, PipelineInput input, RuntimeStepContext runtimeContext) {
    if (pipeline == null)
      throw new NullPointerException("<null> pipeline");
    runtimeContext.setEpisode(newEpisode());
    Environment environment = createInitialEnvironment(pipeline, input,
        xprocConfiguration.getBaseURI(), runtimeContext);

    // This set is shared between the wrapping writer, which adds to it while the pipeline runs,
    // and getPipelineResult, which reads it afterwards, so the writer must be installed before
    // pipeline.run.
    Set<String> externalTargets = CollectionUtil.<String>set();
    setupRuntimeStepContext(runtimeContext, externalTargets);
    Controller debugController = runtimeContext.getDebugController();
    PipelineOutput output;
    try {
      if(debugController != null) {
        debugController.init();
      }
      // The inner finally pairs done() with init() even when the run throws; results are collected
      // only when the run succeeds.
      try {
        pipeline.run(environment, runtimeContext);
      } finally {
        if(debugController != null) {
          debugController.done();
        }
      }
      output = getPipelineResult(pipeline, environment,
          runtimeContext, externalTargets);
    } finally {
      release(xprocConfiguration);
    }
    return output;
  }

  abstract void release(XProcConfiguration xprocConfiguration);

  /**
   * Input ports, options and parameter ports that the pipeline does not declare are skipped
   * silently. An input port whose source list is null or empty gets no binding at all. Each
   * external source's system ID is first resolved against the configuration's base URI and then
   * handed to getExtSourceResolved.
   */
  private Environment createInitialEnvironment(Pipeline pipeline,
      PipelineInput input, String baseURI, RuntimeStepContext context) {
    EnvironmentImpl env = new EnvironmentImpl();
    if (input != null) {
      Set<String> extInputPorts = input.getInputPorts();
      if (extInputPorts != null) {
        for (String extInputPort : extInputPorts) {
          if (containsInputPort(pipeline, extInputPort)) {
            List<Source> extSources = input.getSources(extInputPort);
            if (extSources != null && !extSources.isEmpty()) {
              Port port = new Port(pipeline.getName(), extInputPort);
              List<Binding> inBindings = CollectionUtil.<Binding>list();
              for (Source extSource : extSources) {
                String extSystemID = extSource.getSystemID();
                String extPublicID = extSource.getPublicID();
                String extSystemIDResolved = URIUtil.resolve(extSystemID,
                    baseURI);
                Source extSourceResolved = getExtSourceResolved(extSource,
                    extPublicID, extSystemIDResolved);
                inBindings.add(new InlineBinding(extSourceResolved));
              }
              env.setBindings(port, inBindings);
            }
          }
        }
      }
      // The string value is paired with the namespace context of the option as the pipeline
      // declares it, not with any context from the caller.
      Set<QName> options = input.getOptions();
      if (options != null) {
        for (QName name : options) {
          if (containsOption(pipeline, name)) {
            String value = input.getOptionValue(name);
            Option option = pipeline.getOption(name);
            ExtendedNamespaceContext optionNamespaceContext =
              option.getNamespaceContext();
            env.setOptionBinding(name, new OptionBindingImpl(value,
              optionNamespaceContext));
          }
        }
      }
      Set<String> parameterPorts = input.getParameterPorts();
      if (parameterPorts != null)
        for (String parameterPortName : parameterPorts) {
          // The sources are fetched before the port check, but they are used only if the pipeline
          // declares the port.
          List<Source> parameterSources = input
              .getParameterSources(parameterPortName);
          if (containsParameterInputPort(pipeline, parameterPortName)) {
            Port parameterPort = new Port(pipeline.getName(),
                parameterPortName);
            if(parameterSources != null) {
              // All documents given for one parameter port are merged into a single parameter set.
              // For a repeated name the later document's value overwrites the earlier one: p=1 in
              // the first source and p=2 in the second bind p=2. A non-null empty list binds an
              // empty parameter set, while a null list binds nothing.
              Map<QName, String> parametersMap = CollectionUtil.orderedMap();
              XMLBuilder xmlBuilder = context.getXMLBuilder();
              Resolver resolver = context.getResolver();
              for(Source parameterSource: parameterSources) {
                // Each parameter source is turned into a DOM source with the context's resolver
                // and XML builder before its parameters are read.
                Source domSource = ResolverUtil.sourceToDOMSource(
                    parameterSource, null, resolver, xmlBuilder);
                Set<Parameter> parametersSet=
                  StepVocabularyUtil.readParameters(domSource);
                if(parametersSet != null) {
                  for(Parameter parameter: parametersSet) {
                    QName name = parameter.getName();
                    String value = parameter.getValue();
                    parametersMap.put(name, value);
                  }
                }
              }
              Source parametersSource = new Source(
                  StepVocabularyUtil.parameterSetDocument(parametersMap,
                      xmlBuilder));
              env.setBinding(parameterPort, new InlineBinding(
                  parametersSource));
            }
          }
        }
    }
    // Runs after all input has been applied, even when the input is null. An option that is
    // required and has no select, no default value and no binding is reported as ERR_XS0018 at the
    // pipeline's location.
    List<Option> pipelineOptions = pipeline.getOptions();
    if (pipelineOptions != null) {
      for (Option option : pipelineOptions) {
        if (option.isRequired()
            && (option.getSelect() == null)
            && (option.getValue() == null)
            && (env.getOptionBinding(option.getName()) == null)) {
          ErrorUtil.error(XProcException.ERR_XS0018, pipeline.getLocation(),
            "No value provided for required option: " + option.getName());
        }
      }
    }
    return env;
  }

  /**
   * Receives the caller's source, its public ID and the system ID already resolved against the
   * base URI. The returned source is bound inline on the pipeline's input port.
   */
  protected abstract Source getExtSourceResolved(Source extSource,
      String extPublicID, String extSystemID);

  /**
   * The three contains helpers treat an XProcException from the lookup like a null result, so an
   * unknown name yields false and the input entry is ignored instead of failing the run.
   */
  private boolean containsInputPort(Pipeline pipeline, String inputPort) {
    try {
      return pipeline.getInputPort(inputPort) != null;
    } catch (XProcException xpe) {
      return false;
    }
  }

  private boolean containsParameterInputPort(Pipeline pipeline,
      String parameterInputPort) {
    try {
      return pipeline.getParameterInputPort(parameterInputPort) != null;
    } catch (XProcException xpe) {
      return false;
    }
  }

  private boolean containsOption(Pipeline pipeline, QName option) {
    try {
      return pipeline.getOption(option) != null;
    } catch (XProcException xpe) {
      return false;
    }
  }

  /**
   * Reads each declared output port's bindings from the environment after the run. A port with no
   * bindings is still added with an empty immutable list, so callers see every declared port.
   * Otherwise addOutput is called once per binding with that binding's resolved sources. The
   * primary port is recorded in either case.
   */
  private PipelineOutput getPipelineResult(Pipeline pipeline,
      Environment environment, StepContext context,
      Set<String> externalTargets) {
    PipelineOutputImpl result = new PipelineOutputImpl();
    List<Output> outputs = pipeline.getOutputPorts();
    if (outputs != null) {
      for (Output output : outputs) {
        Port port = new Port(pipeline.getName(), output.getPort());
        List<Binding> bindings = environment.getBindings(port);
        // The run is expected to leave a list, possibly empty, for every declared output port.
        assert (bindings != null) : "<null> list of output bindings for port: "
            + output.getPort() + ", pipeline: " + pipeline;
        if (bindings.isEmpty()) {
          result.addOutput(port.getPort(), CollectionUtil
              .<Source>immutableList());
          if (output.isPrimary()) {
            result.setPrimaryOutputPort(port.getPort());
          }
        } else {
          for (Binding binding : bindings) {
            List<Source> sources = binding.resolve(environment, context);
            assert (sources != null) : "<null> list of output sources for port: "
                + output.getPort() + ", pipeline: " + pipeline;
            result.addOutput(port.getPort(), sources);
            if (output.isPrimary()) {
              result.setPrimaryOutputPort(port.getPort());
            }
          }
        }
      }
    }

    // populate external outputs
    if (externalTargets != null) {
      // These are the URIs collected by ExternalOutputAwareWriter during the run.
      for (String targetURI : externalTargets) {
        result.addExternalOutput(targetURI);
      }
    }

    return result;
  }

  private void setupRuntimeStepContext(final RuntimeStepContext context,
      final Set<String> externalTargets) {
    // Wraps whatever writer the context currently returns and installs the wrapper, so later
    // getWriter calls during the run go through it.
    Writer eoaw = new ExternalOutputAwareWriter(context.getWriter(),
        externalTargets);
    context.setWriter(eoaw);
  }

  /**
   * Decorator around the context's writer. Handler registration and resource mapping pass straight
   * through. Every getTarget and getXMLTarget variant first asks the delegate for the target and
   * then records its URI, so a delegate call that throws records nothing.
   */
  private static class ExternalOutputAwareWriter implements Writer {
    private final Writer writer;
    private final Set<String> externalTargets;

    public ExternalOutputAwareWriter(Writer writer, Set<String> targets) {
      if (writer == null)
        throw new NullPointerException("<null> writer");
      if (targets == null)
        throw new NullPointerException("<null> targets");
      this.writer = writer;
      this.externalTargets = targets;
    }

    public Iterator<Registration<WriterHandler>> getHandlerRegistrations() {
      return writer.getHandlerRegistrations();
    }

    public Registration<WriterHandler> registerHandler(WriterHandler module) {
      return writer.registerHandler(module);
    }

    public Target getTarget(String publicID, String systemID, String baseURI) {
      Target target = writer.getTarget(publicID, systemID, baseURI);
      registerTarget(publicID, systemID, target, null);
      return target;
    }

    public Target getTarget(String publicID, String systemID, String baseURI,
        ExtensionContext extensionContext) {
      Target target = writer.getTarget(publicID, systemID, baseURI, extensionContext);
      registerTarget(publicID, systemID, target, extensionContext);
      return target;
    }

    public Target getTarget(String publicID, String systemID) {
      Target target = writer.getTarget(publicID, systemID);
      registerTarget(publicID, systemID, target, null);
      return target;
    }

    public Target getTarget(String publicID, String systemID, ExtensionContext extensionContext) {
      Target target = writer.getTarget(publicID, systemID, extensionContext);
      registerTarget(publicID, systemID, target, extensionContext);
      return target;
    }

    public XMLTarget getXMLTarget(String publicID, String systemID,
        String baseURI) {
      XMLTarget target = writer.getXMLTarget(publicID, systemID, baseURI);
      registerXMLTarget(publicID, systemID, target, null);
      return target;
    }

    public XMLTarget getXMLTarget(String publicID, String systemID,
        String baseURI, ExtensionContext extensionContext) {
      XMLTarget target = writer.getXMLTarget(publicID, systemID, baseURI, extensionContext);
      registerXMLTarget(publicID, systemID, target, extensionContext);
      return target;
    }

    public XMLTarget getXMLTarget(String publicID, String systemID) {
      XMLTarget target = writer.getXMLTarget(publicID, systemID);
      registerXMLTarget(publicID, systemID, target, null);
      return target;
    }

    public XMLTarget getXMLTarget(String publicID, String systemID,
        ExtensionContext extensionContext) {
      XMLTarget target = writer.getXMLTarget(publicID, systemID, extensionContext);
      registerXMLTarget(publicID, systemID, target, extensionContext);
      return target;
    }

    public ResourceMapper getResourceMapper() {
      return writer.getResourceMapper();
    }

    public void setResourceMapper(ResourceMapper resourceMapper) {
      writer.setResourceMapper(resourceMapper);
    }

    /**
     * Lets a call opt out of recording through the register-external-output extension attribute:
     * Boolean false or a string that parses as false skips it, while an unparsable string is
     * ignored and the target is still recorded. Otherwise the target's own system ID is preferred
     * over the requested one; a request for a.xml whose target reports file:/work/a.xml records
     * file:/work/a.xml.
     */
    private void registerTarget(String publicID, String systemID,
        Target target, ExtensionContext extensionContext) {
      if (extensionContext != null) {
        Object registerOutputValue = extensionContext.getAttribute(
            SchemaDictionary.EMCExtension.ATTR_REGISTER_EXTERNAL_OUTPUT);
        if (registerOutputValue instanceof Boolean) {
          if (!((Boolean) registerOutputValue).booleanValue()) {
            return;
          }
        } else if (registerOutputValue instanceof String) {
          try {
            if (!XProcSchemaUtil.asBoolean(
                (String) registerOutputValue, true)) {
              return;
            }
          } catch (Exception e) {
          }
        }
      }
      // These null checks come after the opt-out, so an opted-out call with a null system ID does
      // not throw. A recorded call with a null system ID throws even if the target has its own
      // system ID.
      if (systemID == null)
        throw new NullPointerException("<null> uri");
      if (target == null)
        throw new NullPointerException("<null> target");
      String targetSystemID = target.getSystemID();
      if (targetSystemID == null) {
        if (externalTargets != null) {
          externalTargets.add(systemID);
        }
      } else {
        if (externalTargets != null) {
          externalTargets.add(targetSystemID);
        }
      }
    }

    /**
     * Applies the same opt-out and recording rules to XML targets by passing them as plain
     * targets.
     */
    private void registerXMLTarget(String publicID, String systemID,
        XMLTarget target, ExtensionContext extensionContext) {
      registerTarget(publicID, systemID, target, extensionContext);
    }

  }
}
