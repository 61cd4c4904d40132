package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;

import java.util.Comparator;
import java.util.Iterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Static utility class: 
 * used for determining the sequential order of nodes in a document
 * Nodes are usually specified in the Node interface, except for Namespace nodes (NamespaceNode) and Attr nodes (Attr)	<br>
 *
 */
public final class NodeComparator implements Comparator<Node> {
	//////////////////////////////////////////////////////////////////////////
	// CONSTANTS:
	//////////////////////////////////////////////////////////////////////////
	// order
	static final int BEFORE = -1;
	static final int EQUALS = 0;
	static final int AFTER  = 1;
	///////////////////////////
	// instance
	///////////////////////////
	private static final NodeComparator INSTANCE = new NodeComparator();
	/**
	 * The comparator keeps no state, so one shared instance serves every caller.
	 */
	public static NodeComparator getInstance() { return INSTANCE; }

	
	
	//////////////////////////////////////////////////////////////////////////
	// PRIVATE CONSTRUCTOR:
	//////////////////////////////////////////////////////////////////////////
	/**
	 * private constructor
	 */
	private NodeComparator() {}
	
	//////////////////////////////////////////////////////////////////////////
	// STATIC METHODS:
	//////////////////////////////////////////////////////////////////////////
	/**
	 * compare 2 attributes and determine their sequential order
	 * @param attr1 
	 * @param attr2 
	 * @return <ul><li>BEFORE(-1) if attr1 before attr2</li><li>AFTER(1) if attr1 after attr2</li></ul>
	 */
	private static int compareAttributeToAttributeOrder(Attr attr1, Attr attr2) {
		Element owner1 = attr1.getOwnerElement();
		Element owner2 = attr2.getOwnerElement();

		// The attributes share an owner only when it is the same element object. Their order is
		// then their position in the owner's NamedNodeMap, and whichever of the two turns up first
		// decides.
		if (owner1 == owner2) {
			NamedNodeMap atts = owner1.getAttributes();
			for (int i = 0; i < atts.getLength(); i++) {
				Attr a = (Attr) atts.item(i);
				if (attr1.equals(a)) // attr1 comes first in the set of attributes
					return BEFORE;
				else if (attr2.equals(a)) // attr2 comes first in the set of attributes
					return AFTER;
				else
					;
			}
		}

		// the two attributes belong to different elements, or neither was found on the owner element
		// -> So just compare the two owners
		return compareNodeToNodeOrder(owner1, owner2);
	}

	/**
	 * compare an attribute and a NamespaceNode and determine their sequential order	<br>
	 * All namespaces come before attributes
	 * @param attr 
	 * @param namespace 
	 * @return <ul><li>BEFORE(-1) if attr before namespace</li><li>AFTER(1) if attr after namespace</li></ul>
	 */
	private static int compareAttributeToNamespaceNodeOrder( Attr attr,
			NamespaceNode namespace) {
		Element owner1 = attr.getOwnerElement();
		Node owner2 = namespace.getParentNode();

		// On the same owner element every namespace node comes before every attribute, so the
		// attribute is AFTER.
		if (owner1.equals(owner2)) // same owner: the namespace comes before the attribute
			return AFTER;
		
		// Owner elements are different 
		//		-> so compare the two owners
		return compareNodeToNodeOrder(owner1, owner2);
	}
	
	/**
	 * compare 2 NamespaceNodes and determine their sequential order
	 * @param namespace1 
	 * @param namespace2 
	 * @return <ul><li>BEFORE(-1) if namespace1 before namespace2</li><li>AFTER(1) if namespace1 after namespace2</li></ul>
	 */
	private static int compareNamespaceNodeToNamespaceNodeOrder(NamespaceNode namespace1,NamespaceNode namespace2) {
		Node owner1 = namespace1.getParentNode();
		Node owner2 = namespace2.getParentNode();
		
		if (owner1.equals(owner2)) {
			// Namespace nodes on one element are ordered as this iterator yields them, and they
			// are matched by node name.
			Iterator<NamespaceNode> i = new NamespaceNodesIterator((Element)owner1);
			while (i.hasNext()) {
				NamespaceNode n = i.next();
				if (namespace1.getNodeName().equals(n.getNodeName())) // namespace1 goes first in the set of NamespaceNodes
					return BEFORE;
				else if (namespace2.getNodeName().equals(n.getNodeName()))// namespace2 goes first in the set of NamespaceNodes
					return AFTER;
				else 
					; // keep looking...				
			}
		}
		
		// Namespaces are from different nodes 
		//		-> so compare the two owner nodes
		return compareNodeToNodeOrder(owner1, owner2);		
	}

