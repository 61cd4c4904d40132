/*
 * Implements the XPath 1.0 comparison rules that the result classes call once double dispatch has
 * fixed both operand types. Operands reduce to booleans, numbers or strings as the rules require.
 * A node-set compares existentially: the method walks it with getFirst and getNext and returns
 * true at the first node, or pair of nodes, that meets the relation. An empty set therefore makes
 * each of these walks false. Node text turns into a number through getNumberValue, so text that is
 * no number never satisfies a relation.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

import org.w3c.dom.Node;

class XPathComparator {

    /**
     * "1e3" gives 1000 and surrounding whitespace is ignored. Text that is no number, such as
     * "Infinity" or "1d", gives NaN, which makes <, >, <= and >= false.
     */
    double getNumberValue(Node node) {
        return getNumberValue(XPathUtils.getStringValue(node));
    }

    /**
     * With a boolean on the left, the other operand is converted to a boolean too, so a non-empty
     * node-set equals true().
     */
    boolean isEqual(XPathBooleanResult n1, XPathResult n2) {
        return n1.getBooleanValue() == n2.getBooleanValue();
    }

    /**
     * The inner set restarts with getFirst for each node of the outer set. Example: for node
     * values {"a","b"} against {"a"}, equal=true finds the pair a/a and equal=false finds b/a, so
     * both '=' and '!=' hold.
     */
    boolean isEqual(XPathNodeSetResult n1, XPathNodeSetResult n2,
                    boolean equal) {
        NodeSetImpl set1 = n1.getNodeSetValue(), set2 = n2.getNodeSetValue();
        Node node1 = set1.getFirst();
        while (node1 != null) {
            Node node2 = set2.getFirst();
            while (node2 != null) {
                if (equal == XPathUtils.getStringValue(node1)
                                       .equals(XPathUtils.getStringValue(node2)))
                    return true;
                node2 = set2.getNext();
            }
            node1 = set1.getNext();
        }
        return false;
    }

    /**
     * The number is read once. Example: node values "1" and "x" against 1: '=' holds through "1",
     * and '!=' holds through "x", whose NaN differs from 1.
     */
    boolean isEqual(XPathNodeSetResult n1, XPathNumberResult n2, boolean equal) {
        NodeSetImpl nodeSet = n1.getNodeSetValue();
        Node node = nodeSet.getFirst();
        double nodeValue = n2.getNumberValue();
        while (node != null) {
            double stringValue = getNumberValue(XPathUtils.getStringValue(node));
            if (equal == (stringValue == nodeValue))
                return true;
            node = nodeSet.getNext();
        }
        return false;
    }

    /**
     * Strings compare exactly, with no trimming or number conversion, so a node " 1" does not
     * equal "1".
     */
    boolean isEqual(XPathNodeSetResult n1, XPathStringResult n2, boolean equal) {
        NodeSetImpl nodeSet = n1.getNodeSetValue();
        Node node = nodeSet.getFirst();
        String nodeValue = n2.getStringValue();
        while (node != null) {
            if (equal == nodeValue.equals(XPathUtils.getStringValue(node)))
                return true;
            node = nodeSet.getNext();
        }
        return false;
    }

    boolean isEqual(XPathStringResult n1, XPathStringResult n2) {
        return n1.getStringValue().equals(n2.getStringValue());
    }

    /**
     * Compared as numbers: a NaN on either side makes '=' false and '!=' true.
     */
    boolean isEqual(XPathNumberResult n1, XPathNumberOrStringResult n2) {
        return n1.getNumberValue() == n2.getNumberValue();
    }

    boolean isEqual(XPathNumberOrStringResult n1, XPathNumberResult n2) {
        return n1.getNumberValue() == n2.getNumberValue();
    }

    /*
     * The two-argument forms used by the result classes: '=' on node-sets holds if some pair
     * of values is equal, '!=' if some pair differs, so '!=' is not the negation of '='.
     */
    boolean isEqual(XPathNodeSetResult n1, XPathNodeSetResult n2) {
        return isEqual(n1, n2, true);
    }

    boolean isEqual(XPathNodeSetResult n1, XPathNumberResult n2) {
        return isEqual(n1, n2, true);
    }

    boolean isEqual(XPathNodeSetResult n1, XPathStringResult n2) {
        return isEqual(n1, n2, true);
    }

    boolean isNotEqual(XPathNodeSetResult n1, XPathNodeSetResult n2) {
        return isEqual(n1, n2, false);
    }

    boolean isNotEqual(XPathNodeSetResult n1, XPathNumberResult n2) {
        return isEqual(n1, n2, false);
    }

    boolean isNotEqual(XPathNodeSetResult n1, XPathStringResult n2) {
        return isEqual(n1, n2, false);
    }

    /**
     * Without a node-set, '!=' is the plain negation of '='.
     */
    boolean isNotEqual(XPathBooleanResult n1, XPathResult n2) {
        return !isEqual(n1, n2);
    }

    boolean isNotEqual(XPathStringResult n1, XPathStringResult n2) {
        return !isEqual(n1, n2);
    }

    boolean isNotEqual(XPathNumberResult n1, XPathNumberOrStringResult n2) {
        return !isEqual(n1, n2);
    }

    boolean isNotEqual(XPathNumberOrStringResult n1, XPathNumberResult n2) {
        return !isEqual(n1, n2);
    }

    boolean isGreaterThan(XPathAtomicResult comparedValue,
                          XPathAtomicResult comparingValue) {
        return comparedValue.getNumberValue() > comparingValue.getNumberValue();
    }

    /**
     * The node-set counts as 1 when it converts to true and as 0 otherwise: true() > an empty set
     * is 1 > 0, which holds.
     */
    boolean isGreaterThan(XPathBooleanResult comparedValue,
                          XPathNodeSetResult comparingValue) {
        return comparedValue.getNumberValue() > (comparingValue.getBooleanValue() ? 1
                                                 : 0);
    }

    boolean isGreaterThan(XPathNodeSetResult comparedValue,
                          XPathBooleanResult comparingValue) {
        return (comparedValue.getBooleanValue() ? 1 : 0) > comparingValue.getNumberValue();
    }

    /**
     * True when some node of the first set is numerically greater than some node of the second:
     * {1, 5} > {3} holds through 5. The second set is walked again for each node of the first.
     */
    boolean isGreaterThan(XPathNodeSetResult comparedValue,
                          XPathNodeSetResult comparingValue) {
        NodeSetImpl nodeSet = comparedValue.getNodeSetValue();
        Node comparedNode = nodeSet.getFirst();
        while (comparedNode != null) {
            double nodeToString = getNumberValue(XPathUtils.getStringValue(comparedNode));
            if (isGreaterThan(nodeToString, comparingValue))
                return true;
            comparedNode = nodeSet.getNext();
        }
        return false;
    }

    /**
     * The number or string is reduced to a number once, and then each node is tried against it.
     */
    boolean isGreaterThan(XPathNodeSetResult comparedValue,
                          XPathNumberOrStringResult comparingValue) {
        return isGreaterThan(comparedValue, comparingValue.getNumberValue());
    }

    boolean isGreaterThan(XPathNumberOrStringResult comparedValue,
                          XPathNodeSetResult comparingValue) {
        // True when some node of the set is below the number; 3 > /a with nodes "4" and "2" holds
        // through 2.
        return isGreaterThan(comparedValue.getNumberValue(), comparingValue);
    }

    /**
     * Like isGreaterThan above, but with >=, so {3} >= {3} holds.
     */
    boolean isGreaterThanOrEqual(XPathNodeSetResult comparedValue,
                                 XPathNodeSetResult comparingValue) {
        NodeSetImpl nodeSet = comparedValue.getNodeSetValue();
        Node comparedNode = nodeSet.getFirst();
        while (comparedNode != null) {
            double nodeToString = getNumberValue(XPathUtils.getStringValue(comparedNode));
            if (isGreaterThanOrEqual(nodeToString, comparingValue))
                return true;
            comparedNode = nodeSet.getNext();
        }
        return false;
    }

    boolean isGreaterThanOrEqual(XPathNodeSetResult comparedValue,
                                 XPathNumberOrStringResult comparingValue) {
        return isGreaterThanOrEqual(comparedValue,
                                    comparingValue.getNumberValue());
    }

    boolean isGreaterThanOrEqual(XPathNumberOrStringResult comparedValue,
                                 XPathNodeSetResult comparingValue) {
        return isGreaterThanOrEqual(comparedValue.getNumberValue(),
                                    comparingValue);
    }

    boolean isLessThan(XPathAtomicResult comparedValue,
                       XPathAtomicResult comparingValue) {
        return comparedValue.getNumberValue() < comparingValue.getNumberValue();
    }

    boolean isLessThan(XPathBooleanResult comparedValue,
                       XPathNodeSetResult comparingValue) {
        return comparedValue.getNumberValue() < (comparingValue.getBooleanValue() ? 1
                                                 : 0);
    }

    boolean isLessThan(XPathNodeSetResult comparedValue,
                       XPathBooleanResult comparingValue) {
        return (comparedValue.getBooleanValue() ? 1 : 0) < comparingValue.getNumberValue();
    }

    /**
     * a < b is found as b > a, with the private walk over the second set: {1} < {0, 2} holds
     * through 2.
     */
    boolean isLessThan(XPathNodeSetResult comparedValue,
                       XPathNodeSetResult comparingValue) {
        NodeSetImpl nodeSet = comparedValue.getNodeSetValue();
        Node comparedNode = nodeSet.getFirst();
        while (comparedNode != null) {
            double nodeToString = getNumberValue(XPathUtils.getStringValue(comparedNode));
            if (isGreaterThan(comparingValue, nodeToString))
                return true;
            comparedNode = nodeSet.getNext();
        }
        return false;
    }

    /**
     * Rewritten as "the number exceeds some node": /a < 3 with nodes "4" and "2" holds through 2.
     */
    boolean isLessThan(XPathNodeSetResult comparedValue,
                       XPathNumberOrStringResult comparingValue) {
        return isGreaterThan(comparingValue.getNumberValue(), comparedValue);
    }

    /**
     * Holds when some node of the set exceeds the number.
     */
    boolean isLessThan(XPathNumberOrStringResult comparedValue,
                       XPathNodeSetResult comparingValue) {
        return isGreaterThan(comparingValue, comparedValue.getNumberValue());
    }

    /**
     * a <= b is found as b >= a for some b of the second set.
     */
    boolean isLessThanOrEqual(XPathNodeSetResult comparedValue,
                              XPathNodeSetResult comparingValue) {
        NodeSetImpl nodeSet = comparedValue.getNodeSetValue();
        Node comparedNode = nodeSet.getFirst();
        while (comparedNode != null) {
            double nodeToString = getNumberValue(XPathUtils.getStringValue(comparedNode));
            if (isGreaterThanOrEqual(comparingValue, nodeToString))
                return true;
            comparedNode = nodeSet.getNext();
        }
        return false;
    }

    /**
     * Holds when the number is at least the value of some node.
     */
    boolean isLessThanOrEqual(XPathNodeSetResult comparedValue,
                              XPathNumberOrStringResult comparingValue) {
        return isGreaterThanOrEqual(comparingValue.getNumberValue(),
                                    comparedValue);
    }

    boolean isLessThanOrEqual(XPathNumberOrStringResult comparedValue,
                              XPathNodeSetResult comparingValue) {
        return isGreaterThanOrEqual(comparingValue,
                                    comparedValue.getNumberValue());
    }

    /**
     * Node text is converted to numbers here, through XPathNodeSetResult.toNumber.
     */
    private double getNumberValue(String string) {
        return XPathNodeSetResult.toNumber(string);
    }

    /**
     * True when the number exceeds some node's value; a node whose text gives NaN never counts. An
     * empty set gives false.
     */
    private boolean isGreaterThan(double comparedValue,
                                  XPathNodeSetResult comparingValue) {
        NodeSetImpl nodeSet = comparingValue.getNodeSetValue();
        Node comparingNode = nodeSet.getFirst();
        while (comparingNode != null) {
            double nodeToString = getNumberValue(XPathUtils.getStringValue(comparingNode));
            if (comparedValue > nodeToString)
                return true;
            comparingNode = nodeSet.getNext();
        }
        return false;
    }

    /**
     * True when some node's value exceeds the number; with a NaN number nothing exceeds it and the
     * result is false.
     */
    private boolean isGreaterThan(XPathNodeSetResult comparedValue,
                                  double comparingValue) {
        NodeSetImpl nodeSet = comparedValue.getNodeSetValue();
        Node comparedNode = nodeSet.getFirst();
        while (comparedNode != null) {
            double nodeToString = getNumberValue(XPathUtils.getStringValue(comparedNode));
            if (nodeToString > comparingValue)
                return true;
            comparedNode = nodeSet.getNext();
        }
        return false;
    }

    /**
     * Same walk as isGreaterThan, with >=, so equal values count: 2 against nodes "2" holds.
     */
    private boolean isGreaterThanOrEqual(double comparedValue,
                                         XPathNodeSetResult comparingValue) {
        NodeSetImpl nodeSet = comparingValue.getNodeSetValue();
        Node comparingNode = nodeSet.getFirst();
        while (comparingNode != null) {
            double nodeToString = getNumberValue(XPathUtils.getStringValue(comparingNode));
            if (comparedValue >= nodeToString)
                return true;
            comparingNode = nodeSet.getNext();
        }
        return false;
    }

    /**
     * True when some node's value is at least the number; nodes that give NaN are skipped by the
     * comparison.
     */
    private boolean isGreaterThanOrEqual(XPathNodeSetResult comparedValue,
                                         double comparingValue) {
        NodeSetImpl nodeSet = comparedValue.getNodeSetValue();
        Node comparedNode = nodeSet.getFirst();
        while (comparedNode != null) {
            double nodeToString = getNumberValue(XPathUtils.getStringValue(comparedNode));
            if (nodeToString >= comparingValue)
                return true;
            comparedNode = nodeSet.getNext();
        }
        return false;
    }

}
