/*
 * Runs an XProc pipeline from the command line. main hands the arguments to a runner that acts as
 * the parser's callback handler: switches and positional arguments collect as strings in a
 * CmdlineInput. On cmdlineDone, postProcess turns those strings into sources, resolves option and
 * parameter names against the -b namespace bindings, and claims standard input and output. The
 * runner then creates an XProc from an explicit or home-directory configuration and applies the
 * trace, profile, log and strict settings. It loads the pipeline, binds inputs, options and
 * parameters, runs it, and serializes each output port to its bound URIs or to standard output.
 * Standard input and standard output may each be claimed only once, tracked by two flags that
 * post-processing and the input/output steps share.
 */
package com.emc.documentum.xml.xproc.tool;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.XProcFactory;
import com.emc.documentum.xml.xproc.impl.MetaInfo;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.io.XMLTarget;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.impl.LogStyle;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.plugin.Plugin;
import com.emc.documentum.xml.xproc.plugin.PluginManager;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.SerializerFactory;
import com.emc.documentum.xml.xproc.tool.impl.CmdlineParser;
import com.emc.documentum.xml.xproc.util.Registration;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.DynamicNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.ErrorFormatter;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;
import com.emc.documentum.xml.xproc.util.impl.FileSystemResolverHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.OutputStreamXMLTarget;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcConfigUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSerializationUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.xml.sax.XMLReader;

public final class Cmd {

  /**
   * Name of the directory under the user's home directory that getConfigURI checks for a default
   * configuration when -c is not given.
   */
  private static final String CALUMET_CONFIG_DIR = ".calumet";
  /**
   * File name looked up inside that directory; it is used only if the file exists.
   */
  private static final String CALUMET_CONFIG_FILE = "config.xml";

  private Cmd() {
  }

  /**
   * All work is delegated to a fresh CmdlineRunner, which reports parse and pipeline failures on
   * standard error rather than throwing them from here.
   */
  public static void main(String[] args) {
    final CmdlineRunner runner = new CmdlineRunner();
    runner.run(args);
  }

  /**
   * Holds all per-invocation state: the collected input, the namespace bindings and the
   * stdin/stdout flags. None of these are ever reset, so one instance serves a single run.
   */
  private static final class CmdlineRunner implements CmdlineParser.CmdlineHandler {

    private final CmdlineInput cmdlineInput = new CmdlineInput();
    private final DynamicNamespaceContext namespaceContext = new DynamicNamespaceContext();

    /**
     * Set the first time '-' is used as an input: by the pipeline source, an -i binding, a
     * built-in library or the default primary-input binding. A second use then fails.
     */
    private boolean stdinBound;
    /**
     * Set during post-processing when any -o binding is '-'. After that, processOutput no longer
     * sends an unbound primary port to standard output, so only the explicit binding writes there.
     */
    private boolean stdoutBound;

    /**
     * Prints the product header, then the switch summary built from optSpec, then the bundled
     * usage text read line by line as UTF-8 from the context class loader. An IOException is
     * passed to ErrorUtil.error.
     */
    private void usage(CmdlineParser.OptSpec optSpec) {
      System.out.println(MetaInfo.getProductName() + ", " +
          MetaInfo.getProductFull() + " " + MetaInfo.getProductVersion());
      System.out.println("Copyright (c) 2008-2010 " +  MetaInfo.getVendor() +
          " (" + MetaInfo.getVendorURI() + ")");
      System.out.println();
      System.out.println("Usage: " + Cmd.class.getName() + " [switches] [pipeline] [options]");
      System.out.println();
      System.out.println(optSpec);
      final InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(
          "resources/data/usage.txt");
      try {
        final InputStreamReader isr = new InputStreamReader(is, "UTF-8");
        final BufferedReader reader = new BufferedReader(isr);
        try {
          String line;
          do {
            line = reader.readLine();
            if (line != null) {
              System.out.println(line);
            }
          } while (line != null);
        } finally {
          is.close();
          isr.close();
        }
        System.out.flush();
      } catch (IOException ioe) {
        ErrorUtil.error(XProcException.IO_ERROR, ioe);
      }
    }

