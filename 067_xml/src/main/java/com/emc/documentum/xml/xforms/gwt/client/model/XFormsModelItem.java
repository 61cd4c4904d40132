package com.emc.documentum.xml.xforms.gwt.client.model;

import org.w3c.dom.Node;

/**
 * An XFormsModelItem represents a node in the XML instance document
 * along with its computed properties.
 */
public interface XFormsModelItem {

  /**
   * @return <code>true</code> iff the node's readonly status is true, else
   * <code>false</code>.
   */
  boolean isReadonly();

  /**
   * @return <code>true</code> iff the node's required status is true,
   * else <code>false</code>.
   */
  boolean isRequired();

  /**
   * @return <code>true</code> iff the node's relevant status is true,
   * else <code>false</code>.
   */
  boolean isRelevant();

  /**
   * Returns true iff the node's valid status is true, else false.
   */
  boolean isValid();

  /**
   * @return the instance data node of this model item.
   */
  Node getInstanceDataNode();

  }
