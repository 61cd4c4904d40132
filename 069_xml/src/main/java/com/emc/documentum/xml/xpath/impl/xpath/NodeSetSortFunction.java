/*
 * Insertion sort that copies a node set into a list through a ListIterator, in document order and
 * without duplicates. The iterator's position after each insertion is the starting point for the
 * next, so each new node is compared with the node inserted last. The search then goes backward or
 * forward from there until the node's place is found. A node that compares EQUALS to an entry is
 * not added.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import java.util.Comparator;
import java.util.ListIterator;

import org.w3c.dom.Node;

public final class NodeSetSortFunction {

    /**
     * Steps back while the node is before the entries; it stops at the first entry that is not
     * after the node. On EQUALS it returns the existing entry and adds nothing; otherwise it
     * returns the node itself.
     */
    private static Node continueBackwards(Node node, ListIterator<Node> target, Comparator<Node> comparator, boolean add) {
        boolean ready = false;
        
        Node targetNode = null;
        while (target.hasPrevious() && !ready) {
            targetNode = target.previous();
            int compareResult = comparator.compare(node, targetNode);
            switch (compareResult) {
            case NodeComparator.BEFORE:
                break;
            case NodeComparator.EQUALS:
                return targetNode;
            default:
                // Undoes the last previous() so that add places the node just after the smaller
                // entry.
                target.next();
                ready = true;
                break;
            }
        }
        
        if (add) {
            target.add(node);
        }
        
        return node;        
    }
    
    
    //////////////////////////////////////////////////////////////////////////
    // STATIC METHODS:
    //////////////////////////////////////////////////////////////////////////
    
    private static Node continueForwards(Node node, ListIterator<Node> target, Comparator<Node> comparator, boolean add) {
        boolean ready = false;
        
        Node targetNode = null;
        while (target.hasNext() && !ready) {
            targetNode = target.next();
            int compareResult = comparator.compare(node, targetNode);
            switch (compareResult) {
            case NodeComparator.BEFORE:
                // go back
                target.previous();
                ready = true;
                break;
            case NodeComparator.EQUALS:
                return targetNode;
            default:
                break;
            }            
        }
        
        if (add) {
            target.add(node);
        }
        
        return node;
    }
    
    /**
     * Searches only forward from the iterator's current position, so the caller must place the
     * iterator at or before the node's correct spot, for example at the list start.
     */
    public static void insertSorted(Node newNode, ListIterator<Node> target, Comparator<Node> comparator) {
       continueForwards(newNode, target, comparator, true);
    }

    
    static void sortSet(NodeSetImpl source, ListIterator<Node> target) {

        
        NodeComparator comparator = NodeComparator.getInstance();
        // insertion sort
        Node sourcePointer = source.getFirst();
        Node targetPointer = null;
        while (sourcePointer != null) {
            
            // targetPointer starts as null, and compareOrder ranks null after everything. The
            // first node therefore takes the BEFORE branch and, with an empty list, is simply
            // added. Later nodes are compared with the one inserted last, and EQUALS means a
            // repeat of it that is skipped.
            int compareResult = comparator.compare(sourcePointer, targetPointer);
            switch (compareResult) {
            case NodeComparator.BEFORE:
                targetPointer = continueBackwards(sourcePointer, target, comparator, true);
                break;
            case NodeComparator.EQUALS:
                break;
            default:
                targetPointer = continueForwards(sourcePointer, target, comparator, true);
                break;
            }
            
            sourcePointer = source.getNext();
        }        
    }    
    
    
    
    private NodeSetSortFunction() {        
    }
    
}
