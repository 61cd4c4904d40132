package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import org.w3c.dom.Node;

/**
 * Keeps the nodes of the underlying set for which the predicate holds, evaluating the predicate
 * once per node.
 */
public class UnknownPredicateNodeSet extends NodeSetImpl {
    NodeSetImpl nodeSet;

    final XPathEvaluator predicate;

    UnknownPredicateNodeSet(XPathEvaluator predicate) {
        this.predicate = predicate;
    }

    public UnknownPredicateNodeSet(XPathEvaluator predicate,
                                   NodeSetImpl nodeSet) {
        this.predicate = predicate;
        // Ordered first so that numeric predicates count positions over the ordered set. A
        // reverse axis stays in axis order, so later predicates count as it does.
        this.nodeSet = OrderedUniqueNodeSet.order(nodeSet);
        order = nodeSet.order == REVERSE ? nodeSet.order : ORDERED;
    }

    @Override
    public NodeSetImpl copy() {
        return new UnknownPredicateNodeSet(predicate, nodeSet.copy());
    }

    @Override
    public Node getFirst() {
        currentPosition = 0;
        nodeSet.setContext(context);
        predicate.setContext(context.copy(nodeSet));
        currentNode = nodeSet.getFirst();
        return skipToMatch();
    }

    @Override
    public Node getNext() {
        currentNode = nodeSet.getNext();
        return skipToMatch();
    }

    @Override
    public int getSize() {
        if (size == -1) {
            // Counts on a copy, then binds the predicate back to nodeSet, which may be part way
            // through an iteration.
            NodeSetImpl child = nodeSet.copy();
            child.setContext(context);
            predicate.setContext(context.copy(child));
            Node current = child.getFirst();
            size = 0;
            while (current != null) {
                if (matches(predicate.go(), child))
                    size++;
                current = child.getNext();
            }
            predicate.setContext(context.copy(nodeSet));
        }
        return size;
    }

    private Node skipToMatch() {
        while (currentNode != null) {
            if (matches(predicate.go(), nodeSet)) {
                currentPosition++;
                return currentNode;
            }
            currentNode = nodeSet.getNext();
        }
        return null;
    }

    /**
     * Position is that of the underlying set, not of the filtered result, so a predicate of 2
     * keeps only the node at position 2 of nodeSet.
     */
    boolean matches(XPathResult predicateResult, NodeSetImpl nodeSet) {
        // a numeric predicate selects by position
        if (predicateResult.getType() == XPathResult.NUMBER)
            return predicateResult.getNumberValue() == nodeSet.getPosition();
        return predicateResult.getBooleanValue();
    }
}
