/*
 * Walks from the context node using the inherited getNext(node, root) step, with the context node
 * as the second argument, and yields only element nodes. getFirst resets the position and starts
 * at getContextNode, getNext takes one step, and doNext skips non-elements, registering each
 * element with the context and counting it in currentPosition. getSize counts the elements once
 * and caches the count.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class DescendantOrSelfWildCardAxis extends NodeSetImpl {

         public DescendantOrSelfWildCardAxis()
         {
         }

         public NodeSetImpl copy()
         {
                  return new DescendantOrSelfWildCardAxis();
         }

         public Node getFirst()
         {
                  currentPosition = 0;
                  currentNode = getContextNode();
                  return doNext();
         }

         private Node doNext()
         {
                  while (currentNode != null)
                  {
                           // Only ELEMENT_NODE passes. Text, comments and other node types are
                           // stepped over.
                           if (currentNode.getNodeType() == Node.ELEMENT_NODE)
                           {
                                    context.registerReferencedNode(currentNode);
                                    currentPosition++;
                                    break;
                           }
                           currentNode = getNext(currentNode);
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
                  return getNext(aNode, context.getNode());
         }

         public int getSize()
         {
                  // -1 marks an uncomputed size. The local cursor leaves currentNode alone.
                  if (size == -1)
                  {
                           size = 0;
                           for (Node cNode = getContextNode(); cNode != null; cNode = getNext(cNode))
                                    if (cNode.getNodeType() == Node.ELEMENT_NODE)
                                             size++;

                  }
                  return size;
         }

         /**
          * Overridden by subclasses to change where the walk begins.
          */
         Node getContextNode()
         {
                  return context.getNode();
         }
}
