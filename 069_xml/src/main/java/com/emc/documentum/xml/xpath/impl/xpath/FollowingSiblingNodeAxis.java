/*
 * Yields the context node's following siblings that pass matches, a hook that accepts every node
 * here and that subclasses narrow. getFirst rejects attribute nodes, namespace nodes and the
 * absolute root, and calls initWithContextNode. It then seeds currentNode with the context node so
 * getNext's scan starts at its next sibling. getNext resumes from currentNode, registering and
 * counting each match. getSize repeats the scan once and caches the count.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;

import org.w3c.dom.Node;

public class FollowingSiblingNodeAxis extends NodeSetImpl
{

         public FollowingSiblingNodeAxis()
         {
         }

         public NodeSetImpl copy()
         {
                  return new FollowingSiblingNodeAxis();
         }

         public Node getFirst()
         {
                  currentPosition = 0;
                  short nodeType = context.getNode().getNodeType();
                  // 202 is the pseudo-attribute node type
                  if (nodeType != Node.ATTRIBUTE_NODE
                   && nodeType != NamespaceNode.NAMESPACE_NODE
                   && !context.getNode().equals(context.getAbsoluteRoot()))
                  {
                           initWithContextNode();
                           // Seeding with the context node lets getNext take the first step, so
                           // getFirst and getNext share one loop.
                           currentNode = context.getNode();
                           return getNext();
                  } else
                  {
                           currentNode = null;
                           return currentNode;
                  }
         }

         /**
          * Hook run before each scan. Subclasses override it to prepare matching state from the
          * context node.
          */
         void initWithContextNode()
         {
         }

         public Node getNext()
         {
// Needs a non-null currentNode, as set by getFirst or a previous match. Each pass resumes at the
// sibling after the last returned node.
for (currentNode = currentNode.getNextSibling(); currentNode != null; currentNode = currentNode.getNextSibling())
if (matches(currentNode)){
                           context.registerReferencedNode(currentNode);
                           currentPosition++;
                           return currentNode;
}
// Reached only when the siblings run out, so this returns null.
return currentNode;
         }

         public int getSize()
         {
                  if (size == -1)
                  {
                           size = 0;
                           short nodeType = context.getNode().getNodeType();
                           if (nodeType != Node.ATTRIBUTE_NODE
                            && nodeType != NamespaceNode.NAMESPACE_NODE
                            && !context.getNode().equals(context.getAbsoluteRoot()))
                           {
                                    initWithContextNode();
                                    // A local cursor is used, so an iteration in progress through
                                    // currentNode is not disturbed.
                                    for (Node cNode = context.getNode().getNextSibling(); cNode != null; cNode = cNode.getNextSibling())
                                             if (matches(cNode))
                                                      size++;

                           }
                  }
                  return size;
         }

         /**
          * Accepts a sibling of any node type. Subclasses override it to narrow the set.
          */
         boolean matches(Node node)
         {
                  return true;
         }
}
