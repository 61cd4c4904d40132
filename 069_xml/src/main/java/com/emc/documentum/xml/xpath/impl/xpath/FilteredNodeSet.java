/*
 * Applies a location path to each node of a base node set and yields the joined results. The outer
 * cursor is nodeSet. For each of its nodes, locationPath is restarted with getFirst and drained
 * with getNext, using a context built by context.copy(nodeSet). The constructor keeps the base
 * set's order only for paths that stay on children, attributes or nothing, and otherwise marks the
 * result UNORDERED. getSize then counts through OrderedUniqueNodeSet.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

class FilteredNodeSet extends NodeSetImpl
{

         private NodeSetImpl nodeSet;
         private NodeSetImpl locationPath;

         FilteredNodeSet(NodeSetImpl nodeSet, NodeSetImpl locationPath)
         {
                  this.nodeSet = nodeSet;
                  this.locationPath = locationPath;
                  boolean justChildren = false;
                  if (locationPath instanceof RelativeLocationPath)
                  {
                           RelativeLocationPath rp = (RelativeLocationPath)locationPath;
                           justChildren = rp.isJustChildren();
                  } else
                  if (locationPath instanceof ChildNameAxis
                   || locationPath instanceof ChildNameSpaceAxis
                   || locationPath instanceof ChildNodeAxis
                   || locationPath instanceof ChildPIAxis
                   || locationPath instanceof ChildTypeAxis
                   || locationPath instanceof ChildWildCardAxis
                   || locationPath instanceof AttributeNameAxis
                   || locationPath instanceof AttributeNameSpaceAxis
                   || locationPath instanceof AttributeNodeAxis
                   || locationPath instanceof EmptyNodeSet)
                           justChildren = true;
                  // These cases are child axes, attribute axes, EmptyNodeSet and a
                  // RelativeLocationPath that reports isJustChildren. For them the base order is
                  // kept. For any other path, the joined results are not assumed to be in order.
                  order = justChildren ? nodeSet.order : UNORDERED;
         }

         public FilteredNodeSet copy()
         {
                  // Both inner sets are copied, so the copy's cursors do not share position with
                  // this instance.
                  return new FilteredNodeSet(nodeSet.copy(), locationPath.copy());
         }

         public Node getMin()
         {
                  Node oldNode = null;
                  nodeSet.setContext(context);
                  Node currentFilterNode = nodeSet.getFirst();
                  // The path's context is built from nodeSet after nodeSet has its own context
                  // set, so the order of these two steps matters.
                  locationPath.setContext(context.copy(nodeSet));
                  for (; currentFilterNode != null; currentFilterNode = nodeSet.getNext())
                  {
                           Node cNode = locationPath.getMin();
                           // oldNode starts as null and keeps the candidate for which compareOrder
                           // returns 1. It stays null if nodeSet is empty.
                           if (NodeComparator.compareOrder(oldNode, cNode) == 1)
                                    oldNode = cNode;
                  }

                  return oldNode;
         }

         public int getSize()
         {
                  if (size == -1)
                  {
                           // Counting runs on a copy, so this set's nodeSet, locationPath and
                           // currentPosition keep their state.
                           FilteredNodeSet mCopy = copy();
                           mCopy.setContext(context);
                           // UNORDERED results are counted through OrderedUniqueNodeSet rather
                           // than by plain iteration. Ordered results are counted one by one.
                           if (order == UNORDERED)
                           {
                                    OrderedUniqueNodeSet orderedUniqueNodeSet = new OrderedUniqueNodeSet(mCopy);
                                    orderedUniqueNodeSet.setContext(context);
                                    size = orderedUniqueNodeSet.getSize();
                           } else
                           {
                                    size = 0;
                                    for (Node cNode = mCopy.getFirst(); cNode != null; cNode = mCopy.getNext())
                                             size++;

                           }
                  }
                  return size;
         }

         public Node getFirst()
         {
                  currentPosition = 0;
                  nodeSet.setContext(context);
                  locationPath.setContext(context.copy(nodeSet));
                  return doNext(nodeSet.getFirst());
         }

         /**
          * Drains the current inner path first. Only when it returns null does the outer set
          * advance, and doNext then looks for the next outer node with a non-empty path.
          */
         public Node getNext()
         {
                  currentNode = locationPath.getNext();
                  if (currentNode != null)
                  {
                           currentPosition++;
                           return currentNode;
                  } else
                  {
                           return doNext(nodeSet.getNext());
                  }
         }

         private Node doNext(Node filterNode)
         {
                  // Skips outer nodes whose path yields nothing. With outer nodes A, B and C where
                  // only C's path has results, getFirst returns C's first result and
                  // currentPosition becomes 1.
                  for (Node currentFilterNode = filterNode; currentFilterNode != null; currentFilterNode = nodeSet.getNext())
                  {
                           currentNode = locationPath.getFirst();
                           if (currentNode != null)
                           {
                                    currentPosition++;
                                    return currentNode;
                           }
                  }

                  // The outer set is exhausted, so currentNode is cleared to mark the end.
                  currentNode = null;
                  return currentNode;
         }
}
