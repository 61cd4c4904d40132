package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.impl.ExtensionContextImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractStepDeclaration;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Step declaration whose ports, options and logs are compiled lazily
 * from the declaration element on first access.
 */
public class LazyStepDeclaration extends AbstractStepDeclaration {
	
	private final QName type;
	private final Element elt;
	private final CharSequence eltNodePath;
	private final CharSequence eltXProcPosition;
	private final CompilerContext context;
	private final TopCompiler topCompiler;
	
	// These members are lazily materialized
	private List<InputDeclaration> inputs;
	private List<OutputDeclaration> outputs;
	private List<Option> options;
	private List<Log> logs;
	private ExtensionContext extensionContext;
	private Location location;
	private Boolean atomicFlag;
	
/**
 * Constructor.  Sets up the lazy context.
 * 
 * @param type The step type
 * @param elt The declaration element
 * @param eltXProcPosition The XProc position of the declaration element
 * @param eltNodePath The node path
 * @param lazyContext The compiler context
 * @param topCompiler The top compiler
 */
	
	public LazyStepDeclaration(QName type, Element elt, CharSequence eltXProcPosition, CharSequence eltNodePath, CompilerContext lazyContext, TopCompiler topCompiler) {
		
		// The base state is passed as null; this class answers type, ports, options, logs,
		// extension context and location from elt and the compiler context instead.
		super(null, null, null, null, null);
		this.type = type;
		this.elt = elt;
		this.eltXProcPosition = eltXProcPosition;
		this.eltNodePath = eltNodePath;
		this.context = lazyContext;
		this.topCompiler = topCompiler;
		
	}
	
/**
 * @return True if the declaration is an atomic step declaration (no subpipeline)
 */

	public boolean isAtomic() {
		// Computed on the first call and cached. An element with no child elements is atomic.
		if (atomicFlag == null) {
			atomicFlag = Boolean.TRUE;
	// Any child other than a declaration, documentation or pipeinfo element
	// makes the step non-atomic.
			for (Element chElt : XMLUtil.getChildElements(elt)) {
				QName eltName = XMLUtil.getQName(chElt);
				if (CompilerUtil.matches(eltName, SchemaDictionary.XProc.ELT_INPUT) ||
						CompilerUtil.matches(eltName, SchemaDictionary.XProc.ELT_OUTPUT) ||
						CompilerUtil.matches(eltName, SchemaDictionary.XProc.ELT_OPTION) ||
						CompilerUtil.matches(eltName, SchemaDictionary.XProc.ELT_LOG) ||
						CompilerUtil.matches(eltName, SchemaDictionary.XProc.ELT_SERIALIZATION) ||
						CompilerUtil.matches(eltName, SchemaDictionary.XProc.ELT_DOCUMENTATION) ||
						CompilerUtil.matches(eltName, SchemaDictionary.XProc.ELT_PIPEINFO)) {
					continue;
				} else  {
					atomicFlag = Boolean.FALSE;
					break;
				}
			}
		}
		return atomicFlag;
	}

/**
 * @return The step type.
 */
	
	public QName getType() {
		return type;
	}
	
/**
 * @return The list of options of the step.
 */
	
	public List<Option> getOptions() {

		// Built once; later calls return the same list instance, so changes a caller makes to it
		// are seen by every later caller.
		if (options == null) { // Transition from null
			options = CollectionUtil.list();
			for (Element optElt : XMLUtil.getChildElementsByName(elt, SchemaDictionary.XProc.ELT_OPTION)) {
				// The driver comes from the shared context, so position and node path are reset
				// before each child. Whatever an earlier compile left on the driver is not used.
				CompilerDriver driver = context.getDriver();
				driver.setXProcPosition(eltXProcPosition);
				driver.setNodePath(eltNodePath);
				CompilerModule prescanDeclCompiler = CompilerFactory.newCompiler(CompilerModule.Type.OPTION_DECLARATION, topCompiler, context);
				driver.process(optElt, prescanDeclCompiler, true);
				// Takes the result that process() left on the context. One pop per processed
				// element keeps the context's data in step.
				CompiledData data = context.popCompiledData();
				options.add((Option) data.getData());
			}
		}
		return options;

	}
	
/**
 * @return The list of input port declarations.
 */

