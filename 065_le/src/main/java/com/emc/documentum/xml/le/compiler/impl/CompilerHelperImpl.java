/*
 * Adapts the public ProcessCompiler interface to the internal compiler: each compileProcess call
 * builds a fresh TopCompilerImpl from the stored options and delegates to it, so nothing held by
 * one top compiler carries over between calls.
 */
package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.compiler.ProcessCompiler;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.options.ProcessOptions;
import com.emc.documentum.xml.le.util.xml.XmlInput;

public class CompilerHelperImpl implements ProcessCompiler {
    /**
     * Shared by every top compiler this helper creates.
     */
    private final ProcessOptions options;

    public CompilerHelperImpl(
            ProcessOptions options) {
        this.options = options;
    }

    @Override
    public ProcessDefinition compileProcess(
            XmlInput infrastructureProcessGroup) throws ProcessException {
        return new TopCompilerImpl(options).compileProcess(infrastructureProcessGroup);
    }
}
