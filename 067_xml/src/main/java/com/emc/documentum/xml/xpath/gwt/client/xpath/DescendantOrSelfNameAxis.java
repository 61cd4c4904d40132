/*
 * First returns the context node itself when it is an element matching qname, then the nodes the
 * XPathUtils.getElementsByTagNameWalkerNS walker yields for qname's namespace URI and local part.
 * qname is bound to the context node before use, and names are compared as codes from XMLParser
 * rather than as strings. getFirst creates the walker that getNext advances, so it must run first.
 * getSize repeats the logic with its own walker and caches the count.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;
import com.emc.documentum.xml.xpath.gwt.client.dom.TreeWalkerIf;

import org.w3c.dom.Node;

public class DescendantOrSelfNameAxis extends NodeSetImpl {
	private TreeWalkerIf walker;
	private final QName qname;

	public DescendantOrSelfNameAxis(QName qname) {
		this.qname = qname;
	}

	@Override
	public NodeSetImpl copy() {
		return new DescendantOrSelfNameAxis(qname);
	}

	@Override
	public Node getFirst() {
		currentPosition = 0;
		currentNode = context.getNode();
		// Binds qname to the context node before its namespace URI and codes are read below.
		qname.setContextNode(context.getNode());
		walker = XPathUtils.getElementsByTagNameWalkerNS(currentNode, qname.getNamespaceUri(), qname.getLocalPart());
		// include current node if it matches name condition too
		if ((currentNode.getNodeType() == Node.ELEMENT_NODE) && (XMLParser.getLocalNameCode(currentNode) == qname.getLocalPartCode()) &&
			(XMLParser.getNamespaceURICode(currentNode) == qname.getNamespaceUriCode())) {
			context.registerReferencedNode(currentNode);
			++currentPosition;
			// When the context node matches, it is returned as position 1 and walker.firstNode is
			// not called here.
			return currentNode;
		}
		currentNode = walker.firstNode();
		if (currentNode != null) {
			context.registerReferencedNode(currentNode);
			++currentPosition;
		}
		return currentNode;
	}

	@Override
	public Node getNext() {
		currentNode = walker.nextNode();
		if (currentNode != null) {
			context.registerReferencedNode(currentNode);
			++currentPosition;
		}
		return currentNode;
	}

	@Override
	public int getSize() {
		if (size == -1) {
			size = 0;
			Node first, node = context.getNode();
			// A null context node leaves size at 0.
			if (node != null) {
				qname.setContextNode(context.getNode());
				TreeWalkerIf elementsByTagNameWalkerNS = XPathUtils.getElementsByTagNameWalkerNS(node, qname.getNamespaceUri(), qname
						.getLocalPart());
				// include current node if it matches name condition too
				if ((node.getNodeType() == Node.ELEMENT_NODE) && (XMLParser.getLocalNameCode(node) == qname.getLocalPartCode()) &&
					(XMLParser.getNamespaceURICode(node) == qname.getNamespaceUriCode())) {
					++size;
				}
				first = elementsByTagNameWalkerNS.firstNode();
				while (first != null) {
					++size;
					first = elementsByTagNameWalkerNS.nextNode();
				}
			}
		}
		return size;
	}
}
