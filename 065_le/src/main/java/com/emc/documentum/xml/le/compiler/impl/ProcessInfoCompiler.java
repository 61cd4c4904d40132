package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.ProcessInfo;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Document;

/**
 * This class describes the interface of the process info compiler.
 */
public interface ProcessInfoCompiler {

    /**
     * Returns the compiled ProcessInfo object.
     * @param domPdm process data module document
     * @return compiled process info
     * @throws com.emc.documentum.xml.le.error.ProcessException if an error occurs during compilation
     */
    ProcessInfo compileProcessInfo(Document domPdm)
            throws ProcessException;

}
