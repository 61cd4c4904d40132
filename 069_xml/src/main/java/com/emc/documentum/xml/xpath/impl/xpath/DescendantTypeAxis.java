/*
 * Same type matching as DescendantOrSelfTypeAxis, but the walk begins one step past the context
 * node instead of on it.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class DescendantTypeAxis extends DescendantOrSelfTypeAxis {

         public DescendantTypeAxis(short aShort)
         {
                  super(aShort);
         }

         public NodeSetImpl copy()
         {
                  return new DescendantTypeAxis(mType);
         }

         Node getContextNode()
         {
                  // Taking one step first keeps the context node out of the candidates.
                  return getNext(context.getNode(), context.getNode());
         }
}
