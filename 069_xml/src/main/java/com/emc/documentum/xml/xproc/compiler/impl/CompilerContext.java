/*
 * Holds the scoped state needed while CompilerDriver walks one pipeline or library document. It
 * keeps stacks for base URI, XProc and XPath versions, the PSVI flag, namespace and extension
 * contexts, excluded inline namespaces, step names and declared step types, plus a stack of
 * compiled results. The driver pushes an entry when an element sets one of these and pops it when
 * that element is finished, so each push must be matched by one pop in reverse order. The current*
 * lookups take the first non-null entry in the stack's iteration order and, where one exists, fall
 * back to a context-wide default given at construction. Step type lookups also search the parent
 * context chain, and propagate copies finished declarations into another context.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.impl.ExtensionContextImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.TypeInfo;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.HierarchicalNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.Stack;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Container for compiler state used during the compilation of a
 * single XProc pipeline/library.
 *
 * CompilerContext's are linked together in an parent-child
 * relationship. Child CompilerContexts can lookup parent compile time
 * bindings, if not found locally.
 */
public final class CompilerContext {

    /**
     * Kind of compilation unit. UNKNOWN cannot be propagated, LIBRARY and STEP propagate their
     * whole top type scope, and ROOT propagates only the type of its single compiled pipeline.
     */
    public enum Type { UNKNOWN, ROOT, LIBRARY, STEP };

    /**
     * Not final: it starts as the constructor argument, or UNKNOWN for null, and setType can
     * change it later, which changes what propagate does.
     */
    private Type type = Type.UNKNOWN;
    private final CompilerContext parentContext;
    private final CompilerDriver driver;
    /**
     * Fallback when no xml:base entry applies, and the only value used by equals, hashCode and
     * toString.
     */
    private final String contextBaseURI;
    /**
     * Context-wide defaults that currentXPathVersion and currentPSVIRequired return when their
     * stacks hold no non-null entry.
     */
    private final String contextXPathVersion;
    private final boolean contextPSVIRequired;

    private final Stack<String> baseURIs = CollectionUtil.stack();
    private final Stack<String> xprocVersions = CollectionUtil.stack();
    private final Stack<String> xpathVersions = CollectionUtil.stack();
    private final Stack<Boolean> psviRequireds = CollectionUtil.stack();
    private final Stack <com.emc.documentum.xml.xproc.util.impl
        .HierarchicalNamespaceContext> namespaceContexts = CollectionUtil.stack();
    private final Stack <Set<String>> excludedInlineNamespaceURIs =
        CollectionUtil.stack();
    private final Stack <ExtensionContext> extensionContexts =
        CollectionUtil.stack();
    private final Stack <TypeScope> typeScopes =
        CollectionUtil.stack();
    private final Stack <CharSequence> stepNames =
        CollectionUtil.stack();
    /**
     * Results pushed by compiler modules; for a ROOT context, propagate requires it to end with
     * exactly one PIPELINE item.
     */
    private final CompiledDataStack dataStack =
        new CompiledDataStack();
    /**
     * A single value with no stack, so a nested setCurrentAtomicStep overwrites the outer one
     * instead of shadowing it.
     */
    private QName currentAtomicStep;

    public CompilerContext(TopCompiler topCompiler,
                           String contextBaseURI,
                           String contextXPathVersion,
                           boolean contextPSVIRequired,
                           CompilerContext parentContext,
                           CompilerContext.Type type) {
        // With assertions disabled a null base URI is not rejected; it is replaced below by a
        // placeholder that includes the current time in milliseconds.
        assert topCompiler != null : "<null> topCompiler";
        assert contextBaseURI != null : "<null> contextBaseURI";
        assert contextXPathVersion != null : "<null> contextXPathVersion";
        this.type = (type == null) ? Type.UNKNOWN : type;
        this.parentContext = parentContext;
        this.contextBaseURI = (contextBaseURI == null) ?
            "__no-base-uri-" + (System.currentTimeMillis()) + "__" : contextBaseURI;
        this.contextXPathVersion = contextXPathVersion;
        this.contextPSVIRequired = contextPSVIRequired;
        // Must come after the field assignments, because the driver's location tracker reads
        // getContextBaseURI while it is being constructed.
        this.driver = new CompilerDriver(topCompiler, this);
        // Seeds both stacks so getExtensionContext, pushExtensionContext(Map) and addTypeInfo find
        // a top entry before any element pushes its own.
        pushExtensionContext(ExtensionContextImpl.EMPTY_CONTEXT);
        pushTypeScope();
    }

