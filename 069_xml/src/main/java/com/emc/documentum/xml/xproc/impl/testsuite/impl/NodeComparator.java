/*
 * Compares two DOM trees recursively and throws the unchecked NodeCompareException at the first
 * mismatch; returning normally means they match. compare dispatches on node type, treating CDATA
 * as text, and elements are checked by name, then attributes in both directions, then children.
 * Children are walked with two separate cursors so that doctype nodes, whitespace-only text facing
 * a non-text node, and later parts of a split text run can be skipped on either side. Text runs
 * are joined and whitespace-normalized before comparison. The options bitmask, held per instance
 * and changed through setOptions, chooses exact or substring matching for every later compare
 * call.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class NodeComparator {

  /**
   * Bit flags for options. With SUBSTRING the first node's value must contain the second's, so
   * "abc" against "b" matches but "b" against "abc" does not.
   */
  public static final int STRING_COMPARE_EQUALS = 0x00000001;
  public static final int STRING_COMPARE_SUBSTRING = 0x00000002;
  
  public static final int DEFAULT_OPTIONS = STRING_COMPARE_EQUALS;
  
  /**
   * Text checks EQUALS first, while attributes and comments check SUBSTRING first, so with both
   * bits set text is compared exactly and the others by containment. With options 0, text never
   * fails and attributes and comments need equality.
   */
  private int options = DEFAULT_OPTIONS;
  
  public void compare(Node node1, Node node2) {
    // Two nulls count as a match; a null on only one side fails.
    if (node1 == null) {
      if (node2 != null) {
        throw new NodeCompareException("Nodes do not match - node1: " + node1 + "\nnode2: " + node2);
      }
      return;
    }
    if (node2 == null) {
      throw new NodeCompareException("Nodes do not match - node1: " + node1 + "\nnode2: " + node2);
    }
    // CDATA is folded into text so a CDATA section and a text node with the same content compare
    // equal.
    short nodeOneType = node1.getNodeType();
    if (nodeOneType == Node.CDATA_SECTION_NODE) {
      nodeOneType = Node.TEXT_NODE;
    }
    short nodeTwoType = node2.getNodeType();
    if (nodeTwoType == Node.CDATA_SECTION_NODE) {
      nodeTwoType = Node.TEXT_NODE;
    }
    if (nodeOneType != nodeTwoType) {
      throw new NodeCompareException("Node type does not match - node1: " + node1 + "\nnode2: " + node2); 
    }
    if (nodeOneType == Node.TEXT_NODE) {
      compareTextNode(node1, node2);
    } else if (nodeOneType == Node.PROCESSING_INSTRUCTION_NODE) {
      compareProcessingInstructionNode((ProcessingInstruction) node1, (ProcessingInstruction) node2);
    } else if (nodeOneType == Node.ELEMENT_NODE) {
      compareElementNode((Element) node1, (Element) node2);
    } else if (nodeOneType == Node.COMMENT_NODE) {
      compareCommentNode((Comment) node1, (Comment) node2);
    } else {
      // Documents and any other remaining node types have no value of their own checked here; only
      // their children are compared.
      compareChildNodes(node1, node2);
    }
  }
  
  private void compareChildNodes(Node node1, Node node2) {
    NodeList children1 = node1.getChildNodes();
    NodeList children2 = node2.getChildNodes();
    int length1 = children1 == null ? 0 : children1.getLength();
    int length2 = children2 == null ? 0 : children2.getLength();
    // Both sides must have children or neither. If only one side does, it may have just one empty
    // text or CDATA child, so <a/> still matches an element holding a single empty text node.
    if ((length1 != 0 && length2 != 0) || (length1 == 0 && length2 == 0)) {
      // okay
    } else {
      boolean ok = false;
      // length1 == 0 xor length2 == 0;
      Node ignoreChild = null;
      if (length1 == 1) {
        ignoreChild = children1.item(0);
      } else if (length2 == 1) {
        ignoreChild = children2.item(0);
      }
      if ((ignoreChild instanceof CDATASection || ignoreChild instanceof Text) && "".equals(ignoreChild.getNodeValue())) {
        ok = true;
      }
      if (!ok) {
        throw new NodeCompareException("Different 'number' of child nodes - node1: " + node1 + " (" + length1 + ") - node2: " + node2 + "(" + length2 + ")");
      }
    }
    // i and j advance independently so skipped nodes on one side do not shift the other side's
    // position.
    int i = 0, j = 0;
    while (i < length1 && j < length2) {
      Node child1 = children1.item(i);
      Node child2 = children2.item(j);
      if (child1.getNodeType() == Node.DOCUMENT_TYPE_NODE) {
        i++;
        continue;
      } else if (child2.getNodeType() == Node.DOCUMENT_TYPE_NODE) {
        j++;
        continue;
      } else if (child1.getNodeType() == Node.TEXT_NODE && !(child2.getNodeType() == Node.TEXT_NODE) && Util.isEmptyOrWhitespace(child1.getNodeValue())) {
        i++;
        continue;
      } else if (child2.getNodeType() == Node.TEXT_NODE && !(child1.getNodeType() == Node.TEXT_NODE) && Util.isEmptyOrWhitespace(child2.getNodeValue())) {
        j++;
        continue;
      } else if (child1.getNodeType() == Node.TEXT_NODE || child1.getNodeType() == Node.CDATA_SECTION_NODE) {
        // skip text siblings already merged into the preceding text node
        while ((child1.getNodeType() == Node.TEXT_NODE || child1.getNodeType() == Node.CDATA_SECTION_NODE) && i < length1 && 
            child1.getPreviousSibling() != null && (child1.getPreviousSibling().getNodeType() == Node.TEXT_NODE || child1.getPreviousSibling().getNodeType() == Node.CDATA_SECTION_NODE)) {
          // If the run reaches the end of the list, i becomes length1 while child1 stays the last
          // text node, and the check below then requires the other side to be exhausted too.
          if (++i < length1) {
            child1 = children1.item(i);
          }
        }
      }
      // This is outside the else-if chain, so child2's text run is skipped whatever branch ran for
      // child1.
      if (child2.getNodeType() == Node.TEXT_NODE || child2.getNodeType() == Node.CDATA_SECTION_NODE) {
        while ((child2.getNodeType() == Node.TEXT_NODE || child2.getNodeType() == Node.CDATA_SECTION_NODE) && j < length2 && 
            child2.getPreviousSibling() != null && (child2.getPreviousSibling().getNodeType() == Node.TEXT_NODE || child2.getPreviousSibling().getNodeType() == Node.CDATA_SECTION_NODE)) {
          if (++j < length2) {
            child2 = children2.item(j);
          }
        }
      }
      // After skipping, both lists must still have a node or both must be exhausted; one side
      // running out alone means the child counts differ.
      if ((i != length1 && j != length2) || (i == length1 && j == length2)) {
        // okay
      } else {
        throw new NodeCompareException("Different 'number' of child nodes - node1: " + node1 + "\nnode2: " + node2);
      }
      compare(child1, child2);
      i++;
      j++;
    }
    Node leftoverChild;
    if (i < length1 && j >= length2) {
      if (j < length2 && i >= length1) {
        leftoverChild = null;
      } else {
        leftoverChild = children1.item(i);
      }
    } else {
      // NodeList.item returns null past the end, so when both lists are exhausted leftoverChild is
      // null and the check below passes.
      leftoverChild = children2.item(j);
    }
    // A leftover text or CDATA node is tolerated, such as a trailing newline after the last
    // element on one side; any other leftover node fails.
    if (leftoverChild != null && leftoverChild.getNodeType() != Node.TEXT_NODE && leftoverChild.getNodeType() != Node.CDATA_SECTION_NODE) {
      throw new NodeCompareException("Different 'number' of child nodes - node1: " + node1 + "\nnode2: " + node2);
    }
  }
  
  private void compareElementNode(Element elt1, Element elt2) {
    QName eltName1 = XMLUtil.getQName(elt1);
    QName eltName2 = XMLUtil.getQName(elt2);
    // QName equality compares namespace URI and local part and ignores prefixes, so elements
    // differing only in prefix match.
    if (!eltName1.equals(eltName2)) {
      throw new NodeCompareException("Name does not match - node1: " + elt1 + "\nnode2: " + elt2);
    }
    // now check attributes
    IterableIterator<Attr> attrs1 = XMLUtil.getAttributeNodes(elt1);
    IterableIterator<Attr> attrs2 = XMLUtil.getAttributeNodes(elt2);
    // This loop checks that each of elt1's attributes exists on elt2 with a matching value;
    // namespace declarations are never compared.
    for (Attr attr1 : attrs1) {
      QName attrQName1 = XMLUtil.getQName(attr1);
      // skip xmlns namespace declarations
      if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attrQName1.getNamespaceURI())) {
        continue;
      }
      if (!XMLUtil.hasAttribute(elt2, attrQName1)) {
        throw new NodeCompareException("Missing attribute: " + attrQName1 + ", element: " + elt2);
      }
      String attrValue1 = XMLUtil.getAttributeValue(elt1, attrQName1, true);
      String attrValue2 = XMLUtil.getAttributeValue(elt2, attrQName1, true);
      boolean matched = false;
      if (attrValue1 != null && attrValue2 != null) {
        if ((options & STRING_COMPARE_SUBSTRING) != 0) {
          matched = (attrValue1.indexOf(attrValue2) != -1);
        } else {
          matched = (attrValue1.equals(attrValue2));
        }
      } else {
        // If either value is null, both must be null to match.
        matched = (attrValue1 == null && attrValue2 == null);
      }
      if (!matched) {
        throw new NodeCompareException("Attribute: " + attrQName1 + " has different value, element1: " + elt1 + ", element2: " + elt2);
      }
    }
    // The reverse pass catches attributes present only on elt2; values are checked again in the
    // same elt1-contains-elt2 direction.
    for (Attr attr2 : attrs2) {
      QName attrQName2 = XMLUtil.getQName(attr2);
      // skip xmlns namespace declarations
      if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attrQName2.getNamespaceURI())) {
        continue;
      }
      if (!XMLUtil.hasAttribute(elt1, attrQName2)) {
        throw new NodeCompareException("Missing attribute: " + attrQName2 + ", element: " + elt1);
      }
      String attrValue1 = XMLUtil.getAttributeValue(elt1, attrQName2, true);
      String attrValue2 = XMLUtil.getAttributeValue(elt2, attrQName2, true);
      boolean matched = false;
      if (attrValue1 != null && attrValue2 != null) {
        if ((options & STRING_COMPARE_SUBSTRING) != 0) {
          matched = (attrValue1.indexOf(attrValue2) != -1);
        } else {
          matched = (attrValue1.equals(attrValue2));
        }
      } else {
        matched = (attrValue1 == null && attrValue2 == null);
      }
      if (!matched) {
        throw new NodeCompareException("Attribute: " + attrQName2 + " has different value, element1: " + elt1 + ", element2: " + elt2);
      }
    }
    // Children are compared only after the name and every attribute have matched.
    compareChildNodes(elt1, elt2);
  }
  
  /**
   * Targets and data are compared exactly, whatever the options; a null on only one side fails.
   */
  private void compareProcessingInstructionNode(ProcessingInstruction pi1, ProcessingInstruction pi2) {
    String target1 = pi1.getTarget();
    String target2 = pi2.getTarget();
    if (target1 == null && target2 != null) {
      throw new NodeCompareException("Different target, pi1: " + pi1 + ", pi2: " + pi2);
    } else if (target2 == null && target1 != null) {
      throw new NodeCompareException("Different target, pi1: " + pi1 + ", pi2: " + pi2);
    } else if (target1 != null && !target1.equals(target2)) {
      throw new NodeCompareException("Different target, pi1: " + pi1 + ", pi2: " + pi2);
    }
    String pi1Data = pi1.getData();
    String pi2Data = pi2.getData();
    if (pi1Data == null && pi2Data != null) {
      throw new NodeCompareException("Different data, pi1: " + pi1 + ", pi2: " + pi2);
    } else if (pi1Data == null && pi2Data == null) {
      // okay
    } else if (pi2Data == null && pi1Data != null) {
      throw new NodeCompareException("Different data, pi1: " + pi1 + ", pi2: " + pi2);
    } else if (!pi1Data.equals(pi2Data)) {
      throw new NodeCompareException("Different data, pi1: " + pi1 + ", pi2: " + pi2);
    }
  }
  
  private void compareCommentNode(Comment comt1, Comment comt2) {
    String val1 = comt1.getNodeValue();
    String val2 = comt2.getNodeValue();
    boolean matched = false;
    if (val1 != null && val2 != null) {
      // Comments are trimmed before matching, so leading and trailing spaces never cause a
      // mismatch.
      val1 = val1.trim();
      val2 = val2.trim();
      if ((options & STRING_COMPARE_SUBSTRING) != 0) {
        matched = (val1.indexOf(val2) != -1);
      } else {
        matched = (val1.equals(val2));
      }
    } else {
      matched = (val1 == null && val2 == null);
    }
    if (!matched) {
      throw new NodeCompareException("Different comment values, comment1:" + val1 + ", comment2: " + val2);
    }
  }
  
  /**
   * Each side is read from the given node through all following text and CDATA siblings, so text
   * "ab" followed by CDATA "c" equals text "abc". Runs of whitespace collapse to one space and the
   * ends are trimmed, so "  a\n  b " becomes "a b".
   */
  private void compareTextNode(Node text1, Node text2) {
    StringBuilder val1 = new StringBuilder();
    StringBuilder val2 = new StringBuilder();
    Node n = text1;
    while (n != null) {
      String val = n.getNodeValue();
      val1.append(val);
      Node sibling = n.getNextSibling();
      if (sibling == null || (sibling.getNodeType() != Node.TEXT_NODE && sibling.getNodeType() != Node.CDATA_SECTION_NODE)) {
        n = null;
      } else {
        n = sibling;
      }
    }
    n = text2;
    while (n != null) {
      String val = n.getNodeValue();
      val2.append(val);
      Node sibling = n.getNextSibling();
      if (sibling == null || (sibling.getNodeType() != Node.TEXT_NODE && sibling.getNodeType() != Node.CDATA_SECTION_NODE)) {
        n = null;
      } else {
        n = sibling;
      }
    }
    String str1 = val1.toString();
    String str2 = val2.toString();
    str1 = str1.replaceAll("\\s+", " ");
    str1 = str1.replaceAll("\r\n", "\n");
    str1 = str1.trim();
    str2 = str2.replaceAll("\\s+", " ");
    str2 = str2.replaceAll("\r\n", "\n");
    str2 = str2.trim();
    if ((options & STRING_COMPARE_EQUALS) != 0) {
      if (!str1.equals(str2)) {
        // The message shows the joined text before whitespace normalization.
        throw new NodeCompareException("Different text content, text1: " + val1 + ", text2: " + val2);
      }
    } else if ((options & STRING_COMPARE_SUBSTRING) != 0) {
      if (str1.indexOf(str2) == -1) {
        throw new NodeCompareException("Different text content, text1: " + val1 + ", text2: " + val2);
      }
    }
  }
  
  /**
   * Private and unchecked, so callers outside this class can catch a mismatch only as a
   * RuntimeException.
   */
  private static class NodeCompareException extends RuntimeException {
    public NodeCompareException(String message) {
      super(message);
    }
  }

  /**
   * @return the options
   */
  public int getOptions() {
    return options;
  }

  /**
   * @param options the options to set
   */
  public void setOptions(int options) {
    // The value is not checked; it takes effect on the next compare call on this instance.
    this.options = options;
  }

}
