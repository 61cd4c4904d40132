/*
 * Narrows FollowingSiblingNodeAxis to element siblings whose namespace URI equals the QName's; the
 * local name is not compared. initWithContextNode binds the QName to the context node before the
 * parent's getFirst or getSize starts scanning. matches supplies the test that both use.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class FollowingSiblingNameSpaceAxis extends FollowingSiblingNodeAxis
{

         private final QName name;

         public FollowingSiblingNameSpaceAxis(QName name)
         {
                  this.name = name;
         }

         public NodeSetImpl copy()
         {
                  return new FollowingSiblingNameSpaceAxis(name);
         }

         void initWithContextNode()
         {
                  // Runs before each scan, so the QName is bound to the current context node.
                  name.setContextNode(context.getNode());
         }

         boolean matches(Node node)
         {
                  // Only the namespace URI is compared, so any local name in that namespace
                  // matches.
                  return node.getNodeType() == Node.ELEMENT_NODE && XPathUtils.isEqual(node.getNamespaceURI(), name.getNamespaceUri());
         }
}