    private void run(String[] args) {
      // Each switch is registered with a short name, long name, value flag, value hint and help
      // text. cmdlineOption dispatches on the short name, so the two places must stay in step.
      final CmdlineParser.OptSpec optSpec = new CmdlineParser.OptSpec();
      optSpec.addOption("b", "binding", true, "prefix=uri",
          "Specify a namespace binding");
      optSpec.addOption("B", "base-uri", true, "uri",
          "Specify a base URI");
      optSpec.addOption("c", "config", true, "uri",
          "Specify a configuration file");
      // The help text lists the styles from getLogStyles, and parseLogStyle matches the value
      // case-insensitively.
      optSpec.addOption("G", "log-style", true, null,
          "Output style of p:log (" + getLogStyles() + ")");
      optSpec.addOption("h", "help", false, null,
          "Display this information");
      optSpec.addOption("i", "input", true, "port=uri",
          "Provide an input port binding");
      optSpec.addOption("l", "library", true, "uri",
          "Add a built-in library");
      optSpec.addOption("o", "output", true, "port=uri",
          "Provide an output port binding");
      optSpec.addOption("p", "with-param", true, "[port@]param=value",
          "Specify a pipeline parameter");
      optSpec.addOption("t", "trace", false, null,
          "Enable tracing");
      optSpec.addOption("P", "profile", false, null,
          "Enable profiling");
      optSpec.addOption("S", "strict", false, null,
          "Enable strict pipeline checking (non-compliant)");
      boolean displayUsage = false;
      try {
        // Parsing reports switches and arguments through the handler callbacks on this runner. The
        // getProcessed* calls in runPipeline throw IllegalStateException unless cmdlineDone has
        // post-processed the input.
        CmdlineParser.parseArgs(args, optSpec, this);
      } catch (Exception e) {
        // A DisplayUsageException comes from -h and is not an error, so only other failures print
        // their message before the usage text.
        if (!(e instanceof DisplayUsageException)) {
          System.err.println(e.getMessage());
          System.err.println();
        }
        displayUsage = true;
        System.err.flush();
      }
      if (displayUsage) {
        usage(optSpec);
        return;
      }
      // Pipeline failures are formatted onto standard error here instead of propagating out of
      // main.
      runPipelineHandleErrors(System.err);
    }

    /**
     * Catches every Throwable, errors included. The finally block flushes the stream even if
     * formatting itself fails, and a null stream drops the report.
     */
    private void runPipelineHandleErrors(PrintStream errorStream) {
      try {
        runPipeline();
      } catch (Throwable t) {
        try {
          if (errorStream != null) {
            ErrorFormatter.format(t, errorStream);
          }
        } finally {
          if (errorStream != null) {
            errorStream.flush();
          }
        }
      }
    }

