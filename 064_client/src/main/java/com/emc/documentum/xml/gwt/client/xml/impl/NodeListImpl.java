/*
 * Keeps a Java mirror of one parent's child list as a doubly linked chain of node wrappers, built
 * from the underlying JavaScript node list. Besides first and last, each node carries
 * nextSiblingElement, the nearest element after it, and the list keeps firstChildElement, so
 * element walks can skip text and comments. The owning wrapper changes the JavaScript tree and
 * then calls appendChild, insertBefore, removeChild or replaceChild here. Those calls patch the
 * links, length, the element pointers and the others list when it has been built. A third
 * constructor wraps a prebuilt list of wrappers, used for tag-name searches, where only first,
 * last and others are filled.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.emc.documentum.xml.gwt.client.impl.FastList;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The implemenation of {@code org.w3c.dom.NodeList} for the
 * {@code XMLParserImpl} parser.
 */
class NodeListImpl extends DOMItem implements NodeList
{
    /**
     * first and last are both null when the list is empty and are the same node when it holds one;
     * item answers indexes 0 and length-1 from them without touching others.
     */
    NodeImpl first;
    NodeImpl last;
    /**
     * The first child that is an element, or null when there is none; element scans by the parent
     * start from it.
     */
    ElementImpl firstChildElement;

    /** The number of nodes */
    private int length;

    /**
     * The wrapper that owns these children; replaceChild sets it as the new child's parentNode,
     * and the Document constructor stores the document itself.
     */
    private NodeWithChildrenImpl parent;

    /**
     * All nodes except the first one, built on demand.
     */
    private List<NodeImpl> others;

    /**
     * Wraps the document's children, creating wrappers from the last index down so each node can
     * be linked to the one after it and given its nearest following element in one pass. For
     * children text, A, comment, B the loop points comment at B and text at A, and ends with first
     * = text and firstChildElement = A. This path sets nextSiblingElement only on non-element
     * nodes and does not set parentNode.
     */
    NodeListImpl(DocumentImpl doc)
    {
        super(XMLParserImplProxy.getChildNodes(doc.getJsObject()), doc);

        JavaScriptObject nodeList = getJsObject();
        parent = doc;
        length = XMLParserImplProxy.getLength(nodeList);

        if (length != 0)
        {
            int i = length - 1;
            NodeImpl last = NodeImpl.build(XMLParserImplProxy.item(nodeList, i), doc);
            this.last = last;
            ElementImpl element = last.nodeType == Node.ELEMENT_NODE ? (ElementImpl) last : null;

            // Build the nodes backwards, linking the siblings
            for(--i; i != -1; --i)
            {
                // The loop starts at index length-2 because the last node was built above, and it
                // ends after index 0.
                NodeImpl node = NodeImpl.build(XMLParserImplProxy.item(nodeList, i), doc);
                node.nextSibling = last;
                last.previousSibling = node;
                last = node;
                if (node.nodeType == Node.ELEMENT_NODE) {
                    element = (ElementImpl) node;
                } else {
                    node.nextSiblingElement = element;
                }
            }

            // After the loop, last holds the node at index 0 and element holds the first element
            // from the front, or null.
            first = last;
            firstChildElement = element;
        }
    }

    NodeListImpl(ElementImpl element)
    {
        super(XMLParserImplProxy.getChildNodes(element.getJsObject()), element.ownerDocument);
        // Builds the wrappers for the element's children and sets the element as their parentNode.
        initChildren(element);
    }

    NodeListImpl(DocumentFragmentImpl documentFragment)
    {
        super(XMLParserImplProxy.getChildNodes(documentFragment.getJsObject()),
                documentFragment.ownerDocument);
        initChildren(documentFragment);
    }

    /**
     * Takes wrappers that already exist, such as the matches of getElementsByTagName, instead of
     * reading children. The caller's list becomes others once its first entry is removed, so
     * others still holds every node but the first; the nodes' sibling links are left unchanged.
     */
    NodeListImpl(JavaScriptObject nodeList, NodeWithChildrenImpl parent, List<NodeImpl> others)
    {
        super(nodeList, parent.ownerDocument);
        this.parent = parent;
        length = others.size();
        this.others = others;

        if (length != 0)
        {
            // last is read before index 0 is removed, so a one-entry list gets the same node as
            // both first and last.
            last = others.get(length - 1);
            first = others.remove(0);
        }
    }

