/*
 * Facet that accepts a lexical value only if it matches the facet's "value" attribute as a whole.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.xs.gwt.client.XMLSchema;

import org.w3c.dom.Element;

class XSPattern implements XSConstrainingFacet {

  private final String pattern;
  private final XSRestriction restriction;

  XSPattern( XSRestriction restriction, Element element ) {
    this.restriction = restriction;
    this.pattern = element.getAttribute( "value" );
  }

  @Override
  public boolean matches( String lexicalValue, Object instanceValue ) {
    // Uses java.util.regex syntax via String.matches, which must match the entire string rather
    // than a substring.
    return lexicalValue.matches( pattern );
  }

  @Override
  public XMLSchema getSchema() {
    return restriction.getSchema();
  }

}
