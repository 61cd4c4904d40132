/*
 * Node set with no members: every accessor returns null, or 0 for getSize, without reading the
 * context or cursor.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class EmptyNodeSet extends NodeSetImpl
{

         public NodeSetImpl copy()
         {
                  // Returning the same instance is enough, because no overridden method reads any
                  // state.
                  return this;
         }

         public EmptyNodeSet()
         {
         }

         public Node getFirst()
         {
                  return null;
         }

         public Node getNext()
         {
                  return null;
         }

         public Node getMin()
         {
                  return null;
         }

         public int getSize()
         {
                  return 0;
         }
}