    /**
     * Order matters here: configuration settings and built-in libraries are applied before the
     * pipeline is created from the processed source.
     */
    private void runPipeline() throws URISyntaxException {
      final XProcFactory xprocFactory = XProcFactory.newInstance();
      final XProc xproc;
      final String configURI = getConfigURI();
      if (configURI != null) {
        xproc = xprocFactory.newXProc(configURI);
      } else {
        xproc = xprocFactory.newXProc();
      }
      final XProcConfiguration xprocConfiguration = xproc.getXProcConfiguration();
      // Trace and profile output both go to standard error, which keeps standard output free for
      // pipeline results.
      XProcConfigUtil.setLogStyle(xprocConfiguration, cmdlineInput.getLogStyle());
      XProcConfigUtil.setTraceEnabled(xprocConfiguration, cmdlineInput.isTraceEnabled());
      XProcConfigUtil.setTraceAppendable(xprocConfiguration, System.err);
      XProcConfigUtil.setProfileEnabled(xprocConfiguration, cmdlineInput.isProfileEnabled());
      XProcConfigUtil.setProfileAppendable(xprocConfiguration, System.err);
      XProcConfigUtil.setStrictModeEnabled(xprocConfiguration, cmdlineInput.isStrictModeEnabled());
      xprocConfiguration.setBaseURI(cmdlineInput.getBaseURI());
      for (Source builtInLibrary : cmdlineInput.getProcessedBuiltInLibraries()) {
        xprocConfiguration.addBuiltInLibrary(builtInLibrary);
      }
      final Pipeline pipeline = xproc.newPipeline(cmdlineInput.getProcessedPipelineSource());
      final PipelineInput input = createPipelineInput(pipeline);
      PipelineOutput output = xproc.run(pipeline, input);
      processOutput(xproc, pipeline, output);
      // After outputs are written, each plugin registration from the configuration's plugin
      // manager is released. A null iterator means there is nothing to release.
      final PluginManager pluginManager = xprocConfiguration.getPluginManager();
      Iterator<Registration<Plugin>> registrations = pluginManager.getPluginRegistrations();
      if (registrations != null) {
        while(registrations.hasNext()) {
          final Registration<Plugin> reg = registrations.next();
          reg.release();
        }
      }
    }

    /**
     * An explicit -c value wins. Otherwise the config file in the home directory is used when
     * present, and a null return makes runPipeline use the factory's default XProc.
     */
    private String getConfigURI() throws URISyntaxException {
      final String specifiedConfigURI = cmdlineInput.getConfigURI();
      if (specifiedConfigURI != null) {
        return specifiedConfigURI;
      }
      final String homeDir = System.getProperty("user.home");
      if (homeDir != null) {
        final String homeDirURI = URIUtil.resolve(homeDir, "file:/");
        // Each resolve step appends '/' to its base so the next name lands inside that directory
        // instead of replacing the base's last path segment.
        final String configDirURI = URIUtil.resolve(CALUMET_CONFIG_DIR, homeDirURI + '/');
        final String configFileURI = URIUtil.resolve(CALUMET_CONFIG_FILE, configDirURI + '/');
        // The URI is turned back into a File only to test that it exists; a missing file yields
        // null, not an error.
        final File configFile = FileSystemResolverHandlerImpl.resolveFile(configFileURI);
        if (configFile.exists()) {
          return configFileURI;
        }
      }
      return null;
    }

