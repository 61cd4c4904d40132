/*
 * Walks the node sets of several evaluators as one set, lazily. getFirst starts an iterator over
 * the evaluators, and each branch is evaluated against the shared context only when the branch
 * before it runs out. Positions carry on across branches, so branches yielding [a, b], [] and [c]
 * give positions 1, 2 and 3. The branches are neither merged nor sorted, and the set marks itself
 * unordered. getSize and getMin evaluate branches apart from the iteration state.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

class Union extends NodeSetImpl {

    private final List<XPathEvaluator> evaluators;
    /**
     * Set by getFirst. getNext must not run before getFirst, because it reads this iterator and
     * currentSet.
     */
    private Iterator<XPathEvaluator> iterator;
    private NodeSetImpl currentSet;

    Union(List<XPathEvaluator> evaluators) {
        this.evaluators = evaluators;
        this.order = UNORDERED;
    }

    @Override
    public NodeSetImpl copy() {
        return new Union(evaluators);
    }

    @Override
    public Node getFirst() {
        currentSet = null;
        currentPosition = 0;
        iterator = evaluators.iterator();
        return nextNodeFrom(iterator);
    }

    @Override
    public Node getNext() {
        // The current branch is drained first. Only when it is exhausted does the search move on
        // to the next evaluator.
        currentNode = currentSet.getNext();
        if (currentNode != null) {
            currentPosition++;
            return currentNode;
        }
        return nextNodeFrom(iterator);
    }

    @Override
    public Node getMin() {
        Node min = null;
        for (XPathEvaluator evaluator : evaluators) {
            // Each branch's minimum comes from a fresh evaluation, so the iterator, current branch
            // and position of this set stay as they were.
            Node m = evaluateNodeSet(evaluator).getMin();
            if (NodeComparator.compareOrder(min, m) == 1)
                min = m;
        }
        return min;
    }

    private Node nextNodeFrom(Iterator<XPathEvaluator> iterator) {
        // Branches whose set is empty are skipped. When none is left, currentNode is cleared and
        // iteration ends with null.
        while (iterator.hasNext()) {
            XPathEvaluator evaluator = iterator.next();
            evaluator.setContext(context);
            currentSet = evaluator.go().getNodeSetValue();
            currentNode = currentSet.getFirst();
            if (currentNode != null) {
                currentPosition++;
                return currentNode;
            }
        }
        currentNode = null;
        return null;
    }

    private NodeSetImpl evaluateNodeSet(XPathEvaluator evaluator) {
        evaluator.setContext(context);
        return evaluator.go().getNodeSetValue();
    }

    @Override
    public int getSize() {
        // The count runs on a copy, so an iteration in progress on this set keeps its state. The
        // result is kept once size is no longer -1.
        if (size == -1) {
            Union copy = (Union) copy();
            copy.setContext(context);
            OrderedUniqueNodeSet uniqueSet = new OrderedUniqueNodeSet(copy);
            uniqueSet.setContext(context);
            size = uniqueSet.getSize();
        }
        return size;
    }
}
