/*
 * Node set for id lookups. The argument expression is evaluated when the context is set, and its
 * value becomes a space-separated string of ids. Each id is looked up with getElementById on the
 * absolute root's document. getFirst, getMin and getSize each rebuild the matches as a list in
 * document order, and iteration walks that list, registering each node with the context.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class IDGetter extends NodeSetImpl {
	
	private final XPathEvaluator idExpression;
	/**
	 * Argument value, computed in setContext; it stays null until then.
	 */
	private AbstractXPathResult idResult;
	
	/**
	 * Cursor over the list built by the latest getFirst; getNext needs getFirst to have run.
	 */
	private Iterator<Node> idIterator;
	

	public IDGetter(XPathEvaluator idExpression) {
		super();
		this.idExpression = idExpression;
	}
	
	@Override
	public NodeSetImpl copy() {
		return new IDGetter(idExpression);
	}

	@Override
	public Node getMin() {
		List<Node> ids = collectIds();
		return ids.isEmpty() ? null : ids.get(0);
	}

	@Override
	public int getSize() {
		if (size == -1) {
			size = collectIds().size();
		}
		return size;
	}

	@Override
	public void setContext(XPathContext context) {
		super.setContext(context);
		idExpression.setContext(context);
		// Evaluated once per context instead of per lookup, so setContext must come before any
		// other call.
		idResult = idExpression.go();
	}

	@Override
	public Node getFirst() {
		currentPosition = 0;
		idIterator = collectIds().iterator();
		return getNext();
	}

	@Override
	public Node getNext() {
		if (idIterator.hasNext()) {
			currentNode = idIterator.next();
			context.registerReferencedNode(currentNode);
			currentPosition += 1;
			return currentNode;
		} else {
			return null;
		}
	}

	private List<Node> collectIds() {
		List<Node> ids = new ArrayList<Node>();
		// Each piece returned by StringUtils.splitAtSpaces is looked up on its own; ids with no
		// element are skipped.
		for (String id : (List<String>) (List) StringUtils.splitAtSpaces(evaluateToString())) {
			addIdElement(id, ids);
		}
		return ids;
	}

	private void addIdElement(String id, List<Node> ids) {
		Node node = context.getAbsoluteRoot();
		// Uses the root itself when it is the document, otherwise its owner document.
		Document doc = (node.getNodeType() == Node.DOCUMENT_NODE) ? (Document) node : node.getOwnerDocument();
		Element element = doc.getElementById(id);
		if (element != null) {
			Comparator cmp = NodeComparator.getInstance();
			// An element after the current last one is appended; otherwise
			// NodeSetSortFunction.insertSorted places it so the list stays in document order.
			if (ids.isEmpty() || cmp.compare(element, ids.get(ids.size() - 1)) > 0) {
				ids.add(element);
			} else {
				NodeSetSortFunction.insertSorted(element, ids.listIterator(), NodeComparator.getInstance());
			}
		}
	}
	
	private String evaluateToString() {
		// A node-set argument contributes each node's string value joined by single spaces, so
		// values 'x' and 'y z' give 'x y z'; any other type uses its own string value.
		if (idResult.getType() == XPathResult.NODESET) {
			NodeSetImpl nodeSet = idResult.getNodeSetValue();
			Node node = nodeSet.getFirst();
			StringBuilder buf = new StringBuilder();
			while (node != null) {
				if (buf.length() > 0) {
					buf.append(' ');
				}
				buf.append(XPathUtils.getStringValue(node));
				node = nodeSet.getNext();
			}
			return buf.toString();
		} else {
			return idResult.getStringValue();
		}
	}
}