    /**
     * Writes every port the pipeline produced to each URI bound with -o, or to standard output for
     * an unbound primary port. It uses the port's declared serialization when the pipeline has
     * one.
     */
    private void processOutput(XProc xproc, Pipeline pipeline, PipelineOutput output) {
      final Set<String> outputPorts = output.getOutputPorts();
      if (outputPorts != null) {
        final Map<String, List<String>> outputBindings = cmdlineInput.getProcessedOutputBindings();
        final Writer writer = xproc.getXProcConfiguration().getWriter();
        final String primaryOutputPort = output.getPrimaryOutputPort();
        for (String outputPort : outputPorts) {
          final List<String> uris = outputBindings.get(outputPort);
          // A port without any -o binding gets length 0 and is still visited once, with a null
          // URI.
          final int length = uris == null ? 0 : uris.size();
          boolean processed = false;
          // Runs max(1, length) times: the first pass always runs because processed is false, and
          // later passes need i < length. With no bindings, i=0 runs with uri null and i=1 stops;
          // with two bindings, i=0 and i=1 run and i=2 stops.
          for (int i = 0; !processed ? true : i < length; i++, processed = true) {
            XMLTarget target;
            final String uri = length == 0 ? null : uris.get(i);
            // '-' always means standard output. A null URI uses standard output only for the
            // primary port, and only when no -o binding claimed '-'. Any other unbound port gets
            // no target and is skipped.
            if ("-".equals(uri) || (uri == null && outputPort.equals(primaryOutputPort) && !stdoutBound)) {
              target = new OutputStreamXMLTarget(System.out, null, null);
            } else if (uri != null) {
              target = writer.getXMLTarget(null, uri);
            } else {
              target = null;
            }
            try {
              if (target != null) {
                final List<Source> sources = output.getSources(outputPort);
                SerializationOptions serializationOptions = null;
                final Map<String, Serialization> serializations = pipeline.getSerializations();
                // The labeled block lets the first entry whose key equals the port end the search;
                // serializations are keyed by port name.
                serializationSearch:
                if (serializations != null) {
                  for (Map.Entry<String, Serialization> entry : serializations.entrySet()) {
                    final String port = entry.getKey();
                    final Serialization ser = entry.getValue();
                    if (outputPort.equals(port)) {
                      serializationOptions = ser.getSerializationOptions();
                      break serializationSearch;
                    }
                  }
                }
                final SerializerFactory serializerFactory = SerializerFactory.newInstance();
                final Serializer serializer = serializerFactory.newSerializer();
                // Ports without a declared serialization fall back to the serializer's default
                // options.
                if (serializationOptions == null) {
                  serializationOptions = serializer.newSerializationOptions();
                }
                if (sources != null) {
                  // Each document on the port is serialized into the same target stream in list
                  // order, so several results are written one after another.
                  for (Source source : sources) {
                    final XProcConfiguration config = xproc.getXProcConfiguration();
                    final Resolver resolver = config.getResolver();
                    final XMLBuilder xmlBuilder = XProcConfigUtil.getXMLBuilder(config);
                    final XMLReader xmlReader = xmlBuilder.getXMLReader(resolver);
                    XProcSerializationUtil.serialize(source, xmlReader, serializer,
                        serializationOptions, target.getOutputStream(), null);
                  }
                }
                // Closing happens here on the success path; the catch below closes the target when
                // writing fails.
                target.close();
              }
            } catch (Exception e) {
              if (target != null) {
                try {
                  target.close();
                } catch (Exception ce) {
                  // The original failure is the one reported below.
                }
              }
              // The original failure is handed to ErrorUtil.error as an IO error after the target
              // has been closed.
              ErrorUtil.error(XProcException.IO_ERROR, e);
            }
          }
        }
      }
    }

    /**
     * Builds the run input in stages: explicit -i bindings, a default stdin binding, options, then
     * parameters. Each name is checked against the pipeline, so unknown names fail with
     * IllegalArgumentException before the run.
     */
    private PipelineInput createPipelineInput(Pipeline pipeline) {
      final PipelineInput pipelineInput = new PipelineInput();
      final Map<String, List<Source>> inputBindings = cmdlineInput.getProcessedInputBindings();
      boolean primaryInputBound = false;
      for (Map.Entry<String, List<Source>> entry : inputBindings.entrySet()) {
        final String port = entry.getKey();
        try {
          // getInputPort throws XProcException for an unknown port name, which the catch turns
          // into a message for the user.
          final Input inputPort = pipeline.getInputPort(port);
          final List<Source> sources = entry.getValue();
          pipelineInput.addInput(port, sources);
          if (inputPort.isPrimary()) {
            primaryInputBound = true;
          }
        } catch (XProcException xpe) {
          throw new IllegalArgumentException("Pipeline doesn't have an input port named: " + port, xpe);
        }
      }
      // Standard input is a fallback only when no -i binding covered a primary port, '-' was not
      // already used, and the primary port declares no bindings of its own.
      primaryInputSearch:
      if (!primaryInputBound && !stdinBound) {
        final List<Input> inputPorts = pipeline.getInputPorts();
        if (inputPorts != null) {
          for (Input inputPort : inputPorts) {
            if (inputPort.isPrimary()) {
              final List<Binding> bindings = inputPort.getBindings();
              if (bindings == null || bindings.isEmpty()) {
                // getInputSource sets stdinBound, so this fallback also counts toward the
                // single-use rule for standard input.
                pipelineInput.addInput(inputPort.getPort(), getInputSource(
                    "-", "Failed to bind the primary input port to standard input"));
              }
              // Only the first primary input port is considered. The search ends there even when
              // that port has bindings and nothing is added.
              break primaryInputSearch;
            }
          }
        }
      }
      // Option QNames were resolved during post-processing; getOption is called only to confirm
      // the pipeline declares the name.
      for (OptionSpec option : cmdlineInput.getProcessedOptions()) {
        final QName name = option.getQName();
        try {
          pipeline.getOption(name);
        } catch (XProcException xpe) {
          throw new IllegalArgumentException("Pipeline doesn't have an option named: " + name, xpe);
        }
        pipelineInput.setOption(option.getQName(), option.getValue());
      }
      // Cached across iterations, so the primary parameter port is looked up on the first portless
      // parameter and reused for the rest.
      String primaryParameterInputPort = null;
      for (ParameterSpec param : cmdlineInput.getProcessedParameters()) {
        String port = param.getPort();
        if (port == null) {
          parameterInputSearch:
          if (primaryParameterInputPort == null) {
            final List<ParameterInput> pInputs = pipeline.getParameterInputPorts();
            if (pInputs != null) {
              for (ParameterInput pInput : pInputs) {
                if (pInput.isPrimary()) {
                  primaryParameterInputPort = pInput.getPort();
                  break parameterInputSearch;
                }
              }
            }
          }
          // A parameter given without a port fails when the pipeline declares no primary parameter
          // input port.
          if (primaryParameterInputPort == null) {
            throw new IllegalArgumentException("Pipeline has no primary parameter input port. " +
                "Cannot apply parameter: " + param.getQName());
          }
          port = primaryParameterInputPort;
        }
        // Ports given explicitly with port@ are validated here too, not only the defaulted ones.
        try {
          pipeline.getParameterInputPort(port);
        } catch (XProcException xpe) {
          throw new IllegalArgumentException("Pipeline doesn't have a parameter input port named: " + port +
              ". Cannot apply parameter: " + param.getName(), xpe);
        }
        pipelineInput.addParameter(port, param.getQName(), param.getValue());
      }
      return pipelineInput;
    }

