/*
 * Builds a processor around one XProcConfigurationImpl and runs pipelines with it. Construction
 * loads the exception class, creates the configuration, and then fills it: first the resolver,
 * writer, security manager and step registry, then the subclass's components and the MetaInfo
 * product data. Each newPipeline call compiles the source with a fresh compiler bound to that
 * configuration. Each run hands the pipeline to a new PipelineRunner together with a fresh runtime
 * step context.
 */
package com.emc.documentum.xml.xproc.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcConfigurationException;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.compiler.impl.XProcMainCompiler;
import com.emc.documentum.xml.xproc.impl.debug.Controller;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepRegistryImpl;
import com.emc.documentum.xml.xproc.security.impl.SecurityManagerImpl;
import com.emc.documentum.xml.xproc.util.XProcUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcUtilImpl;

/**
 * The implementation deriving some portion of
 * {@link XProc}.
 */
abstract class BaseXProcImpl implements XProc {

	private final XProcConfigurationImpl config;

	/**
	 * Both init calls run before any subclass constructor body, so a subclass constructor can
	 * already rely on a filled configuration.
	 */
	protected BaseXProcImpl() {
		intializeExceptionClass();
		config = new XProcConfigurationImpl();
		initializeXProcConfiguration();
	}

	protected XProcConfigurationImpl getConfig() {
		return config;
	}

	/**
	 * Subclasses can override this; XProcImpl calls it first and then adds its plugin manager.
	 * Only failures inside the try block are turned into XProcConfigurationException; failures
	 * while building the resolver, writer or registry pass through unchanged.
	 */
	protected void initializeXProcConfiguration() {
		Resolver resolver = defaultResolver(config);
		Writer writer = defaultWriter(config);
		com.emc.documentum.xml.xproc.security.SecurityManager securityManager = defaultSecurityManager();
		StepRegistry stepRegistry = new StepRegistryImpl();

		config.setResolver(resolver);
		config.setWriter(writer);
		config.setSecurityManager(securityManager);
		config.setStepRegistry(stepRegistry);

		try {
			registerXProcConfigurationComponents();

			// The product version comes from the package's implementation version, or is "unknown"
			// when none is set.
			config.setLanguage(MetaInfo.getLanguage());
			config.setProductName(MetaInfo.getProductName());
			config.setProductVersion(MetaInfo.getProductVersion());
			config.setPSVISupported(MetaInfo.isPSVISupported());
			config.setVendor(MetaInfo.getVendor());
			config.setVendorURI(MetaInfo.getVendorURI());
			config.setXProcVersion(MetaInfo.getXProcVersion());
			config.setXPathVersion(MetaInfo.getXPathVersion());
		} catch (XProcException e) {
			throw new XProcConfigurationException(e);
		}
	}

	abstract void registerXProcConfigurationComponents();

	/**
	 * Creating and discarding an exception forces the XProcException class to be loaded and
	 * initialized before configuration starts.
	 */
	private void intializeExceptionClass() {
		new XProcException(XProcException.CONFIGURATION_ERROR);
	}

	public Resolver getResolver() {
		return config.getResolver();
	}

	public Writer getWriter() {
		return config.getWriter();
	}

	public StepRegistry getStepRegistry() {
		return config.getStepRegistry();
	}

	public XProcConfiguration getXProcConfiguration() {
		return config;
	}

	/**
	 * @see XProc#newPipeline(Source)
	 */
	public Pipeline newPipeline(Source source) {
		if (source == null) {
			throw new NullPointerException("<null> source");
		}
		XProcMainCompiler compiler = newCompiler();
		return compiler.compilePipeline(source);
	}

	public PipelineOutput run(Source source, PipelineInput input) {
		Pipeline pipeline = newPipeline(source);
		return run(pipeline, input);
	}

	/**
	 * Each run gets its own runner and its own context object; only the configuration is shared
	 * between runs.
	 */
	public PipelineOutput run(Pipeline pipeline, PipelineInput input) {
		return new PipelineRunner().run(config, pipeline, input, createRuntimeStepContext());
	}

	private XProcMainCompiler newCompiler() {
		return new XProcMainCompiler(config);
	}

	abstract Resolver defaultResolver(XProcConfiguration xprocConfiguration);

	abstract Writer defaultWriter(XProcConfiguration xprocConfiguration);

	abstract Controller newDebugController(StepContext context);

	private static com.emc.documentum.xml.xproc.security.SecurityManager defaultSecurityManager() {
		return new SecurityManagerImpl();
	}

	/**
	 * The debug controller is built from the context it is attached to, so the context must exist
	 * first; the processor reference is added last.
	 */
	private RuntimeStepContext createRuntimeStepContext() {
		RuntimeStepContext context = new RuntimeStepContext(config);
		context.setDebugController(newDebugController(context));
		context.setXProcImpl(this);
		return context;
	}

	/**
	 * Creates a new utility object on every call.
	 */
	public XProcUtil getXProcUtil() {
		return new XProcUtilImpl(getXProcConfiguration());
	}
}
