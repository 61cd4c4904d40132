/*
 * A NodeList that always has length 0 and returns null for every index. NodeImpl.getChildNodes
 * hands out this one shared instance for node types without children.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class EmptyNodeListImpl implements NodeList {
  private static EmptyNodeListImpl instance;

  /**
   * Created on the first call. The method is synchronized, so every caller gets the same instance.
   */
  static synchronized EmptyNodeListImpl getInstance() {
    if (instance == null) {
      instance = new EmptyNodeListImpl();
    }
    return instance;
  }

  private EmptyNodeListImpl() {
  }

  @Override
  public int getLength() {
    return 0;
  }

  @Override
  public Node item(int index) {
    return null;
  }
  
  @Override
  public String toString() {
    return "";
  }
}
