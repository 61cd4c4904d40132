package com.emc.documentum.xml.xpath.gwt.client.xpath;

import java.util.Comparator;
import java.util.ListIterator;

import org.w3c.dom.Node;

/**
 * <p>
 * This class does not have a <code>perform</code> operation. but is being used
 * to host the function to sort a <code>java.util.List</code> and a <code>
 * NodeSet</code>.
 * </p>
 *
 */
public final class NodeSetSortFunction
{
    /**
     * Walks back from the cursor to the first element smaller than node, then steps forward once
     * so that add places node after it. An equal element is returned instead of inserting.
     * Otherwise node itself is returned, even when insert is false.
     */
    private static Node insertSortedReverse(Node node,
            ListIterator<Node> listIterator, Comparator<Node> comparator,
            boolean insert)
    {
        boolean insertionPointReached = false;
        Node previous;
        while (listIterator.hasPrevious() && !insertionPointReached)
        {
            previous = listIterator.previous();
            int next = comparator.compare(node, previous);
            if (next > 0)
            {
                // the iterator.previous() moved the cursor back, and we did not
                // insert,
                // so we don't want to leave the iterator at position n - 1
                // but at position n
                listIterator.next();
                insertionPointReached = true;
                continue;
            }
            else
            {
                if (next == 0)
                {
                    // we have a duplicate, so we will not insert, and return
                    // the found element.
                    return previous;
                }
            }
        }
        if (insert)
        {
            // we have added new node.
            listIterator.add(node);
        }

        return node;
    }

    /**
     * Mirror of the backward walk: moves forward to the first larger element and steps back so
     * node lands before it.
     */
    private static Node insertSortedForward(Node node,
            ListIterator<Node> listIterator, Comparator<Node> comparator,
            boolean insert)
    {
        boolean insertionPointReached = false;
        Node previous;

        // we have to find the insertion point
        while (listIterator.hasNext() && !insertionPointReached)
        {
            previous = listIterator.next();
            int next = comparator.compare(node, previous);
            if (next < 0)
            {
                // we have reached the insertion point
                // the iterator.next() increased the cursor, and we did not
                // insert,
                // so we don't want to leave the iterator at position n + 1
                // but at position n
                listIterator.previous();
                insertionPointReached = true;
                continue;
            }
            else
            {
                if (next == 0)
                {
                    // we have a duplicate, so we will not insert, and return
                    // the found element.
                    return previous;
                }
            }
        }
        if (insert)
        {
            // we have added new node.
            listIterator.add(node);
        }

        return node;
    }

    /**
     * Inserts a node in sort order in a node list. If a node already exists an
     * insertion is not performed, otherwise an insertion happens in the correct
     * sort order.
     *
     * @param node
     *            the <code>Node</code> to insert
     * @param listIterator
     *            the <code>ListIterator</code> for the list where to insert the
     *            node
     * @param comparator
     *            the comparator for the nodes
     */
    public static void insertSorted(Node node, ListIterator<Node> listIterator,
            Comparator<Node> comparator)
    {
        // Searches forward only from the cursor, so the iterator must start at or before the right
        // place, e.g. at the start of the list.
        insertSortedForward(node, listIterator, comparator, true);
    }

    /**
     * Inserts each node of the set into the list in document order and skips duplicates. The
     * cursor stays at the last insertion point, so input already in forward or reverse order needs
     * few comparisons.
     */
    static void sortSet(NodeSetImpl nodeSet, ListIterator<Node> listIterator)
    {
        Node node;
        NodeComparator comparator = NodeComparator.getInstance();
        node = nodeSet.getFirst();
        Node previous = null;
        while (node != null)
        {
            // With previous null the comparison gives -1, so the first node takes the backward
            // walk. A node equal to previous is skipped.
            int next = comparator.compare(node, previous);
            if (next < 0)
            {
                // previous becomes node or the existing duplicate, and the search for the next
                // node starts there.
                previous = insertSortedReverse(node, listIterator, comparator,
                        true);
            }
            else if (next > 0)
            {
                previous = insertSortedForward(node, listIterator, comparator,
                        true);
            }

            node = nodeSet.getNext();
        }
    }

    /**
     * Not instantiable.
     */
    private NodeSetSortFunction()
    {
    }
}
