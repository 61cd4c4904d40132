/*
 * Walks a pipeline's DOM tree depth-first and drives compiler modules over it, keeping the owning
 * CompilerContext's scoped state and the current source location in step. For each element,
 * process pushes xml:base, extension-attribute and namespace entries onto the context. It then
 * lets a chain of modules enter the element: each module's enter may name a module type that
 * CompilerFactory creates as the next link. Child elements are processed with the last link, and
 * non-element children are checked for stray text. Afterwards, modules that became attached during
 * enter get complete in reverse order, the pushed context entries are popped, and failures are
 * reported with the current location.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.DOMLocation;
import com.emc.documentum.xml.xproc.util.impl.HierarchicalNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.LazyCharSequence;
import com.emc.documentum.xml.xproc.util.impl.LazyValue;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.Stack;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Encapsulates the compiler traversal logic.
 *
 */
public class CompilerDriver {
    
    private final TopCompiler topCompiler;
    private final CompilerContext context;
    private final LocationTracker locationTracker;

    /**
     * Only the first element processed seeds the node path and XProc position; later elements
     * derive theirs from their parent's values.
     */
    private boolean root = true;
    /**
     * Parallel stacks: for each module on compilerStack, compilerAttachedStack holds whether that
     * module became attached while entering the element, and the two are pushed and popped
     * together.
     */
    final Stack<CompilerModule> compilerStack = CollectionUtil.stack();
    final Stack<Boolean> compilerAttachedStack = CollectionUtil.stack();

    public CompilerDriver(TopCompiler topCompiler, CompilerContext context) {
        this.topCompiler = topCompiler;
        this.context = context;
        locationTracker = new LocationTracker(context.getContextBaseURI());
    }

    public CharSequence getXProcPosition() {
        return locationTracker.getXProcPosition();
    }

    public void setXProcPosition(CharSequence xProcPosition) {
        locationTracker.setXProcPosition(xProcPosition);
    }

    public CharSequence getNodePath() {
        return locationTracker.getNodePath();
    }

    public void setNodePath(CharSequence nodePath) {
        locationTracker.setNodePath(nodePath);
    }

    public Location getLocation() {
        return locationTracker.getLocation();
    }

    /**
     * Top-level entry: treats node as the first element of a document, so its full in-scope
     * namespace bindings are pushed.
     */
    public void process(Node node, CompilerModule compiler) {
        process(node, compiler, true);
    }