    /**
     * @return the number of nodes
     */
    @Override
    public final int getLength()
    {
        return length;
    }

    /**
     * Indexes 0 and length-1 come straight from the fields; any other valid index reads others at
     * index-1 because others leaves out the first node. For length 4, index 2 returns
     * others.get(1). On an empty list both 0 and -1 return null, since each reaches a null field.
     */
    public NodeImpl item(int index)
    {
        if (index == 0)
        {
            return first;
        }
        else if (index == length - 1)
        {
            return last;
        }
        else
        {
            // Reached only for indexes other than 0 and length-1, so getOthers runs only with at
            // least three nodes and a non-null first.
            if (index < 0 || index >= length)
                return null;

            return getOthers().get(index - 1);
        }
    }

    @Override
    public String toString()
    {
        // Concatenates each node's own string, following nextSibling from first.
        StringBuilder buffer = new StringBuilder();
        NodeImpl node = first;
        while (node != null)
        {
            buffer.append(node.toString());
            node = node.nextSibling;
        }
        return buffer.toString();
    }

    /**
     * Links newChild after last and adds it to others only if others is already built; an unbuilt
     * others needs nothing because getOthers later walks the chain. Callers detach newChild from
     * its old list first, through adoptChild.
     */
    void appendChild(NodeImpl newChild)
    {
        NodeImpl precedingElement = null;

        // Customized updateSiblingElements for appending a child
        if (first == null)
            first = newChild;
        else
        {
            last.nextSibling = newChild;
            newChild.previousSibling = last;

            if (others != null)
            {
                others.add(newChild);
            }
        }

        last = newChild;
        ++length;

        // Only an element changes earlier nodes' pointers: every node from the previous element,
        // or from first when there is none, up to newChild is pointed at it. For children text,
        // comment, appending element E points both at E.
        if (newChild.nodeType == Node.ELEMENT_NODE)
        {
            // Previous siblings need to be accounted for
            precedingElement = findPrecedingElement(newChild);
            updateSiblingElements(precedingElement, (ElementImpl) newChild);
        }

        // update first child element
        if (newChild.nodeType == Node.ELEMENT_NODE)
        {
            // An appended element comes after every existing element, so it becomes
            // firstChildElement only when there was none.
            if (firstChildElement == null)
            {
                firstChildElement = (ElementImpl) newChild;
            }
        }
    }

    /**
     * Splices newChild between refChild's previous sibling and refChild; refChild must already be
     * in this list.
     */
    void insertBefore(NodeImpl newChild, NodeImpl refChild)
    {
        assert refChild != null;

        NodeImpl precedingElement = null;

        // Customized updateSiblingElements for inserting a child before another
        newChild.nextSibling = refChild;
        newChild.previousSibling = refChild.previousSibling;
        // When newChild becomes the first node, the old first moves into others, because others
        // never holds the first node.
        if (refChild == first)
        {
            if (others != null)
                others.add(0, first);
            first = newChild;
        }
        else
        {
            // Otherwise newChild enters others just ahead of refChild, so each position in others
            // stays equal to the item index minus one.
            refChild.previousSibling.nextSibling = newChild;
            if (others != null)
                others.add(others.indexOf(refChild), newChild);
        }
        refChild.previousSibling = newChild;
        // newChild's next element is refChild itself or, when refChild is not an element, whatever
        // refChild points to.
        newChild.nextSiblingElement =
                refChild.nodeType == org.w3c.dom.Node.ELEMENT_NODE ? (ElementImpl) refChild
                        : refChild.nextSiblingElement;

        // findPrecedingElement walks previousSibling links, so it must run after the splice; if
        // newChild is now first it returns null and no earlier node changes.
        if (newChild.nodeType == Node.ELEMENT_NODE)
        {
            precedingElement = findPrecedingElement(newChild);
            updateSiblingElements(precedingElement, (ElementImpl) newChild);
        }
        ++length;

        // update first child element
        if (newChild.nodeType == Node.ELEMENT_NODE)
        {
            // newChild takes over when its next element was the first element or there was none.
            if (firstChildElement == null || firstChildElement == newChild.nextSiblingElement)
            {
                // Example: with children text, A, inserting element N before A gives
                // N.nextSiblingElement = A, which equals firstChildElement, so N takes over.
                firstChildElement = (ElementImpl) newChild;
            }
        }
    }

