/*
 * Abstract base of the XPath node sets, walked as a cursor: subclasses supply getFirst, which
 * restarts the set, and getNext, which advances it. The fields order, currentNode, currentPosition
 * and the cached size are shared with subclasses, and setContext resets the cursor and the size.
 * getMin, getStringValue, getBooleanValue and the iterator are all built on that cursor. getBase
 * and getNext(Node, Node) give subclasses document-order walks over the DOM tree.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.NodeSet;
import com.emc.documentum.xml.xpath.impl.XPathContext;
import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;

import java.util.Iterator;

import org.w3c.dom.Node;

public abstract class NodeSetImpl extends XPathEvaluator implements NodeSet, Iterable<Node> {
	///////////////////////////
	// constants
	///////////////////////////
	static final short ORDERED = 0;
	static final short UNORDERED = 1;
	static final short REVERSE = 2;

	///////////////////////////
	// variables
	///////////////////////////
	short order;
	Node currentNode;
	int currentPosition;
	/**
	 * -1 means the size is not known yet; subclasses compute it lazily in getSize and setContext
	 * sets it back to -1.
	 */
	int size = -1;
	/**
	 * Made once by go and then returned on every later call; setContext does not clear it.
	 */
	private XPathNodeSetResult result;

	///////////////////////////
	// abstract methods
	///////////////////////////
	public abstract NodeSetImpl copy();

	///////////////////////////
	// public methods
	///////////////////////////
	public boolean getBooleanValue() {
		// Non-empty means true; this calls getFirst, so it also restarts the cursor.
		return (getFirst() != null);
	}

	public final Node getCurrent() {
		return currentNode;
	}

	public int getPosition() {
		return currentPosition;
	}
	
	/**
	 * For an ORDERED or UNORDERED set the first node returned is taken as the minimum. A REVERSE
	 * set is walked to its end, so afterwards the cursor is exhausted.
	 */
	public Node getMin() {
	    if (order != REVERSE) {
	        return getFirst();
	    }
	    // A reverse set climbs, so the first node in document order is the last one it meets.
	    Node min = null;
	    for (Node node = getFirst(); node != null; node = getNext()) {
	        min = node;
	    }
	    return min;
	}
	
	public String getStringValue() {
	    Node firstNode = getMin();
	    // An empty set gives the empty string; otherwise the string value of the node that comes
	    // first in document order.
	    return (firstNode == null) ? "" : XPathUtils.getStringValue(firstNode);
	}

	public AbstractXPathResult go() {
	    if (result == null){
	        result = new XPathNodeSetResult(this);
	    }
	    return result;
	}
	
    //////////////////////////////////////////
    // Iterable
    //////////////////////////////////////////

	private static class NodeSetIterator implements Iterator<Node> {
	    /**
	     * True until the first fetch, which must restart the set through getFirst.
	     */
	    private boolean first = true;
	    /**
	     * Holds a node fetched ahead by hasNext, so that the following next returns it instead of
	     * advancing again.
	     */
	    private Node nextNode;
	    private NodeSetImpl nodeSet;
	    
	    NodeSetIterator(NodeSetImpl nodeSet) {
	        this.nodeSet = nodeSet;
	    }
	    
        @Override
        public boolean hasNext() {
            // Calling hasNext several times in a row fetches only once, because the buffered node
            // is kept until next takes it.
            if (nextNode == null) {
                nextNode = doNext();
                return nextNode != null;
            }
            return true;
        }

        @Override
        public Node next() {
            if (nextNode == null) {
                // Without a preceding hasNext, next fetches directly; at the end it returns null
                // rather than throwing.
                return doNext();
            }
            Node result = nextNode;
            nextNode = null;
            return result;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
	    
        private Node doNext() {
	        // The first fetch must go through getFirst to restart the set. Every later fetch uses
	        // getNext. An evaluation error is passed on to the caller.
	        if (first) {
	            first = false;
	            return nodeSet.getFirst();
	        } else {
	            return nodeSet.getNext();
	        }
	    }
	}
	
    /**
     * Each iterator drives this set's own single cursor, so two iterators used at once on the same
     * set move each other's position.
     */
    public Iterator<Node> iterator() {        
        return new NodeSetIterator(this);
    }
	
    //////////////////////////////////////////
    // extends XPathEvaluator
    ///////////////////////////////////////////////

	public void setContext(XPathContext context) {
		super.setContext(context);
		// The cursor and the cached size depend on the context node, so both are cleared when the
		// context changes.
		currentNode = null;
		currentPosition = 0;
		size = -1;
	}

    //////////////////////////////////////////
    // package methods
    ///////////////////////////////////////////////
    Node getBase() {
        // Returns the first node after the context node's subtree in document order: the context
        // node's next sibling, or else the next sibling of the nearest ancestor that has one. It
        // returns null when the context is the absolute root or nothing follows.
        Node cNode = context.getNode();
        Node absoluteRoot = context.getAbsoluteRoot();
        if (cNode.equals(absoluteRoot)) 
            return null;
        short nodeType = cNode.getNodeType();
        // 202 is the node type of namespace nodes
        if ((nodeType == Node.ATTRIBUTE_NODE) || (nodeType == NamespaceNode.NAMESPACE_NODE))
            cNode = cNode.getParentNode();
        while (!cNode.equals(absoluteRoot)) { 
            if (cNode.getNextSibling() != null) {
                return cNode.getNextSibling();
            } else {
                cNode = XPathUtils.oneUp(cNode, absoluteRoot);
            }
        }
        return null;
    }    	
	
	/**
	 * Preorder successor inside topNode: first child if any, else the next sibling of the node or
	 * of the nearest ancestor that has one. Example: a has children b and c, both childless;
	 * getNext(b, a) gives c, and getNext(c, a) climbs to a and ends with null.
	 */
	Node getNext(Node aNode, Node topNode) {
		Node cNode = aNode;
		// try children
		if (cNode.hasChildNodes())
			return cNode.getFirstChild();

		// no children: try next sibling
		while (cNode != null && !cNode.equals(topNode)) {
			if (cNode.getNextSibling() != null)
				return cNode.getNextSibling();
			else
				cNode = XPathUtils.oneUp(cNode, topNode); // go back up
		}

		// can't go up - return null
		return null;
	}	
}
