/*
 * Acts as a DOMDecorator action that copies source nodes under a target parent and intercepts
 * xi:include elements. decorate copies ordinary nodes and hands each include to processInclude.
 * processInclude checks the attributes, works out the base URI, checks for loops and then calls
 * the subclass's text or XML reader; on an XProcException it copies the xi:fallback children
 * instead. Subclasses call processNodeRecursively to copy included content through a fresh
 * instance whose loop set also holds currentTarget, which processInclude sets just before calling
 * the subclass. This way a nested include sees the resources of all its enclosing inclusions.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.XMLBuilder;

import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Copies a document while carrying out its XInclude elements (XML Inclusions 1.0):
 * xi:include is replaced by the resource it names (parsed as XML, or as text), optionally
 * narrowed by an XPointer; xi:fallback is used when the resource cannot be included; an
 * inclusion loop is an error. The subclass reads the resources.
 */
abstract class BaseXIncludeDA extends DOMDecoratorAction {

    private final boolean fixupXMLBase;
    private final boolean fixupXMLLang;
    private final String baseURI;
    private final Resolver resolver;
    private final XMLBuilder builder;
    private final StepContext stepContext;
    private final ExtensionContext extensionContext;
    /**
     * Targets of the enclosing inclusions. When this is null, no loop check is made.
     */
    private final Set<String> parentXIncludeTargets;

    /** The resource being included from this document, for loop detection. */
    private String currentTarget;

    protected BaseXIncludeDA(Boolean fixupXMLBase, Boolean fixupXMLLang, String baseURI,
            Resolver resolver, XMLBuilder builder, StepContext stepContext,
            ExtensionContext extensionContext, Set<String> parentXIncludeTargets) {
        // A null option counts as true, so each fixup is on unless it is explicitly turned off.
        this.fixupXMLBase = fixupXMLBase == null || fixupXMLBase.booleanValue();
        this.fixupXMLLang = fixupXMLLang == null || fixupXMLLang.booleanValue();
        this.baseURI = baseURI;
        this.resolver = resolver;
        this.builder = builder;
        this.stepContext = stepContext;
        this.extensionContext = extensionContext;
        this.parentXIncludeTargets = parentXIncludeTargets;
    }

    /**
     * Builds the instance that handles included content. processNodeRecursively passes it the
     * widened loop set and the include parent's base URI.
     */
    protected abstract BaseXIncludeDA newInstance(boolean fixupXMLBase, boolean fixupXMLLang,
            String baseURI, Resolver resolver, XMLBuilder builder, StepContext stepContext,
            ExtensionContext extensionContext, Set<String> parentXIncludeTargets);

    /** Includes the node (or the part the XPointer selects) under the target parent. */
    abstract void processXIncludedNode(Node node, Node targetParentNode, String xpointer,
            String includeParentBaseURI);

    protected abstract void processXIncludeText(String href, String xincludeBaseURI,
            String encoding, Node targetParentNode);

    protected abstract void processXIncludeXML(String href, String xincludeBaseURI,
            String xpointer, Node targetParentNode);

    protected Resolver getResolver() {
        return resolver;
    }

    protected XMLBuilder getBuilder() {
        return builder;
    }

    protected StepContext getStepContext() {
        return stepContext;
    }

    protected ExtensionContext getExtensionContext() {
        return extensionContext;
    }

    @Override
    public Node decorate(Node srcNode, Node targetParentNode, int position, boolean last) {
        // importNode needs the owning document. A Document parent has no owner document, so it is
        // used itself.
        Document targetDoc = targetParentNode instanceof Document ? (Document) targetParentNode
            : targetParentNode.getOwnerDocument();
        if (srcNode.getNodeType() == Node.ELEMENT_NODE) {
            if (XMLUtil.matches(srcNode, SchemaDictionary.XInclude.ELT_INCLUDE)) {
                processInclude((Element) srcNode, targetParentNode);
                // Returns null because whatever replaces the include has already been appended by
                // processInclude.
                return null;
            }
            // An xi:fallback reached here is not the child of an include being handled, because
            // processInclude decorates only the fallback's children, never the element itself.
            if (XMLUtil.matches(srcNode, SchemaDictionary.XInclude.ELT_FALLBACK)) {
                ErrorUtil.error(XProcException.ERR_XC0029,
                    "xi:fallback outside xi:include");
            }
        } else if (targetParentNode instanceof Document
                && (srcNode.getNodeType() == Node.TEXT_NODE
                    || srcNode.getNodeType() == Node.CDATA_SECTION_NODE)) {
            // Text and CDATA directly under a Document parent are dropped, since a DOM document
            // cannot hold text children; this covers, for example, whitespace between top-level
            // nodes.
            return null;
        }
        // A shallow import (deep=false) copies the node without its children.
        Node copy = targetDoc.importNode(srcNode, false);
        targetParentNode.appendChild(copy);
        return copy;
    }