    /**
     * Removing a non-element changes no nextSiblingElement, so the preceding element is looked up
     * only for elements. The lookup must happen before unlinking because it walks oldChild's
     * previousSibling links.
     */
    void removeChild(NodeImpl oldChild)
    {
        NodeImpl precedingElement = null;

        if (oldChild.nodeType == Node.ELEMENT_NODE)
        {
            precedingElement = findPrecedingElement(oldChild);
        }

        oldChild.parentNode = null;

        if (oldChild.nextSibling != null)
        {
            oldChild.nextSibling.previousSibling = oldChild.previousSibling;
        }

        if (oldChild == first)
        {
            first = oldChild.nextSibling;
        }
        else
        {
            oldChild.previousSibling.nextSibling = oldChild.nextSibling;
        }

        if (oldChild == last)
        {
            last = oldChild.previousSibling;
        }

        oldChild.nextSibling = null;
        oldChild.nextSiblingElement = null;
        oldChild.previousSibling = null;

        // Point the nodes before the removed element at the following element
        if (precedingElement != null)
        {
            // With the gap closed, the nodes from the preceding element up to the next element are
            // pointed past the removed one. For A, t, X, c, B, removing X points A, t and c at B;
            // with no later element they get null.
            ElementImpl followingElement = findFollowingElement(precedingElement);
            updateSiblingElements(precedingElement, followingElement);
        }

        if (others != null)
        {
            // remove returns false only when oldChild was not in others, that is, when it was
            // first; the new first must then leave others as well.
            if (!others.remove(oldChild) && first != null)
            {
                // The removed node was the first one; its successor is now first
                others.remove(first);
            }
        }

        --length;

        // update first child element
        if (oldChild.nodeType == Node.ELEMENT_NODE)
        {
            if (oldChild == firstChildElement)
            {
                // The nodes before a removed first element were repointed above, so the new first
                // element is either first itself or the element first points at; an empty list
                // leaves null.
                if (first != null && first.nodeType != Node.ELEMENT_NODE)
                {
                    firstChildElement = first.nextSiblingElement;
                }
                else
                {
                    // may be a null
                    firstChildElement = (ElementImpl) first;
                }
            }
        }
    }

    /**
     * Puts newChild in oldChild's place in the chain and in others. Element pointers change only
     * when either node is an element, so only then is the preceding element looked up, and it is
     * done before the links are rewritten.
     */
    void replaceChild(NodeImpl newChild, NodeImpl oldChild)
    {
        NodeImpl precedingElement = null;
        if (newChild.nodeType == Node.ELEMENT_NODE || oldChild.nodeType == Node.ELEMENT_NODE)
        {
            precedingElement = findPrecedingElement(oldChild);
        }

        if (others != null)
        {
            // The first node is not kept in the list
            int index = others.indexOf(oldChild);
            // indexOf gives -1 when oldChild is first, which others does not hold; the first field
            // is set below instead.
            if (index >= 0)
                others.set(index, newChild);
        }

        oldChild.parentNode = null;
        newChild.parentNode = parent;
        newChild.nextSibling = oldChild.nextSibling;
        newChild.previousSibling = oldChild.previousSibling;

        oldChild.nextSibling = null;
        oldChild.nextSiblingElement = null;
        oldChild.previousSibling = null;

        // need to handle the cases where the new child  is the first  or last
        // node.
        if (oldChild == first)
        {
            first = newChild;
        }
        else
        {
            newChild.previousSibling.nextSibling = newChild;
        }

        if (oldChild == last)
        {
            last = newChild;
        }
        else
        {
            newChild.nextSibling.previousSibling = newChild;
        }

        // newChild's next element comes from its new next sibling: that sibling if it is an
        // element, the sibling's own pointer if not, or null at the end.
        NodeImpl nextSibling = newChild.nextSibling;
        if (nextSibling == null)
        {
            newChild.nextSiblingElement = null;
        }
        else if (nextSibling.nodeType == Node.ELEMENT_NODE)
        {
            newChild.nextSiblingElement = (ElementImpl) nextSibling;
        }
        else
        {
            newChild.nextSiblingElement = nextSibling.nextSiblingElement;
        }

        // Point the preceding nodes at the next sibling element after the
        // replacement
        if (newChild.nodeType == Node.ELEMENT_NODE)
        {
            // Nodes from the preceding element onward now point at newChild when it is an element,
            // or at the element after it when it is not; the walk stops at that element.
            updateSiblingElements(precedingElement, (ElementImpl) newChild);
        }
        else
        {
            updateSiblingElements(precedingElement, newChild.nextSiblingElement);
        }

        // update first child element
        if (firstChildElement == oldChild || firstChildElement == newChild.nextSiblingElement)
        {
            // This runs when oldChild was the first element or when newChild sits just before it.
            // Example: replacing text t in t, A with element N gives N.nextSiblingElement = A, so
            // N becomes firstChildElement.
            firstChildElement = newChild.nodeType == Node.ELEMENT_NODE ? (ElementImpl) newChild
                    : newChild.nextSiblingElement;
        }
    }