    /**
     * No setup is needed before parsing; all state lives in fields that are initialized with the
     * runner.
     */
    public void cmdlineInit() {
    }

    /**
     * Conversion is deferred to this point, so -b bindings registered before it apply to every
     * option and parameter regardless of where they sit on the command line.
     */
    public void cmdlineDone() {
      cmdlineInput.postProcess();
    }

    /**
     * The first positional argument names the pipeline, and each later one must be name=value and
     * becomes a pipeline option. A value without '=' throws from parseKeyValuePair, while a
     * failure while adding the OptionSpec is only printed and skipped.
     */
    public void cmdlineArgument(String arg) {
      if (cmdlineInput.getPipelineURI() == null) {
        cmdlineInput.setPipelineURI(arg);
      } else {
        final String[] kv = parseKeyValuePair(null, arg);
        final String optName = kv[0];
        final String value = kv[1];
        try {
          cmdlineInput.addOption(new OptionSpec(optName, value));
        } catch (Exception e) {
          System.err.println("Failed to parse option: " + arg);
          System.err.println(e.getMessage());
        }
      }
    }

    /**
     * Dispatches on the short switch names registered in run; a name not listed here has no
     * effect.
     */
    public void cmdlineOption(String option, String value) {
      if ("b".equals(option)) {
        final String[] kv = parseKeyValuePair(option, value);
        final String prefix = kv[0];
        final String uri = kv[1];
        // Rebinding a prefix to the same URI is allowed. A different URI for a prefix that is
        // already bound throws IllegalArgumentException.
        final String previousURI = namespaceContext.getNamespaceURI(prefix);
        // identity check against "" (unbound prefix), then .equals for an existing binding
        if (previousURI != "" && !previousURI.equals(uri)) {
          throw new IllegalArgumentException(
              "Cannot bind prefix: " + prefix + " to: " + uri +
              ". Prefix already bound to: " + previousURI);
        }
        namespaceContext.putBinding(prefix, uri);
      } else if ("B".equals(option)) {
        cmdlineInput.setBaseURI(value);
      } else if ("c".equals(option)) {
        cmdlineInput.setConfigURI(value);
      } else if ("h".equals(option)) {
        // Unwinds parsing so that run shows the usage text without an error message.
        throw new DisplayUsageException();
      } else if ("G".equals(option)) {
        final LogStyle style = parseLogStyle(value);
        cmdlineInput.setLogStyle(style);
      } else if ("t".equals(option)) {
        cmdlineInput.setTraceEnabled(true);
      } else if ("P".equals(option)) {
        cmdlineInput.setProfileEnabled(true);
      } else if ("S".equals(option)) {
        cmdlineInput.setStrictModeEnabled(true);
      } else if ("i".equals(option)) {
        // Repeating -i for the same port appends another URI, giving that port a sequence of
        // documents in command-line order.
        final String[] kv = parseKeyValuePair(option, value);
        final String port = kv[0];
        final String uri = kv[1];
        cmdlineInput.addInputBinding(port, uri);
      } else if ("l".equals(option)) {
        cmdlineInput.addBuiltInLibrarySources(value);
      } else if ("o".equals(option)) {
        final String[] kv = parseKeyValuePair(option, value);
        final String port = kv[0];
        final String uri = kv[1];
        // Several -o values for one port are all kept, and processOutput writes the port's full
        // output to each of them.
        cmdlineInput.addOutputBinding(port, uri);
      } else if ("p".equals(option)) {
        // The value is split at its first '=', so a parameter value may itself contain '='.
        final String[] kv = parseKeyValuePair(null, value);
        final String paramPart = kv[0];
        final String paramValue = kv[1];
        String port;
        String paramName;
        // 'xsl@indent=yes' gives port 'xsl' and name 'indent'. '@indent=yes' and 'indent=yes' both
        // give a null port, which createPipelineInput later resolves to the primary parameter
        // input port.
        final int i = paramPart.indexOf('@');
        if (i > -1) {
          port = i > 0 ? paramPart.substring(0, i) : null;
          paramName = paramPart.substring(i + 1);
        } else {
          port = null;
          paramName = paramPart;
        }
        final ParameterSpec param = new ParameterSpec(port, paramName, paramValue);
        cmdlineInput.addParameter(param);
      }
    }

