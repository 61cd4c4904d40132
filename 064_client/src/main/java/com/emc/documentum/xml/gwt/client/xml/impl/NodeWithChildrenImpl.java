/*
 * Serves as the shared base for wrappers whose nodes hold children. Each DOM change is applied to
 * the underlying JavaScript tree through XMLParserImplProxy and then mirrored in a NodeListImpl
 * that is built lazily. childNodes stays null until needed and is then made by createNodeListImpl.
 * hasChildNodes is seeded from the JavaScript node and recomputed after moves and removals, so the
 * first-child and first-element getters can return null without building the list. Each mutator
 * checks that its nodes belong to this document before the JavaScript call, and adding a node runs
 * adoptChild to take it out of its old parent's wrapper list. Document fragments are unpacked
 * child by child, keeping their order.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.emc.documentum.xml.gwt.client.impl.FastList;
import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import java.util.List;

import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This abstract inner class serves as a mixin for all the nodes which have
 * children, ie. Document, DocumentFragment, Element.
 */
abstract class NodeWithChildrenImpl extends NodeImpl
{
    /**
     * Null until first needed; the getters and mutators below create it through
     * createNodeListImpl.
     */
    NodeListImpl childNodes;
    /**
     * Whether this node has children; recomputed from childNodes.first after removals and moves,
     * so callers can ask without the list being built.
     */
    boolean hasChildNodes;

    /**
     * Create a {@code NodeWithChildrenImpl} object of the specified type and
     * JavaScript object
     *
     * @param jsNode the JavaScript representation of node to be created.
     */
    NodeWithChildrenImpl(JavaScriptObject jsNode, DocumentImpl doc, short nodeType)
    {
        super(jsNode, doc, nodeType);
        hasChildNodes = XMLParserImplProxy.hasChildNodes(jsNode);
    }

    /**
     * Builds the child list from the node's current JavaScript children when childNodes is first
     * needed.
     */
    abstract NodeListImpl createNodeListImpl();

    public NodeImpl appendChild(Node newChild)
    {
        return appendChildImpl((NodeImpl) newChild);
    }

    public final NodeListImpl getChildNodes()
    {
        if (childNodes == null)
        {
            childNodes = createNodeListImpl();
        }
        return childNodes;
    }

    /**
     * Maps each JavaScript match back to its existing ElementImpl through getElementImpl, so the
     * results are the same objects found in the child lists. They are then wrapped with
     * NodeListImpl's prebuilt-list constructor, with the JavaScript list as its backing object.
     */
    public NodeList getElementsByTagName(String tagName)
    {
        JavaScriptObject nodeList =
                XMLParserImplProxy.getElementsByTagName(getJsObject(), tagName);

        List<NodeImpl> others = new FastList<NodeImpl>();
        for (int i = 0, length = XMLParserImplProxy.getLength(nodeList); i < length; ++i)
        {
            others.add(getElementImpl(XMLParserImplProxy.item(nodeList, i)));
        }

        return new NodeListImpl(nodeList, this, others);
    }

    public NodeList getElementsByTagNameNS(String namespaceURI, String localName)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns null without building childNodes when hasChildNodes is false.
     */
    public NodeImpl getFirstChild()
    {
        if (hasChildNodes)
        {
            if (childNodes == null)
            {
                childNodes = createNodeListImpl();
            }
            return childNodes.first;
        }
        else
        {
            return null;
        }
    }

