/*
 * Yields every node reached from getBase() by repeated getNext steps that pass the absolute root,
 * with no filtering. getFirst resets the position and starts at the base, and getNext takes one
 * step. doNext registers each non-null node with the context and counts it. getSize walks the same
 * chain once and caches the count.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class FollowingNodeAxis extends NodeSetImpl
{

         public FollowingNodeAxis()
         {
         }

         public NodeSetImpl copy()
         {
                  return new FollowingNodeAxis();
         }

         public Node getFirst()
         {
                  currentPosition = 0;
                  currentNode = getBase();
                  return doNext();
         }

         private Node doNext()
         {
                  // Every node is a member, so no search loop is needed and null simply marks the
                  // end.
                  if (currentNode != null)
                  {
                           context.registerReferencedNode(currentNode);
                           currentPosition++;
                  }
                  return currentNode;
         }

         public Node getNext()
         {
                  currentNode = getNext(currentNode);
                  return doNext();
         }

         private Node getNext(Node aNode)
         {
                  return getNext(aNode, context.getAbsoluteRoot());
         }

         public int getSize()
         {
                  if (size == -1)
                  {
                           size = 0;
                           // Counts every step from the base with a local cursor, leaving
                           // currentNode as it is.
                           for (Node cNode = getBase(); cNode != null; cNode = getNext(cNode))
                                    size++;

                  }
                  return size;
         }
}
