package com.emc.documentum.xml.xs.gwt.client.impl;

/**
 * A facet of a restriction. A false result from matches makes the restriction reject the value.
 */
interface XSConstrainingFacet extends XSComponent {

  /**
   * @param lexicalValue
   *          the value the specification being checked against. Could be null if not required.
   * @param instanceValue
   *          the value being checked against the specification. Has to be calculated according
   *          to the XMLSchema type.
   * @return <code>true</code> if instanceValue matches the specificion.
   */
  boolean matches( String lexicalValue, Object instanceValue );

}
