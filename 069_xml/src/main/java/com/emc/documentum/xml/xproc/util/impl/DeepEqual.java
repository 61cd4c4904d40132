package com.emc.documentum.xml.xproc.util.impl;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The deep-equal function uses the following algorithm to determine if two sequences
 * are deep-equal. To compare two sequences $s1 and $s2 for deep-equality:
 * --first, if the two sequences have different lengths, the result is false.
 * --second, for each index position i in $s1, compare the $s1[i] item to $s2[i]:
 *
 * If the two items are element nodes,
 *    a.) if their node names are different, the result is false;
 *    b.) otherwise compare their attribute sequences. If either element
 *        does not have any attributes, then the comparison of their attribute sequences
 *        is true if both element have no attributes and false otherwise.
 *        The attribute sequences of the two elements are deep-equal
 *        if every Attribute node in the first sequence is a member of the second sequence,
 *        and vice versa. A sequence of Attribute nodes S1 is a member of a sequence of
 *        Attribute nodes S2 if and only if there is an Attribute node in S2 with the same
 *        name and string value as the Attribute node S1;
 *    c.) otherwise compare the immediate children of the two element nodes
 *        as described below. The element nodes are deep-equal if their node names,
 *        attribute sequences, and sequences of children are deep-equal.
 *
 * If they are text or comment nodes, compare their string values.
 * If they are processing instruction nodes, compare their names and string values.
 * If their string values are not identical, the result is false.
 *
 * If they are document nodes, compare their sequences of children as described below.
 * If their sequences of children are deep-equal, the result is true.
 *
 * Otherwise they must be of some other node type; the result is true
 *
 * The comparison of their child node sequences is a test whether the node sequences
 * are "deep-equal ignoring comments and processing instructions"; this test
 * ignores comment and processing instruction children when comparing two sequences
 * of child nodes, and otherwise applies the algorithm given above for comparing
 * sequences.
 *
 * Notes:
 * --comments and processing instructions are ignored when comparing the
 *   children of an element or document.
 * --attribute order does not affect equality of elements.
 *
 */
public final class DeepEqual
{
  private DeepEqual() {
    // utility class
  }
  
  public static boolean deepEqual(Node node1, Node node2)
  {
    // Null on either side yields false, even when both are null.
    if (node1==null || node2==null) {
      return false;
    }

    if (node1.getNodeType() != node2.getNodeType()) {
      return false;
    }

    switch (node1.getNodeType()) {
      case Node.ELEMENT_NODE:
        //   a.) if their node names are different, the result is false;
        if (!(node1.getNodeName().equals(node2.getNodeName()))) {
          return false;
        }

        //   b.) otherwise compare their attribute sequences.
        NamedNodeMap attrMap1 = node1.getAttributes();
        NamedNodeMap attrMap2 = node2.getAttributes();

        // Equal counts plus every attribute of node1 found by name in node2 with the same value
        // gives a one-to-one match, independent of order. Namespace declarations are DOM
        // attributes too, so they take part.
        if (attrMap1.getLength() != attrMap2.getLength()) {
          return false;
        }
        for (int i = attrMap1.getLength()-1; i >= 0; --i) {
          Node item1 = attrMap1.item(i);
          Node item2 = attrMap2.getNamedItem(item1.getNodeName());

          if (item2 == null || !item1.getNodeValue().equals(item2.getNodeValue())) {
            return false;
          }
        }
        if (node1.getNodeType() != node2.getNodeType()) {
          return false;
        }
        return deepEqualChildSeq(node1, node2);
      case Node.ATTRIBUTE_NODE:
        if (!(node1.getNodeName().equals(node2.getNodeName()))) {
          return false;
        }
        return node1.getNodeValue().equals(node2.getNodeValue());
      // Falls through so that processing instructions also compare their data.
      case Node.PROCESSING_INSTRUCTION_NODE:
        if (!(node1.getNodeName().equals(node2.getNodeName()))) {
          return false;
        }
        // intentionally no "break;" statement here !!!
      case Node.TEXT_NODE:
      case Node.COMMENT_NODE:
        return node1.getNodeValue().equals(node2.getNodeValue());
      case Node.DOCUMENT_NODE:
        return deepEqualChildSeq(node1, node2);
      default:
        // Remaining types, including CDATA sections and doctypes, are equal whenever their types
        // match, whatever their content.
        return true;
    }
  }
  
  private static boolean deepEqualChildSeq(Node node1, Node node2)
  {
    // Identical nodes need no walk.
    if (node1 == node2 || node1.isSameNode(node2)) {
      return true;
    }
    NodeList children1 = node1.getChildNodes();
    int length1 = children1 == null ? 0 : children1.getLength();
    NodeList children2 = node2.getChildNodes();
    int length2 = children2 == null ? 0 : children2.getLength();

    int i1 = 0;
    int i2 = 0;

    // only element and text children take part in the comparison
    for (; i1 < length1; ++i1) {
      Node child1 = children1.item(i1);
      if (child1.getNodeType() != Node.ELEMENT_NODE &&
          child1.getNodeType() != Node.TEXT_NODE) {
        continue;
      }
      boolean matched = false;
      while (i2 < length2) {
        Node child2 = children2.item(i2);
        ++i2;
        if (child2.getNodeType() != Node.ELEMENT_NODE &&
            child2.getNodeType() != Node.TEXT_NODE) {
          continue;
        }
        if (deepEqual(child1, child2)) {
          // matched
          matched = true;
          break;
        }
        // not matched
        return false;
      }
      if (!matched) {
        // sequence2 exhausted
        return false;
      }
    }
    // test that i2 reached end of sequence2
    for (; i2 < length2; ++i2) {
      Node child2 = children2.item(i2);
      if (child2.getNodeType() == Node.ELEMENT_NODE ||
          child2.getNodeType() == Node.TEXT_NODE) {
        // not matched
        return false;
      }
    }
    return true;
  }
}
