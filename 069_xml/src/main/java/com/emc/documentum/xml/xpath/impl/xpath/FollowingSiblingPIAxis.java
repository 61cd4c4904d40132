/*
 * Narrows FollowingSiblingNodeAxis to processing-instruction siblings whose target equals the
 * literal after XPathUtils.stripLiteral, through the matches hook.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class FollowingSiblingPIAxis extends FollowingSiblingNodeAxis
{

         private final String mString;

         public FollowingSiblingPIAxis(String aString)
         {
                  mString = aString;
         }

         public NodeSetImpl copy()
         {
                  return new FollowingSiblingPIAxis(mString);
         }

         boolean matches(Node node)
         {
                  // The type test first keeps the ProcessingInstruction cast to PI nodes only.
                  return node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE && XPathUtils.stripLiteral(mString).equals(((ProcessingInstruction)node).getTarget());
         }
}
