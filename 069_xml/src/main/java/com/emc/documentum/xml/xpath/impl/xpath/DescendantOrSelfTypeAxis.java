/*
 * Walks from the context node using the inherited getNext(node, root) step, with the context node
 * as the second argument, and yields only nodes whose DOM node type equals mType. When text nodes
 * are requested, CDATA sections match as well. getFirst resets the position and starts at
 * getContextNode, getNext takes one step, and doNext skips non-matching nodes, registering each
 * match with the context. getSize runs the same walk once and caches the count.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class DescendantOrSelfTypeAxis extends NodeSetImpl {

         public DescendantOrSelfTypeAxis(short aShort)
         {
                  mType = aShort;
         }

         public NodeSetImpl copy()
         {
                  return new DescendantOrSelfTypeAxis(mType);
         }

         public Node getFirst()
         {
                  currentPosition = 0;
                  currentNode = getContextNode();
                  return doNext();
         }

         public Node getNext()
         {
                  currentNode = getNext(currentNode);
                  return doNext();
         }

         private Node doNext()
         {
                  while (currentNode != null)
                  {
                           short cType = currentNode.getNodeType();
                           // TEXT_NODE also accepts CDATA sections, so an mType of TEXT_NODE (3)
                           // matches node types 3 and 4.
                           if (cType == mType || mType == Node.TEXT_NODE && cType == Node.CDATA_SECTION_NODE)
                           {
                                    context.registerReferencedNode(currentNode);
                                    currentPosition++;
                                    break;
                           }
                           currentNode = getNext(currentNode);
                  }
                  return currentNode;
         }

         /**
          * Start node of the walk; subclasses override only this to start elsewhere and reuse the
          * matching loop.
          */
         Node getContextNode()
         {
                  return context.getNode();
         }

         private Node getNext(Node aNode)
         {
                  return getNext(aNode, context.getNode());
         }

         public int getSize()
         {
                  // A size of -1 means not yet computed. The count uses a local cursor, so an
                  // iteration in progress through currentNode is left untouched.
                  if (size == -1)
                  {
                           size = 0;
                           for (Node cNode = getContextNode(); cNode != null; cNode = getNext(cNode))
                           {
                                    short cType = cNode.getNodeType();
                                    if (cType == mType || mType == Node.TEXT_NODE && cType == Node.CDATA_SECTION_NODE)
                                             size++;
                           }

                  }
                  return size;
         }

         short mType;
}