	/**
	 * compares two nodes that have the same parent.<br>
	 * BEWARE! DOES NOT WORK ON NAMESPACE NODES AND ATTRIBUTE NODES!!
	 * @param node1 
	 * @param node2 
	 * @return <ul><li>BEFORE(-1)if node1 is before node2,</li><li>AFTER(1) otherwise</li></ul>
	 */
	private static int compareNodeOrderOnSameLevel(Node node1, Node node2) {
		// compare node1 to node2 by following the next siblings of node1
		Node pointer =node1.getNextSibling();
		// The scan walks only forward through the siblings of node1. If node2 is never reached it
		// must lie earlier, so the answer is AFTER and never EQUALS.
		while (pointer != null) {
			if (pointer.equals(node2))
				return BEFORE;
			else
				pointer = pointer.getNextSibling(); 
		}
		
		// if we got here, node1 is after node2 in the document
		return AFTER;
	}

	/**
	 * compare a node and an attribute's order, and return the result
	 * @param node 
	 * @param nsOrAttrNode 
	 * @return <ul><li>BEFORE(-1) if node before attr</li><li>AFTER(1) if node after attr</li></ul>
	 */
	private static int compareNodeToAttributeOrder(Node node, Node nsOrAttrNode) {
		// An attribute's owner comes from getOwnerElement, while a namespace node's owner is its
		// parent node.
		Node owner = (nsOrAttrNode.getNodeType() == Node.ATTRIBUTE_NODE) ? ((Attr)nsOrAttrNode).getOwnerElement() : nsOrAttrNode.getParentNode();
		if (owner.equals(node))	// attr is the node's own attribute
			return BEFORE; // an element always is before its attribute
		else if (owner.equals(node.getParentNode()))	// attr belongs to the node's parent
			return AFTER; // the parent's attributes come before its children
		
		// attr has a different parent, compare parents
		return compareNodeToNodeOrder(node, owner);
	}

	/**
	 * compares two nodes and returns their correct sequential order in a document
	 * @param node1 - BEWARE! does not work on NamespaceNodes and Attr
	 * @param node2 - BEWARE! does not work on NamespaceNodes and AttrNodes
	 * @return <ul><li>BEFORE(-1)if node1 is before node2,</li><li>AFTER(1) if node1 is after node2 in a document</li></ul>
	 */
	private static int compareNodeToNodeOrder(Node node1, Node node2) {
		Node ancestor1 = node1;
		Node ancestor2 = node2;
		Node cNode1 = node1;
		Node cNode2 = node2;
		
		Node p1 = cNode1.getParentNode();
		Node p2 = cNode2.getParentNode();
		// This test is null-safe. The climb below runs only when the two nodes are not already
		// siblings.
		if (p1 == null ? p2 != null : !p1.equals(p2)) { 	// the nodes have different parents -> go up the tree
			// find the level of each node on the tree
			int level1 = getNodeLevel(cNode1);
			int level2 = getNodeLevel(cNode2);
			
			// normalize nodes level in the tree
			if (level2 > level1) {
				// The deeper node climbs until both sit at the same depth. If it lands on the
				// other node, that node is its ancestor, and an ancestor comes before its
				// descendants.
				cNode2 = moveToLevel(cNode2, level1, level2);
				if (cNode1.equals(cNode2))
					// cNode1, which was the ancestor of cNode2 is before node2
					return BEFORE;
			} else if (level2 < level1) {
				cNode1 = moveToLevel(cNode1, level2, level1);
				if (cNode2.equals(cNode1))
					// cNode2, which was the ancestor of cNode1 is before node1
					return AFTER;
			}
			
			ancestor1 = cNode1.getParentNode();
			ancestor2 = cNode2.getParentNode();
			// Both nodes climb in step until they share a parent. cNode1 and cNode2 are then
			// sibling children of the common ancestor, which the sibling scan can order.
			while(ancestor1 != null && !ancestor1.equals(ancestor2)){
			    cNode1 = ancestor1;
			    cNode2 = ancestor2;
			    
			    ancestor1 = cNode1.getParentNode();
			    ancestor2 = cNode2.getParentNode();
			}
		}
		
		// the 2 nodes are on the same level in the tree and have the same parent
		return compareNodeOrderOnSameLevel(cNode1, cNode2); 
	}

