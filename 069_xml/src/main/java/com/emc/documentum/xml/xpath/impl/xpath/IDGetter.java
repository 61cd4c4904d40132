/*
 * Looks up elements by ID. setContext evaluates the argument expression once and keeps the result
 * in mResult. Later calls turn that result into a string, split it at spaces and look up each
 * token as an element ID in the document that owns the absolute root. Found elements are kept
 * ordered by NodeComparator. getFirst, getMin and getSize each rebuild the list from mResult, and
 * getSize caches its count. setContext must therefore run before any of them.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;
import com.emc.documentum.xml.xpath.impl.XPathResult;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class IDGetter extends NodeSetImpl {
  private final XPathEvaluator expr;
  /**
   * Set only in setContext; getMatchString dereferences it, so it is null until then.
   */
  private AbstractXPathResult mResult;
  /**
   * Created by getFirst; getNext called before getFirst throws NullPointerException.
   */
  private Iterator<Node> currentResults;

  public IDGetter(
                  final XPathEvaluator expression) {
    expr = expression;
  }

  @Override
  public NodeSetImpl copy() {
    return new IDGetter(expr);
  }

  @Override
  public Node getMin() {
    // The list is rebuilt on every call, and its first entry is the lowest under NodeComparator.
    final List<Node> results = generateResults();
    return results.isEmpty() ? null : results.get(0);
  }

  @Override
  public int getSize() {
    if (size == -1) {
      size = generateResults().size();
    }
    return size;
  }

  @Override
  public void setContext(
                         final XPathContext context) {
    super.setContext(context);
    expr.setContext(context);
    // The argument is evaluated here, once per context, not on each iteration.
    mResult = expr.go();
  }

  @Override
  public Node getFirst() {
    currentPosition = 0;

    currentResults = generateResults().iterator();
    return getNext();
  }

  @Override
  public Node getNext() {
    if (currentResults.hasNext()) {
      currentNode = currentResults.next();
      context.registerReferencedNode(currentNode);
      currentPosition++;
      return currentNode;
    } else {
      return null;
    }
  }

  private List<Node> generateResults() {
    final ArrayList<Node> results = new ArrayList<Node>();
    // Node-set string values are joined with a space before splitting, e.g. nodes "a" and "b"
    // give the tokens "a" and "b".
    final List<String> tokens = Util.splitAtSpaces(getMatchString());
    for (final String token : tokens) {
      getElementsById(token, results);
    }
    return results;
  }

  private void getElementsById(
                               final String id,
                               final List<Node> result) {
    final Node absoluteRoot = context.getAbsoluteRoot();
    Document document;

    // A document root is its own document; any other root uses its owner document. A null owner
    // adds nothing.
    if (absoluteRoot.getNodeType() == Node.DOCUMENT_NODE) {
      document = (Document) absoluteRoot;
    } else {
      document = absoluteRoot.getOwnerDocument();
    }

    if (document != null) {
      final Node node = XMLUtil.getElementByID(document, id);
      if (node != null) {

        final Comparator<Node> comparator = NodeComparator.getInstance();

        // An element that compares as 1 against the last entry is appended; any other case is
        // placed with insertSorted. For example, with [a, c] and a new b, compare(b, c) is not 1,
        // so b is inserted between them.
        if (!result.isEmpty() && comparator.compare(node, result.get(result.size() - 1)) != 1) {
          NodeSetSortFunction.insertSorted(node, result.listIterator(), NodeComparator.getInstance());
        } else {
          result.add(node);
        }
      }
    }
  }

  private String getMatchString() {
    String matchString;
    // result type 1 is a node set
    if (mResult.getType() == XPathResult.NODESET) {
      final NodeSetImpl nodeSet = mResult.getNodeSetValue();
      Node node = nodeSet.getFirst();
      final StringBuilder stringBuffer = new StringBuilder();
      while (node != null) {
        if (stringBuffer.length() > 0) {
          stringBuffer.append(' ');
        }
        stringBuffer.append(XPathUtils.getStringValue(node));
        node = nodeSet.getNext();
      }
      matchString = stringBuffer.toString();
    } else {
      // Non-node-set results use their string value directly; for example, the string "x y" yields
      // the IDs x and y.
      matchString = mResult.getStringValue();
    }
    return matchString;
  }
}