    public Node getLastChild()
    {
        if (hasChildNodes)
        {
            if (childNodes == null)
            {
                childNodes = createNodeListImpl();
            }
            return childNodes.last;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getTextContent()
    {
        // This is an iterative depth-first walk. level counts how far below this node the walk is,
        // so climbing stops at level 0 and never leaves this subtree. Every CharacterData node
        // other than a comment adds its data; comments and other leaves add nothing. For
        // <a>x<b>y</b>z</a> the result is xyz.
        if (hasChildNodes)
        {
            // Depth-First traversal of the node structure and collect the node
            // values
            NodeImpl current = getChildNodes().first;
            StringBuilder buf = new StringBuilder();
            int level = 0;

            while (current != null && current != this)
            {
                if (current instanceof CharacterData)
                {
                    if (current.nodeType != Node.COMMENT_NODE)
                    {
                        buf.append(((CharacterData) current).getData());
                    }
                }
                else if (current.hasChildNodes())
                {
                    ++level;
                    current = current.getFirstChild();
                    continue;
                }

                // Move to the next sibling, climbing up where there is none
                current: while (current != null && current != this)
                {
                    if (current.nextSibling != null)
                    {
                        current = current.nextSibling;
                        break current;
                    }
                    else if (level > 0)
                    {
                        // Climbing moves to the parent and then tries its next sibling in the same
                        // inner loop, so running out of last children several levels deep unwinds
                        // in one pass.
                        --level;
                        current = current.parentNode;
                    }
                    else
                    {
                        current = null;
                        break current;
                    }
                }
            }
            return buf.toString();
        }
        else
        {
            return "";
        }
    }

    public final boolean hasChildNodes()
    {
        return hasChildNodes;
    }

    public NodeImpl insertBefore(Node newChild, Node refChild)
    {
        return insertChildBefore((NodeImpl) newChild, (NodeImpl) refChild);
    }

    public NodeImpl removeChild(Node oldChild)
    {
        return removeChildImpl((NodeImpl) oldChild);
    }

    public Node replaceChild(Node newChild, Node oldChild)
    {
        return replaceChildImpl((NodeImpl) newChild, (NodeImpl) oldChild);
    }

    /**
     * The steps run in order: the ownership check, then building childNodes so the wrapper list
     * exists, then the JavaScript append, then adopting and linking the wrappers.
     */
    NodeImpl appendChildImpl(NodeImpl newChild)
    {
        NodeImpl newNode = checkOwnership(newChild);

        if (childNodes == null)
        {
            childNodes = createNodeListImpl();
        }

        if (newNode.nodeType == Node.DOCUMENT_FRAGMENT_NODE)
        {
            // The first child is read before the JavaScript append, which moves a fragment's
            // children into this node; the wrappers are then moved one at a time from the
            // fragment's list into this one, in the same order.
            NodeImpl child = newNode.getFirstChild();
            try
            {
                XMLParserImplProxy.appendChild(getJsObject(), newNode.getJsObject());
            }
            catch (JavaScriptException t)
            {
                handleJavaScriptException(t, DOMException.INVALID_MODIFICATION_ERR);
            }
            // A fragment with no children leaves hasChildNodes unchanged.
            hasChildNodes = hasChildNodes || child != null;
            while (child != null)
            {
                // Moving the child resets its sibling links
                NodeImpl next = child.nextSibling;
                // adoptChild takes child out of the fragment's wrapper list and recomputes the
                // fragment's hasChildNodes before child is appended here.
                adoptChild(child);
                childNodes.appendChild(child);
                child = next;
            }
        }
        else
        {
            try
            {
                XMLParserImplProxy.appendChild(getJsObject(), newNode.getJsObject());
            }
            catch (JavaScriptException t)
            {
                handleJavaScriptException(t, DOMException.INVALID_MODIFICATION_ERR);
            }
            hasChildNodes = true;

            // adoptChild detaches the wrapper from any other parent's list and sets this node as
            // its parent before it is appended.
            adoptChild(newNode);
            childNodes.appendChild(newNode);
        }

        return newNode;
    }

    /**
     * Finds the existing wrapper for a JavaScript element below this node. If this node is its
     * parent, the element children are scanned through firstChildElement and nextSiblingElement,
     * so those pointers must be correct. Otherwise the parent's wrapper is found first by
     * recursing up the JavaScript parents, and the search continues inside it. Returns null when
     * no child wrapper matches.
     */
    final ElementImpl getElementImpl(JavaScriptObject jsNode)
    {
        JavaScriptObject parent = XMLParserImplProxy.getParentNode(jsNode);
        if (parent.equals(getJsObject()))
        {
            // If we are the parent, find the ElementImpl wrapper
            for (ElementImpl current = getFirstChildElement(); current != null; current =
                    current.nextSiblingElement)
            {
                if (current.getJsObject() == jsNode)
                {
                    return current;
                }
            }
            return null;
        }
        else
        {
            return getElementImpl(parent).getElementImpl(jsNode);
        }
    }

    @Override
    final ElementImpl getFirstChildElement()
    {
        if (hasChildNodes)
        {
            if (childNodes == null)
            {
                childNodes = createNodeListImpl();
            }
            return childNodes.firstChildElement;
        }
        else
        {
            return null;
        }
    }

    @Override
    void setOwnerDocument(DocumentImpl ownerDocument)
    {
        this.ownerDocument = ownerDocument;
        // Passes the new document down through the child lists that are already built; a child
        // list not yet built is not walked.
        if (childNodes != null)
        {
            NodeImpl current = childNodes.first;
            while (current != null)
            {
                current.setOwnerDocument(ownerDocument);
                current = current.nextSibling;
            }
        }
    }

    /**
     * Detaches node only from its old parent's wrapper list, because the caller has already made
     * the JavaScript move, and recomputes that parent's hasChildNodes before setting parentNode to
     * this. When node's parent is already this, nothing changes.
     */
    private void adoptChild(NodeImpl node)
    {
        NodeWithChildrenImpl parent = node.parentNode;
        if (parent != this)
        {
            if (parent != null)
            {
                parent.childNodes.removeChild(node);
                parent.hasChildNodes = parent.childNodes.first != null;
            }
            node.parentNode = this;
        }
    }

    /**
     * Accepts only NodeImpl wrappers whose ownerDocument is this same object, compared by
     * reference; anything else raises INVALID_MODIFICATION_ERR with the message Wrong document.
     */
    private NodeImpl checkOwnership(Node newChild)
    {
        if (newChild instanceof NodeImpl)
        {
            NodeImpl newNode = (NodeImpl) newChild;
            if (ownerDocument != newNode.ownerDocument)
                throw new DOMException(DOMException.INVALID_MODIFICATION_ERR, "Wrong document");
            return newNode;
        }
        else
        {
            throw new DOMException(DOMException.INVALID_MODIFICATION_ERR, "Wrong document");
        }
    }

    /**
     * Inserts newChild before refChild, or appends it when refChild is null.
     *
     * @param newChild the node to insert
     * @param refChild the node to insert before
     * @return NodeImpl
     */
    private NodeImpl insertChildBefore(NodeImpl newChild, NodeImpl refChild)
    {
        // A null refChild appends, matching DOM insertBefore.
        if (refChild == null)
            return appendChildImpl(newChild);

        NodeImpl newNode = checkOwnership(newChild);
        // refChild is checked too, so a node from another document is rejected before the
        // JavaScript call.
        NodeImpl oldNode = checkOwnership(refChild);

        if (childNodes == null)
        {
            childNodes = createNodeListImpl();
        }

        if (newNode.nodeType == Node.DOCUMENT_FRAGMENT_NODE)
        {
            NodeImpl child = newNode.getFirstChild();
            try
            {
                XMLParserImplProxy.insertBefore(getJsObject(), newNode.getJsObject(),
                        oldNode.getJsObject());
            }
            catch (JavaScriptException t)
            {
                handleJavaScriptException(t, DOMException.INVALID_MODIFICATION_ERR);
            }
            hasChildNodes = hasChildNodes || child != null;
            // Each fragment child goes before the same oldNode in turn, so fragment x, y inserted
            // before r gives x, y, r.
            while (child != null)
            {
                // Moving the child resets its sibling links
                NodeImpl next = child.nextSibling;
                adoptChild(child);
                childNodes.insertBefore(child, oldNode);
                child = next;
            }
        }
        else
        {
            try
            {
                XMLParserImplProxy.insertBefore(getJsObject(), newNode.getJsObject(),
                        oldNode.getJsObject());
            }
            catch (JavaScriptException t)
            {
                handleJavaScriptException(t, DOMException.INVALID_MODIFICATION_ERR);
            }
            hasChildNodes = true;

            adoptChild(newNode);
            childNodes.insertBefore(newNode, oldNode);
        }

        return newNode;
    }

    /**
     * Uses childNodes without building it, so oldChild is expected to be a child whose list
     * already exists; hasChildNodes is then recomputed from the list's first node.
     */
    private NodeImpl removeChildImpl(NodeImpl oldChild)
    {
        NodeImpl node = checkOwnership(oldChild);

        try
        {
            JavaScriptObject jsNode = node.getJsObject();
            XMLParserImplProxy.removeChild(getJsObject(), jsNode);
        }
        catch (JavaScriptException t)
        {
            handleJavaScriptException(t, DOMException.INVALID_MODIFICATION_ERR);
        }

        childNodes.removeChild(node);
        hasChildNodes = childNodes.first != null;

        return node;
    }

    /**
     * Returns the replaced node. The JavaScript replacement runs first; for a fragment, its first
     * child takes oldNode's place in the wrapper list and the remaining children follow it.
     */
    private Node replaceChildImpl(NodeImpl newChild, NodeImpl oldChild)
    {
        NodeImpl newNode = checkOwnership(newChild);
        NodeImpl oldNode = checkOwnership(oldChild);

        XMLParserImplProxy.replaceChild(getJsObject(), newNode.getJsObject(), oldNode.getJsObject());

        if (newNode.nodeType == Node.DOCUMENT_FRAGMENT_NODE)
        {
            NodeImpl firstChild = newNode.getFirstChild();
            if (firstChild != null)
            {
                adoptChild(firstChild);
                childNodes.replaceChild(firstChild, oldNode);
                // Add the other children after
                NodeImpl insertBefore = firstChild.nextSibling;
                // insertBefore holds the node that followed oldNode, or null when oldNode was
                // last. Each pass takes the fragment's current first child, because adoptChild
                // removes the previous one and updates the fragment's hasChildNodes, which ends
                // the loop once it is empty. Fragment x, y, z replacing o in a, o, b gives a, x,
                // y, z, b.
                firstChild = newNode.getFirstChild();
                while (firstChild != null)
                {
                    adoptChild(firstChild);
                    if (insertBefore == null)
                    {
                        childNodes.appendChild(firstChild);
                    }
                    else
                    {
                        childNodes.insertBefore(firstChild, insertBefore);
                    }
                    firstChild = newNode.getFirstChild();
                }
            }
        }
        else
        {
            adoptChild(newNode);
            childNodes.replaceChild(newNode, oldNode);
        }
        return oldNode;
    }
}