    private void processInclude(Element include, Node targetParentNode) {
        String href = XMLUtil.getAttributeValue(include, SchemaDictionary.XInclude.ATTR_HREF, true);
        String parse = XMLUtil.getAttributeValue(include, SchemaDictionary.XInclude.ATTR_PARSE, false);
        String xpointer = XMLUtil.getAttributeValue(include, SchemaDictionary.XInclude.ATTR_XPOINTER, false);
        String encoding = XMLUtil.getAttributeValue(include, SchemaDictionary.XInclude.ATTR_ENCODING, false);
        // The parse attribute defaults to XML: only the exact text value selects text mode, and
        // any other non-null value except xml is rejected.
        boolean text = SchemaDictionary.XInclude.VALUE_PARSE_TEXT.equals(parse);
        if (!text && parse != null && !SchemaDictionary.XInclude.VALUE_PARSE_XML.equals(parse)) {
            ErrorUtil.error(XProcException.ERR_XC0029, "Unsupported parse value: " + parse);
        }
        // An href may be left out only when an xpointer names part of the same document, and text
        // inclusion always needs an href. For example, an empty href with xpointer="a" passes, but
        // the same attributes with parse="text" fail.
        if (Util.isEmpty(href) && (text || Util.isEmpty(xpointer))) {
            ErrorUtil.error(XProcException.ERR_XC0029, "xi:include without href");
        }
        // The include element's own base URI in scope takes priority; this instance's base URI is
        // used when the element has none.
        String includeBaseURI = XMLUtil.findBaseURI(include);
        if (includeBaseURI == null) {
            includeBaseURI = baseURI;
        }
        // Looked up before the try, so the catch can tell whether a fallback exists.
        Element fallback = XMLUtil.getChildElementByName(include, SchemaDictionary.XInclude.ELT_FALLBACK);
        // Errors for a bad parse value or a missing href are raised above this try, so they never
        // lead to the fallback.
        try {
            // For a same-document reference, the include's own document is processed with the
            // xpointer, and the base URI serves as the loop target.
            if (Util.isEmpty(href)) {
                currentTarget = includeBaseURI;
                processXIncludedNode(include.getOwnerDocument(), targetParentNode, xpointer,
                    includeBaseURI);
                return;
            }
            String target = URIUtil.resolve(href, includeBaseURI);
            // The loop check covers only whole-document XML inclusion; text includes, and includes
            // narrowed by an xpointer, may name an enclosing resource. For example, if a.xml
            // includes a.xml with no xpointer, this fails once a.xml is in the parent set.
            if (!text && Util.isEmpty(xpointer) && parentXIncludeTargets != null
                    && parentXIncludeTargets.contains(target)) {
                ErrorUtil.error(XProcException.ERR_XC0029, "Inclusion loop: " + target);
            }
            // Set before the subclass is called, so that processNodeRecursively, which the
            // subclass calls during the inclusion, adds this target to the nested loop set.
            currentTarget = target;
            if (text) {
                processXIncludeText(href, includeBaseURI, encoding, targetParentNode);
            } else {
                processXIncludeXML(href, includeBaseURI, xpointer, targetParentNode);
            }
        } catch (XProcException xpe) {
            // Only an XProcException leads to the fallback, and it is rethrown when there is no
            // xi:fallback child; any other exception type passes straight through.
            if (fallback == null) {
                throw xpe;
            }
            // Fallback children are decorated with this same instance and target parent, so the
            // includes inside them are checked against the current loop set.
            for (Node child : XMLUtil.getChildNodes(fallback)) {
                new DOMDecorator(this, targetParentNode).decorate(child);
            }
        }
    }

    /**
     * Copies an included node under the target parent, carrying out the XInclude elements it
     * holds. A top-level included element gets xml:base (the base URI it came from) and
     * xml:lang (the language it had) where the options ask for them.
     */
    void processNodeRecursively(Node node, Node targetParentNode, String includeParentBaseURI,
            boolean topLevel) {
        // A new set is built so the parent's set stays unchanged, and sibling includes do not see
        // this target.
        Set<String> targets = CollectionUtil.set();
        if (parentXIncludeTargets != null) {
            targets.addAll(parentXIncludeTargets);
        }
        if (currentTarget != null) {
            targets.add(currentTarget);
        }
        BaseXIncludeDA nested = newInstance(fixupXMLBase, fixupXMLLang, includeParentBaseURI,
            resolver, builder, stepContext, extensionContext, targets);
        // Comparing the last child before and after shows whether decorating appended anything; if
        // nothing was appended, no fixup is made.
        Node before = targetParentNode.getLastChild();
        new DOMDecorator(nested, targetParentNode).decorate(node);
        Node copy = targetParentNode.getLastChild();
        if (topLevel && copy != null && copy != before && copy.getNodeType() == Node.ELEMENT_NODE
                && node.getNodeType() == Node.ELEMENT_NODE) {
            Element copyElt = (Element) copy;
            if (fixupXMLBase) {
                String nodeBaseURI = XMLUtil.findBaseURI(node);
                // The included node's own base URI, or else the include parent's.
                String base = nodeBaseURI != null ? nodeBaseURI : includeParentBaseURI;
                if (base != null) {
                    XMLUtil.setAttribute(copyElt, SchemaDictionary.XML.ATTR_BASE, base);
                }
            }
            if (fixupXMLLang) {
                String lang = XMLUtil.findXMLLang(node);
                String parentLang = XMLUtil.findXMLLang(targetParentNode);
                // For example, lang "fr" under a parent in scope "en" adds xml:lang="fr", but
                // under a parent in "fr" it adds nothing.
                if (lang != null && !lang.equals(parentLang)
                        && !XMLUtil.hasAttribute(copyElt, SchemaDictionary.XML.ATTR_LANG)) {
                    XMLUtil.setAttribute(copyElt, SchemaDictionary.XML.ATTR_LANG, lang);
                }
            }
        }
    }
}