    public void process(Node node, CompilerModule compiler, boolean initial) {
        // Only elements are compiled; any other node passed here directly is ignored, while
        // non-element children are checked in the child loop.
        final boolean isElement = node.getNodeType() == Node.ELEMENT_NODE;

        try {
            if (isElement) {
                final Element elt = isElement ? (Element) node : null;

                // Returning before anything is pushed means an ignored element needs no cleanup
                // and its subtree is never visited.
                if (compiler.isIgnorableElement(elt)) {
                    return;
                }

                // The lazy values build the path strings only when asked, for example when a
                // Location is created for an error; the root gets XProc position 1 and a node path
                // with no parent and index -1.
                if (root) {
                    root = false;

                    final String eltNodeName = elt.getNodeName();
                    locationTracker.setNodePath(new LazyCharSequence(new LazyValue<CharSequence>() {
                        public CharSequence getValue() {
                            return CompilerUtil.newNodePath(null, eltNodeName, -1);
                        }
                    }));

                    locationTracker.setXProcPosition(new LazyCharSequence(new LazyValue<CharSequence>() {
                        public CharSequence getValue() {
                            return CompilerUtil.newXProcPosition(null, 1);
                        }
                    }));
                }

                // Each flag records whether an entry was pushed, so exactly those entries are
                // popped after the children are processed.
                final boolean pushedBaseURI = pushBaseURI(elt);
                final boolean pushedExtensionContext = pushExtensionContext(elt);
                // The initial element pushes its complete namespace context; nested elements push
                // a layer only when they declare bindings of their own, chained onto the current
                // context.
                final boolean pushedNamespaceContext = initial
                    ? pushInitialNamespaceBindings(elt)
                    : pushNamespaceBindings(elt);

                int compilerCnt = 0;
                CompilerModule nestedCompiler = compiler;

                // Builds the chain for this element. For example, the given module's enter returns
                // a type and the factory makes a second module whose enter returns null, leaving
                // compilerCnt at 2 with the second module on top for the children.
                while (nestedCompiler != null) {
                    compilerStack.push(nestedCompiler);
                    final CompilerModule tmpCompiler = nestedCompiler;
                    final boolean isAttachedBefore = tmpCompiler.isAttached();
                    nestedCompiler = enterElement(elt, tmpCompiler);
                    final boolean isAttachedAfter = tmpCompiler.isAttached();
                    // Only a change from unattached to attached counts, so complete is called for
                    // the element where the module attached, not for every later element it sees
                    // while already attached.
                    compilerAttachedStack.push(!isAttachedBefore && isAttachedAfter);
                    compilerCnt++;
                }

                // Saved so each child's lazy path can be built from this element's values, and
                // restored after the loop.
                final CharSequence tmpNodePath = locationTracker.getNodePath();
                final CharSequence tmpXProcPosition = locationTracker.getXProcPosition();

                Node ch = elt.getFirstChild();
                // chEltIndex counts element children only and gives the XProc position, while
                // chEltNameCounts numbers children per name. For example, children p:input,
                // p:input, p:output get name indexes 1, 2, 1 and positions 1, 2, 3.
                int chEltIndex = 0;
                final Map<String, Integer> chEltNameCounts = CollectionUtil.map();

                for (; ch != null; ch = ch.getNextSibling()) {
                    if (ch.getNodeType() == Node.ELEMENT_NODE) {
                        chEltIndex += 1;
                        Element chElt = (Element) ch;
                        final String chEltName = chElt.getNodeName();
                        Integer chEltNameIndexInteger = chEltNameCounts.get(chEltName);
                        int chEltNameIndex;

                        if (chEltNameIndexInteger == null) {
                            chEltNameIndex = 1;
                        } else {
                            chEltNameIndex = chEltNameIndexInteger + 1;
                        }

                        chEltNameCounts.put(chEltName, chEltNameIndex);
                        locationTracker.setNodePath(new LazyCharSequence(new LazyValue<CharSequence>() {
                            public CharSequence getValue() {
                                return CompilerUtil.newNodePath(tmpNodePath, chEltName, chEltNameIndex);
                            }
                        }));

                        final int chEltIndexFinal = chEltIndex;
                        locationTracker.setXProcPosition(new LazyCharSequence(new LazyValue<CharSequence>() {
                            public CharSequence getValue() {
                                return CompilerUtil.newXProcPosition(tmpXProcPosition, chEltIndexFinal);
                            }
                        }));

                        // Children are compiled by the innermost module of this element's chain,
                        // with initial false so only their own namespace declarations are pushed.
                        process(ch, compilerStack.peek(), false);
                    } else {
                        checkNonElementNode(ch);
                    }
                }

                // Resets the tracker so complete callbacks, and any error raised in them, report
                // this element rather than its last child.
                locationTracker.setNodePath(tmpNodePath);
                locationTracker.setXProcPosition(tmpXProcPosition);

                /*
                 * Send compile call backs in reverse order.
                 */
                while (compilerCnt > 0) {
                    --compilerCnt;
                    CompilerModule stackedCompiler = compilerStack.pop();
                    Boolean attached = compilerAttachedStack.pop();

                    // Modules that this element's enter did not attach are popped without a
                    // complete call.
                    if (attached) {
                        stackedCompiler.complete(elt);
                    }
                }

                // Entries are popped in the reverse of the push order: namespace, then extension,
                // then base URI.
                if (pushedNamespaceContext) {
                    context.popNamespaceContext();
                }

                if (pushedExtensionContext) {
                    context.popExtensionContext();
                }

                if (pushedBaseURI) {
                    context.popBaseURI();
                }
            }
        } catch (Exception e) {
            // An XProcException from a nested element already carries the innermost location,
            // which is kept; only one without a location gets this element's. Other exceptions are
            // wrapped as XPROC_ERROR with the current location.
            if (e instanceof XProcException) {
                if (((XProcException) e).getLocation() == null) {
                    ((XProcException) e).setLocation(getLocation());
                }
                throw (XProcException) e;
            } else {
                CompilerUtil.compileError(XProcException.XPROC_ERROR, getLocation(), e);
            }
        }
    }

