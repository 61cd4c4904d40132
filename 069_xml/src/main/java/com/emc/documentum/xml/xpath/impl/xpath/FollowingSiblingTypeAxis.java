/*
 * Narrows FollowingSiblingNodeAxis to siblings of one DOM node type through the matches hook. A
 * text-node type also accepts CDATA sections.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class FollowingSiblingTypeAxis extends FollowingSiblingNodeAxis
{

         public FollowingSiblingTypeAxis(short aShort)
         {
                  mType = aShort;
         }

         public NodeSetImpl copy()
         {
                  return new FollowingSiblingTypeAxis(mType);
         }

         boolean matches(Node node)
         {
                  short cType = node.getNodeType();
                  // With mType TEXT_NODE (3), siblings of type 3 or 4 (CDATA) match.
                  return cType == mType || mType == Node.TEXT_NODE && cType == Node.CDATA_SECTION_NODE;
         }

         private short mType;
}
