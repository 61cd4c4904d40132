/*
 * Compiles a process definition from a data module once, in the constructor, and keeps it with the
 * reference and resolver it came from. The resolver first confirms that the reference names a
 * process data module and then resolves it to XML. That input goes to a compiler from the compiler
 * factory, built with the given options or with default options when none are passed. Resolver
 * exceptions are wrapped in ProcessException with DATA_MODULE_RESOLVER_ERROR. A module that is not
 * a process module, or resolves to null, gets its own error code.
 */
package com.emc.documentum.xml.le.engine.process.impl;

import com.emc.documentum.xml.le.compiler.ProcessCompiler;
import com.emc.documentum.xml.le.compiler.ProcessCompilerFactory;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.DataModuleResolver;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.options.ProcessOptions;
import com.emc.documentum.xml.le.util.xml.XmlInput;

public class ProcessImpl {

	private final DataModuleRef dataModuleRef;
	private final DataModuleResolver dataModuleResolver;
	private final ProcessDefinition processDefinition;
	
	public ProcessImpl(DataModuleRef dataModuleRef, DataModuleResolver resolver, ProcessOptions options) throws ProcessException {
		// The resolver must be assigned before the definition is compiled, because
		// getProcessDataModuleDocument reads dataModuleResolver; reordering would leave that final
		// field null during the call.
		this.dataModuleResolver = resolver;
		this.dataModuleRef = dataModuleRef;
		this.processDefinition = getProcessDefinition(dataModuleRef, 
													  options == null ? ProcessOptions.defaultOptions() : options);
	}
	
	public DataModuleRef getDataModuleRef() {
		return this.dataModuleRef;
	}
	
	public ProcessDefinition getProcessDefinition() {
		return this.processDefinition;
	}
	
	private ProcessDefinition getProcessDefinition(DataModuleRef processDataModuleRef, ProcessOptions options) throws ProcessException {
		XmlInput input = getProcessDataModuleDocument(processDataModuleRef);
		return getProcessDefinition(input, options);
	}
	
	private ProcessDefinition getProcessDefinition(XmlInput input, ProcessOptions options) throws ProcessException {
		return compileProcessDefinition(input, options);
	}
	
	private ProcessDefinition compileProcessDefinition(XmlInput input, ProcessOptions options) throws ProcessException {
		ProcessCompiler compiler = ProcessCompilerFactory.newInstance().newProcessCompiler(options);
		return compiler.compileProcess(input);
	}
		
	private XmlInput getProcessDataModuleDocument(DataModuleRef processDataModuleRef) throws ProcessException {
		try {
			if (!dataModuleResolver.isProcessDataModule(processDataModuleRef))
				throw new ProcessException(ProcessException.NOT_A_PROCESS_DATA_MODULE, processDataModuleRef);
		} catch (ProcessException pe) {
			throw pe;
		} catch (Exception e) {
			throw new ProcessException(ProcessException.DATA_MODULE_RESOLVER_ERROR, e);
		}
		XmlInput input = null;
		try {
			input = dataModuleResolver.resolveDataModule(processDataModuleRef);
		} catch (Exception e) {
			throw new ProcessException(ProcessException.DATA_MODULE_RESOLVER_ERROR, e);
		}
		// A null result from the resolver means the module could not be found, which is reported
		// separately from resolver failures.
		if (input == null)
			throw new ProcessException(ProcessException.DATA_MODULE_NOT_FOUND, processDataModuleRef);
		return input;
	}

}
