/*
 * Delivers a node set in sorted order. The static sort methods return an ORDERED set or result
 * unchanged, and otherwise wrap it. The constructor wraps a REVERSE set in ReverseNodeSet; any
 * other set is fed through NodeSetSortFunction.sortSet into tList. Exactly one of orderedNodeSet
 * and tList is set, and getFirst, getNext, getSize and iterator all branch on which one it is.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

public final
class SortedUniqueDoubleList extends NodeSetImpl
{
    /**
     * Set only for REVERSE input. When it is set, tList stays null and every call delegates to it.
     */
    private NodeSetImpl orderedNodeSet;
    /**
     * Holds the sorted nodes for input that is neither ORDERED nor REVERSE. getNext reads it using
     * currentPosition as the index.
     */
    private List<Node> tList;

    static
    NodeSetImpl sort(NodeSetImpl nodeSet1)
    {
        // An ORDERED set is returned as is, so no wrapper or copy is made.
        if (nodeSet1.order==ORDERED) {
            return(nodeSet1);
        } else {
            return new SortedUniqueDoubleList(nodeSet1);
        }
    }

    public static XPathNodeSetResult sort(XPathNodeSetResult value) {
        NodeSetImpl nodeSet1 = value.getNodeSetValue();
        if (nodeSet1.order==ORDERED) {
            return (value);
        } else {
            return new XPathNodeSetResult(new SortedUniqueDoubleList(nodeSet1));
        }
    }

    private
    SortedUniqueDoubleList(NodeSetImpl nodeSet1)
    {
        context = nodeSet1.context;
        if (nodeSet1.order==REVERSE) {
            orderedNodeSet = new ReverseNodeSet(nodeSet1);
        } else {
            tList = new ArrayList<Node>();
            NodeSetSortFunction.sortSet(nodeSet1,tList.listIterator());
        }
    }

    public
    NodeSetImpl copy() {
        // We currently do not use the copied NodeSetImpl during
        // navigation, therefore, copy is a nop and returns the
        // same object.
        if (orderedNodeSet != null) {
            return orderedNodeSet.copy();
        } else {
            return this;
        }
    }

    public
    Node getFirst()
    {
        // Resetting to 0 restarts the tList walk. getNext uses currentPosition as the next index
        // and then increments it, so the first call returns tList.get(0) and leaves the position
        // at 1.
        currentPosition =0;
        if (orderedNodeSet!=null) {
            return orderedNodeSet.getFirst();
        } else {
            return getNext();
        }
    }

    public
    Node getNext()
    {
        if (orderedNodeSet==null) {
            if (currentPosition < tList.size()) {
                currentNode=(tList.get(currentPosition++));
            } else {
                currentNode=null;
            }
        } else {
            currentNode=orderedNodeSet.getNext();
            // Only a returned node advances the count, so after the end the position stays equal
            // to the number of nodes returned.
            if (currentNode!=null) {
                currentPosition++;
            }
        }
        return currentNode;
    }

    public
    int getSize()
    {
        if (orderedNodeSet!=null) {
            return orderedNodeSet.getSize();
        } else {
            return tList.size();
        }
    }

    public 
    Iterator<Node> iterator() {
        if (orderedNodeSet!=null) {
            return orderedNodeSet.iterator();
        } else {
            return tList.listIterator();
        }
    }
}
