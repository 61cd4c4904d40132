/*
 * Copies the supplied nodes into a list when constructed. Each successful match removes one
 * occurrence of the node and runs the matchCheck hook. isEmpty turns true once every buffered node
 * has been matched.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

public abstract class BufferredDOMDecoratorAction extends DOMDecoratorAction
{
  private List<Node> nodes;
  
  protected BufferredDOMDecoratorAction(Iterator<Node> nodes)
  {
    this.nodes = CollectionUtil.asList(nodes);
  }
 
  protected boolean isEmpty()
  {
    return nodes.isEmpty();
  }
  
  protected boolean match(Node node)
  {
    boolean match = nodes.remove(node);
    if (match) matchCheck(node);
    return match;
  }

  protected abstract void matchCheck(Node node);
}
