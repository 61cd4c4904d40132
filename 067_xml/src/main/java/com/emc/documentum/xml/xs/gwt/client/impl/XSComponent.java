package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.xs.gwt.client.XMLSchema;

/**
 * Common contract of schema components: each can report the schema that owns it.
 */
interface XSComponent {

  /**
   * @return the XMLSchema this component belongs to.
   */
  XMLSchema getSchema();

}