	public List<InputDeclaration> getInputDeclarations() {
		
		if (inputs == null) { // Transition from null state
			
			inputs = CollectionUtil.list();

			// For a pipeline element, the source and parameters ports are declared implicitly
			// unless the element declares them itself.
			boolean isPipelineShortcut = CompilerUtil.matches(XMLUtil.getQName(elt), SchemaDictionary.XProc.ELT_PIPELINE);
			boolean hasSourceInputPort = false;
			boolean hasParametersInputPort = false;
			
          	for (Element optElt: XMLUtil.getChildElementsByName(elt, SchemaDictionary.XProc.ELT_INPUT)) {
				
				CompilerDriver driver = context.getDriver();
				driver.setXProcPosition(eltXProcPosition);
				driver.setNodePath(eltNodePath);
				CompilerModule prescanDeclCompiler = CompilerFactory.newCompiler(CompilerModule.Type.INPUT_DECLARATION, topCompiler, context);
				driver.process(optElt, prescanDeclCompiler, true);
				CompiledData data = context.popCompiledData();
				InputDeclaration inputDeclaration = (InputDeclaration)data.getData();
				inputs.add(inputDeclaration);
				
				String port = inputDeclaration.getPort();
				if (isPipelineShortcut) {
					if ("source".equals(port)) {
						hasSourceInputPort = true;
					 } else if ("parameters".equals(port)) {
						 hasParametersInputPort = true;
					 }
				}
			}
			
// If we're looking at a ELT_PIPELINE element, then we have to add the implicit
// input declarations to the end.
			
			if (isPipelineShortcut) {
				if (! hasSourceInputPort) {
					// Kind 1 is a document input and kind 2 a parameter input, matching the
					// getKind() test below. The location comes from getLocation(), which fills
					// the field on its first call.
					inputs.add(StepUtil.createInputDeclaration("source", InputDeclaration.KIND_DOCUMENT, context.getNamespaceContext(), Boolean.FALSE, Boolean.TRUE, getLocation()));
				}
				if (! hasParametersInputPort) {
					inputs.add(StepUtil.createInputDeclaration("parameters", InputDeclaration.KIND_PARAMETER, context.getNamespaceContext(), Boolean.TRUE, Boolean.TRUE, getLocation()));
				}
			}
//
// Compute the primary flag (if the pipeline doesn't have one).  At most one primary
// document input port and one primary parameter input port are allowed; more are
// reported as errors.
			InputDeclarationImpl implicitDocumentPrimary = null;
			// A single pass over all inputs, including the implicit ones. It counts each kind,
			// reports a second explicit primary, and remembers a candidate whose primary flag was
			// never set.
			boolean existsPrimaryDocumentInput = false;
			int documentInputsCnt = 0;
			InputDeclarationImpl implicitParameterPrimary = null;
			boolean existsPrimaryParameterInput = false;
			int parameterInputsCnt = 0;
			
			for (InputDeclaration decl: inputs) {
				if (decl.getKind() == InputDeclaration.KIND_DOCUMENT) { // Document input
					documentInputsCnt++;
					if (decl.isPrimary()) {
						if (! existsPrimaryDocumentInput) {
							existsPrimaryDocumentInput = true;
						} else {
							CompilerUtil.compileError(XProcException.ERR_XS0014, location, "At most one primary document input port allowed");
						}
					} else { // Not a primary, save just in case
						// A candidate is recorded only while no explicit primary has been seen.
						// When several unset inputs exist, the last one wins, but that only
						// matters when the count is 1.
						if (! existsPrimaryDocumentInput) {
							if (! decl.isSetPrimary()) {
								// The cast requires every non-primary, unset declaration to be an
								// InputDeclarationImpl, including those made by the input
								// compiler. Any other class throws ClassCastException.
								implicitDocumentPrimary = (InputDeclarationImpl) decl;
							}
						}
					}
				} else { // Pure parameter
					parameterInputsCnt++;
					if (decl.isPrimary()) {
						if (! existsPrimaryParameterInput) {
							existsPrimaryParameterInput = true;
						} else {
							CompilerUtil.compileError(XProcException.ERR_XS0014, location, "At most one primary parameter input port allowed");
						}
					} else {
						if (! existsPrimaryParameterInput) {
							if (! decl.isSetPrimary()) {
								implicitParameterPrimary = (InputDeclarationImpl) decl;
							}
						}
					}
				}
			}

			// Backfill a primary, if necessary
			if (! existsPrimaryDocumentInput) {
				if (implicitDocumentPrimary != null) {
					// Two document inputs with no primary given means neither becomes primary. A
					// single unset one becomes primary.
					if (documentInputsCnt == 1) { // Only when just 1
						implicitDocumentPrimary.setPrimary(true);
					}
				}
			}
			if (! existsPrimaryParameterInput) {
				if (implicitParameterPrimary != null) {
					if (parameterInputsCnt == 1) { // Only when just 1
						implicitParameterPrimary.setPrimary(true);
					}
				}
			}

		}
		
		return inputs;
	}

/**
 * @return The list of output port declarations.
 */
	
