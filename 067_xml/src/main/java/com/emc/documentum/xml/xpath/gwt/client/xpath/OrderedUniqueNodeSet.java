/*
 * Puts node sets into one forward order. The static order methods choose a wrapper from the set's
 * order flag, and this wrapper fills a list from its source through NodeSetSortFunction.sortSet.
 * getFirst, getSize and iterator each call sortNodes when the flag is clear, but getNext only
 * reads the list, so a pass starts with getFirst. setContext forwards the context to the source
 * and clears the flag.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Wraps a <code>NodeSetImpl</code> and serves its nodes sorted by <code>NodeSetSortFunction</code>;
 * sorting is postponed until the first request for a node or for the size.
 */
public class OrderedUniqueNodeSet extends NodeSetImpl {

    /**
     * A reverse set goes into ReverseNodeSet and an unordered one into this class; any other order
     * is returned unchanged.
     */
    public static NodeSetImpl order(NodeSetImpl nodeSet) {
        if(nodeSet.order==REVERSE){
            return new ReverseNodeSet(nodeSet);
        }
        else if(nodeSet.order==UNORDERED){
            return new OrderedUniqueNodeSet(nodeSet);
        }
        else {
            return nodeSet;
        }
    }

    public static XPathNodeSetResult order(XPathNodeSetResult result) {
        NodeSetImpl nodeSet = result.getNodeSetValue();
        // Order 0 returns the same result object; other orders, reverse axes too, wrap the set
        // sorted into document order in a new result.
        if (nodeSet.order == ORDERED) {
            return result;
        }
        return new XPathNodeSetResult(new OrderedUniqueNodeSet(nodeSet));
    }

    /**
     * The set whose nodes sortSet copies into the list; it receives every context given to this
     * wrapper.
     */
    private final NodeSetImpl source;
    /**
     * Holds the nodes in the order sortSet writes them; getNext reads it by currentPosition.
     */
    private final List<Node> nodes;
    private boolean sorted;

    OrderedUniqueNodeSet(NodeSetImpl source) {
        this.source = source;
        nodes = new ArrayList<Node>();
    }

    @Override
	public NodeSetImpl copy() {
        return new OrderedUniqueNodeSet(source.copy());
    }

    @Override
	public Node getFirst() {
        if (!sorted) {
            sortNodes();
        }
        // Resetting the cursor to 0 makes each getFirst begin a new pass.
        currentPosition = 0;
        return getNext();
    }

    @Override
	public Node getNext() {
        // Past the end, currentNode becomes null, which marks the end of the pass.
        if (currentPosition < nodes.size()) {
            currentNode = nodes.get(currentPosition++);
        }
        else {
            currentNode = null;
        }

        return currentNode;
    }

    @Override
	public int getSize() {
        if (!sorted) {
            sortNodes();
        }
        return nodes.size();
    }

    @Override
	public Iterator<Node> iterator() {
        if (!sorted) {
            sortNodes();
        }
        return nodes.listIterator();
    }

    @Override
	public void setContext(XPathContext context) {
        super.setContext(context);
        source.setContext(context);
        // A new context can change the source's nodes, so the list must be rebuilt on the next
        // request.
        sorted = false;
    }

    private void sortNodes() {
        if (!sorted) {
            // Clearing first keeps nodes from an earlier context out, because sortSet writes
            // through a list iterator.
            nodes.clear();
            NodeSetSortFunction.sortSet(source, nodes.listIterator());
        }
    }
}
