/*
 * Per-node callback for DOMDecorator: decorate returns the parent for the node's children, or null
 * to drop the subtree.
 */
package com.emc.documentum.xml.xproc.util.impl;

import org.w3c.dom.Node;

public abstract class DOMDecoratorAction
{
  /**
   * Document and entity-reference nodes are skipped by default, so their children attach directly
   * to the target.
   */
  public boolean skipNode(Node srcNode)
  {
    return srcNode.getNodeType()==Node.DOCUMENT_NODE || srcNode.getNodeType()==Node.ENTITY_REFERENCE_NODE;
  }


  public abstract Node decorate(Node srcNode, Node targetParentNode, int position, boolean last);


  public void onChildrenDecorated(Node newTargetParentNode)
  {
    // nothing to do
  }
}
