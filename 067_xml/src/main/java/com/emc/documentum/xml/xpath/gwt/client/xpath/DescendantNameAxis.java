/*
 * Iterates the nodes that the XPathUtils.getElementsByTagNameWalkerNS walker yields under the
 * context node for qname's namespace URI and local part. getFirst builds a fresh walker from the
 * context node and getNext advances that same walker, so getFirst must come first. Each non-null
 * node is registered with the context and advances currentPosition. getSize uses a separate walker
 * and caches the count.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.dom.TreeWalkerIf;

import org.w3c.dom.Node;

public class DescendantNameAxis extends NodeSetImpl {
	private TreeWalkerIf walker;
	private final QName qname;

	public DescendantNameAxis(QName qname) {
		this.qname = qname;
	}

	@Override
	public NodeSetImpl copy() {
		return new DescendantNameAxis(qname);
	}

	@Override
	public Node getFirst() {
		currentPosition = 0;
		currentNode = context.getNode();
		walker = XPathUtils.getElementsByTagNameWalkerNS(currentNode, qname.getNamespaceUri(), qname.getLocalPart());
		currentNode = walker.firstNode();
		registerCurrentNode();
		return currentNode;
	}

	@Override
	public Node getNext() {
		currentNode = walker.nextNode();
		registerCurrentNode();
		return currentNode;
	}

	@Override
	public int getSize() {
		if (size == -1) {
			size = 0;
			TreeWalkerIf elementsByTagNameWalkerNS = XPathUtils
					.getElementsByTagNameWalkerNS(context.getNode(), qname.getNamespaceUri(), qname.getLocalPart());
			Node first = elementsByTagNameWalkerNS.firstNode();
			while (first != null) {
				++size;
				first = elementsByTagNameWalkerNS.nextNode();
			}
		}
		return size;
	}

	private Node registerCurrentNode() {
		if (currentNode != null) {
			context.registerReferencedNode(currentNode);
			++currentPosition;
		}
		return currentNode;
	}
}