    /**
     * Splits at the first '=' and requires a non-empty key: 'a=b=c' gives ['a', 'b=c'], while
     * '=x', 'abc' or null throw. The message names the switch when option is given and leaves it
     * out for positional options and -p values.
     */
    private String[] parseKeyValuePair(String option, String value) {
      final int i = value == null ? -1 : value.indexOf('=');
      if (i > 0) {
        return new String[]{value.substring(0, i), value.substring(i + 1)};
      }
      if (option == null) {
        throw new IllegalArgumentException("key=value expected, got: " + value);
      }
      throw new IllegalArgumentException(
          "key=value expected as option value (option: " + option + ", value: " +
          value + ")");
    }

    private LogStyle parseLogStyle(String value) {
      try {
        // Upper-cases the value so 'plain' selects PLAIN; an unknown name is rethrown with a
        // message naming the value that was given.
        return Enum.valueOf(LogStyle.class, value.toUpperCase());
      } catch (IllegalArgumentException e) {
        throw new IllegalArgumentException("Unsupported log style: " + value);
      }
    }

    /**
     * Used for the -G help text in run.
     */
    private String getLogStyles() {
      return LogStyle.OFF + "|" + LogStyle.PLAIN + "|" + LogStyle.WRAPPED;
    }

    /**
     * A URI of '-' reads from System.in; any other value is handed to Source as a URI. desc
     * becomes the error message if standard input is claimed twice.
     */
    private Source getInputSource(String uri, String desc) {
      final String inputURI = getInputURI(uri, desc);
      return "-".equals(inputURI) ?
          new Source(System.in) : new Source(inputURI);
    }

