package com.emc.documentum.xml.le.compiler;

import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.XmlInput;

/**
 * Compiles a {@link ProcessDefinition} from XML.
 */
public interface ProcessCompiler {
    
    /**
     * Compiles an XML process dataModule and returns the corresponding
     * {@link ProcessDefinition}.
     * 
     * @param infrastructureProcessGroup
     *            XML input process data module.
     * @return The resulting compiled {@link ProcessDefinition}.
     * @throws ProcessException
     *             If there are any problems compiling the process.
     */
    ProcessDefinition compileProcess(
            XmlInput infrastructureProcessGroup)
            throws ProcessException;
}
