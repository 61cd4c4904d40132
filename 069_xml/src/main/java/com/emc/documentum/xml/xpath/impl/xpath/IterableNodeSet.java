package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * The IterableNodeSet class reflects a NodeSet implementation
 * in which the set of nodes contained are expressed as an
 * Iterable<Node>.  All this class does is wrap an Iterable
 * around the set of nodes.  The caller should insure that the set
 * is not mutated *at all* while it is being iterated against by
 * this class instance.
 */
public class IterableNodeSet extends NodeSetImpl 
{
  private Iterable<Node> iterable;
  private Iterator<Node> iterator; 

  public IterableNodeSet(XPathContext context, Iterable<Node> list) 
  {
    this.context = context;
    iterable = list;
  }

  @Override
  public Node getMin() 
  {
    // Each call starts a fresh iterator, so getFirst and getMin both restart at position zero.
    currentNode = null;
    currentPosition = 0;
    iterator = iterable.iterator();
    return getNext();
  }

  @Override
  public Node getFirst() 
  {
    return getMin();
  }

  @Override
  public Node getNext() 
  {
    if (iterator.hasNext()) 
    {
      currentNode = iterator.next();
      // The context comes from the caller and may be null. Registration is then skipped.
      if (context != null)
        context.registerReferencedNode(currentNode);
      currentPosition++;
      return currentNode;
    }
    return null;
  }

  @Override
  public int getSize() 
  {
    if (size == -1) 
    {
      // Counts with a separate iterator so an iteration in progress is not disturbed. Counted
      // once.
      Iterator<Node> iter = iterable.iterator();
      size = 0;
      while( iter.hasNext() )
      {
       size++;
       iter.next(); 
      }
    }
    return size;
  }

  @Override
  public NodeSetImpl copy() 
  {
    // The copy shares the same Iterable and context.
    return new IterableNodeSet(context, iterable);
  }

}
