package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.util.impl.DependencyGraph;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Compiles p:import: the library or step declaration at href is compiled in a context of
 * its own (once per URI; a URI already imported in scope is skipped) and the step types it
 * declares become visible where it is imported. Circular imports are an error.
 */
abstract class BaseXProcImportCompiler extends CompilerModule {

    protected BaseXProcImportCompiler(TopCompiler topCompiler, CompilerContext context) {
        super(topCompiler, context);
    }

    /**
     * The source of the document to import, with the import's URI as its system ID.
     */
    abstract Source getImportSource(Source importSource, TopCompiler topCompiler,
            String importTargetURI, ExtensionContext extensionContext);

    @Override
    public Type enter(Element elt) {
        QName eltName = XMLUtil.getQName(elt);
        if (matches(eltName, SchemaDictionary.XProc.ELT_IMPORT) && !isAttached()) {
            attach(elt);
            return null;
        }
        compileError(XProcException.ERR_XS0044, getLocation(), "Element not allowed: " + eltName);
        throw new AssertionError();
    }

    @Override
    public void complete(Element elt) {
        String href = XMLUtil.getRequiredAttributeValue(elt, SchemaDictionary.XProc.ATTR_HREF, false);
        String importTargetURI = URIUtil.resolve(href, currentBaseURI());
        importSource(new Source(importTargetURI), importTargetURI);
    }

    /**
     * Compiles (or takes from the cache) the document at the URI and makes its step types
     * visible in the current context.
     */
    void importSource(Source importSource, String importTargetURI) {
        // The imported document sees the built-in step types (the parent of a pipeline's
        // context), not the importer's own declarations.
        importSource(importSource, importTargetURI, getCompilerContext().getParentContext());
    }

    /**
     * As importSource, compiling the document in a context below the given parent (null for
     * the standard library, which declares the XProc namespace's own steps).
     */
    void importSource(Source importSource, String importTargetURI, CompilerContext parentContext) {
        TopCompiler topCompiler = getTopCompiler();
        CompilerContext context = getCompilerContext();
        if (topCompiler.isURIVisited(importTargetURI)) {
            return;
        }
        topCompiler.setURIVisited(importTargetURI);
        try {
            topCompiler.addContextDependency(context, importTargetURI);
        } catch (DependencyGraph.CycleDetectedException cde) {
            compileError(XProcException.ERR_XS0052, getLocation(), "Circular import: " + importTargetURI);
        }
        CompilerContext importContext = topCompiler.getCachedCompilerContext(importTargetURI);
        if (importContext == null) {
            importContext = new CompilerContext(topCompiler, importTargetURI, parentContext);
            Source source = getImportSource(importSource, topCompiler, importTargetURI,
                context.getExtensionContext());
            Element docElt = topCompiler.getDocumentElement(source, importTargetURI);
            topCompiler.enterCompilerContext(importContext);
            topCompiler.stePush();
            try {
                importContext.getDriver().process(docElt,
                    new XProcImportTargetCompiler(topCompiler, importContext));
            } finally {
                topCompiler.stePop();
                topCompiler.leaveCompilerContext();
            }
        }
        importContext.propagate(context);
    }
}
