package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;

import org.w3c.dom.Node;

/**
 * Preceding siblings are returned in document order, first sibling first, while positions count
 * down from the size.
 */
public class PrecedingSiblingNodeAxis extends NodeSetImpl
{

  public NodeSetImpl copy()
  {
    return new PrecedingSiblingNodeAxis();
  }

  public Node getFirst()
  {
    currentPosition=0;
    // there cannot be any preceding-sibling if the context node itself is an attribute or namespace node
    // or if it is the absolute root
    short ct=context.getNode().getNodeType();
    Node contextRoot=context.getAbsoluteRoot();
    if(ct==Node.ATTRIBUTE_NODE || ct==NamespaceNode.NAMESPACE_NODE || context.getNode().equals(contextRoot))
    {
      currentNode=null;
      return currentNode;
    }

    initWithContextNode();
    // Scanning starts at the parent's first child and stops at the context node itself.
    Node siblingsParent=XPathUtils.oneUp(context.getNode(), contextRoot);
    currentNode= siblingsParent.getFirstChild();
    while(!context.getNode().equals(currentNode))
    {
      if(matches(currentNode))
      {
        context.registerReferencedNode(currentNode);
        // The first match in document order is farthest from the context node, so it gets the
        // highest position.
        currentPosition=getSize();
        return currentNode;
      }
      currentNode = currentNode.getNextSibling();
    }
    // no matching preceding sibling
    currentNode = null;
    return null;
  }

  public Node getNext()
  {
    // Relies on currentNode from the previous call, so this must follow getFirst.
    currentNode = currentNode.getNextSibling();
    while(!context.getNode().equals(currentNode))
    {
      if(matches(currentNode))
      {
        context.registerReferencedNode(currentNode);
        currentPosition--;
        return currentNode;
      }
      currentNode = currentNode.getNextSibling();
    }
    // no further matching preceding sibling
    currentNode = null;
    return null;
  }

  public int getSize()
  {
    if(size == -1)
    {
      size = 0;
      // there cannot be any preceding-sibling if the context node itself is an attribute or namespace node
      // or if it is the absolute root
      short ct=context.getNode().getNodeType();
      if(ct==Node.ATTRIBUTE_NODE || ct==NamespaceNode.NAMESPACE_NODE || context.getNode().equals(context.getAbsoluteRoot()))
      {
        return size;
      }
      // initialize the node name if needed (for PrecedingSiblingNameAxis)
      initWithContextNode();
      // Counting walks backward from the context node while getFirst walks forward; both see the
      // same siblings.
      Node sibling=context.getNode().getPreviousSibling();
      while(sibling!=null)
      {
        if(matches(sibling))
        {
          size++;
        }
        sibling = sibling.getPreviousSibling();
      }
    }
    return size;
  }

  void initWithContextNode() {

  }

  boolean matches(Node node) {
    return true;
  }


}
