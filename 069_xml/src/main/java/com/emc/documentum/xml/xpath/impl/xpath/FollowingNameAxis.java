/*
 * Yields elements whose local name and namespace URI equal the QName's. It walks from getBase()
 * with the inherited getNext step, passing the absolute root as the second argument. getFirst
 * binds the QName to the base node before matching. doNext tests the current node, then steps
 * until it finds a match or null, and registers each match with the context. getSize repeats the
 * walk once and caches the count.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class FollowingNameAxis extends NodeSetImpl {
        private final QName name;

        public FollowingNameAxis(QName name) {
                this.name = name;
        }

        public NodeSetImpl copy() {
                return new FollowingNameAxis(name);
        }

        public Node getFirst()
        {
                  currentPosition = 0;
                  currentNode = getBase();
                  // A null base ends the set at once. doNext is a do-while that reads currentNode
                  // before any null test.
                  if (currentNode == null)
                           return null;
                  // The QName is bound to the base node before any name comparison. getSize does
                  // the same, so both compare against the same QName state.
                  name.setContextNode(currentNode);
                  return doNext();
         }

         public Node getNext()
         {
           currentNode = getNext(currentNode);
           // Same guard as in getFirst, because doNext would dereference a null currentNode.
           if (currentNode == null)
            return null;
           return doNext();
         }

         public int getSize()
         {
           if (size == -1)
           {
            size = 0;
            Node cNode = getBase();
            if (cNode != null)
            {
             name.setContextNode(cNode);
             for (; cNode != null; cNode = getNext(cNode))
             if (cNode.getNodeType() == Node.ELEMENT_NODE
              && XPathUtils.isEqual(cNode.getLocalName(), name.getLocalPart())
              && XPathUtils.isEqual(cNode.getNamespaceURI() , name.getNamespaceUri()))
               size++;
            }
           }
           return size;
         }

         private Node doNext()
         {
           // Callers guarantee currentNode is non-null on entry, so the first test runs before the
           // loop condition.
           do
           {
           if (currentNode.getNodeType() == Node.ELEMENT_NODE
            && XPathUtils.isEqual(currentNode.getLocalName(), name.getLocalPart())
            && XPathUtils.isEqual(currentNode.getNamespaceURI(), name.getNamespaceUri()))
           {
            context.registerReferencedNode(currentNode);
            currentPosition++;
            break;
           }
           currentNode = getNext(currentNode);
           }
           while (currentNode != null);
           return currentNode;
          }

          private Node getNext(Node aNode)
          {
           // The absolute root, not the context node, is the second argument here, unlike the
           // descendant axes.
           return getNext(aNode, context.getAbsoluteRoot());
          }

}
