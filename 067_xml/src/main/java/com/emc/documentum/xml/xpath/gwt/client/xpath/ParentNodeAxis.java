/*
 * Parent axis with no node test: whatever XPathUtils.oneUp returns for the context node, bounded
 * by the absolute root, is the single member.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

/**
 * Returns the 'only Node reachable ' via a single parent step
 */
public class ParentNodeAxis extends NodeSetImpl
{

  public NodeSetImpl copy()
  {
    return new ParentNodeAxis();
  }

  public Node getFirst()
  {
    currentPosition=0;
    currentNode= XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
    if(currentNode!=null)
    {
      // A found parent is registered with the context and counted; getNext then always ends the
      // set.
      context.registerReferencedNode(currentNode);
      currentPosition++;
    }
    return currentNode;
  }

  public Node getNext()
  {
    currentNode=null;
    return currentNode;
  }

  public int getSize()
  {
    if(size == -1)
    {
      size = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot())==null?0:1;
    }
    return size;
  }

}
