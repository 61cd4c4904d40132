/*
 * Same processing-instruction matching as DescendantOrSelfPIAxis, but the walk begins one step
 * past the context node instead of on it.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class DescendantPIAxis extends DescendantOrSelfPIAxis {

         public DescendantPIAxis(String aString)
         {
                  super(aString);
         }

         public NodeSetImpl copy()
         {
                  return new DescendantPIAxis(mString);
         }

         Node getContextNode()
         {
                  // One getNext step from the context node skips the context node itself as a
                  // candidate.
                  return getNext(context.getNode(), context.getNode());
         }
}
