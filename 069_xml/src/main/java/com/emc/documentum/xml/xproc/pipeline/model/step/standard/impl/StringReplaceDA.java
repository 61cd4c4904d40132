/*
 * A buffered DOM decorator that copies nodes into a target tree and substitutes a string for each
 * matched node. Subclasses supply that string through getReplacement, with the replace text,
 * namespace context and environment given to them through the getters. A matched attribute on a
 * copied element has its value replaced. A matched non-attribute node becomes a text node, and its
 * source subtree is not copied. A document node that matches raises XC0023 through matchCheck.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.BufferredDOMDecoratorAction;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Copies a document, replacing each matched node by a string (p:string-replace): a matched
 * attribute gets the string as its value, any other matched node (with its subtree) is
 * replaced by a text node holding the string. A matched document node is an error.
 */
abstract class StringReplaceDA extends BufferredDOMDecoratorAction {

    /**
     * The replacement text given to the constructor and exposed to subclasses through getReplace.
     */
    private final String replace;
    private final ExtendedNamespaceContext namespaceContext;
    private final Environment environment;

    protected StringReplaceDA(Iterator<Node> matchingNodes, String replace,
            ExtendedNamespaceContext namespaceContext, Environment environment) {
        super(matchingNodes);
        this.replace = replace;
        this.namespaceContext = namespaceContext;
        this.environment = environment;
    }

    /** The string the matched node is replaced by. */
    protected abstract String getReplacement(Node matchingNode);

    protected String getReplace() {
        return replace;
    }

    protected ExtendedNamespaceContext getNamespaceContext() {
        return namespaceContext;
    }

    protected Environment getEnvironment() {
        return environment;
    }

    @Override
    protected void matchCheck(Node node) {
        // A document node cannot be swapped for text, so matching it is an error.
        if (node.getNodeType() == Node.DOCUMENT_NODE) {
            ErrorUtil.error(XProcException.ERR_XC0023, "Cannot replace the document node");
        }
    }

    @Override
    public boolean skipNode(Node srcNode) {
        // A document node is run through match before the base class decides whether to skip it,
        // so a matching document node hits matchCheck.
        if (srcNode.getNodeType() == Node.DOCUMENT_NODE) {
            match(srcNode);
        }
        return super.skipNode(srcNode);
    }

    @Override
    public Node decorate(Node srcNode, Node targetParentNode, int position, boolean last) {
        if (isEmpty()) {
            // When isEmpty reports true, the node is copied through appendChildWithImport without
            // any match test.
            return XMLUtil.appendChildWithImport(targetParentNode, srcNode, false);
        }
        if (match(srcNode)) {
            // The owner document is needed to create the text node, and a Document parent is its
            // own owner.
            Document doc = targetParentNode instanceof Document ? (Document) targetParentNode
                : targetParentNode.getOwnerDocument();
            // Text cannot be a child of a document node, so nothing is appended there. The matched
            // node is dropped.
            if (!(targetParentNode instanceof Document)) {
                targetParentNode.appendChild(XMLUtil.createText(doc, getReplacement(srcNode)));
            }
            // Returns null instead of a copied node, so the matched node's subtree has no
            // counterpart in the target.
            return null;
        }
        Node newNode = XMLUtil.appendChildWithImport(targetParentNode, srcNode, false);
        if (srcNode.getNodeType() == Node.ELEMENT_NODE) {
            NamedNodeMap attrs = srcNode.getAttributes();
            // The getAttributes result is checked for null, and each attribute is tested against
            // the matches in turn.
            for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
                Attr attr = (Attr) attrs.item(i);
                if (match(attr)) {
                    // The QName supplies the namespace URI, and the attribute's qualified name is
                    // kept. So prefix and namespace stay the same and only the value changes.
                    QName attrName = XMLUtil.getQName(attr);
                    ((Element) newNode).setAttributeNS(attrName.getNamespaceURI(), attr.getName(),
                        getReplacement(attr));
                }
            }
        }
        // The copied node is returned so its children can be decorated under it.
        return newNode;
    }
}
