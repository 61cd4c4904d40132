/*
 * Walks a source DOM node depth-first and lets a DOMDecoratorAction build output under a target
 * parent node. Each action call returns the node that the source node's children attach to, so the
 * action decides the output's shape. The result is either a new document or a parent node given by
 * the caller.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.util.XMLBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Walks a DOM tree and calls a DOMDecoratorAction for each visited node.
 */
public class DOMDecorator
{
  private final DOMDecoratorAction action;
  private final Node result;
  private boolean shouldSetResultBaseURI;

  public DOMDecorator(DOMDecoratorAction action, XMLBuilder xmlBuilder)
  {
    this.action = action;
    // This constructor alone sets shouldSetResultBaseURI; with the other one it stays false and
    // the target's URI is left alone.
    this.result = xmlBuilder.createDocument(null, null, null);
    this.shouldSetResultBaseURI = true;
  }


  public DOMDecorator(DOMDecoratorAction action, Node targetParentNode)
  {
    this.action = action;
    this.result = targetParentNode;
  }


  public Node decorate(Node srcNode)
  {
    if (shouldSetResultBaseURI) {
      setResultBaseURI(srcNode);
    }
    // The root is visited with position 1 and last true, while children below are numbered from 0.
    decorate(result, srcNode, 1, true);
    return result;
  }


  private void setResultBaseURI(Node srcNode)
  {
    if (result instanceof Document) {
      String baseURI = XMLUtil.findBaseURI(srcNode);
      ((Document)result).setDocumentURI(baseURI);
    }
  }


  private void decorate(Node targetParentNode, Node srcNode, int position, boolean last)
  {
    if (srcNode==null) {
      return;
    }
    Node newTargetParentNode = targetParentNode;
    if (srcNode.getNodeType()==Node.DOCUMENT_TYPE_NODE) {
      return;
    }
    // A skipped node creates no output, so its children attach to the current target parent. A
    // null return prunes the whole subtree, and onChildrenDecorated is then not called.
    if (!action.skipNode(srcNode)) {
      newTargetParentNode = action.decorate(srcNode, targetParentNode,
          position, last);
      if (newTargetParentNode==null) {
        return;
      }
    }
    int pos = 0;
    IterableIterator<Node> chIt = XMLUtil.getChildNodes(srcNode);
    boolean hasNext = chIt.hasNext();
    while (hasNext) {
      Node ch = chIt.next();
      // Looking ahead with hasNext tells each child whether it is the last one.
      hasNext = chIt.hasNext();
      decorate(newTargetParentNode, ch, pos, !hasNext);
      ++pos;
    }
    action.onChildrenDecorated(newTargetParentNode);
  }
}