	/**
	 * The level is the number of ancestors, so a node with no parent has level 0.
	 */
	private static int getNodeLevel(Node aNode) {
		int level = 0;
		Node cNode = aNode.getParentNode();
		while (cNode != null) {
			level++;
			cNode = cNode.getParentNode();
		}
		return level;
	}

	/**
	 * This climbs currentLevel - targetLevel steps. For example, going from level 4 to level 2
	 * climbs twice.
	 */
	private static Node moveToLevel(Node node, int targetLevel, int currentLevel) {
		Node cNode = node;
		int level = currentLevel;
		while ((--level >= targetLevel)) {
			cNode = cNode.getParentNode();
		}
		return cNode;
	}

	/**
	 * compares two nodes and returns their correct sequential order in a document
	 * @param location1 
	 * @param location2 
	 * @return <ul><li>BEFORE(-1)if node1 is before node2,</li><li>EQUAL(0) if the nodes are equal and</li><li>AFTER(1) if node1 is after node2 in a document</li></ul>
	 */
	static int compareOrder(Node location1, Node location2) {
		// A null first argument sorts after everything. The insertion sort relies on this: its
		// starting pointer is null, so the first node always compares BEFORE it.
		if (location1 == null) {	// null is after everything
			return AFTER;
		}
		if (location2 == null) {	// everything else is before null
			return BEFORE;
		}
		
		// Identity is checked before the Document tests, so a document compared with itself gives
		// EQUALS.
		if (location1.equals(location2)) { // the same node
			return EQUALS;
		} 
		
		if (location1 instanceof Document) // document is always first 
			return BEFORE;
		if (location2 instanceof Document) // everything else is after document
			return AFTER;

		if (location1 instanceof Attr) {
			Attr attr1 = (Attr)location1;
			if (location2 instanceof Attr) {
				return compareAttributeToAttributeOrder(attr1, (Attr)location2);
			} else if (location2 instanceof  NamespaceNode) {
				return compareAttributeToNamespaceNodeOrder( attr1, (NamespaceNode) location2);
			} else
				return -1 * compareNodeToAttributeOrder(location2, attr1);
		}

		if (location1 instanceof NamespaceNode) {
			NamespaceNode namespaceNode1 = (NamespaceNode)location1;
			if (location2 instanceof  Attr) {
				// The arguments are swapped relative to the helper's signature, so the sign is
				// flipped.
				return -1 * compareAttributeToNamespaceNodeOrder((Attr) location2, namespaceNode1);
			} else if (location2 instanceof  NamespaceNode) {
				return compareNamespaceNodeToNamespaceNodeOrder(namespaceNode1, (NamespaceNode)location2);
			} else
				return -1 * compareNodeToAttributeOrder(location2, namespaceNode1);			
		}
		
		// here : location1 is a node

		if (location2 instanceof Attr || location2 instanceof NamespaceNode) {
			// location2 is either an Attr or a NamespaceNode, location1 is not of the same type
			return compareNodeToAttributeOrder(location1, location2);
		} else
			return compareNodeToNodeOrder(location1, location2);
	}

	public int compare(Node o1, Node o2) {
		return compareOrder(o1,o2);
	}
	
	
}
