/*
 * Keeps the DescendantOrSelfNameSpaceAxis matching but overrides both the start node and the step.
 * Candidates start at getBase(), and getNext passes the absolute root rather than the context
 * node.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class FollowingNameSpaceAxis extends DescendantOrSelfNameSpaceAxis
{

         public FollowingNameSpaceAxis(QName name)
         {
                  super(name);
         }

         public NodeSetImpl copy()
         {
                  return new FollowingNameSpaceAxis(name);
         }

         Node getContextNode()
         {
                  return getBase();
         }

         Node getNext(Node aNode)
         {
                  // Overrides the parent's step so the walk is not tied to the context node.
                  return getNext(aNode, context.getAbsoluteRoot());
         }
}