    /**
     * Returns the nearest element before node, or null when node is first. When only non-elements
     * precede it, first is returned instead, so updateSiblingElements also repoints those leading
     * nodes; that is why the result is typed NodeImpl.
     */
    private NodeImpl findPrecedingElement(NodeImpl node)
    {
        if (node == first)
            return null;

        NodeImpl preceding = node.previousSibling;
        while (preceding != null)
        {
            if (preceding.nodeType == Node.ELEMENT_NODE)
            {
                return preceding;
            }
            preceding = preceding.previousSibling;
        }

        return first;
    }

    /**
     * Walks nextSibling links and returns the first element found, or null at the end of the
     * chain.
     */
    private ElementImpl findFollowingElement(NodeImpl node)
    {
        NodeImpl following = node.nextSibling;
        while (following != null)
        {
            if (following.nodeType == Node.ELEMENT_NODE)
            {
                return (ElementImpl) following;
            }
            following = following.nextSibling;
        }

        return null;
    }

    /**
     * Built from the chain on first use and holds every node after first, in order; the mutators
     * then keep it in step. It reads first.nextSibling, so it must not run on an empty list.
     */
    private List<NodeImpl> getOthers()
    {
        if (others == null)
        {
            others = new FastList<NodeImpl>();
            NodeImpl node = first.nextSibling;
            while (node != null)
            {
                others.add(node);
                node = node.nextSibling;
            }
        }

        return others;
    }

    /**
     * Uses the same backward build as the Document constructor, but also sets parentNode and gives
     * every node, elements included, the nearest element after it before element moves on. With i
     * set to length and the loop running while --i != 0, item(i-1) visits indexes length-2 down to
     * 0; for length 3 that is items 1 then 0.
     */
    private void initChildren(NodeWithChildrenImpl parent)
    {
        JavaScriptObject nodeList = getJsObject();
        this.parent = parent;
        length = XMLParserImplProxy.getLength(nodeList);

        if (length != 0)
        {
            int i = length - 1;
            NodeImpl last =
                    NodeImpl.build(XMLParserImplProxy.item(nodeList, i), ownerDocument);
            this.last = last;
            last.parentNode = parent;
            ElementImpl element = last.nodeType == Node.ELEMENT_NODE ? (ElementImpl) last : null;
            ++i;
            while (--i != 0)
            {
                NodeImpl node =
                        NodeImpl.build(XMLParserImplProxy.item(nodeList, i - 1), ownerDocument);
                node.parentNode = parent;
                node.nextSibling = last;
                last.previousSibling = node;
                node.nextSiblingElement = element;
                last = node;
                if (node.nodeType == Node.ELEMENT_NODE)
                {
                    element = (ElementImpl) node;
                }
            }

            first = last;
            firstChildElement = element;
        }
    }

    /**
     * Sets nextSiblingElement on precedingElement and each later node up to, but not including,
     * followingElement, which must be reachable by nextSibling or be null; with null the walk runs
     * to the end of the chain. A null precedingElement changes nothing.
     */
    private void updateSiblingElements(NodeImpl precedingElement, ElementImpl followingElement)
    {
        if (precedingElement == null)
            return;

        NodeImpl node = precedingElement;
        while (node != followingElement)
        {
            node.nextSiblingElement = followingElement;
            node = node.nextSibling;
        }
    }
}
