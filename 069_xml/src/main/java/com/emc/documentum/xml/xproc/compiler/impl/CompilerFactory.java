/*
 * Maps each CompilerModule.Type, such as the kind that enter can name, to a new module bound to
 * the given top compiler and context. It holds no state and caches nothing, so each call returns a
 * separate instance.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

/**
 * Creates the compiler module of a kind.
 */
public final class CompilerFactory {

    /**
     * Only the static method is meant to be used, so instances cannot be made.
     */
    private CompilerFactory() {
    }

    /**
     * The module only compiles correctly within the context passed here, since it reads its
     * data-stack position from that context.
     */
    public static CompilerModule newCompiler(CompilerModule.Type type, TopCompiler topCompiler,
            CompilerContext context) {
        // A null type makes the enum switch throw NullPointerException before any case is tried.
        switch (type) {
            case ATOMIC_STEP:
                return new XProcAtomicStepCompiler(topCompiler, context);
            case BINDING:
                return new XProcBindingCompiler(topCompiler, context);
            case BINDING_DATA:
                return new XProcDataBindingCompiler(topCompiler, context);
            case BINDING_DOCUMENT:
                return new XProcDocumentBindingCompiler(topCompiler, context);
            case BINDING_EMPTY:
                return new XProcEmptyBindingCompiler(topCompiler, context);
            case BINDING_INLINE:
                return new XProcInlineBindingCompiler(topCompiler, context);
            case BINDING_PIPE:
                return new XProcPipeBindingCompiler(topCompiler, context);
            case CATCH:
                return new XProcCatchCompiler(topCompiler, context);
            case CHOOSE:
                return new XProcChooseCompiler(topCompiler, context);
            case FOR_EACH:
                return new XProcForEachCompiler(topCompiler, context);
            case GROUP:
                return new XProcGroupCompiler(topCompiler, context);
            case IMPORT:
                return new XProcImportCompiler(topCompiler, context);
            case INPUT:
                return new XProcInputCompiler(topCompiler, context);
            case INPUT_DECLARATION:
                return new XProcInputDeclarationCompiler(topCompiler, context);
            case ITERATION_SOURCE:
                return new XProcIterationSourceCompiler(topCompiler, context);
            case LIBRARY:
                return new XProcLibraryCompiler(topCompiler, context);
            case LOG:
                return new XProcLogCompiler(topCompiler, context);
            case NAMESPACES:
                return new XProcNamespacesCompiler(topCompiler, context);
            case OTHERWISE:
                return new XProcOtherwiseCompiler(topCompiler, context);
            case OUTPUT:
                return new XProcOutputCompiler(topCompiler, context);
            case OUTPUT_DECLARATION:
                return new XProcOutputDeclarationCompiler(topCompiler, context);
            case PARAMETER:
                return new XProcParameterCompiler(topCompiler, context);
            case SERIALIZATION:
                return new XProcSerializationCompiler(topCompiler, context);
            case STEP:
                return new XProcStepCompiler(topCompiler, context);
            case TRY:
                return new XProcTryCompiler(topCompiler, context);
            case VARIABLE:
                return new XProcVariableCompiler(topCompiler, context);
            case VIEWPORT:
                return new XProcViewportCompiler(topCompiler, context);
            case VIEWPORT_SOURCE:
                return new XProcViewportSourceCompiler(topCompiler, context);
            case WHEN:
                return new XProcWhenCompiler(topCompiler, context);
            case XPATH_CONTEXT:
                return new XProcXPathContextCompiler(topCompiler, context);
            // Passes the same false flag that compilePipeline passes for the top-level pipeline.
            case DECLARE_STEP:
                return new XProcDeclareStepCompiler(topCompiler, context, false);
            // The two option kinds share one class, and the type is handed on so that the module
            // can tell a use from a declaration.
            case OPTION:
            case OPTION_DECLARATION:
                return new XProcOptionCompiler(topCompiler, context, type);
            // Every current Type constant has a case, so this is reached only when a constant is
            // added without one.
            default:
                throw new IllegalArgumentException("Unknown compiler type: " + type);
        }
    }
}
