/*
 * Holds the configuration-derived services that compiler modules share, plus two pieces of scoped
 * state used while a pipeline and the libraries it imports are compiled. Compiler contexts are
 * entered and left as a stack whose front is the innermost one. Every context entered is also kept
 * in a cache that lookups by base URI search. Dependencies between context URIs go into a
 * dependency graph. A second checker keeps one level per library being processed, recording
 * visited URIs and exported step types, so stePush and stePop must be called in matching pairs.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.XProcConfigurationImpl;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.DependencyGraph;
import com.emc.documentum.xml.xproc.util.impl.ResolverUtil;
import com.emc.documentum.xml.xproc.util.impl.Stack;
import com.emc.documentum.xml.xproc.util.impl.XProcConfigUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class TopCompiler {
    private final XProcConfigurationImpl xprocConfiguration;
    private XMLBuilder xmlBuilder;

    /**
     * One manager per compiler, so the context stack, cache and dependency graph live as long as
     * this instance.
     */
    private final ContextManager contextManager = new ContextManager();
    /**
     * The checker is built with one level already pushed, so setURIVisited and steRegister work
     * before any stePush.
     */
    private final ImportSTEChecker importSTEChecker = new ImportSTEChecker();

    public TopCompiler(XProcConfigurationImpl xprocConfiguration) {
        // Rejects a missing configuration before the XML builder is derived from it.
        if (xprocConfiguration == null) {
            throw new NullPointerException("<null> xprocConfiguration");
        }

        this.xprocConfiguration = xprocConfiguration;
        this.xmlBuilder = XProcConfigUtil.getXMLBuilder(xprocConfiguration);
    }

    public XProcConfigurationImpl getXProcConfiguration() {
        return xprocConfiguration;
    }

    public String getBaseURI() {
        return xprocConfiguration.getBaseURI();
    }

    /**
     * Returns the most recently entered context that has not been left; LinkedList.getFirst throws
     * NoSuchElementException when none is active.
     */
    public CompilerContext currentCompilerContext() {
        return contextManager.current();
    }

    public void enterCompilerContext(CompilerContext context) {
        contextManager.enter(context);
    }

    /**
     * Removes and returns the innermost context, but the context stays cached, so
     * getCachedCompilerContext still finds it afterwards.
     */
    public CompilerContext leaveCompilerContext() {
        return contextManager.leave();
    }

    public void addContextDependency(CompilerContext context, String dependencyURI) {
        contextManager.addDependency(context, dependencyURI);
    }

    /**
     * Returns null when no context with that base URI has ever been entered.
     */
    public CompilerContext getCachedCompilerContext(String contextURI) {
        return contextManager.get(contextURI);
    }

    public List<Source> getBuiltInLibraries() {
        return xprocConfiguration.getBuiltInLibraries();
    }

    public XMLBuilder getXMLBuilder() {
        return xmlBuilder;
    }

    public Resolver getResolver() {
        return xprocConfiguration.getResolver();
    }

    public com.emc.documentum.xml.xproc.security.SecurityManager getSecurityManager() {
        return xprocConfiguration.getSecurityManager();
    }

    /**
     * The source is turned into DOM, asking for a document node; a Document yields its root
     * element and a bare Element is returned as is. Any other node, including none, goes to
     * compileError.
     */
    public Element getDocumentElement(Source source, String sourceBaseURI) {
        Source domSource = ResolverUtil.sourceToDOMSource(source, sourceBaseURI, getResolver(), getXMLBuilder(), Node.DOCUMENT_NODE);
        Node node = domSource.getNode();
        if (node != null) {
            if (node.getNodeType() == Node.DOCUMENT_NODE) {
                return ((Document) node).getDocumentElement();
            }
            else if (node.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) node;
            }
        }
        CompilerUtil.compileError(XProcException.XPROC_ERROR,
                "Source: " + sourceBaseURI + " not an XML document, got node: " + node);
        // Gives this path a throwing exit, since Java needs a return or a throw after the
        // compileError call.
        throw new AssertionError();
    }

    /**
     * Fails with ERR_XS0036 when the type is already exported at any active level, not just the
     * innermost.
     */
    public void steRegister(QName type) {
        importSTEChecker.addStepTypeExport(type);
    }

    /**
     * Opens a new level for visited URIs and exported types; each call needs a matching stePop.
     */
    public void stePush() {
        importSTEChecker.push();
    }

    public void stePop() {
        importSTEChecker.pop();
    }

    public void setURIVisited(String uri) {
        importSTEChecker.setVisited(uri);
    }

    /**
     * True if the URI was marked at any active level, so a URI visited by an enclosing library
     * also counts inside nested ones.
     */
    public boolean isURIVisited(String uri) {
        return importSTEChecker.isVisited(uri);
    }

    private static final class ContextManager {
        private final Set<CompilerContext> contextCache = CollectionUtil.set();
        private final LinkedList<CompilerContext> activeContexts = new LinkedList<CompilerContext>();
        /**
         * Edges run from a context's base URI to each URI passed to addDependency.
         */
        private final DependencyGraph<String> contextDependencies = new DependencyGraph<String>(true);

        public CompilerContext current() {
            return activeContexts.getFirst();
        }

        public void enter(CompilerContext context) {
            if (context == null) {
                throw new NullPointerException("<null> context");
            }

            // addFirst keeps the innermost context at the front, which current and leave rely on.
            activeContexts.addFirst(context);
            cache(context);
        }

        public CompilerContext leave() {
            return activeContexts.removeFirst();
        }

        public void addDependency(CompilerContext context, String dependencyURI) {
            if (context == null) {
                throw new NullPointerException("<null> context");
            }
            contextDependencies.addDependency(context.getContextBaseURI(), dependencyURI);
        }

        public CompilerContext get(String contextURI) {
            if (contextURI == null) {
                throw new NullPointerException("<null> contextURI");
            }

            // Linear scan. If several cached contexts share a base URI, the first one in the set's
            // iteration order is returned.
            for (CompilerContext c : contextCache) {
                if (contextURI.equals(c.getContextBaseURI())) {
                    return c;
                }
            }

            return null;
        }

        private void cache(CompilerContext context) {
            assert context != null: "<null> context";

            // Entering the same context again leaves the cache unchanged.
            if (!contextCache.contains(context)) {
                contextCache.add(context);
            }
        }
    }

    /**
     * Keeps track of visited URIs and step types exported
     * by libraries currently being processed.
     */
    private static final class ImportSTEChecker {
        /**
         * The two stacks are always pushed and popped together, so they stay the same depth.
         */
        private final Stack<Set<String>> visitedStack = CollectionUtil.stack();
        private final Stack<Set<QName>> steStack = CollectionUtil.stack();

        /**
         * Is a URI visited during processing a library or the main pipeline document?
         */
        public boolean isVisited(String uri) {
            assert !visitedStack.isEmpty();

            // Searches every level from innermost outwards and stops at the first match.
            for (Set<String> uriSet : visitedStack) {
                if (uriSet.contains(uri)) {
                    return true;
                }
            }

            return false;
        }

        public void setVisited(String uri) {
            assert !visitedStack.isEmpty();
            // Marks the URI only at the innermost level, so popping that level forgets it.
            visitedStack.peek().add(uri);
        }

        /**
         * Add a step type to export to this library (and its children).
         */
        public void addStepTypeExport(QName type) {
            assert !steStack.isEmpty();

            // Example: a type exported by an enclosing library and then exported again inside a
            // nested one fails here, because every level is searched.
            for (Set<QName> ste : steStack) {
                if (ste.contains(type)) {
                    CompilerUtil.compileError(XProcException.ERR_XS0036,
                            "Type already exists in the current scope: " + type);
                }
            }

            // Stored at the innermost level only, so stePop drops this library's exports.
            steStack.peek().add(type);
        }

        public ImportSTEChecker() {
            // Provides the base level used for the main pipeline document.
            push();
        }

        public void push() {
            visitedStack.push(CollectionUtil.<String>set());
            steStack.push(CollectionUtil.<QName>set());
        }

        public void pop() {
            assert !visitedStack.isEmpty();
            assert !steStack.isEmpty();

            // Both stacks are popped together, which keeps their depths equal.
            visitedStack.pop();
            steStack.pop();
        }
    }
}