    /**
     * A null module type from enter ends the chain for this element; otherwise CompilerFactory
     * creates the next module sharing this driver's top compiler and context.
     */
    private CompilerModule enterElement(Element elt, CompilerModule compiler) {
        final CompilerModule.Type cType = compiler.enter(elt);
        if (cType == null) {
            return null;
        }

        return newCompiler(cType);
    }

    private CompilerModule newCompiler(CompilerModule.Type cType) {
        return CompilerFactory.newCompiler(cType, topCompiler, context);
    }

    private boolean pushInitialNamespaceBindings(Element elt) {
        com.emc.documentum.xml.xproc.util.impl.HierarchicalNamespaceContext
            namespaceContext = XMLUtil.getNamespaceContext(elt);
        context.pushNamespaceContext(namespaceContext);
        return true;
    }

    private boolean pushNamespaceBindings(Element elt) {
        // Returns false without pushing when the element declares no bindings, so process knows
        // not to pop.
        Map<String, String> bindings = XMLUtil.getNamespaceBindings(elt);
        if (bindings != null && !bindings.isEmpty()) {
            com.emc.documentum.xml.xproc.util.impl.HierarchicalNamespaceContext namespaceContext
                = new com.emc.documentum.xml.xproc.util.impl
                .HierarchicalNamespaceContext(context.getNamespaceContext(), bindings);
            context.pushNamespaceContext(namespaceContext);
            return true;
        }

        return false;
    }

    private boolean pushExtensionContext(Element elt) {
        // Only an element with at least one extension attribute pushes a context, chained onto the
        // current one.
        Map<QName, Object> extAttrs = CompilerUtil.getExtensionAttributes(elt);

        if (extAttrs != null && !extAttrs.isEmpty()) {
            context.pushExtensionContext(extAttrs);
            return true;
        }

        return false;
    }

    private boolean pushBaseURI(Element elt) {
        // The xml:base value is resolved against the current base URI when pushed; an element
        // without it pushes nothing.
        String baseURI = XMLUtil.getAttributeValue(elt,
                                                    SchemaDictionary.XML.ATTR_BASE,
                                                    true);

        if (baseURI == null) {
            return false;
        } else {
            context.pushBaseURI(baseURI, true);
            return true;
        }
    }

    /**
     * Whitespace-only text or CDATA between elements is allowed, and any other text raises
     * ERR_XS0037. Comments, processing instructions and other node types pass unchecked. The
     * method is protected so subclasses can change the rule.
     */
    protected void checkNonElementNode(Node node) {
        if (node.getNodeType() == Node.TEXT_NODE
            || node.getNodeType() == Node.CDATA_SECTION_NODE) {
            String value = node.getNodeValue();

            if (!Util.isEmptyOrWhitespace(value)) {
                CompilerUtil.compileError(XProcException.ERR_XS0037,
                        getLocation(),
                        "Non-whitespace text nodes not allowed: " + value);
            }
        }
    }

    /**
     * Keeps the current node path and XProc position as replaceable values; process sets them
     * before visiting each child and restores them afterwards.
     */
    private static final class LocationTracker {

        private final String contextBaseURI;

        private CharSequence xprocPosition;

        private CharSequence nodePath;

        public LocationTracker(String contextBaseURI) {
            this.contextBaseURI = contextBaseURI;
        }

        public CharSequence getXProcPosition() {
            return xprocPosition;
        }

        public void setXProcPosition(CharSequence val) {
            xprocPosition = val;
        }

        public CharSequence getNodePath() {
            return nodePath;
        }

        public void setNodePath(CharSequence val) {
            nodePath = val;
        }

        /**
         * Builds a new DOMLocation on each call, with the context base URI as href rather than any
         * xml:base in effect, and the current lazy node path.
         */
        public Location getLocation() {
            DOMLocation location = new DOMLocation();
            location.setHref(contextBaseURI);
            location.setPath(nodePath);
            return location;
        }

    }

}