    /**
     * Allows '-' at most once across all input uses; the flag is set on first use and never
     * cleared.
     */
    private String getInputURI(String uri, String desc) {
      if ("-".equals(uri)) {
        if (stdinBound) {
          throw new IllegalArgumentException(desc +
            ". Multiple bindings to standard input not allowed.");
        }
        stdinBound = true;
      }
      return uri;
    }

    /**
     * Applies the same single-use rule to standard output. Here the URI string is kept as is, and
     * processOutput turns it into a target.
     */
    private String getOutputURI(String uri, String desc) {
      if ("-".equals(uri)) {
        if (stdoutBound) {
          throw new IllegalArgumentException(desc +
            ". Multiple bindings to standard output not allowed.");
        }
        stdoutBound = true;
        return uri;
      }
      return uri;
    }

    /**
     * Signals a -h request; run tells it apart from real parse errors by its type.
     */
    private static final class DisplayUsageException extends RuntimeException {
    }

    /**
     * Collects raw command-line values as strings during parsing and converts them in postProcess.
     * The getProcessed* accessors throw until that has happened, using pipelineSource as the
     * marker.
     */
    private class CmdlineInput implements RequiresPostProcessing {

      private String pipelineURI;
      private final Map<String, List<String>> inputBindings = CollectionUtil.map();
      private final Map<String, List<String>> outputBindings = CollectionUtil.map();
      private final List<ParameterSpec> parameters = CollectionUtil.list();
      private final List<OptionSpec> options = CollectionUtil.list();
      private final List<String> builtInLibraries = CollectionUtil.list();
      /**
       * Non-null only after postProcess; checkProcessed relies on that.
       */
      private  Source pipelineSource;
      private Map<String, List<Source>> processedInputBindings;
      private Map<String, List<String>> processedOutputBindings;
      private List<Source> processedBuiltInLibraries;
      private LogStyle logStyle;
      private String baseURI;
      private String configURI;
      private boolean traceEnabled;
      private boolean profileEnabled;
      private boolean strictModeEnabled;

      public String getBaseURI() {
        return baseURI;
      }

      public void setBaseURI(String baseURI) {
        this.baseURI = baseURI;
      }

      public String getConfigURI() {
        return configURI;
      }

      public void setConfigURI(String configURI) {
        this.configURI = configURI;
      }

      public String getPipelineURI() {
        return pipelineURI;
      }

      public void setPipelineURI(String uri) {
        this.pipelineURI = uri;
      }

      public void addBuiltInLibrarySources(String uri) {
        builtInLibraries.add(uri);
      }

      public LogStyle getLogStyle() {
        return logStyle;
      }

      public void setLogStyle(LogStyle style) {
        this.logStyle = style;
      }

      public boolean isTraceEnabled() {
        return traceEnabled;
      }

      public void setTraceEnabled(boolean traceEnabled) {
        this.traceEnabled = traceEnabled;
      }

      public boolean isProfileEnabled() {
        return profileEnabled;
      }

      public void setProfileEnabled(boolean profileEnabled) {
        this.profileEnabled = profileEnabled;
      }

      public boolean isStrictModeEnabled() {
        return strictModeEnabled;
      }

      public void setStrictModeEnabled(boolean strictModeEnabled) {
        this.strictModeEnabled = strictModeEnabled;
      }

      public void addOption(OptionSpec option) {
        options.add(option);
      }

      public void addParameter(ParameterSpec parameter) {
        parameters.add(parameter);
      }

      /**
       * Keeps the -i URIs for each port in the order given; postProcess converts them to sources.
       */
      public void addInputBinding(String port, String uri) {
        List<String> bindings = inputBindings.get(port);
        if (bindings == null) {
          bindings = CollectionUtil.list();
          inputBindings.put(port, bindings);
        }
        bindings.add(uri);
      }

      public void addOutputBinding(String port, String uri) {
        List<String> bindings = outputBindings.get(port);
        if (bindings == null) {
          bindings = CollectionUtil.list();
          outputBindings.put(port, bindings);
        }
        bindings.add(uri);
      }

      public Source getProcessedPipelineSource() {
        checkProcessed();
        return pipelineSource;
      }

