/*
 * Iterates the element siblings that follow the context node, one per call, for a wildcard
 * following-sibling step. getFirst resets the position and starts from the context node. getNext
 * continues from currentNode, so getFirst must be called first. Each node returned is registered
 * with the context and advances currentPosition. getSize walks the same siblings once and caches
 * the count in size. Attribute and namespace nodes and the absolute root have no following
 * siblings here and give an empty set.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;

import org.w3c.dom.Node;

public class FollowingSiblingWildCardAxis extends NodeSetImpl 
{

  @Override
  public NodeSetImpl copy() 
  {
    return new FollowingSiblingWildCardAxis();
  }

  @Override
  public Node getFirst() 
  {
    currentPosition = 0;
    final short nodeType = context.getNode().getNodeType();
    // 202 is the node type of namespace nodes
    if (nodeType != Node.ATTRIBUTE_NODE && nodeType != NamespaceNode.NAMESPACE_NODE && !context.getNode().equals(context.getAbsoluteRoot()))
    {
      // This is the starting point for getNext; null here ends the iteration at once.
      currentNode = XPathUtils.getNextSiblingElement(context.getNode());
      if (currentNode != null)
      {
        context.registerReferencedNode(currentNode);
        currentPosition++;
      }
    } else
    {
      currentNode = null;
    }
    return currentNode;
  }

  @Override
  public Node getNext() 
  {
    currentNode = XPathUtils.getNextSiblingElement(currentNode);
    if (currentNode != null)
    {
      context.registerReferencedNode(currentNode);
      currentPosition++;
    }
    return currentNode;
  }

  @Override
  public int getSize() 
  {
    // A size of -1 means the count has not been computed yet, so only the first call walks the
    // siblings.
    if (size == -1) 
    {
      size = 0;
      final short nodeType = context.getNode().getNodeType();
      // These are the same exclusions getFirst makes, so the count matches what iteration returns.
      if (nodeType == Node.ATTRIBUTE_NODE || nodeType == NamespaceNode.NAMESPACE_NODE || context.getNode().equals(context.getAbsoluteRoot()))
      {
        return size;
      }
      for (Node cNode = XPathUtils.getNextSiblingElement(context.getNode()); cNode != null; cNode = XPathUtils.getNextSiblingElement(cNode)) 
      {
        size++;
      }
    }
    return size;
  }
}
