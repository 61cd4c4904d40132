package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.XmlInput;

/**
 * The compiler turns process data modules into compact process representation
 * that is optimized for process execution.
 * The compiled process is represented with ProcessDefinition object that is used for
 * Logic Engine process creation.
 */
public interface ProcessDataModuleCompiler {

    /**
     * Compiles process data module. The result is a process data model object ready for execution.
     *
     * @param xmlInput process xml document.
     * @return process model that contains mapping for every process step
     * @throws ProcessException if an error occurs during process compilation.
     */
    ProcessDefinition compileProcess(XmlInput xmlInput) throws ProcessException;
}
