/*
 * Same element matching as DescendantOrSelfWildCardAxis, but the walk begins one step past the
 * context node rather than on it.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class DescendantWildCardAxis extends DescendantOrSelfWildCardAxis {

         public DescendantWildCardAxis()
         {
         }

         public NodeSetImpl copy()
         {
                  return new DescendantWildCardAxis();
         }

         Node getContextNode()
         {
                  // The first step is taken here, so the context node is never tested.
                  return getNext(context.getNode(), context.getNode());
         }
}
