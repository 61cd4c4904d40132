/*
 * Yields processing instructions whose target equals the stripped literal. It walks from getBase()
 * with the inherited getNext step, passing the absolute root as the second argument. getFirst
 * starts at the base, getNext takes one step, and doNext keeps stepping until it finds a match,
 * registering each match with the context. getSize walks the same chain once and caches how many
 * nodes match.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class FollowingPIAxis extends NodeSetImpl
{

         public FollowingPIAxis(String aString)
         {
                  mString = aString;
         }

         public NodeSetImpl copy()
         {
                  return new FollowingPIAxis(mString);
         }

         public Node getFirst()
         {
                  currentPosition = 0;
                  currentNode = getBase();
                  return doNext();
         }

         private Node doNext()
         {
                  while (currentNode != null)
                  {
                           // The type test comes first, so the ProcessingInstruction cast only
                           // runs on PI nodes. Here equals is called on the stripped literal, not
                           // on the target, so a null target just fails the match.
                           if (currentNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE && XPathUtils.stripLiteral(mString).equals(((ProcessingInstruction)currentNode).getTarget()))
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
                  // The absolute root as the second argument lets the walk go past the context
                  // node's own subtree boundary, unlike the descendant axes.
                  return getNext(aNode, context.getAbsoluteRoot());
         }

         public int getSize()
         {
                  if (size == -1)
                  {
                           size = 0;
                           // The same test as doNext, on a local cursor, so the count agrees with
                           // what iteration returns.
                           for (Node cNode = getBase(); cNode != null; cNode = getNext(cNode))
                                    if (cNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE && XPathUtils.stripLiteral(mString).equals(((ProcessingInstruction)cNode).getTarget()))
                                             size++;

                  }
                  return size;
         }

         /**
          * The constructor's literal. It is passed through XPathUtils.stripLiteral before each
          * comparison with a target.
          */
         private final String mString;
}