      public List<Source> getProcessedBuiltInLibraries() {
        checkProcessed();
        return processedBuiltInLibraries;
      }

      public List<OptionSpec> getProcessedOptions() {
        checkProcessed();
        return options;
      }

      public List<ParameterSpec> getProcessedParameters() {
        checkProcessed();
        return parameters;
      }

      public Map<String, List<Source>> getProcessedInputBindings() {
        checkProcessed();
        return processedInputBindings;
      }

      public Map<String, List<String>> getProcessedOutputBindings() {
        checkProcessed();
        return processedOutputBindings;
      }

      private void checkProcessed() {
        if (pipelineSource == null) {
          throw new IllegalStateException("Internal error - command line input not processed");
        }
      }

      /**
       * Fails when no pipeline was given. The pipeline source is resolved before the input
       * bindings and built-in libraries, all through getInputSource, so whichever of them first
       * uses '-' gets standard input and any later one fails. Options and parameters get their
       * QNames from the namespace bindings current at this call.
       */
      public void postProcess() {
        if (pipelineURI == null) {
          throw new IllegalArgumentException("No pipeline specified");
        }
        pipelineSource = getInputSource(pipelineURI, "Failed to process pipeline source (uri: " +
            pipelineURI + ")");
        for (OptionSpec option : options) {
          option.postProcess();
        }
        for (ParameterSpec param : parameters) {
          param.postProcess();
        }
        processedInputBindings = CollectionUtil.map();
        for (Map.Entry<String, List<String>> entry : inputBindings.entrySet()) {
          final String port = entry.getKey();
          final List<String> uris = entry.getValue();
          final List<Source> sources = CollectionUtil.list();
          for (String uri : uris) {
            sources.add(getInputSource(uri, "Failed to process input port binding (port: " +
                port + ", uri: " + uri + ")"));
          }
          processedInputBindings.put(port, sources);
        }
        processedOutputBindings = CollectionUtil.map();
        for (Map.Entry<String, List<String>> entry : outputBindings.entrySet()) {
          final String port = entry.getKey();
          final List<String> uris = entry.getValue();
          final List<String> targets = CollectionUtil.list();
          for (String uri : uris) {
            targets.add(getOutputURI(uri, "Failed to process output port binding (port: " +
                port + ", uri: " + uri + ")"));
          }
          processedOutputBindings.put(port, targets);
        }
        processedBuiltInLibraries = CollectionUtil.list();
        for (String uri : builtInLibraries) {
          processedBuiltInLibraries.add(getInputSource(uri, "Failed to process built-in library " +
              "(uri: " + uri + ")"));
        }
      }

    }

    /**
     * A name=value pipeline option whose name becomes a QName only in postProcess; getQName throws
     * before then.
     */
    private class OptionSpec implements RequiresPostProcessing {

      private final String name;
      private final String value;
      private QName qName;

      public OptionSpec(String name, String value) {
        this.name = name;
        this.value = value;
      }

      public void postProcess() {
        // Resolves a name, possibly prefixed, against the runner's namespaceContext, which holds
        // the -b bindings.
        qName = XMLUtil.getQName(name, namespaceContext);
      }

      public String getName() {
        return name;
      }

      public QName getQName() {
        checkProcessed();
        return qName;
      }

      public String getValue() {
        return value;
      }

      private void checkProcessed() {
        if (qName == null) {
          throw new IllegalStateException("Not processed yet");
        }
      }

    }

    /**
     * A -p parameter: an option plus an optional port, where null stands for the primary parameter
     * input port.
     */
    private final class ParameterSpec extends OptionSpec {

      private final String port;

      private ParameterSpec(String port, String name, String value) {
        super(name, value);
        this.port = port;
      }

      public String getPort() {
        return port;
      }

    }

    /**
     * Marks types whose string input is converted after parsing; CmdlineInput.postProcess, reached
     * from cmdlineDone, invokes it on options and parameters.
     */
    private interface RequiresPostProcessing {

      void postProcess();

    }

  }

}