    public CompilerContext(TopCompiler topCompiler,
                           String contextBaseURI,
                           CompilerContext parentContext,
                           CompilerContext.Type type) {
        // A child context inherits the parent's XPath version and PSVI flag; a context without a
        // parent defaults to "1.0" and false.
        this(topCompiler, contextBaseURI,
             (parentContext == null) ?    "1.0" : parentContext.getContextXPathVersion(),
             (parentContext == null) ?    false : parentContext.getContextPSVIRequired(),
             parentContext,
             type);
    }

    public CompilerContext(TopCompiler topCompiler,
                           String contextBaseURI,
                           CompilerContext parentContext) {
        // Passing a null type leaves the context UNKNOWN until setType is called, and propagate
        // rejects that state.
        this(topCompiler, contextBaseURI, parentContext, null);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public CompilerDriver getDriver() {
        return driver;
    }

    public CompilerContext getParentContext() {
        return parentContext;
    }

    /**
     * With resolve set, an empty string yields the context base URI itself, the first entry is
     * resolved against the context base URI, and later entries against the current top. For
     * example, pushing "sub/" and then "x.xml" resolves x.xml against the already resolved sub/
     * entry. Without resolve the value is stored unchanged, even if it is null.
     */
    public void pushBaseURI(String baseURI, boolean resolve) {
        if (resolve) {
            String baseURIResolved;
            if ("".equals(baseURI)) {
                baseURIResolved = contextBaseURI;
            } else if (baseURIs.isEmpty()) {
                baseURIResolved = URIUtil.resolve(baseURI, contextBaseURI);
            } else {
                String currentBaseURI = baseURIs.peek();
                baseURIResolved = URIUtil.resolve(baseURI, currentBaseURI);
            }
            baseURIs.push(baseURIResolved);
        } else {
            baseURIs.push(baseURI);
        }
    }

    public void popBaseURI() {
        baseURIs.pop();
    }

    /**
     * Null entries, which only a push without resolving can store, are skipped here; with no
     * non-null entry the context base URI is returned.
     */
    public String currentBaseURI() {
        for (String baseURI : baseURIs) {
            if (baseURI != null) {
                return baseURI;
            }
        }

        return contextBaseURI;
    }

    public String getContextBaseURI() {
        return contextBaseURI;
    }

    public CharSequence currentXProcPosition() {
        return driver.getXProcPosition();
    }

    public CharSequence currentNodePath() {
        return driver.getNodePath();
    }

    public Location currentLocation() {
        return driver.getLocation();
    }

    public void pushExcludeInlineNamespaceURIs(Set<String> namespaceURIs) {
        excludedInlineNamespaceURIs.push(namespaceURIs);
    }

    public void popExcludeInlineNamespaceURIs() {
        excludedInlineNamespaceURIs.pop();
    }

    /**
     * Builds a new set holding the union of every non-null pushed set, so callers may modify the
     * result without touching the stack; an empty stack gives an empty set.
     */
    public Set<String> currentExcludeInlineNamespaceURIs() {
        Set<String> namespaceURIs = CollectionUtil.set();

        for (Set<String> item : excludedInlineNamespaceURIs) {
            if (item != null) {
                namespaceURIs.addAll(item);
            }
        }

        return namespaceURIs;
    }

    /**
     * Creates an ExtensionContext with {@code extAttrs}, having
     * parent ExtensionContext the top of the ExtensionContext stack,
     * if present, or null otherwise, and pushes it onto the stack.
     */
    public void pushExtensionContext(Map<QName, Object> extAttrs) {
        // Chaining to the current top lets the new context see the attributes of enclosing
        // elements; the EMPTY_CONTEXT seeded by the constructor is the outermost parent.
        ExtensionContext parentExtensionContext = extensionContexts.isEmpty() ?
            null : extensionContexts.peek();
        ExtensionContext context = new ExtensionContextImpl(extAttrs, parentExtensionContext);
        pushExtensionContext(context);
    }

    /**
     * Pushes the given context without chaining it; the constructor uses it for the seed entry,
     * and the Map overload uses it after chaining.
     */
    void pushExtensionContext(ExtensionContext context) {
        extensionContexts.push(context);
    }

    public void popExtensionContext() {
        extensionContexts.pop();
    }

    /**
     * Returns the top of the extension context stack without
     * changing it.
     */
    public ExtensionContext getExtensionContext() {
        assert !extensionContexts.isEmpty() : "Extension contexts stack is empty";
        return extensionContexts.peek();
    }

    public void pushNamespaceContext(com.emc.documentum.xml.xproc.util.impl
                                     .HierarchicalNamespaceContext namespaceContext) {
        namespaceContexts.push(namespaceContext);
    }

    public void popNamespaceContext() {
        namespaceContexts.pop();
    }

    /**
     * Peeks without a fallback, so a namespace context must already be pushed, as the driver does
     * for the first element it processes.
     */
    public com.emc.documentum.xml.xproc.util.impl.HierarchicalNamespaceContext getNamespaceContext() {
        return namespaceContexts.peek();
    }

    public void pushXProcVersion(String xprocVersion) {
        xprocVersions.push(xprocVersion);
    }

    public void popXProcVersion() {
        xprocVersions.pop();
    }

    /**
     * Unlike the XPath and PSVI lookups there is no context-wide default, so null is returned when
     * no non-null version has been pushed.
     */
    public String currentXProcVersion() {
        for (String version : xprocVersions) {
            if (version != null) {
                return version;
            }
        }

        return null;
    }

    public String getContextXPathVersion() {
        return contextXPathVersion;
    }

    public void pushXPathVersion(String xpathVersion) {
        xpathVersions.push(xpathVersion);
    }

    public void popXPathVersion() {
        xpathVersions.pop();
    }

    public String currentXPathVersion() {
        for (String version : xpathVersions) {
            if (version != null) {
                return version;
            }
        }

        return contextXPathVersion;
    }

    public boolean getContextPSVIRequired() {
        return contextPSVIRequired;
    }

    public void pushPSVIRequired(Boolean psviRequired) {
        psviRequireds.push(psviRequired);
    }

    public void popPSVIRequired() {
        psviRequireds.pop();
    }

    /**
     * A Boolean stack lets an element push null to mean unset; that entry is skipped in favour of
     * an outer entry or the context default.
     */
    public boolean currentPSVIRequired() {
        for (Boolean req : psviRequireds) {
            if (req != null) {
                return req;
            }
        }

        return contextPSVIRequired;
    }

    /**
     * Searches every local type scope in stack iteration order, then recurses up the parent chain;
     * returns null only when neither this context nor any ancestor declares stepType.
     */
    public TypeInfo getTypeInfo(QName stepType) {
        for (TypeScope typeScope : typeScopes) {
            TypeInfo ti = typeScope.getTypeInfo(stepType);

            if (ti != null) {
                return ti;
            }
        }

        if (parentContext != null) {
            return parentContext.getTypeInfo(stepType);
        }

        return null;
    }

    /**
     * addTypeInfo stores new declarations in this top scope, and propagate for LIBRARY and STEP
     * exports only this scope.
     */
    private TypeScope currentTypeScope() {
        return typeScopes.peek();
    }

    public void pushTypeScope() {
        typeScopes.push(new TypeScope());
    }

    public void popTypeScope() {
        typeScopes.pop();
    }

    /**
     * Returns a lazy iterator that flattens all local scopes in stack order and excludes parent
     * contexts. Its iterator() returns itself, so it can be used once; a new traversal needs a new
     * call to this method.
     */
    public IterableIterator<TypeInfo> getLocalTypeInfos() {
        return new IterableIterator<TypeInfo>() {

            private final Iterator<TypeScope> tsIt = typeScopes.iterator();
            private Iterator<TypeInfo> typeInfoIt;

            public IterableIterator<TypeInfo> iterator() { return this; }

            public boolean hasNext() {

                // When the current scope is used up, this moves to the next scope and retries, so
                // empty scopes are skipped; the recursion depth grows with the number of
                // consecutive empty scopes.
                if (typeInfoIt == null || !typeInfoIt.hasNext()) {
                    if (tsIt.hasNext()) {
                        Collection<TypeInfo> typeInfos = tsIt.next().getTypeInfos();
                        typeInfoIt = typeInfos.iterator();
                        return hasNext();
                    } else {
                        // Clearing the inner iterator marks the traversal as finished for both
                        // hasNext and next.
                        typeInfoIt = null;
                    }
                }

                return typeInfoIt != null;
            }

            public TypeInfo next() {
                // Repeats the scope advance from hasNext, so next works even when hasNext was not
                // called first; once every scope is used up it throws NoSuchElementException.
                if (typeInfoIt == null || !typeInfoIt.hasNext()) {
                    if (tsIt.hasNext()) {
                        Collection<TypeInfo> typeInfos = tsIt.next().getTypeInfos();
                        typeInfoIt = typeInfos.iterator();
                        return next();
                    } else {
                        typeInfoIt = null;
                    }
                }

                if (typeInfoIt == null) {
                    throw new NoSuchElementException();
                }

                return typeInfoIt.next();
            }

            public void remove() { throw new UnsupportedOperationException(); }
        };
    }

    /**
     * The duplicate check goes through getTypeInfo, so a type declared in any local scope or any
     * ancestor context is rejected with ERR_XS0036, not only one in the current scope. Otherwise
     * the declaration goes into the top scope.
     */
    public void addTypeInfo(TypeInfo typeInfo) {
        QName stepType = typeInfo.getType();
        TypeInfo existingTypeInfo = getTypeInfo(stepType);

        if (existingTypeInfo == null) {
            TypeScope typeScope = currentTypeScope();
            typeScope.addTypeInfo(typeInfo);
        } else {
            StepDeclaration decl = typeInfo.getStepDeclaration();
            CompilerUtil.compileError(XProcException.ERR_XS0036,
                                      decl.getLocation(),
                                      "Step already declared: " + stepType);
        }
    }

    /**
     * Merges this context's local declarations with those local to the direct parent only; unlike
     * getTypeInfo, further ancestors are not consulted.
     */
    public InScopeTypesInfo currentInScopeTypesInfo() {
        List<TypeInfo> mergedTypeInfos = CollectionUtil.list();

        for (TypeInfo ti : getLocalTypeInfos()) {
            mergedTypeInfos.add(ti);
        }

        if (parentContext != null) {
            for (TypeInfo ti : parentContext.getLocalTypeInfos()) {
                mergedTypeInfos.add(ti);
            }
        }

        return new InScopeTypesInfo(mergedTypeInfos);
    }

    /**
     * Propagates type information of this context into {@code context}.
     */
    public void propagate(CompilerContext context) {
        // A context whose type was never set cannot say what to export, so this is reported as an
        // internal error.
        if (type == Type.UNKNOWN) {
            CompilerUtil.compileError
                (XProcException.INTERNAL_ERROR,
                 "Cannot propagate context: " + this);
        }

        CompiledData data;
        Step step;
        QName stepType;

        // Each copied declaration passes through the target's addTypeInfo, so one that is already
        // visible in the target raises ERR_XS0036.
        if (type == Type.LIBRARY || type == Type.STEP) {
            // propagate the entire local type scope
            TypeScope typeScope = currentTypeScope();

            for (TypeInfo typeInfo : typeScope.getTypeInfos()) {
                context.addTypeInfo(typeInfo);
            }
        } else {
            // single pipeline expected as the only item left in the data stack
            if (dataStack.size() != 1
                || dataStack.peek().getType() != CompiledData.Type.PIPELINE) {
                CompilerUtil.compileError
                    (XProcException.INTERNAL_ERROR,
                     "One pipeline item expected, got: " + dataStack);
            }

            // For a ROOT context, the pipeline's type must have been registered in the current top
            // scope while it was compiled, and that TypeInfo is the only one exported.
            data = dataStack.peek();
            step = (Step) data.getData();
            stepType = step.getType();
            // A pipeline without a type contributes no declaration to the target.
            if (stepType != null) {
                TypeInfo typeInfo;
                TypeScope typeScope = currentTypeScope();
                typeInfo = typeScope.getTypeInfo(stepType);

                if (typeInfo == null) {
                    CompilerUtil.compileError
                        (XProcException.INTERNAL_ERROR,
                         StepUtil.getRuntimeLocation(step),
                         "No type information found for step: " + step);
                }

                context.addTypeInfo(typeInfo);
            }
        }
    }

    public void setCurrentAtomicStep(QName stepType) {
        currentAtomicStep = stepType;
    }

    public QName getCurrentAtomicStep() {
        return currentAtomicStep;
    }

    /**
     * Checks the whole stack, not just the top, so a name already used by any enclosing step
     * raises ERR_XS0002; matching uses the equals of the pushed CharSequence objects.
     */
    public void pushStepName(CharSequence stepName) {
        if (stepNames.contains(stepName)) {
            CompilerUtil.compileError(XProcException.ERR_XS0002,
                    "Step name already exists in scope: " + stepName);
        }
        stepNames.push(stepName);
    }

    public CharSequence popStepName() {
        // Calling this on an empty stack breaks its precondition, which is caught only when
        // assertions are enabled.
        assert !stepNames.isEmpty() : "Step names stack is empty";
        return stepNames.pop();
    }

    public void pushCompiledData(CompiledData data) {
        dataStack.push(data);
    }

    public CompiledData popCompiledData() {
        return dataStack.pop();
    }

    public int getCompiledDataStackSize() {
        return dataStack.size();
    }

    public IterableIterator<CompiledData> getFIFOCompiledData(int start, boolean remove) {
        return dataStack.fifoIterator(start, remove);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (!(o instanceof CompilerContext)) { return false; }
        String otherBaseURI = ((CompilerContext) o).getContextBaseURI();
        return this.contextBaseURI.equals(otherBaseURI);
    }

    @Override
    public int hashCode() {
        return contextBaseURI.hashCode();
    }

    @Override
    public String toString() {
        // Also used in the propagate error message, so such reports show the base URI.
        return contextBaseURI;
    }

    /**
     * One lexical level of step declarations keyed by step type QName. Its addTypeInfo overwrites
     * an entry with the same type, so duplicate detection happens in CompilerContext.addTypeInfo
     * before it is called.
     */
    private static final class TypeScope {

        private final Map<QName, TypeInfo> typeInfos
            = CollectionUtil.map();

        /**
         * Returns the map's values view, which reflects later additions to this scope.
         */
        public Collection<TypeInfo> getTypeInfos() {
            return typeInfos.values();
        }

        public TypeInfo getTypeInfo(QName type) {
            return typeInfos.get(type);
        }

        public void addTypeInfo(TypeInfo typeInfo) {
            typeInfos.put(typeInfo.getType(), typeInfo);
        }

        @Override
        public String toString() {
            return typeInfos.toString();
        }
    }

}
