package com.emc.documentum.xml.le.compiler;

import com.emc.documentum.xml.le.compiler.impl.CompilerHelperImpl;
import com.emc.documentum.xml.le.options.ProcessOptions;

/**
 * Factory class for {@link ProcessCompiler} instances. 
 */
public abstract class ProcessCompilerFactory {

    /**
     * The private constructor means instances come only from newInstance.
     */
    private ProcessCompilerFactory() {
    }
    
    /**
     * Returns a new ProcessCompilerFactory instance.
     * 
     * @return The new ProcessCompilerFactory instance.
     */
    public static ProcessCompilerFactory newInstance() {
        // The class is abstract, so an empty anonymous subclass is needed to instantiate it; it
        // adds no behaviour.
        return new ProcessCompilerFactory() { };
    }

    /**
     * Returns a new ProcessCompiler using default options.
     * 
     * @return The new ProcessCompiler instance.
     */
    public ProcessCompiler newProcessCompiler() {
        return newProcessCompiler(ProcessOptions.defaultOptions());
    }

    /**
     * Returns a new ProcessCompiler using specified options. 
     * 
     * @param options The ProcessOptions to use.
     * @return The newly created ProcessCompiler instance.
     */
    public ProcessCompiler newProcessCompiler(
            ProcessOptions options) {
        // Each call returns a new compiler that holds the given options unchanged.
        return new CompilerHelperImpl(options);
    }
}
