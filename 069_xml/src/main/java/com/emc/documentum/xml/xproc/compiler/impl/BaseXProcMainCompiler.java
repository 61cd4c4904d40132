/*
 * Compiles one pipeline document into a Pipeline in two nested compiler contexts. A LIBRARY
 * context with no parent is entered first, and it takes the standard library, the subclass's
 * auto-loaded libraries and any configured libraries, in that order. A ROOT context for the
 * pipeline is then made with the library context as its parent. The driver runs the document
 * element through a declare-step compiler, and the result must be exactly one PIPELINE item on the
 * data stack. Each context is entered and left in a finally block, the pipeline context inside the
 * library one, so a compile error leaves the context stack balanced.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.XProcConfigurationImpl;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.util.impl.ResolverUtil;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Compiles a pipeline document. The built-in libraries (the standard step library, the
 * processor's own and the configured ones) are compiled first into one context, which is
 * the parent of the pipeline's context, so their step types are in scope everywhere.
 */
abstract class BaseXProcMainCompiler extends TopCompiler {

    /**
     * Base URI of the library context; it names no real resource.
     */
    private static final String BUILTIN_CONTEXT_URI = "calumet.builtin:/";

    protected BaseXProcMainCompiler(XProcConfigurationImpl xprocConfiguration) {
        super(xprocConfiguration);
    }

    abstract String getStandardLibraryURI();

    abstract String[] getAutoBuiltInLibraryURIs();

    public Pipeline compilePipeline(Source source) {
        // The null parent makes this the outermost context, so lookups that climb the parent chain
        // stop here.
        CompilerContext builtinContext = new CompilerContext(this, BUILTIN_CONTEXT_URI, null,
            CompilerContext.Type.LIBRARY);
        enterCompilerContext(builtinContext);
        try {
            // The standard library is imported with null as the last argument, while the others
            // pass builtinContext.
            new XProcImportCompiler(this, builtinContext).importSource(
                new Source(getStandardLibraryURI()), getStandardLibraryURI(), null);
            for (String uri : getAutoBuiltInLibraryURIs()) {
                importLibrary(builtinContext, new Source(uri), uri);
            }
            List<Source> libraries = getBuiltInLibraries();
            if (libraries != null) {
                for (Source library : libraries) {
                    // A library with no system ID gets a made-up URI from its identity hash, for
                    // example "calumet.builtin-library:" followed by that number, so each such
                    // Source gets its own key.
                    String uri = library.getSystemID() == null ? null
                        : ResolverUtil.resolveURI(library.getSystemID(), null, getXProcConfiguration());
                    importLibrary(builtinContext, library,
                        uri == null ? "calumet.builtin-library:" + System.identityHashCode(library) : uri);
                }
            }

            // A source with no system ID falls back to the compiler's base URI.
            String pipelineURI = source.getSystemID() == null ? getBaseURI()
                : ResolverUtil.resolveURI(source.getSystemID(), null, getXProcConfiguration());
            CompilerContext pipelineContext = new CompilerContext(this, pipelineURI, builtinContext,
                CompilerContext.Type.ROOT);
            Element docElt = getDocumentElement(source, pipelineURI);
            enterCompilerContext(pipelineContext);
            // stePush is paired with stePop in the finally, so the pair stays balanced even when
            // processing throws.
            stePush();
            try {
                pipelineContext.getDriver().process(docElt,
                    new XProcDeclareStepCompiler(this, pipelineContext, false));
            } finally {
                stePop();
                // Leaves only the pipeline context; the outer finally leaves the library context
                // entered before it.
                leaveCompilerContext();
            }
            // Zero items (no step compiled) and two or more items both fail here with XS0059.
            if (pipelineContext.getCompiledDataStackSize() != 1) {
                CompilerUtil.compileError(XProcException.ERR_XS0059,
                    "A pipeline document must hold p:pipeline or p:declare-step with a subpipeline");
            }
            CompiledData data = pipelineContext.popCompiledData();
            // A single item of another type, for example a STEP, fails as well.
            if (data.getType() != CompiledData.Type.PIPELINE) {
                CompilerUtil.compileError(XProcException.ERR_XS0059,
                    "A pipeline document must hold p:pipeline or p:declare-step with a subpipeline");
            }
            return (Pipeline) data.getData();
        } finally {
            leaveCompilerContext();
        }
    }

    /** The other built-in libraries see the standard step types. */
    private void importLibrary(CompilerContext builtinContext, Source source, String uri) {
        // Each library gets a fresh import compiler, and all of them share builtinContext.
        XProcImportCompiler importCompiler = new XProcImportCompiler(this, builtinContext);
        importCompiler.importSource(source, uri, builtinContext);
    }
}
