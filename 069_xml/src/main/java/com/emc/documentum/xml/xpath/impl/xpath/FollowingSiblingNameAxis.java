/*
 * Yields the context node's following sibling elements that have the QName's namespace URI and
 * local name. getFirst finds the first one with XPathUtils.getNextSiblingElement. getNext moves on
 * from currentElement with getNextSiblingElementWithSameName. doNext copies currentElement into
 * currentNode and registers it. Attribute nodes, namespace nodes and the absolute root give an
 * empty result, both here and in getSize, which counts the same chain once and caches it.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FollowingSiblingNameAxis extends NodeSetImpl
{

         private final QName name;
         /**
          * Cursor kept as an Element for the XPathUtils sibling calls. currentNode mirrors it
          * after each doNext.
          */
         private Element currentElement;

         public FollowingSiblingNameAxis(QName name)
         {
                  this.name = name;
         }

         public NodeSetImpl copy()
         {
                  return new FollowingSiblingNameAxis(name);
         }

         public Node getFirst()
         {
                  currentPosition = 0;
                  // These node kinds and the root are excluded before any sibling is looked at.
                  short nodeType = context.getNode().getNodeType();
                  // 202 is the pseudo-attribute node type
                  if (nodeType != Node.ATTRIBUTE_NODE
                   && nodeType != NamespaceNode.NAMESPACE_NODE
                   && !context.getNode().equals(context.getAbsoluteRoot()))
                  {
                           currentElement = XPathUtils.getNextSiblingElement(context.getNode(), name.getNamespaceUri(), name.getLocalPart());
                           return doNext();
                  } else
                  {
                           // An excluded context node gives an empty set, and currentNode is
                           // cleared.
                           currentNode = null;
                           return currentNode;
                  }
         }

         public Node getNext()
         {
                  // Relies on getFirst having set currentElement. The search continues from the
                  // last matched element, not from currentNode.
                  currentElement = XPathUtils.getNextSiblingElementWithSameName(currentElement);
                  return doNext();
         }

         private Node doNext()
         {
                  // currentNode always follows currentElement, so the shared cursor field reflects
                  // the last result.
                  currentNode = currentElement;
                  if (currentNode != null)
                  {
                           context.registerReferencedNode(currentNode);
                           currentPosition++;
                  }
                  return currentNode;
         }

         public int getSize()
         {
                  if (size == -1)
                  {
                           size = 0;
                           short nodeType = context.getNode().getNodeType();
                           // Same exclusions as getFirst, so the count matches what iteration
                           // returns.
                           if (nodeType != Node.ATTRIBUTE_NODE
                            && nodeType != NamespaceNode.NAMESPACE_NODE
                            && !context.getNode().equals(context.getAbsoluteRoot()))
                            for (Element cElement = XPathUtils.getNextSiblingElement(context.getNode(), name.getNamespaceUri(), name.getLocalPart()); cElement != null; cElement = XPathUtils.getNextSiblingElementWithSameName(cElement))
                                     size++;

                  }
                  return size;
         }
}
