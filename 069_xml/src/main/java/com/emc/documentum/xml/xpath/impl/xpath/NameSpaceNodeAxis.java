/*
 * Finds the namespace nodes in scope for the context node. It climbs from the context node through
 * its parents to the document node and, on each element, gathers a NamespaceNode for every
 * namespace declaration attribute. It then keeps only the first entry for each node name, so the
 * innermost declaration of a prefix wins. getFirst builds this list and iterates over it. getSize
 * builds it again and caches the count. Subclasses share the package-private iterator and
 * generateUniqueNamespaceNodes.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class NameSpaceNodeAxis extends NodeSetImpl 
{
    /**
     * Set by getFirst; getNext before getFirst throws NullPointerException.
     */
    Iterator<NamespaceNode> iterator;
    
    @Override
    public NodeSetImpl copy() 
    {
        return new NameSpaceNodeAxis();
    }
    
    @Override
    public Node getFirst() 
    {
        currentPosition = 0;
        final List<NamespaceNode> uniqueNamespaceNodes = generateUniqueNamespaceNodes();
        iterator = uniqueNamespaceNodes.iterator();
        return getNext();
    }
    
    @Override
    public Node getNext() 
    {
        if( iterator.hasNext() ){
          currentNode = iterator.next();
          context.registerReferencedNode(currentNode);
          currentPosition++;
          return currentNode;
        }
        else {
            currentNode = null;
            return currentNode;            
        }
    }
    
    @Override
    public int getSize()
    {
        if( size == -1 )
        {
            size = generateUniqueNamespaceNodes().size();
        }
        return size;
    }
    
    List<NamespaceNode> generateUniqueNamespaceNodes() 
    {
        final List<NamespaceNode> newList = new ArrayList<NamespaceNode>();
        final List<NamespaceNode> allNamespaceNodes = new ArrayList<NamespaceNode>();
        
        for (Node node = context.getNode(); node.getNodeType() != Node.DOCUMENT_NODE; node = node.getParentNode())
        {
            if (node.getNodeType() == Node.ELEMENT_NODE) 
            { 
                for (final Iterator<NamespaceNode> i = new NamespaceNodesIterator((Element)node); i.hasNext(); )
                {
                    // Appending puts inner declarations before outer ancestors' ones and keeps
                    // each element's own order.
                    allNamespaceNodes.add(i.next());
                }
            }
        }
        
        // For example, an inner xmlns:p="u2" under an outer xmlns:p="u1" keeps only the u2 node,
        // because the inner one was gathered first.
        for (final NamespaceNode namespaceNode : allNamespaceNodes)
        {
            // elementOf scans the kept list linearly, so de-duplication grows with the square of
            // the number of declarations.
            if (!elementOf(namespaceNode, newList))
            {
                newList.add(namespaceNode);
            }
        }
        return newList;
    }
    
    private boolean elementOf(NamespaceNode node,
                              List<NamespaceNode> namespaceNodes) 
    {
      for (final NamespaceNode namespaceNode : namespaceNodes)
      {
            // A null node name matches only another null name, so an unnamed node is never
            // compared with equals.
            if (namespaceNode.getNodeName() == null) 
            {
                if( node.getNodeName() == null )
                {
                    return true;
                }
            } 
            else 
            {       
                if ( namespaceNode.getNodeName().equals( node.getNodeName() ) ) 
                  return true;
            }
        }
        return false;
    }
}