	public List<OutputDeclaration> getOutputDeclarations() {

		if (outputs == null ) { // Transition from null
			
			outputs = CollectionUtil.list();
			// For a pipeline element, a result output is added when none is declared.
			boolean isPipeline = CompilerUtil.matches(XMLUtil.getQName(elt), SchemaDictionary.XProc.ELT_PIPELINE);
			boolean hasResultOutputPort = false;
			
			for (Element optElt : XMLUtil.getChildElementsByName(elt, SchemaDictionary.XProc.ELT_OUTPUT)) {
				CompilerDriver driver = context.getDriver();
				driver.setXProcPosition(eltXProcPosition);
				driver.setNodePath(eltNodePath);
				CompilerModule prescanDeclCompiler = CompilerFactory.newCompiler(CompilerModule.Type.OUTPUT_DECLARATION, topCompiler, context);
				driver.process(optElt, prescanDeclCompiler, true);
				CompiledData data = context.popCompiledData();
				OutputDeclaration decl = (OutputDeclaration) data.getData();
				// Copy the declaration without its bindings.
				OutputDeclaration declNoBindings = new OutputDeclarationImpl(decl, true);
				outputs.add(declNoBindings);
				String port = declNoBindings.getPort();
				if (isPipeline) {
					if ("result".equals(port)) {
						hasResultOutputPort = true;
					}
				}
			}
			
			if (isPipeline) {
				if (!hasResultOutputPort) {
					outputs.add(StepUtil.createOutputDeclaration("result", context.getNamespaceContext(), Boolean.FALSE, Boolean.TRUE, getLocation()));
				}
			}

			// Compute the primary flag (if the pipeline doesn't have one).
			OutputDeclarationImpl implicitPrimary = null;
			boolean existsPrimaryOutput = false;
			
			// Same rule as for inputs, but over all outputs as one group.
			for (OutputDeclaration decl: outputs) {
				if (decl.isPrimary()) {
					if (!existsPrimaryOutput) {
						existsPrimaryOutput = true;
					} else {
						CompilerUtil.compileError(XProcException.ERR_XS0014, location, "At most one primary output port allowed");
					}
				} else {
					if (! existsPrimaryOutput) {
						if (! decl.isSetPrimary()) { 
							implicitPrimary = (OutputDeclarationImpl) decl;
						}
					}
				}
			}

			// Backfill the primary, if necessary
			if (! existsPrimaryOutput) {
				if (implicitPrimary != null) {
					// Counts every output, including an implicit result. A pipeline with one
					// declared output named other than result therefore has two outputs and gets
					// no backfilled primary.
					if (outputs.size() == 1) { // Only when just 1
						implicitPrimary.setPrimary(true);
					}
				}
			}

		}
		
		return outputs;
	}

/**
 * @return The list of log declarations.
 */
	
	public List<Log> getLogs() {

		if (logs == null) { // Transition from null
			
			logs = CollectionUtil.list();
			
			for (Element optElt : XMLUtil.getChildElementsByName(elt, SchemaDictionary.XProc.ELT_LOG)) {
				CompilerDriver driver = context.getDriver();
				driver.setXProcPosition(eltXProcPosition);
				driver.setNodePath(eltNodePath);
				CompilerModule prescanDeclCompiler = CompilerFactory.newCompiler(CompilerModule.Type.LOG, topCompiler, context);
				driver.process(optElt, prescanDeclCompiler, true);
				CompiledData data = context.popCompiledData();
				logs.add((Log) data.getData());
			}

		}
		
		return logs;
	}

/**
 * @return The extension context for the declaration.
 */
	
	public ExtensionContext getExtensionContext() {

		if (extensionContext == null) {
			// The parent is the context's extension context at the time of the first call. The
			// result is cached afterwards.
			ExtensionContext parentContext = context.getExtensionContext();
			Map<QName, Object> extAttrs = CompilerUtil.getExtensionAttributes(elt);
			extensionContext = new ExtensionContextImpl(extAttrs, parentContext);
		}
		
		return extensionContext;
	}

/**
 * @return The extended namespace context.
 */
	
	public ExtendedNamespaceContext getNamespaceContext() {
		// This accessor and the ones below always throw UnsupportedOperationException. Callers,
		// including StepDeclarationProxy, must not use them on this class.
		throw new UnsupportedOperationException();
	}

/**
 * @return The serializations declared on the step.
 */
	
	public Map<String, Serialization> getSerializations() {
		throw new UnsupportedOperationException();
	}

/**
 * @return The XPath version.
 */
	
	public String getXPathVersion() {
		throw new UnsupportedOperationException();
	}

/**
 * @return The XProc version.
 */
	
	public String getXProcVersion() {
		throw new UnsupportedOperationException();
	}

/**
 * @return True if PSVI is required.
 */
	
	public boolean isPSVIRequired() {
		throw new UnsupportedOperationException();
	}

/**
 * @return The base URI for the step.
 */
	
	public String getBaseURI() {
		throw new UnsupportedOperationException();
	}

/**
 * @return The id for the step.
 */
	
	public String getId() {
		throw new UnsupportedOperationException();
	}

/**
 * @return Get the location (in the source document) of the step declaration.
 */
	
	public Location getLocation() {

		if (location == null) {
			// Taken from the context's current location at the first call. The value therefore
			// depends on when this or a port declaration accessor is first called.
			location = context.currentLocation();
		}

		return location;
	}

}
